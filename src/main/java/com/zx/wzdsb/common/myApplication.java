/*
 * One shared instance holds the account fields for the whole process, next to a static nickname
 * string. logout drops the name and password, swaps in a new empty contact map and then calls the
 * callback's onSuccess synchronously. It never calls an error path.
 */
package com.zx.wzdsb.common;

import com.easemob.EMCallBack;
import com.jalneria.control.ChatUi.chatuidemo.domain.User;

import java.util.HashMap;
import java.util.Map;

/**
 * The signed-in chat account: user name, password and contacts, kept for the process.
 */
public class myApplication {
	public static String currentUserNick = "";
	private static final myApplication INSTANCE = new myApplication();

	private String userName;
	private String password;
	private Map<String, User> contactList = new HashMap<String, User>();

	public static myApplication getInstance() {
		return INSTANCE;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public Map<String, User> getContactList() {
		return contactList;
	}

	public void setContactList(Map<String, User> contactList) {
		// Stores the caller's map reference without copying, so later changes the caller makes to
		// that map show through getContactList.
		this.contactList = contactList;
	}

	/** Forgets the chat account and its contacts, then reports success. */
	public void logout(EMCallBack callback) {
		userName = null;
		password = null;
		contactList = new HashMap<String, User>();
		if (callback != null) {
			callback.onSuccess();
		}
	}
}
