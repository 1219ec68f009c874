/*
 * Each start command sends the offline-paper fetch and then one upload per unsynced paper row.
 * send counts every request in pending, and the last onFinish calls stopSelf. The Done callback
 * runs only for replies whose code is "0". That is where the fetched papers are saved and uploaded
 * rows are marked synced.
 */
package gov.valletro.edulive.ui.Service;

import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.os.IBinder;

import com.google.gson.Gson;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import gov.valletro.edulive.App;
import gov.valletro.edulive.data.RedisData;
import gov.valletro.edulive.data.model.UserPaperContentDBEntity;
import gov.valletro.edulive.data.model.UserPaperDBEntity;
import gov.valletro.edulive.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.litepal.LitePal;

/**
 * 考试服务（DefaultActivity 启动）：取服务器的离线试卷存入本地表（RedisData），并把当前用户已交卷
 * 未同步（sync 为 0）的考试记录上传，成功后标为已同步（sync 为 1）。请求都结束后停止。
 */
public class AppTestService extends Service {
    /**
     * Count of requests sent but not yet finished. send raises it and onFinish lowers it.
     */
    private int pending;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The paper fetch is always sent, so each start queues at least one request and reaches
        // stopSelf once everything queued has finished.
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(CommonUtils.getUrl("/rest/api/offline/getRedisPaper"), RequestMethod.GET);
        send(request, new Done() {
            @Override
            public void ok(JSONObject json) {
                RedisData.save(json);
            }
        });
        // 只上传当前登录用户的记录（未登录时没有）
        for (UserPaperDBEntity up : LitePal.where("sync = ? and user = ?", "0", CommonUtils.getUserID()).find(UserPaperDBEntity.class)) {
            upload(up);
        }
        // If the process is killed, the service is not restarted. The next start command runs the
        // whole sync again.
        return START_NOT_STICKY;
    }

    private void upload(final UserPaperDBEntity up) {
        List<Map<String, Object>> contents = new ArrayList<>();
        // Collects this paper's answers by matching their userPaper column to the paper's uuid.
        for (UserPaperContentDBEntity c : LitePal.where("userPaper = ?", up.getUuid()).find(UserPaperContentDBEntity.class)) {
            Map<String, Object> item = new HashMap<>();
            item.put("id", c.getUuid());
            item.put("question", c.getQuestion());
            item.put("userAnswer", c.getUserAnswer());
            contents.add(item);
        }
        Map<String, Object> map = new HashMap<>();
        map.put("id", up.getUuid());
        map.put("paper", up.getPaper());
        map.put("startTime", up.getStartTime());
        map.put("endTime", up.getEndTime());
        map.put("status", up.getStatus());
        map.put("score", up.getScore());
        map.put("contents", contents);
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(CommonUtils.getUrl("/rest/api/offline/postUserPaper"), RequestMethod.POST);
        // The body is the map as JSON: the paper record's fields plus a contents array of answers,
        // each holding id, question and userAnswer.
        request.setDefineRequestBodyForJson(new Gson().toJson(map));
        send(request, new Done() {
            @Override
            public void ok(JSONObject json) {
                // Both the paper row and all of its answer rows get sync 1. If the reply is not
                // accepted, they keep sync 0 and are uploaded again on the next start.
                up.setSync(1);
                up.save();
                ContentValues values = new ContentValues();
                values.put("sync", 1);
                LitePal.updateAll(UserPaperContentDBEntity.class, values, "userPaper = ?", up.getUuid());
            }
        });
    }

    /** Sends with the login token; ok runs for a reply with code "0". */
    private void send(Request<JSONObject> request, final Done done) {
        pending++;
        // The token is read when each request is sent.
        request.addHeader("X-AUTH-TOKEN", CommonUtils.getToken());
        // Waits up to 60 seconds for the reply.
        request.setReadTimeout(60000);
        App.getRequestQueue().add(1, request, new OnResponseListener<JSONObject>() {
            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response<JSONObject> response) {
                JSONObject json = response.get();
                // A missing body or any other code skips ok, but the request still counts as
                // finished in onFinish.
                if (json != null && "0".equals(json.optString("code"))) {
                    done.ok(json);
                }
            }

            @Override
            public void onFailed(int what, Response<JSONObject> response) {
            }

            @Override
            public void onFinish(int what) {
                // onFinish runs after success or failure, so failed requests also bring pending
                // toward zero.
                if (--pending == 0) {
                    stopSelf();
                }
            }
        });
    }

    /**
     * Callback that receives the reply body of an accepted request.
     */
    private interface Done {
        void ok(JSONObject json);
    }
}
