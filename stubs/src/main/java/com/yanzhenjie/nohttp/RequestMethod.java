// Stand-in for the NoHttp library (1.1.x API), which is not served by the Maven registry here.
// It has only the members the app calls.
package com.yanzhenjie.nohttp;

public enum RequestMethod {
    GET,
    POST
}
