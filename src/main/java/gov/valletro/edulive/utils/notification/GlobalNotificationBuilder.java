/*
 * Holds one Builder in a static field; each set call replaces the previous one.
 */
package gov.valletro.edulive.utils.notification;

import androidx.core.app.NotificationCompat;

/**
 * 保存最近一次创建的通知 Builder，以便之后更改通知。
 */
public class GlobalNotificationBuilder {

    private static NotificationCompat.Builder sBuilder;

    public static void setNotificationCompatBuilder(NotificationCompat.Builder builder) {
        sBuilder = builder;
    }
}
