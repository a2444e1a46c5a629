// Stands for RongCloud's imkit.fragment.ConversationFragment: the chat screen of the in-process IM for
// the conversation its uri names (".../conversation/<type>?targetId=..."): the texts sent so far and
// a box with a send button.
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.Locale;

public class ConversationFragment extends Fragment {
    private Uri uri;
    private ArrayAdapter<String> adapter;
    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            adapter.clear();
            adapter.addAll(conversation().getMessages());
        }
    };

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    private Conversation conversation() {
        Conversation.ConversationType type = Conversation.ConversationType.valueOf(
                uri.getLastPathSegment().toUpperCase(Locale.ROOT));
        return RongIM.getInstance().getConversation(type, uri.getQueryParameter("targetId"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only a plain text list and a send box are built here, whereas RongCloud's fragment shows
        // message bubbles and an input bar with extras such as voice and emoji.
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        ListView list = new ListView(getActivity());
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout bar = new LinearLayout(getActivity());
        final EditText input = new EditText(getActivity());
        Button send = new Button(getActivity());
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString().trim();
                if (text.isEmpty()) return;
                Conversation c = conversation();
                RongIM.getInstance().sendTextMessage(c.getConversationType(), c.getTargetId(), text);
                input.setText("");
            }
        });
        bar.addView(input, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(send);
        root.addView(bar);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        RongIM.getInstance().addObserver(refresh);
        refresh.run();
    }

    @Override
    public void onPause() {
        RongIM.getInstance().removeObserver(refresh);
        super.onPause();
    }
}
