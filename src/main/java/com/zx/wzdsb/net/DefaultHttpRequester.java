/*
 * Sends every request as a form POST to the url after ServerSetting.url has swapped in the
 * configured server, and passes Volley's outcome to the caller's HttpCallback tagged with the same
 * requestCode. Errors are reduced to one display string; sendRequest just delegates to request.
 */
package com.zx.wzdsb.net;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.zx.wzdsb.base.MyApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts the params as a form through the application's Volley queue; Volley hands the body
 * or the error back on the main thread.
 */
public class DefaultHttpRequester implements HttpRequester {

    @Override
    public void request(final int requestCode, String url, Map<String, String> params, final HttpCallback callback) {
        // A null params map becomes an empty body, so getParams never returns null and the POST
        // still goes out with no fields.
        final Map<String, String> body = params == null ? new HashMap<String, String>() : params;
        StringRequest request = new StringRequest(Request.Method.POST, ServerSetting.url(url),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        callback.onResponse(requestCode, response);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Message choice: an HTTP status wins, e.g. a 404 reply gives "服务器错误 404";
                        // otherwise Volley's message; if that is null too, "网络错误".
                        String msg = error.getMessage();
                        if (error.networkResponse != null)
                            msg = "服务器错误 " + error.networkResponse.statusCode;
                        callback.onError(requestCode, msg == null ? "网络错误" : msg);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                return body;
            }
        };
        // No caching, a 10 s timeout and zero retries, so each POST is sent once and a timeout
        // reaches onError after about 10 seconds.
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1f));
        MyApplication.getRequestQueue().add(request);
    }

    @Override
    public void sendRequest(int requestCode, String url, Map<String, String> params, HttpCallback callback) {
        request(requestCode, url, params, callback);
    }
}
