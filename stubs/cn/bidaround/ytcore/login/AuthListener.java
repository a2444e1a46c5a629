// Stands for ytcore's login.AuthListener: the outcome of a third-party sign-in.
package cn.bidaround.ytcore.login;

public interface AuthListener {
    void onAuthSucess(AuthUserInfo userInfo);

    void onAuthFail();

    void onAuthCancel();
}
