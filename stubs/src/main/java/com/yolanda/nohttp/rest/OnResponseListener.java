// Stand-in for the NoHttp library (old 1.0.x API), which is not served by the Maven registry here.
// It has only the members the app calls.
package com.yolanda.nohttp.rest;

/**
 * Old-API callbacks. It extends the 1.1.x listener, whose onSucceed and onFailed are bridged
 * below to the old signatures, so the 1.1.x RequestQueue can drive it. All calls are on the main
 * thread: onStart, then onSucceed or onFailed, then onFinish.
 */
public interface OnResponseListener<T> extends com.yanzhenjie.nohttp.rest.OnResponseListener<T> {

    void onSucceed(int what, Response<T> response);

    void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis);

    @Override
    default void onSucceed(int what, com.yanzhenjie.nohttp.rest.Response<T> response) {
        onSucceed(what, new Response<>(response));
    }

    /** Old-API requests carry no tag, so tag is always null; responseCode is 0 without a response. */
    @Override
    default void onFailed(int what, com.yanzhenjie.nohttp.rest.Response<T> response) {
        onFailed(what, response.request().url(), null, response.getException(),
                response.getHeaders().getResponseCode(), response.getNetworkMillis());
    }
}
