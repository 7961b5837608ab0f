/*
 * Downloads APK files requested by intents, each carrying an id and a url. The id goes into
 * GpUtils.tempDownList, so a repeat request for an id already in progress is dropped. The file is
 * fetched by DownloadUtil into FileUtils' temp directory under a timestamped ".apk" name, with
 * progress drawn on a notification. When the download ends, the id is removed from the shared
 * list, and the code either posts a DownSuccessEvent on EventBus or cancels the notification. The
 * transfer is asynchronous, so its callbacks run on OkHttp threads after onHandleIntent has
 * returned.
 */
package com.lq.sports.utils;

import android.app.IntentService;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.lq.sports.events.DownSuccessEvent;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class DownService extends IntentService {


    public int id;
    public String url;
    public Notification.Builder notificationBuilder;

    // 必须实现无参的构造函数
    public DownService() {
        super("DownService");
    }


    private Context context;

    @Override
    public void onHandleIntent(@Nullable Intent intent) {
        try {
            context = this;
            Bundle bundle = intent != null ? intent.getExtras() : null;
            if (bundle != null) {
                int id2 = bundle.getInt("id");

                // A second intent for an id whose download has not finished returns here without
                // showing the toast or starting anything.
                if (GpUtils.tempDownList != null && GpUtils.tempDownList.contains(id2)) {
                    return;
                }

                id = id2;
                url = bundle.getString("url");
                // onHandleIntent runs on a worker thread, so the toast is posted to the main
                // looper.
                new Handler(getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getServiceContext(DownService.this), "Downloading", Toast.LENGTH_SHORT).show();
                    }
                });


                // The id is recorded only when a url is present, so an empty url shows the toast
                // and leaves nothing in the list.
                if (!TextUtils.isEmpty(url)) {
                    GpUtils.tempDownList.add(id);
                    startDownloadImage(url, id);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void startDownloadImage(final String url, final int notifyId) {

        // Each download keeps its own builder; the field holds the latest one.
        final Notification.Builder builder = notificationBuilder = NotificationUtils.showNotification(context, notifyId, 0);

        // The timestamp in the file name keeps repeated downloads of one url from writing to the
        // same file.
        DownloadUtil.get().download(url, FileUtils.getImgTempPath(), System.currentTimeMillis() + ".apk", new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
                if (GpUtils.tempDownList.contains(notifyId)) {
                    // The Integer cast selects remove(Object); without it remove(int) would treat
                    // the id as a list index.
                    GpUtils.tempDownList.remove((Integer) notifyId);
                }
                EventBus.getDefault().post(new DownSuccessEvent(file, notifyId));
            }

            @Override
            public void onDownloading(int progress) {
                if (builder != null) {
                    NotificationUtils.showUpdateNotification(getServiceContext(DownService.this), notifyId, progress, builder);
                }
            }

            @Override
            public void onDownloadFailed() {
                if (GpUtils.tempDownList.contains(notifyId)) {
                    GpUtils.tempDownList.remove((Integer) notifyId);
                }
                NotificationUtils.cancelAll(getServiceContext(DownService.this), notifyId);
            }
        });
    }

    /**
     * Returns the context stored by onHandleIntent, which is null before the first intent has been
     * handled.
     */
    public static Context getServiceContext(DownService downloadImageService) {
        return downloadImageService.context;
    }
}
