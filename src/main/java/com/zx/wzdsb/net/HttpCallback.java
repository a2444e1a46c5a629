/*
 * Receives a request's reply body or error text, tagged with the caller's requestCode.
 */
package com.zx.wzdsb.net;

public interface HttpCallback {
    void onResponse(int requestCode, String result);

    void onError(int requestCode, String errorMsg);
}
