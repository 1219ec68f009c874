// Stand-in for the NoHttp library (1.1.x API), which is not served by the Maven registry here.
// It has only the members the app calls.
package com.yanzhenjie.nohttp.rest;

/** Callbacks of a queued request, all on the main thread: onStart, onSucceed or onFailed, onFinish. */
public interface OnResponseListener<T> {

    void onStart(int what);

    void onSucceed(int what, Response<T> response);

    void onFailed(int what, Response<T> response);

    void onFinish(int what);
}
