/*
 * Checks the stored login with the server and keeps the local login state in step with the answer.
 * Post sends the token to the autologin endpoint, and PointsOnResponse handles the reply. On a
 * reply carrying "data", the handler replaces the stored LoginInfo row, caches it in
 * LocalDataManager and then calls PostDyjy; on other replies it clears the login. PostDyjy logs in
 * to a second service through DyjyApiRequest, stores the values it returns in LocalDataManager and
 * then notifies the static listener. That listener is one slot shared by all callers, so
 * setListener has to run before Post for dyjy_ok to reach the caller.
 */
package gov.valletro.edulive.net.request;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.utils.Log;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import gov.valletro.edulive.App;
import gov.valletro.edulive.data.model.LoginInfo;
import gov.valletro.edulive.utils.CommonUtils;
import gov.valletro.edulive.utils.LocalDataManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.litepal.LitePal;

public class LoginStateRequest {

    /**
     * One static slot: each setListener call replaces the previous listener, and while it is null
     * the login steps still run but nobody is notified.
     */
    private static okListener listener;

    /**
     * The request is queued with what = 1, which PointsOnResponse checks before acting; the reply
     * arrives later, so Post returns before any stored state changes.
     */
    public static void Post() {
        Log.i("LoginStateRequest", CommonUtils.getUrl("/rest/api/autologin"));
        Request request = NoHttp.createJsonObjectRequest(CommonUtils.getUrl("/rest/api/autologin"), RequestMethod.POST);
        request.addHeader("X-AUTH-TOKEN", CommonUtils.getToken());
        request.add("type", "type");
        App.getRequestQueue().add(1, request, PointsOnResponse);
    }

    public static void PostDyjy() {
        // With no stored user name no request is made, so stored values stay as they were and the
        // listener is not called.
        if (!CommonUtils.isEmpty(CommonUtils.getUserName())) {
            Map<String, Object> map = new HashMap<>();
            map.put("username", CommonUtils.getUserName());
            map.put("citizenNo", CommonUtils.getCitizenNo());
            DyjyApiRequest.Init("/login/phonelogin")
                    .setParameter(map)
                    .setReturnListener(new DyjyApiRequest.ReturnListener() {
                        @Override
                        public void onStart(int what) {
                            Log.i("phonelogin", "onStart");
                        }

                        @Override
                        public void onSucceed(int what, Response<JSONObject> response) {
                            // Any exception partway through leaves the values already written in
                            // place and skips the listener call at the end.
                            try {
                                Log.i("phonelogin", response.toString());
                                JSONObject jo = response.get();
                                if (jo.has("code") && jo.has("data")) {
                                    // Only a body with both keys and a code of "0" updates
                                    // anything; every other answer leaves the earlier stored
                                    // values unchanged.
                                    if ("0".equals(jo.getString("code"))) {
                                        JSONObject data = jo.getJSONObject("data");

                                        // Unlike the fields below, a missing token is not reset,
                                        // so the previously stored token is kept.
                                        if (data.has("token")) {
                                            LocalDataManager.getInstance().setDyjyToken(data.getString("token"));
                                        }
                                        if (data.has("permissions")) {
                                            LocalDataManager.getInstance().setDyjyPermissions(data.getString("permissions"));
                                        } else {
                                            LocalDataManager.getInstance().setDyjyPermissions("");
                                        }

                                        // Missing counts are stored as "--", while a missing
                                        // myLsid or myZhanDian is stored as an empty string.
                                        if (data.has("JiZhongCount")) {
                                            LocalDataManager.getInstance().setDyjyJiZhongCount(data.getString("JiZhongCount"));
                                        } else {
                                            LocalDataManager.getInstance().setDyjyJiZhongCount("--");
                                        }

                                        if (data.has("PersonalLearningRecordCount")) {
                                            LocalDataManager.getInstance().setDyjyPersonalLearningRecordCount(data.getString("PersonalLearningRecordCount"));
                                        } else {
                                            LocalDataManager.getInstance().setDyjyPersonalLearningRecordCount("--");
                                        }


                                        if (data.has("myLsid")) {
                                            LocalDataManager.getInstance().setMyLsid(data.getString("myLsid"));
                                        } else {
                                            LocalDataManager.getInstance().setMyLsid("");
                                        }
                                        if (data.has("myZhanDian")) {
                                            LocalDataManager.getInstance().setMyZhanDian(data.getString("myZhanDian"));
                                        } else {
                                            LocalDataManager.getInstance().setMyZhanDian("");
                                        }
                                        // The site list is always stored as JSON array text;
                                        // without "siteList", Gson turns the empty list into "[]".
                                        String SiteListString = "";
                                        if (data.has("siteList")) {
                                            JSONArray siteList = data.getJSONArray("siteList");
                                            SiteListString = siteList.toString();
                                        } else {
                                            ArrayList<Object> itemlist = new ArrayList<Object>();
                                            SiteListString = new Gson().toJson(itemlist);
                                        }
                                        LocalDataManager.getInstance().setMySiteList(SiteListString);
                                        // Runs only after every value above has been stored, so
                                        // the listener can read them back from LocalDataManager.
                                        if (listener != null) {
                                            listener.dyjy_ok();
                                        }
                                    }
                                }
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onFailed(int what, Response<JSONObject> response) {
                            Log.i("phonelogin", "onFailed");
                        }

                        @Override
                        public void onFinish(int what) {
                            Log.i("phonelogin", "onFinish");
                        }
                    })
                    .post();
        }
    }

    /**
     * Handles the reply to Post; the what check keeps it from acting on requests queued under
     * other ids.
     */
    private static OnResponseListener<JSONObject> PointsOnResponse = new OnResponseListener<JSONObject>() {
        @Override
        public void onStart(int what) {

        }

        @Override
        public void onSucceed(int what, Response<JSONObject> response) {
            if (what == 1) {
                try {
                    Log.i("LoginStateRequest", response.toString());
                    JSONObject jo = response.get();
                    // Only a body with a "data" object counts as logged in; Gson maps that object
                    // onto LoginInfo by field name.
                    if (response != null && jo.has("data")) {
                        JSONObject data = jo.getJSONObject("data");
                        Gson gson = new Gson();
                        LoginInfo info = gson.fromJson(data.toString(), LoginInfo.class);
                        // Deleting first means the table holds exactly this one login row after
                        // saving.
                        LitePal.deleteAll(LoginInfo.class);
                        info.saveOrUpdate();

                        LocalDataManager.getInstance().saveLoginInfo(info);
                        // The second login is chained only after a successful save, and the return
                        // skips the clearing below.
                        PostDyjy();
                        return;
                    }
                } catch (Exception e) {

                }
                // Reached when "data" is missing or when parsing or saving throws, so any unusable
                // reply logs the user out.
                LocalDataManager.getInstance().clearLoginInfo();
            }
        }

        @Override
        public void onFailed(int what, Response<JSONObject> response) {
            Log.i("LoginStateRequest", "请求失败：" + response.toString());
            String ret = response.toString();
            // A 401 clears the login, but a 500 or a failure whose response text is empty keeps
            // the stored login untouched.
            if (!CommonUtils.isEmpty(ret)) {
                // An HTTP status code in the 40x range clears the login.
                if (response.getHeaders().getResponseCode() >= 400 && response.getHeaders().getResponseCode() <= 409) {
                    LocalDataManager.getInstance().clearLoginInfo();
                }
            }
        }

        @Override
        public void onFinish(int what) {
            Log.i("LoginStateRequest", "onFinish请求完成");
        }
    };

    /**
     * Callbacks for the login steps; this class calls dyjy_ok once PostDyjy has stored its values.
     */
    public interface okListener {
        void dyzx_ok();
        void dyjy_ok();
    }

    /**
     * Should be called before Post or PostDyjy, since the callback is read when the reply arrives.
     */
    public static void setListener(okListener listener) {
        LoginStateRequest.listener = listener;
    }
}
