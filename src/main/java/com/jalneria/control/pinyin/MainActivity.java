/*
 * Copies the names from the application's contact map, sorts them with LanguageComparator_EN and
 * shows them in a plain list.
 */
package com.jalneria.control.pinyin;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jalneria.control.pinyin.org.pingyin.LanguageComparator_EN;
import com.zx.wzdsb.common.myApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Demo screen: the chat contacts' names in alphabetical order.
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		List<String> names = new ArrayList<String>(myApplication.getInstance().getContactList().keySet());
		// Sorts the copied list, not the map's key set, so the map itself is left unchanged.
		Collections.sort(names, new LanguageComparator_EN());
		ListView list = new ListView(this);
		// The rows have no click handler; this screen only displays the sorted names.
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		setContentView(list);
	}
}
