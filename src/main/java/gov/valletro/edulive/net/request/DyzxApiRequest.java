/*
 * Sends one JSON request to the /rest/api paths of the server that CommonUtils.getUrl resolves,
 * using NoHttp. It uses the same chain as DyjyApiRequest: Init(url), optional setters, then get(),
 * post() or send(type). The token comes from CommonUtils.getToken, and any X-AUTH-TOKEN entry in
 * the caller's headers is dropped. Init replaces a static instance that the setters return and
 * that sending goes through, so each request must be sent before the next Init.
 */
package gov.valletro.edulive.net.request;

import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import gov.valletro.edulive.App;
import gov.valletro.edulive.utils.CommonUtils;
import gov.valletro.edulive.utils.DeviceIdUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DyzxApiRequest {
    private static DyzxApiRequest init = null;
    private String mUrl;
    private Map<String, Object> mHeader;
    private Map<String, Object> mParameter;
    private ReturnListener listener;

    public static DyzxApiRequest Init(String Url) {
        init = new DyzxApiRequest();
        init.mUrl = Url;
        init.mHeader = new HashMap<>();
        init.mParameter = new HashMap<>();
        return init;
    }

    private void Submit(final String Url, Map<String, Object> Header, Map<String, Object> Parameter, RequestMethod requestMethod) {
        String temp = CommonUtils.getUrl("/rest/api" + Url);
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(CommonUtils.getUrl("/rest/api" + Url), requestMethod);

        request.addHeader("X-AUTH-TOKEN", CommonUtils.getToken());
        //请求来源
        request.addHeader("PHONE_INFO", DeviceIdUtils.getInfo());

        for (Map.Entry<String, Object> entry : Header.entrySet()) {
            // Skipping the caller's X-AUTH-TOKEN keeps the CommonUtils.getToken() value as the
            // only one set by this code. The match is exact and case-sensitive, so a key spelled
            // x-auth-token is still added.
            if (!entry.getKey().toString().equals("X-AUTH-TOKEN")) {
                request.addHeader(entry.getKey().toString(), entry.getValue().toString());
            }
        }

        // Values are sent as their toString() text, so an Integer 3 goes as "3". A null key or
        // value throws before the request is queued.
        for (Map.Entry<String, Object> entry : Parameter.entrySet()) {
            request.set(entry.getKey().toString(), entry.getValue().toString());
        }

        //设置超时的时间
        request.setReadTimeout(60000);

        // what is always 1. The callbacks run on init, whose listener is the one notified.
        App.getRequestQueue().add(1, request, new OnResponseListener<JSONObject>() {
            @Override
            public void onStart(int what) {
                if (listener != null) listener.onStart(what);
            }

            @Override
            public void onSucceed(int what, Response<JSONObject> response) {
                if (listener != null) listener.onSucceed(what, response);
            }

            @Override
            public void onFailed(int what, Response<JSONObject> response) {
                String data = response.toString();
                if (listener != null) listener.onFailed(what, response);
            }

            @Override
            public void onFinish(int what) {
                if (listener != null) listener.onFinish(what);
            }
        });
    }

    public void get() {
        init.Submit(this.mUrl, this.mHeader, this.mParameter, RequestMethod.GET);
    }

    public void post() {
        init.Submit(this.mUrl, this.mHeader, this.mParameter, RequestMethod.POST);
    }

    public void send(String Type) {
        // Type is lower-cased first, so "GET" and "Get" both send a GET. Any other value, such as
        // "put", sends nothing and the listener is never called. A null Type throws
        // NullPointerException.
        switch (Type.toLowerCase()) {
            case "get":
                init.Submit(this.mUrl, this.mHeader, this.mParameter, RequestMethod.GET);
                break;
            case "post":
                init.Submit(this.mUrl, this.mHeader, this.mParameter, RequestMethod.POST);
                break;
        }
    }

    /**
     * Replaces the map Init created rather than merging into it, so the header map must be
     * complete here. A null map makes Submit throw when it iterates.
     */
    public DyzxApiRequest setHeader(Map<String, Object> Header) {
        this.mHeader = Header;
        return init;
    }

    public DyzxApiRequest setParameter(Map<String, Object> Parameter) {
        this.mParameter = Parameter;
        return init;
    }

    public interface ReturnListener {
        void onStart(int what);

        void onSucceed(int what, Response<JSONObject> response);

        void onFailed(int what, Response<JSONObject> response);

        void onFinish(int what);
    }

    public DyzxApiRequest setReturnListener(ReturnListener Listener) {
        this.listener = Listener;
        return init;
    }
}
