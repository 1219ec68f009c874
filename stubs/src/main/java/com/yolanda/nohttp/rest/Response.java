// Stand-in for the NoHttp library (old 1.0.x API), which is not served by the Maven registry here.
// It has only the members the app calls; it wraps a 1.1.x stand-in response.
package com.yolanda.nohttp.rest;

import com.yolanda.nohttp.Headers;

public class Response<T> {

    private final com.yanzhenjie.nohttp.rest.Response<T> response;

    Response(com.yanzhenjie.nohttp.rest.Response<T> response) {
        this.response = response;
    }

    public T get() {
        return response.get();
    }

    public Headers getHeaders() {
        return new Headers(response.getHeaders().getResponseCode());
    }

    public long getNetworkMillis() {
        return response.getNetworkMillis();
    }

    @Override
    public String toString() {
        return response.toString();
    }
}
