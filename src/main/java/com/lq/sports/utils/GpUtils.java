/*
 * Decides how to open an offer described by a GpEntry. If its package is installed and has a
 * launch activity, that app is started. Otherwise the link goes to Google Play, Chrome, any
 * browser, or a redirect task on a new thread, chosen by the link's scheme, the entry's type and
 * jumpOptimize. Static fields hold shared state: a click-throttle timestamp, two flags, and
 * tempDownList, the ids of downloads DownService has in progress. Opening a store link in Play
 * also reports the url and uuid through App.onApiUploadEvent. Other helpers check whether the
 * app's process is in the background and start APK installation.
 */
package com.lq.sports.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.lq.sports.App;
import com.lq.sports.beans.GpEntry;
import com.lq.sports.events.ApiUpLoadEvent;

import app.gp.GpRedirectDownloadTask;
import app.gp.GpRedirectResolveTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GpUtils {

    private static long lastClickTime;
    private final static int MIN_CLICK_DELAY_TIME = 1000;
    public static boolean isClick;
    public static boolean isGoOtherPage;

    public static void checkGp(final Context context, String packageName, final GpEntry entry) {
        // Proceeds only when at least MIN_CLICK_DELAY_TIME ms have passed since the previous call.
        if (!isFastClick()) {
            return;
        }

        // An app without a launch screen (or uninstalled with its data kept) is offered like a missing one.
        if (checkApkExist(context, packageName) && context.getPackageManager().getLaunchIntentForPackage(packageName) != null) {
            launchAPK(context, packageName);
        } else {
            isClick = true;
            // Only plain "http" links land here, since any "https" link also starts with "http"
            // and is excluded by the second test.
            if (!TextUtils.isEmpty(entry.link) && (entry.link.startsWith("http") && !entry.link.startsWith("https"))) {
                jumBrowser(context, entry);
            } else if (entry.type == 1) {
                if (!TextUtils.isEmpty(entry.link) && (entry.link.contains(schemeGoogle) || entry.link.contains(schemeMarket)))
                    checkGooglePlayAndJump(context, entry);
                else if (entry.jumpOptimize != 2)
                    jumBrowser(context, entry);
                else
                    new Thread(new GpRedirectResolveTask(entry, context)).start();
            } else if (entry.type == 4) {
                jumBrowser(context, entry);
            } else {
                //先判断跳转是否需要优化
                if (entry.jumpOptimize != 2) {
                    // Other types prefer Chrome when it is installed and otherwise use any app
                    // that handles the url.
                    if (checkApkExist(context, chromePk))
                        jumpChrome(context, entry.link, entry.uuid, entry.id);
                    else
                        jump(context, entry.link, entry.uuid, entry.id);
                } else {
                    new Thread(new GpRedirectDownloadTask(entry, context)).start();
                }
            }
        }
    }

    /**
     * The web store prefix is swapped for "market:/"; the remaining path starts with a slash,
     * which gives a market url with a double slash. When Play is missing, or the link matches
     * neither prefix, the browser path is used.
     */
    public static void checkGooglePlayAndJump(Context context, GpEntry entry) {
        if (checkApkExist(context, googlePlayPk)) {
            if (entry.link.contains(schemeGoogle)) {
                jumpChromePlay(context, entry.link.replace(schemeGoogle, schemeMarket), entry.uuid, entry.id);
                return;
            }
            if (entry.link.contains(schemeMarket)) {
                jumpChromePlay(context, entry.link, entry.uuid, entry.id);
                return;
            }
        }
        // 未安装Google Play或链接不是商店链接时用浏览器打开
        jumBrowser(context, entry);
    }


    /**
     * The reverse swap, from "market:/" to the web store prefix, gives the browser an ordinary
     * https url.
     */
    public static void jumBrowser(Context context, final GpEntry entry) {
        if (checkApkExist(context, chromePk)) {
            jumpChrome(context, entry.link.contains(schemeMarket) ? entry.link.replace(schemeMarket, schemeGoogle) : entry.link, entry.uuid, entry.id);
        } else {
            jump(context, entry.link.contains(schemeMarket) ? entry.link.replace(schemeMarket, schemeGoogle) : entry.link, entry.uuid, entry.id);
        }
    }

    public static void jump(Context context, String url, String uuid, int id) {
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(uri);
            // Checking for a handler first avoids the exception startActivity throws when no app
            // can open the url.
            if (intent.resolveActivity(context.getPackageManager()) != null)
                context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void jumpChrome(Context context, String url, String uuid, int id) {
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(uri);
            // Pinning the package has no handler check, so a url Chrome cannot open ends in the
            // catch block below.
            intent.setPackage(chromePk);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void jumpChromePlay(Context context, String url, String uuid, int id) {
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(uri);
            intent.setPackage(googlePlayPk);
            context.startActivity(intent);
            // Runs only after startActivity returns normally, since an exception skips straight to
            // the catch block.
            uploadApi(url, uuid, id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void uploadApi(String url, String uuid, int id) {
        // Only urls starting with either store prefix are reported; the list holds uuid first,
        // then url, sent under the label "debatable".
        if (!TextUtils.isEmpty(url) && (url.startsWith(schemeGoogle) || url.startsWith(schemeMarket))) {
            ArrayList<String> datas = new ArrayList<>();
            datas.add(uuid);
            datas.add(url);
            App.onApiUploadEvent(new ApiUpLoadEvent("debatable", datas, id));
        }
    }

    public static boolean checkApkExist(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName))
            return false;
        try {
            // GET_UNINSTALLED_PACKAGES also matches packages removed with their data kept, which
            // is why checkGp additionally requires a launch intent.
            context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }


    /**
     * 判断app是否在后台
     */
    public static boolean isBackground(Context context) {
        // True only when the app's own process has IMPORTANCE_BACKGROUND; any other importance
        // counts as foreground, and no matching process gives false.
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(context.getPackageName())) {
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
                    Log.i("test==", "后台" + appProcess.processName);
                    return true;
                } else {
                    Log.i("test==", "前台" + appProcess.processName);
                    return false;
                }
            }
        }
        return false;
    }


    private static void launchAPK(Context context, String packageName) {
        // checkGp calls this only after confirming a launch intent exists, since startActivity
        // needs a non-null intent.
        context.startActivity(context.getPackageManager().getLaunchIntentForPackage(packageName));
    }


    private static String googlePlayPk = "com.android.vending";
    private static String chromePk = "com.android.chrome";
    private static String schemeGoogle = "https://play.google.com/store/apps";
    private static String schemeMarket = "market:/";

    public static boolean isFastClick() {
        long curClickTime = System.currentTimeMillis();
        // Returns true when enough time has passed, and every call resets the timestamp, so with
        // calls at 1000, 2500 and 3000 ms the third returns false.
        boolean isFastClick = (curClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME;
        lastClickTime = curClickTime;
        return isFastClick;
    }

    /**
     * Holds ids of downloads in progress; DownService adds an id before downloading and removes it
     * on success or failure.
     */
    public static List<Integer> tempDownList = new ArrayList<>();

    // 安装应用
    public static void installAPk(Activity activity, File file) {
        Intent intent;
        // From Android 7 a file uri can no longer be handed to another app, so a FileProvider
        // content uri with a read grant is used. From Android 8 the app also needs permission to
        // install unknown apps. Without it, the settings page opens with request code 10001 and
        // the method returns without installing, so the caller must call again after that result.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri apkUri;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                // The authority string must match the FileProvider declared in the manifest, or
                // getUriForFile fails.
                apkUri = FileProvider.getUriForFile(activity, "com.photo.picker.sports", file);//在AndroidManifest中的android:authorities值
                intent = new Intent(Intent.ACTION_VIEW);
            } else {
                if (!activity.getPackageManager().canRequestPackageInstalls()) {
                    Uri packageUri = Uri.parse("package:" + activity.getPackageName());
                    Intent intent1 = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
                    activity.startActivityForResult(intent1, 10001);
                    return;
                } else {
                    apkUri = FileProvider.getUriForFile(activity, "com.photo.picker.sports", file);//在AndroidManifest中的android:authorities值
                    intent = new Intent(Intent.ACTION_VIEW);
                }
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        activity.startActivity(intent);
    }
}
