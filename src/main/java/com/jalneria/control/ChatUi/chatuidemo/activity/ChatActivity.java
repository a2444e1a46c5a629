/*
 * Builds the chat screen in code, without a layout file: a title, a message list and an input bar
 * with a send button. Sending only appends the typed text to an in-memory ArrayAdapter, so the
 * conversation lives in this activity instance and nothing here stores or sends it.
 */
package com.jalneria.control.ChatUi.chatuidemo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * One-to-one chat with the user named in the "userId" extra: typed messages are listed in the conversation.
 */
public class ChatActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		TextView title = new TextView(this);
		// A missing extra leaves the title blank.
		title.setText(getIntent().getStringExtra("userId"));
		title.setPadding(24, 24, 24, 24);
		root.addView(title);
		final ArrayAdapter<String> messages = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		ListView list = new ListView(this);
		list.setAdapter(messages);
		// Height 0 with weight 1 lets the list fill whatever height the title and input bar leave.
		root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		LinearLayout bar = new LinearLayout(this);
		final EditText input = new EditText(this);
		// Weight 1 stretches the input field across the width the send button leaves.
		bar.addView(input, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		Button send = new Button(this);
		send.setText("发送");
		send.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Empty input is ignored, but text made only of spaces is still added.
				if (input.getText().length() > 0) {
					messages.add(input.getText().toString());
					// Clearing the field after adding readies it for the next message.
					input.setText("");
				}
			}
		});
		bar.addView(send);
		root.addView(bar);
		setContentView(root);
	}
}
