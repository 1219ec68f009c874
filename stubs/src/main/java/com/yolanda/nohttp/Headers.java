// Stand-in for the NoHttp library (old 1.0.x API), which is not served by the Maven registry here.
// It has only the members the app calls.
package com.yolanda.nohttp;

/** Response headers; the app only reads the status code. */
public class Headers {

    private final int responseCode;

    /** @param responseCode the HTTP status, or 0 when no response arrived */
    public Headers(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
