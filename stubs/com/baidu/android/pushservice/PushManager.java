// Stands for Baidu push's PushManager: no push service here; startWork only logs that push is not available.
package com.baidu.android.pushservice;

import android.content.Context;
import android.util.Log;

public class PushManager {
    public static void startWork(Context context, int loginType, String apiKey) {
        Log.i("PushManager", "push not available, startWork ignored");
    }
}
