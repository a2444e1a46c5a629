// Stands for UMeng analytics' MobclickAgent: nothing is reported; page starts/ends are ignored.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
