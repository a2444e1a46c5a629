/*
 * Keeps a static list of activities that callers add and remove themselves.
 */
package com.zx.wzdsb.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** The app's open screens, oldest first. */
public class ActivityStack {
    private static final List<Activity> activities = new ArrayList<>();

    public static void add(Activity activity) {
        activities.add(activity);
    }

    public static void remove(Activity activity) {
        // Removes only the first matching entry, so an activity added twice needs two removes.
        activities.remove(activity);
    }
}
