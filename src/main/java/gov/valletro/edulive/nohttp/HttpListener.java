package gov.valletro.edulive.nohttp;

import com.yolanda.nohttp.rest.Response;

/**
 * Http call back.
 */
public interface HttpListener<T> {

    /**
     * Success callback.
     */
    void onSucceed(int what, Response<T> response);

    /**
     * Failure callback.
     */
    void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis);

}
