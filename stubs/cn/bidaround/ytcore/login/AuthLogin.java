// Stands for ytcore's login.AuthLogin: third-party sign-in is not available here, so every attempt
// answers onAuthFail.
package cn.bidaround.ytcore.login;

import android.app.Activity;

public class AuthLogin {
    public void qqAuth(Activity activity, AuthListener listener) {
        listener.onAuthFail();
    }

    public void wechatAuth(Activity activity, AuthListener listener) {
        listener.onAuthFail();
    }
}
