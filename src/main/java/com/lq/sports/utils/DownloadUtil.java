/*
 * Fetches URLs asynchronously through one lazily created OkHttpClient, set up by NetworkUtil for
 * TLS 1.2 on older platforms. download streams a response body into a named file in a directory,
 * reporting percent progress, then success or failure, to a listener. downloadJson reads the whole
 * body as a string and returns it with the caller's tag. All results arrive through callbacks on
 * OkHttp's threads, not the caller's thread.
 */
package com.lq.sports.utils;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadUtil {

    private static DownloadUtil downloadUtil;
    private final OkHttpClient okHttpClient;

    /**
     * Created on first call and reused afterwards, so every download shares the same client and
     * its connection pool.
     */
    public static DownloadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    private DownloadUtil() {
        okHttpClient = NetworkUtil.enableTls12OnPreLollipop(new OkHttpClient.Builder()).build();
    }

    /**
     * @param url 下载连接
     * @return 下载的文件名
     */
    public static String getNameFromUrl(String url) {
        // Returns the text after the last slash, so "a/b/c.apk" gives "c.apk"; a url with no slash
        // is returned whole, since lastIndexOf gives -1.
        return url.substring(url.lastIndexOf("/") + 1);
    }

    /**
     * mkdirs returns false when the directory already exists; createNewFile then finds the
     * existing path and returns false without creating anything, and the absolute path is returned
     * either way.
     */
    private String isExistDir(String saveDir) throws IOException {
        // 下载位置
        File downloadFile = new File(saveDir);
        if (!downloadFile.mkdirs()) {
            downloadFile.createNewFile();
        }
        return downloadFile.getAbsolutePath();
    }

    public void download(final String url, final String saveDir, final String fileName, final OnDownloadListener listener) {
        Request request = new Request.Builder().url(url).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // 下载失败
                listener.onDownloadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len;
                FileOutputStream fos = null;
                // 储存下载文件的目录
                String savePath = isExistDir(saveDir);
                try {
                    is = response.body().byteStream();
                    // An error page is not the file.
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                    long total = response.body().contentLength();
                    File file = new File(savePath, fileName);
                    fos = new FileOutputStream(file);
                    long sum = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // For sum 512 of total 2048 this gives 25; when the length is unknown (-1)
                        // the value is negative, which the check below keeps from the listener.
                        int progress = (int) (sum * 1.0f / total * 100);
                        // Without a content length (-1) there is no progress to show.
                        if (total > 0) listener.onDownloading(progress);
                    }
                    fos.flush();
                    // 下载完成
                    listener.onDownloadSuccess(file);
                } catch (Exception e) {
                    // Any exception lands here, including one thrown by a listener callback, so an
                    // onDownloadSuccess that throws is followed by onDownloadFailed.
                    listener.onDownloadFailed();
                } finally {
                    // Each stream is closed in its own try, so a failure closing the input still
                    // lets the output close; close errors are ignored.
                    try {
                        if (is != null) {
                            is.close();
                        }
                    } catch (IOException e) {
                    }
                    try {
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException e) {
                    }
                }
            }
        });
    }

    /**
     * The tag is handed back unchanged so one listener can tell several requests apart.
     */
    public void downloadJson(final String url, final String tag, final OnDownloadJsonListener listener) {
        Request request = new Request.Builder().url(url).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, IOException e) {
                listener.onDownloadFailed();
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                try {
                    ResponseBody body = response.body();
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                    // With no body or no listener, the call ends without any callback.
                    if (body != null && listener != null) {
                        listener.onDownloadSuccess(tag, body.string());
                    }
                } catch (Exception e) {
                    listener.onDownloadFailed();
                }
            }
        });
    }

    public interface OnDownloadListener {
        void onDownloadSuccess(File saveFile);

        void onDownloading(int progress);

        void onDownloadFailed();
    }

    public interface OnDownloadJsonListener {
        void onDownloadSuccess(String tag, String result);

        void onDownloadFailed();
    }
}
