/*
 * Stores the user's login flag, phone, referrer, test amount, token and UUID in one
 * SharedPreferences file named "user". getUserSp opens the file lazily and caches it in a static
 * field. Getters return "" or false when a key is missing. Each saver writes one key and commits
 * with apply, which updates memory at once and writes to disk in the background. saveData stores
 * any of five boxed types under any key, and clear removes every key.
 */
package com.lq.sports.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class UserHelper {
    /**
     * Cached from the first context passed in; contexts passed to later calls are not used to open
     * it.
     */
    private static SharedPreferences userPreferences;

    private static final String userKey = "user";

    public static final int FROM_HOME_fAV = 1;
    public static final int FROM_HOME_BOTTOM_FAV = 2;
    public static final int FROM_HOME_USER = 3;
    public static final int FROM_HOME_TEST = 4;


    public static void clear(Context context) {
        getUserSp(context).edit().clear().apply();
    }


    public static String getPhone(Context context) {
        return getUserSp(context).getString("phone", "");
    }

    public static String getReferrer(Context context) {
        return getUserSp(context).getString("Referrer", "");
    }

    public static String getTestAmount(Context context) {
        return getUserSp(context).getString("test_amount", "");
    }


    /**
     * Reads the "token" key, which saveData can write as a String.
     */
    public static String getTokenFromFile(Context context) {
        return getUserSp(context).getString("token", "");
    }

    public static String getUUID(Context context) {
        return getUserSp(context).getString("UUID", "");
    }

    /**
     * synchronized, so threads that arrive at the same time open and cache the file only once.
     */
    private static synchronized SharedPreferences getUserSp(Context context) {
        if (userPreferences == null) {
            userPreferences = context.getSharedPreferences(userKey, Context.MODE_MULTI_PROCESS);
        }
        return userPreferences;
    }

    public static boolean isLogin(Context context) {
        return getUserSp(context).getBoolean("isLogin", false);
    }

    /**
     * Chooses the put call by the runtime class's simple name: Integer, Boolean, String, Float and
     * Long each use the matching put. Any other type, such as a Double, writes nothing, but apply
     * still runs on the empty edit. Null data returns before the preferences are opened.
     */
    public static void saveData(Context context, String key, Object data) {
        if (data == null) {
            return;
        }
        String type = data.getClass().getSimpleName();
        SharedPreferences userSp = getUserSp(context);
        SharedPreferences.Editor editor = userSp.edit();


        if ("Integer".equals(type)) {
            editor.putInt(key, (Integer) data);
        } else if ("Boolean".equals(type)) {
            editor.putBoolean(key, (Boolean) data);
        } else if ("String".equals(type)) {
            editor.putString(key, (String) data);
        } else if ("Float".equals(type)) {
            editor.putFloat(key, (Float) data);
        } else if ("Long".equals(type)) {
            editor.putLong(key, (Long) data);
        }
        editor.apply();
    }


    /**
     * Only sets the flag to true. clear is the way to reset it here, and it also removes every
     * other stored key.
     */
    public static void saveLogin(Context context) {
        SharedPreferences.Editor editor = getUserSp(context).edit();
        editor.putBoolean("isLogin", true);
        editor.apply();
    }

    public static void savePhone(Context context, String phone) {
        SharedPreferences.Editor editor = getUserSp(context).edit();
        editor.putString("phone", phone);
        editor.apply();
    }

    public static void saveReferrer(Context context, String referrer) {
        SharedPreferences.Editor editor = getUserSp(context).edit();
        editor.putString("Referrer", referrer);
        editor.apply();
    }

    public static void saveTestAmount(Context context, String amount) {
        SharedPreferences.Editor editor = getUserSp(context).edit();
        editor.putString("test_amount", amount);
        editor.apply();
    }


    public static void saveUUID(Context context, String uuid) {
        SharedPreferences.Editor editor = getUserSp(context).edit();
        editor.putString("UUID", uuid);
        editor.apply();
    }
}
