/*
 * Process-wide holder for chat session state, with its login check read from the application
 * object's stored user name.
 */
package com.jalneria.control.ChatUi.chatuidemo;

import com.zx.wzdsb.common.myApplication;

/**
 * Chat session state: signed in once the chat login has recorded a user name.
 */
public class DemoHXSDKHelper {
	/**
	 * Created eagerly when the class loads, so getInstance never returns null.
	 */
	private static final DemoHXSDKHelper INSTANCE = new DemoHXSDKHelper();

	public static DemoHXSDKHelper getInstance() {
		return INSTANCE;
	}

	public boolean isLogined() {
		// Any non-null user name counts as logged in.
		return myApplication.getInstance().getUserName() != null;
	}
}
