// Stand-in for the NoHttp library (old 1.0.x API), which is not served by the Maven registry here.
// It has only the members the app calls; its requests run on the 1.1.x stand-in's RequestQueue.
package com.yolanda.nohttp;

import com.yolanda.nohttp.rest.Request;

import org.json.JSONObject;

public final class NoHttp {

    private NoHttp() {
    }

    public static Request<JSONObject> createJsonObjectRequest(String url, RequestMethod method) {
        return new Request<JSONObject>(url, method) {
            @Override
            protected JSONObject parse(String body) throws Exception {
                return new JSONObject(body);
            }
        };
    }
}
