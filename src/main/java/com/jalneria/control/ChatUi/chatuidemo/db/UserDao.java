/*
 * Keeps chat contacts in a private SQLite database, chat.db. Every method opens it through open,
 * which creates both chat tables if they are missing, and closes it when done. InviteMessgeDao
 * uses the same open, so both classes see one schema.
 */
package com.jalneria.control.ChatUi.chatuidemo.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.jalneria.control.ChatUi.chatuidemo.domain.User;

import java.util.List;

/**
 * The chat contacts stored in the local chat database.
 */
public class UserDao {
	private final Context context;

	public UserDao(Context context) {
		this.context = context;
	}

	static SQLiteDatabase open(Context context) {
		// MODE_PRIVATE keeps the database file readable only by this app.
		SQLiteDatabase db = context.openOrCreateDatabase("chat.db", Context.MODE_PRIVATE, null);
		db.execSQL("CREATE TABLE IF NOT EXISTS users (username TEXT PRIMARY KEY, nick TEXT, header TEXT)");
		db.execSQL("CREATE TABLE IF NOT EXISTS new_friends_msgs (id INTEGER PRIMARY KEY AUTOINCREMENT, username TEXT, reason TEXT, time INTEGER)");
		return db;
	}

	public void saveContactList(List<User> contactList) {
		SQLiteDatabase db = open(context);
		// The table is emptied first, so afterwards it holds exactly the given list, and nothing
		// if the list is empty.
		db.delete("users", null, null);
		for (User user : contactList) {
			// Bound parameters keep the names out of the SQL text. INSERT OR REPLACE keeps the
			// last of any users that share a username, which is the primary key.
			db.execSQL("INSERT OR REPLACE INTO users (username, nick, header) VALUES (?, ?, ?)",
					new Object[] { user.getUsername(), user.getNick(), user.getHeader() });
		}
		db.close();
	}

	public void deleteContact(String username) {
		SQLiteDatabase db = open(context);
		db.delete("users", "username = ?", new String[] { username });
		db.close();
	}
}
