// Stands for Easemob's EMCallBack: the outcome of an IM call (login, logout).
package com.easemob;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
