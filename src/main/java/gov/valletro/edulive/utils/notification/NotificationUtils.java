/*
 * Registers a notification channel on Android 8.0 and later and returns its id, so callers can
 * pass the same id when building notifications on any version.
 */
package gov.valletro.edulive.utils.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

public class NotificationUtils {

    /**
     * 创建（或更新）通知渠道，返回渠道 id。Android 8.0 以下没有渠道，直接返回 id。
     *
     * @param importance          NotificationManagerCompat.IMPORTANCE_*
     * @param enableVibration     是否振动、闪灯
     * @param lockscreenVisibility Notification.VISIBILITY_*（1 为锁屏显示全部内容）
     */
    public static String createNotificationChannel(Context context, String channelId, String channelName,
                                                   String description, int importance,
                                                   boolean enableVibration, int lockscreenVisibility) {
        // NotificationChannel exists only from API 26, so older versions never touch it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
            channel.setDescription(description);
            channel.enableVibration(enableVibration);
            // Lights follow the vibration flag, so one switch controls both.
            channel.enableLights(enableVibration);
            channel.setLockscreenVisibility(lockscreenVisibility);
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Creating an existing id again changes its name and description but not its
            // vibration, lights or lockscreen setting.
            manager.createNotificationChannel(channel);
        }
        return channelId;
    }
}
