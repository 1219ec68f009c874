/*
 * Sends one JSON request to the Dyjy server's /rest/api paths through NoHttp. A request is set up
 * by chaining Init(url), the optional setHeader, setParameter and setReturnListener, then get() or
 * post(). Init stores the new object in a static field that the setters return and that get() and
 * post() submit through. Because of this, each request must be sent before the next Init call.
 * Submit adds the token and device headers, then the caller's headers and parameters, queues the
 * request and relays its four callbacks to the listener.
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

public class DyjyApiRequest {
    private static DyjyApiRequest init = null;
    private String mUrl;
    private Map<String, Object> mHeader;
    private Map<String, Object> mParameter;
    private ReturnListener listener;

    public static DyjyApiRequest Init(String Url) {
        init = new DyjyApiRequest();
        init.mUrl = Url;
        init.mHeader = new HashMap<String, Object>();
        init.mParameter = new HashMap<String, Object>();
        return init;
    }

    private void Submit(final String Url, Map<String, Object> Header, Map<String, Object> Parameter, RequestMethod requestMethod) {
        String temp = CommonUtils.getDyjyUrl("/rest/api" + Url);
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(CommonUtils.getDyjyUrl("/rest/api" + Url), requestMethod);

        request.addHeader("X-AUTH-TOKEN", CommonUtils.getDyjyToken());
        //请求来源
        request.addHeader("PHONE_INFO", DeviceIdUtils.getInfo());

        // Keys and values are turned into text with toString(), so a null key or value in either
        // map throws NullPointerException before the request is queued.
        for (Map.Entry<String, Object> entry : Header.entrySet()) {
            request.addHeader(entry.getKey().toString(), entry.getValue().toString());
        }

        for (Map.Entry<String, Object> entry : Parameter.entrySet()) {
            request.set(entry.getKey().toString(), entry.getValue().toString());
        }

        //设置超时的时间
        request.setReadTimeout(60000);

        // Every request is queued with what = 1, so a listener shared between requests cannot tell
        // them apart by that number.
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
                if (listener != null) listener.onFailed(what, response);
            }

            @Override
            public void onFinish(int what) {
                if (listener != null) listener.onFinish(what);
            }
        });
    }

    /**
     * Submit runs on the static init. URL, headers and parameters come from this object, but the
     * callbacks reach init's listener. The two are the same object unless Init was called again in
     * between.
     */
    public void get() {
        init.Submit(this.mUrl, this.mHeader, this.mParameter, RequestMethod.GET);
    }

    public void post() {
        init.Submit(this.mUrl, this.mHeader, this.mParameter, RequestMethod.POST);
    }

    /**
     * Replaces the map Init created instead of merging into it. A null map makes Submit throw when
     * it iterates.
     */
    public DyjyApiRequest setHeader(Map<String, Object> Header) {
        this.mHeader = Header;
        return init;
    }

    public DyjyApiRequest setParameter(Map<String, Object> Parameter) {
        this.mParameter = Parameter;
        return init;
    }

    public interface ReturnListener {
        void onStart(int what);

        void onSucceed(int what, Response<JSONObject> response);

        void onFailed(int what, Response<JSONObject> response);

        void onFinish(int what);
    }

    public DyjyApiRequest setReturnListener(ReturnListener Listener) {
        this.listener = Listener;
        return init;
    }
}
