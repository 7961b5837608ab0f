package com.lq.sports.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * Screen sizes, dp conversion and status bar look.
 */
public class DisplayUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Example: 20dp at density 3 gives 60px.
     */
    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Colours the status bar and switches it to light mode, with dark text and icons.
     */
    public static void setStatusBarLightMode(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
        setStateBarTextColor(activity, true);
    }

    /**
     * Dark status bar text and icons when dark is true, light ones otherwise.
     */
    public static void setStateBarTextColor(Activity activity, boolean dark) {
        View decorView = activity.getWindow().getDecorView();
        int flags = decorView.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }
}
