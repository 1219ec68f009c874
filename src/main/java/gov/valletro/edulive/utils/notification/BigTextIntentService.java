/*
 * Handles notification actions in the background, clearing every notification this app has posted
 * when the dismiss action arrives.
 */
package gov.valletro.edulive.utils.notification;

import android.app.IntentService;
import android.content.Intent;

import androidx.core.app.NotificationManagerCompat;

/**
 * 处理通知按钮的后台服务：DISMISS 动作清除本应用的通知。
 */
public class BigTextIntentService extends IntentService {

    public static final String ACTION_DISMISS = "com.thothsun.notificationdemo.handlers.action.DISMISS";

    public BigTextIntentService() {
        super("BigTextIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Other actions and a null intent are ignored; IntentService runs this on its worker
        // thread.
        if (intent != null && ACTION_DISMISS.equals(intent.getAction())) {
            NotificationManagerCompat.from(this).cancelAll();
        }
    }
}
