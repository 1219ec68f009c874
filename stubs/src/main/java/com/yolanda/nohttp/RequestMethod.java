// Stand-in for the NoHttp library (old 1.0.x API), which is not served by the Maven registry here.
// It has only the members the app calls.
package com.yolanda.nohttp;

public enum RequestMethod {
    GET
}
