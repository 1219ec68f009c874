/*
 * Fetches notifications from the server and stores the new ones locally through LitePal. Post
 * queues a token-authenticated request with what = 1. The handler walks the "data" array, reads
 * each object's fields and inserts a NotificationEntity only when no row with the same uuid exists
 * yet. Rows already stored keep their values even if the server has since changed them.
 */
package gov.valletro.edulive.net.request;

import com.tencent.mm.opensdk.utils.Log;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import gov.valletro.edulive.App;
import gov.valletro.edulive.data.model.NotificationEntity;
import gov.valletro.edulive.utils.CommonUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.litepal.LitePal;

public class NotificationRequest {

    public static void Post() {
        Request request = NoHttp.createJsonObjectRequest(CommonUtils.getUrl("/rest/api/Notification"), RequestMethod.POST);
        request.addHeader("X-AUTH-TOKEN", CommonUtils.getToken());
        request.add("type", "type");
        // The result is handled asynchronously by PointsOnResponse; Post itself stores nothing.
        App.getRequestQueue().add(1, request, PointsOnResponse);
    }

    private static OnResponseListener<JSONObject> PointsOnResponse = new OnResponseListener<JSONObject>() {
        @Override
        public void onStart(int what) {

        }

        @Override
        public void onSucceed(int what, Response<JSONObject> response) {
            if (what == 1) {
                try {
                    JSONObject jo = response.get();
                    if (response != null && jo.has("data")) {
                        JSONArray gson = jo.getJSONArray("data");
                        // getString throws when a key is missing, which ends the loop. Elements
                        // saved before that point stay stored, and the rest of the array is
                        // skipped.
                        for (int i = 0; i < gson.length(); i++) {
                            JSONObject obj_so = gson.getJSONObject(i);
                            String uuid = obj_so.getString("uuid");
                            String title = obj_so.getString("title");
                            String miaoshu = obj_so.getString("miaoshu");
                            String beizhu = obj_so.getString("beizhu");
                            String status = obj_so.getString("status");
                            // Both dates must be present, but they are not stored
                            obj_so.getString("rq1");
                            obj_so.getString("rq2");
                            String bundle = obj_so.getString("bundle");
                            // De-duplicates by uuid: if the same uuid appears twice in one reply,
                            // the second lookup finds the first insert and skips it.
                            if (LitePal.where("uuid = ?", uuid).find(NotificationEntity.class).size() < 1) {
                                NotificationEntity entity = new NotificationEntity();
                                entity.setUuid(uuid);
                                entity.setTitle(title);
                                entity.setMiaoshu(miaoshu);
                                entity.setStatus(status);
                                entity.setBeizhu(beizhu);
                                entity.setBundle(bundle);
                                // The lookup above found no matching row, so this call inserts a
                                // new one.
                                entity.saveOrUpdate("uuid = ?", uuid);
                            }
                        }
                    }
                } catch (Exception e) {

                }
            }
        }

        @Override
        public void onFailed(int what, Response<JSONObject> response) {
            // Failures only log; nothing stored locally is changed.
            Log.i("NotificationRequest", "请求失败：" + response.toString());
        }

        @Override
        public void onFinish(int what) {
            Log.i("NotificationRequest", "onFinish请求完成");
        }
    };

}
