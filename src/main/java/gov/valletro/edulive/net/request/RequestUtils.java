/*
 * Holds one static RequestQueue: getRequestQueue returns null until setRequestQueue runs, and each
 * later call replaces the queue.
 */
package gov.valletro.edulive.net.request;

import com.yanzhenjie.nohttp.rest.RequestQueue;

public class RequestUtils {
    private static RequestQueue requestQueue;

    public static void setRequestQueue(RequestQueue requestQueue) {
        RequestUtils.requestQueue = requestQueue;
    }

    public static RequestQueue getRequestQueue() {
        return requestQueue;
    }
}
