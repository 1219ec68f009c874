/*
 * Wraps one personal learning record request to the Dyjy service and forwards its NoHttp callbacks
 * to a caller's ReturnListener. Init creates a fresh instance and keeps it in a static field, and
 * setReturnListener returns that static instance. Calls are meant to chain as
 * Init().setReturnListener(...).Submit(...), with no other Init in between. The request carries
 * the Dyjy token and device info headers.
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

import java.util.Map;

import org.json.JSONObject;

public class PersonalLearningRecordRequest {

    /**
     * Holds the most recent instance; if Init runs again before setReturnListener returns, the
     * chain continues on the newer instance.
     */
    private static PersonalLearningRecordRequest init;
    private ReturnListener listener;

    public static PersonalLearningRecordRequest Init() {
        init = new PersonalLearningRecordRequest();
        return init;
    }

    /**
     * A null map, or a null value in it, throws before the request is queued.
     */
    public void Submit(Integer type,
                       Integer pageIndex,
                       Map<String, Object> map) {
        Request request = NoHttp.createJsonObjectRequest(CommonUtils.getDyjyUrl("/rest/api/SetPLR"), RequestMethod.POST);
        request.addHeader("X-AUTH-TOKEN", CommonUtils.getDyjyToken());
        request.addHeader("PHONE_INFO", DeviceIdUtils.getInfo());
        request.set("type", String.valueOf(type));
        request.set("PAGEINDEX", String.valueOf(pageIndex));
        // Map entries are set after type and PAGEINDEX, and set replaces an existing key:
        // Submit(1, 2, {type=3}) sends type=3.
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            request.set(entry.getKey().toString(), entry.getValue().toString());
        }
        // Allows a read timeout of 60 seconds.
        request.setReadTimeout(60 * 1000);
        // Each callback checks for a listener, so without one the request is still sent but its
        // result is ignored.
        App.getRequestQueue().add(1, request, new OnResponseListener<JSONObject>() {
            @Override
            public void onStart(int what) {
                if (listener != null) {
                    listener.onStart(what);
                }
            }

            @Override
            public void onSucceed(int what, Response<JSONObject> response) {
                if (listener != null) {
                    listener.onSucceed(what, response);
                }
            }

            @Override
            public void onFailed(int what, Response<JSONObject> response) {
                if (listener != null) {
                    listener.onFailed(what, response);
                }
            }

            @Override
            public void onFinish(int what) {
                if (listener != null) {
                    listener.onFinish(what);
                }
            }
        });

    }

    public PersonalLearningRecordRequest setReturnListener(ReturnListener listener) {
        this.listener = listener;
        return init;
    }

    public interface ReturnListener {
        void onStart(int what);

        void onSucceed(int what, Response<JSONObject> response);

        void onFailed(int what, Response<JSONObject> response);

        void onFinish(int what);
    }
}
