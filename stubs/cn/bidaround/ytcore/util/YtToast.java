// Stands for ytcore's util.YtToast: a short toast.
package cn.bidaround.ytcore.util;

import android.content.Context;
import android.widget.Toast;

public class YtToast {
    public static void showS(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
