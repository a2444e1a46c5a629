/*
 * Keeps every added activity on one shared stack. finishAllActivity finishes each one in insertion
 * order and then empties the stack, so only activities passed to addActivity get closed.
 */
package com.zx.wzdsb.enterprise;

import android.app.Activity;

import java.util.Stack;

/**
 * The open screens, so that logging out can close them all.
 */
public class AppManager {
	private static final AppManager INSTANCE = new AppManager();
	private final Stack<Activity> activityStack = new Stack<Activity>();

	public static AppManager getInstance() {
		return INSTANCE;
	}

	public void addActivity(Activity activity) {
		activityStack.add(activity);
	}

	public void finishAllActivity() {
		for (Activity activity : activityStack) {
			activity.finish();
		}
		activityStack.clear();
	}
}
