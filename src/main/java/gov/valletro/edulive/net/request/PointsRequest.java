/*
 * Reports a points event to the server and shows the server's message as a short toast. Post sends
 * the given type with the current page title and parameter from LocalDataManager. It builds the
 * URL from Config.BASE_URL directly rather than through CommonUtils.getUrl. The handler shows
 * "msg" only when "code" is "0" or "100".
 */
package gov.valletro.edulive.net.request;

import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import gov.valletro.edulive.App;
import gov.valletro.edulive.config.Config;
import gov.valletro.edulive.utils.CommonUtils;
import gov.valletro.edulive.utils.LocalDataManager;
import gov.valletro.edulive.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PointsRequest {

    public static void Post(String type) {
        Request request = NoHttp.createJsonObjectRequest(Config.BASE_URL + "/rest/api/postPoints", RequestMethod.POST);
        request.addHeader("X-AUTH-TOKEN", CommonUtils.getToken());
        request.add("type", type);
        request.add("title", LocalDataManager.getInstance().getPageTitle());
        request.add("parameter", LocalDataManager.getInstance().getPageParameter());
        // The reply is handled asynchronously under what = 1.
        App.getRequestQueue().add(1, request, PointsOnResponse);
    }

    private static OnResponseListener<JSONObject> PointsOnResponse = new OnResponseListener<JSONObject>() {
        @Override
        public void onStart(int what) {

        }

        @Override
        public void onSucceed(int what, Response<JSONObject> response) {
            if (what == 1) {
                if (response != null) {
                    try {
                        JSONObject jo = response.get();
                        // Other codes show nothing. A body without "code" or "msg" throws a
                        // JSONException, which is printed, and no toast appears.
                        if (jo.getString("code").equals("0")) {
                            ToastUtils.showShort(jo.getString("msg"));
                        }
                        if (jo.getString("code").equals("100")) {
                            ToastUtils.showShort(jo.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        }

        // Network or HTTP failures are silent: no toast and no log.
        @Override
        public void onFailed(int what, Response<JSONObject> response) {

        }

        @Override
        public void onFinish(int what) {

        }
    };

}
