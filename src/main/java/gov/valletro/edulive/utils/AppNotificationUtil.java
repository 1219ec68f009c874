/*
 * Builds and posts big-text notifications that open NotificationActivity when tapped. Each method
 * gets its channel id from NotificationUtils, wraps an activity PendingIntent, configures a
 * NotificationCompat.Builder, hands that builder to GlobalNotificationBuilder, and posts it
 * through NotificationManagerCompat. FullScreenNotification takes a caller id and a Bundle of
 * extras and sets a bundled sound. generateNotification always posts under id 888, so each push
 * replaces the one before it.
 */
package gov.valletro.edulive.utils;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.umeng.socialize.utils.ContextUtil;

import gov.valletro.edulive.R;
import gov.valletro.edulive.ui.pages.NotificationActivity;
import gov.valletro.edulive.utils.notification.BigTextIntentService;
import gov.valletro.edulive.utils.notification.GlobalNotificationBuilder;
import gov.valletro.edulive.utils.notification.NotificationUtils;

public class AppNotificationUtil {

    /**
     * Reassigned from the given context on every call, so it only ever holds the manager from the
     * most recent call.
     */
    private NotificationManagerCompat notificationManagerCompat;

    /**
     * The id is both the notification id and the PendingIntent request code. Posting again with
     * the same id replaces the shown notification and, through FLAG_UPDATE_CURRENT, the extras of
     * its pending intent. Different ids keep separate notifications and extras.
     */
    public void FullScreenNotification(int id,Context context, String tittle, String content, String bigtext, Bundle bundle) {
        notificationManagerCompat = NotificationManagerCompat.from(context);
        // The returned channel id is passed to the builder below. On Android 8 and later the
        // channel's importance and sound take precedence over the builder's priority and sound.
        String channelID = NotificationUtils.createNotificationChannel(context, "channel_1", "运营消息", "资讯、活动、推广、促销、公告", NotificationManagerCompat.IMPORTANCE_DEFAULT,
                true, 1);
        //通知样式
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle()
                .bigText(bigtext).setBigContentTitle(tittle);
        Intent contentIntent = new Intent(context, NotificationActivity.class);
        contentIntent.putExtras(bundle);
        // NEW_TASK is needed because the context may not be an activity, and CLEAR_TASK clears any
        // existing task so that NotificationActivity starts as its root.
        contentIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent contentPendingIntent = PendingIntent.getActivity(context, id,
                contentIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        //用了一个Notification.Action属性
        NotificationCompat.Action actionBuild = null;
        //启动后台Service的Intent
        Intent replyIntent = new Intent(context, BigTextIntentService.class);
        replyIntent.setAction("com.thothsun.notificationdemo.handlers.action.DISMISS");
        PendingIntent replyPendingIntent = PendingIntent.getService(context, 0,
                replyIntent, 0);
        //用了一个Notification.Action属性
        actionBuild = new NotificationCompat.Action.Builder(R.drawable.icon_logo,
                "查看",
                replyPendingIntent).build();
        //启动消息内容的创建
        NotificationCompat.Builder mNotificationCompatBuilder;
        // The builder is bound to the channel created above. A blank or unknown channel id would
        // keep the notification from showing on Android 8 and later.
        mNotificationCompatBuilder = new NotificationCompat.Builder(context, channelID);
        //设置的属性保存为全局变量，以便更改
        GlobalNotificationBuilder.setNotificationCompatBuilder(mNotificationCompatBuilder);
        Notification notification= mNotificationCompatBuilder
                .setStyle(bigTextStyle)
                .setSmallIcon(R.drawable.icon_logo)
                //标题
                .setContentTitle(tittle)
                //正文
                .setContentText(content)
                .setNumber((int) (Math.random() * 1000.0))
                //显示横幅的消息
                .setTicker("你有新的信息")
                .setFullScreenIntent(contentPendingIntent,false)
                //点击使得直接启动Activity
                .setContentIntent(contentPendingIntent)
                //是否可清除，true为点击后清除，false为不清除
                .setAutoCancel(true)
                //时间
                .setWhen(System.currentTimeMillis())
                .setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS)
                .setSound(Uri.parse("android.resource://" + ContextUtil.getPackageName() + "/" + R.raw.new_msg_sound))
                .setPriority(Notification.PRIORITY_HIGH)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .build();
        // Reusing an id that is still showing updates that notification in place instead of adding
        // another.
        notificationManagerCompat.notify(id, notification);
    }

    /**
     * No extras are attached here, so NotificationActivity receives only what the intent flags
     * carry.
     */
    public void generateNotification(Context context, String tittle, String content, String bigtext) {
        notificationManagerCompat = NotificationManagerCompat.from(context);
        // Uses its own channel, "channel_0". Channel settings belong to this channel and not to
        // "channel_1", whatever the builder sets.
        String channelID = NotificationUtils.createNotificationChannel(context, "channel_0", "推送通知", "推送通知", NotificationManagerCompat.IMPORTANCE_DEFAULT,
                false, 1);
        //通知样式
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle()
                .bigText(bigtext).setBigContentTitle(tittle);
        //设置Intent
        Intent contentIntent = new Intent(context, NotificationActivity.class);
        contentIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT means every push shares one PendingIntent.
        PendingIntent contentPendingIntent = PendingIntent.getActivity(context, 0,
                contentIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        //用了一个Notification.Action属性
        NotificationCompat.Action actionBuild = null;
        //启动后台Service的Intent
        Intent replyIntent = new Intent(context, BigTextIntentService.class);
        replyIntent.setAction("com.thothsun.notificationdemo.handlers.action.DISMISS");
        PendingIntent replyPendingIntent = PendingIntent.getService(context, 0,
                replyIntent, 0);
        //用了一个Notification.Action属性
        actionBuild = new NotificationCompat.Action.Builder(R.drawable.icon_logo,
                "查看",
                replyPendingIntent).build();
        //启动消息内容的创建
        NotificationCompat.Builder mNotificationCompatBuilder;
        mNotificationCompatBuilder = new NotificationCompat.Builder(context, channelID);
        //设置的属性保存为全局变量，以便更改
        GlobalNotificationBuilder.setNotificationCompatBuilder(mNotificationCompatBuilder);
        // DEFAULT_ALL turns on the default sound, vibration and lights together. The accent colour
        // is resolved from the context's resources at build time.
        Notification notification = mNotificationCompatBuilder
                .setStyle(bigTextStyle)
                .setContentTitle(tittle)
                .setContentText(content)
                .setSmallIcon(R.drawable.icon_logo)
                .setContentIntent(contentPendingIntent)
                .setDefaults(Notification.DEFAULT_ALL)//3个参数都打开
                .setColor(ContextCompat.getColor(context, R.color.design_default_color_primary))
                .setCategory(Notification.CATEGORY_REMINDER)
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setAutoCancel(true)
                .build();
        // Because the id is fixed, only one push notification is visible at a time, and a new one
        // replaces the last.
        notificationManagerCompat.notify(888, notification);
    }


}
