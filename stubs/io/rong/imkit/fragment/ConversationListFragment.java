// Stands for RongCloud's imkit.fragment.ConversationListFragment: the in-process IM's conversations of
// the types its uri names, newest first, each as "name: last text"; a tap opens the conversation.
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class ConversationListFragment extends Fragment {
    private Uri uri;
    private ArrayAdapter<String> adapter;
    private final List<Conversation> shown = new ArrayList<>();
    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            shown.clear();
            adapter.clear();
            for (Conversation c : RongIM.getInstance().getConversationList()) {
                // Only the presence of the type's query parameter counts, and its value is
                // ignored. RongCloud reads the value, with "true" folding that type's
                // conversations into one row and "false" listing them one by one.
                if (uri != null && uri.getQueryParameter(c.getConversationType().getName()) == null) continue;
                shown.add(0, c);
            }
            List<String> rows = new ArrayList<>();
            for (Conversation c : shown) rows.add(name(c) + ": " + c.getMessages().get(c.getMessages().size() - 1));
            adapter.addAll(rows);
        }
    };

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    private String name(Conversation c) {
        UserInfo info = RongIM.getInstance().getUserInfo(c.getTargetId());
        return info != null && info.getName() != null ? info.getName() : c.getTargetId();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getActivity());
        ListView list = new ListView(getActivity());
        TextView empty = new TextView(getActivity());
        empty.setText("暂无会话");
        root.addView(list);
        root.addView(empty, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        list.setEmptyView(empty);
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Conversation c = shown.get(position);
                RongIM.getInstance().startConversation(getActivity(), c.getConversationType(), c.getTargetId(), name(c));
            }
        });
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
