/*
 * A main-looper Handler runs work right after onCreate and then reposts it every PERIOD until
 * onDestroy removes it. Each run shows the stored messages not yet marked NOTIFIED, calls
 * NotificationRequest.Post, and resends the queued PostQueue rows. The sending set is shared
 * between resend and its response callbacks, so each uuid has at most one request in flight.
 */
package gov.valletro.edulive.ui.Service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import gov.valletro.edulive.App;
import gov.valletro.edulive.data.model.NotificationEntity;
import gov.valletro.edulive.data.model.PostQueue;
import gov.valletro.edulive.net.request.NotificationRequest;
import gov.valletro.edulive.utils.AppNotificationUtil;
import gov.valletro.edulive.utils.CommonUtils;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.LitePal;

/**
 * 后台服务（MainActivity 启动），每分钟一次：把取到的新消息（NotificationEntity）显示为通知，
 * 再向服务器取消息（NotificationRequest）；重发 PostQueue 中未交上的交卷请求，服务器收下即删除。
 */
public class AppService extends Service {
    /**
     * Delay between runs in milliseconds: 60 000, one minute.
     */
    public static final long PERIOD = 60 * 1000;
    /** 已显示为通知的消息的 status */
    public static final String NOTIFIED = "已通知";

    private final Handler handler = new Handler(Looper.getMainLooper());
    /** 正在发送的 PostQueue uuid，避免一条请求未返回时重复发送 */
    private final Set<String> sending = new HashSet<>();

    private final Runnable work = new Runnable() {
        @Override
        public void run() {
            showNotifications();
            NotificationRequest.Post();
            resend();
            // The next run is scheduled only after this one finishes. Removing the callback in
            // onDestroy therefore ends the chain.
            handler.postDelayed(this, PERIOD);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // The first run happens at once rather than after a full period.
        handler.post(work);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(work);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** 消息的 bundle 是 JSON 对象，其字段（type 及目标页面的参数）作为通知打开 NotificationActivity 的 extras。 */
    private void showNotifications() {
        // "status is null" is needed because "status != ?" is not true for NULL in SQL. Without
        // it, new rows with no status would never be shown.
        for (NotificationEntity n : LitePal.where("status is null or status != ?", NOTIFIED).find(NotificationEntity.class)) {
            Bundle bundle = new Bundle();
            try {
                JSONObject json = new JSONObject(CommonUtils.getString(n.getBundle()));
                for (Iterator<String> it = json.keys(); it.hasNext(); ) {
                    String key = it.next();
                    // getString turns non-string values into text, so {"type":3} puts the string
                    // "3" into the Bundle. Invalid JSON leaves the Bundle empty.
                    bundle.putString(key, json.getString(key));
                }
            } catch (JSONException e) {
                // 没有参数：打开首页
            }
            // The notification id is the hash of the message uuid, so different messages with
            // equal hashes share one id.
            new AppNotificationUtil().FullScreenNotification(n.getUuid().hashCode(), this, n.getTitle(), n.getMiaoshu(), n.getBeizhu(), bundle);
            // The row is marked and saved right after it is shown, so later runs skip it.
            n.setStatus(NOTIFIED);
            n.save();
        }
    }

    /** type 为请求方式，api 接在 /rest/api 后，header、parameter 为 JSON 对象；未带 X-AUTH-TOKEN 时用当前登录的。 */
    private void resend() {
        for (PostQueue pq : LitePal.order("seq").find(PostQueue.class)) {
            final String uuid = pq.getUuid();
            // add returns false when the uuid is already in flight, and that row is skipped this
            // run. The uuid is removed again in onFinish or when its JSON cannot be parsed.
            if (!sending.add(uuid))
                continue;
            Request<JSONObject> request = NoHttp.createJsonObjectRequest(CommonUtils.getUrl("/rest/api" + pq.getApi()),
                    "GET".equals(pq.getType()) ? RequestMethod.GET : RequestMethod.POST);
            try {
                JSONObject header = new JSONObject(pq.getHeader());
                // The current login token is added only when the stored header has none of its
                // own. The stored headers are then copied on top.
                if (!header.has("X-AUTH-TOKEN"))
                    request.addHeader("X-AUTH-TOKEN", CommonUtils.getToken());
                for (Iterator<String> it = header.keys(); it.hasNext(); ) {
                    String key = it.next();
                    request.addHeader(key, header.getString(key));
                }
                JSONObject parameter = new JSONObject(pq.getParameter());
                for (Iterator<String> it = parameter.keys(); it.hasNext(); ) {
                    String key = it.next();
                    // Every parameter is sent as a string value.
                    request.add(key, parameter.getString(key));
                }
            } catch (JSONException e) {
                // A row whose header or parameter is not valid JSON is released and skipped but
                // stays in the table. It is tried again on each run.
                sending.remove(uuid);
                continue;
            }
            App.getRequestQueue().add(0, request, new OnResponseListener<JSONObject>() {
                @Override
                public void onStart(int what) {
                }

                /** 服务器已答复（交卷成功，或已交过卷）：不再重发 */
                @Override
                public void onSucceed(int what, Response<JSONObject> response) {
                    // The row is deleted by uuid whenever the request succeeds, whatever the reply
                    // body contains.
                    LitePal.deleteAll(PostQueue.class, "uuid = ?", uuid);
                }

                /** 网络不通或被拒（如登录失效）：留待下次重发 */
                @Override
                public void onFailed(int what, Response<JSONObject> response) {
                }

                @Override
                public void onFinish(int what) {
                    // Runs after success and failure alike. This frees the uuid, so a failed
                    // request is sent again on a later run.
                    sending.remove(uuid);
                }
            });
        }
    }
}
