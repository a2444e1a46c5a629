/*
 * Starts a request for url with form params; the outcome arrives on the callback tagged with
 * requestCode.
 */
package com.zx.wzdsb.net;

import java.util.Map;

public interface HttpRequester {
    void request(int requestCode, String url, Map<String, String> params, HttpCallback callback);

    void sendRequest(int requestCode, String url, Map<String, String> params, HttpCallback callback);
}
