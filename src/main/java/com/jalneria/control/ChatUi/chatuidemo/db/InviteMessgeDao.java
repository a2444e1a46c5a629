/*
 * Deletes friend invitations by sender. It opens the chat database through UserDao.open, so the
 * tables exist first, and closes it after each call.
 */
package com.jalneria.control.ChatUi.chatuidemo.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * The friend invitations stored in the local chat database.
 */
public class InviteMessgeDao {
	private final Context context;

	public InviteMessgeDao(Context context) {
		this.context = context;
	}

	public void deleteMessage(String from) {
		SQLiteDatabase db = UserDao.open(context);
		// Removes every invitation from that user, not just one.
		db.delete("new_friends_msgs", "username = ?", new String[] { from });
		db.close();
	}
}
