// Stand-in for the NoHttp library (old 1.0.x API), which is not served by the Maven registry here.
// It has only the members the app calls.
package com.yolanda.nohttp.rest;

import com.yolanda.nohttp.RequestMethod;

/**
 * An old-API request. It is a 1.1.x request underneath, so old code can hand it, with an old-API
 * {@link OnResponseListener}, to the app's 1.1.x RequestQueue.
 */
public abstract class Request<T> extends com.yanzhenjie.nohttp.rest.Request<T> {

    protected Request(String url, RequestMethod method) {
        super(url, com.yanzhenjie.nohttp.RequestMethod.valueOf(method.name()));
    }
}
