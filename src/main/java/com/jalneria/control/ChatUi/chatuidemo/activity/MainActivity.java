/*
 * Lists the chat contacts by name and opens ChatActivity for the tapped one, passing its name as
 * the "userId" extra.
 */
package com.jalneria.control.ChatUi.chatuidemo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zx.wzdsb.common.myApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat home: the contact list; tapping a contact opens the chat with that user.
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The contact map's keys are copied once, at creation, so later changes to the map show
		// only when the activity is recreated. Their order is whatever order the key set gives.
		final List<String> names = new ArrayList<String>(myApplication.getInstance().getContactList().keySet());
		ListView list = new ListView(this);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes names directly because this list has no header rows.
				startActivity(new Intent(MainActivity.this, ChatActivity.class).putExtra("userId", names.get(position)));
			}
		});
		setContentView(list);
	}
}
