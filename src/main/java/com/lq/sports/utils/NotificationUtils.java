/*
 * Shows a download-progress notification, updates it and cancels notifications. All static methods
 * share one NotificationManager, fetched the first time any of them runs. showNotification builds
 * and posts the first notification and returns its builder. The caller passes that builder back to
 * showUpdateNotification, which changes only the percentage text and the bar, then posts again
 * under the same id.
 */
package com.lq.sports.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.lq.sports.R;

public class NotificationUtils {
    /**
     * Fetched from the context on the first call to any method and reused after that. If the
     * service lookup returns null, the field stays null and the guarded notify and cancel calls
     * are skipped.
     */
    private static NotificationManager mNotifyMgr;
    /**
     * Holds the notification most recently built by showNotification. showUpdateNotification
     * builds into a local variable of the same name and leaves this field unchanged.
     */
    private static Notification notification;


    public static void cancelAll(Context context) {
        if (mNotifyMgr == null) {
            mNotifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        if (mNotifyMgr != null) {
            mNotifyMgr.cancelAll();
        }
    }

    /**
     * Despite the name, this cancels only the notification posted under mId, such as the id passed
     * to showNotification.
     */
    public static void cancelAll(Context context, int mId) {
        if (mNotifyMgr == null) {
            mNotifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        if (mNotifyMgr != null) {
            mNotifyMgr.cancel(mId);
        }

    }

    public static Notification.Builder showNotification(Context context, int mId, int pro) {
        if (mNotifyMgr == null) {
            mNotifyMgr = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
        }

        Notification.Builder mBuilder = new Notification.Builder(context);
        // pro is a percentage of a fixed maximum of 100. For example, pro 40 shows "Downloading
        // 40%" and a determinate bar that is 40% full.
        mBuilder.setSmallIcon(R.mipmap.logo).setContentText("Downloading " + pro + "%")
                .setAutoCancel(true)
                .setContentTitle(context.getResources().getString(R.string.app_name))
                .setProgress(100, pro, false);

        // On Android 8 and later the builder must name a channel, so channel "1" is created on
        // each call and attached to the builder.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
            //如果为8.0以上的机型，需要特殊处理
            NotificationChannel channel=new NotificationChannel("1","message", NotificationManager.IMPORTANCE_HIGH);
            mNotifyMgr.createNotificationChannel(channel);
            mBuilder.setChannelId("1");
        }

        notification = mBuilder.build();
        // Sound is added only to this first notification. The updates built later by
        // showUpdateNotification do not set it.
        notification.defaults |= Notification.DEFAULT_SOUND;

        if (mNotifyMgr != null) {
            mNotifyMgr.notify(mId, notification);

        }
        // The caller keeps this builder and passes it to showUpdateNotification for each new
        // percentage.
        return mBuilder;

    }

    public static void showUpdateNotification(Context context, int mId, int pro, Notification.Builder mBuilder) {
        if (mNotifyMgr == null) {
            mNotifyMgr = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
        }

        // The builder keeps the icon, title, channel and auto-cancel settings from
        // showNotification. Posting again under the same mId replaces the shown notification
        // instead of adding a second one.
        mBuilder.setContentText("Downloading " + pro + "%").setProgress(100, pro, false);
        Notification notification = mBuilder.build();
        if (mNotifyMgr != null) {
            mNotifyMgr.notify(mId, notification);
        }

    }
}
