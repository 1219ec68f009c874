// Stand-in for the NoHttp library (1.1.x API), which is not served by the Maven registry here.
// It has only the members the app calls, plus what the 1.0.x stand-in reads.
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.Headers;

/** The outcome of a request: the parsed result on success, or the exception on failure. */
public class Response<T> {

    private final Request<T> request;
    private final Headers headers;
    private final String body;
    private final T result;
    private final Exception exception;
    private final long networkMillis;

    Response(Request<T> request, int responseCode, String body, T result, Exception exception,
            long networkMillis) {
        this.request = request;
        this.headers = new Headers(responseCode);
        this.body = body;
        this.result = result;
        this.exception = exception;
        this.networkMillis = networkMillis;
    }

    public Request<T> request() {
        return request;
    }

    /** The parsed result, or null when the request failed. */
    public T get() {
        return result;
    }

    public Headers getHeaders() {
        return headers;
    }

    /** Why the request failed, or null when it succeeded. */
    public Exception getException() {
        return exception;
    }

    public long getNetworkMillis() {
        return networkMillis;
    }

    /** The response body on success; on failure the exception, followed by any body received. */
    @Override
    public String toString() {
        if (exception == null) {
            return body;
        }
        return body == null ? exception.toString() : exception + "\n" + body;
    }
}
