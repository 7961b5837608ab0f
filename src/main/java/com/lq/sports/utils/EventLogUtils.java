/*
 * Sends named events, each with one string parameter "value", to Facebook App Events and to
 * Firebase Analytics. Each uses a logger created on first use and kept in a static field for later
 * calls.
 */
package com.lq.sports.utils;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;

public class EventLogUtils {

    private static AppEventsLogger logger;

    public static void logFbEvent(Context context, String eventName, String eventValue) {
        if (logger == null)
            logger = AppEventsLogger.newLogger(context);
        if (logger != null) {
            Bundle postParams = new Bundle();
            postParams.putString("value", eventValue);
            logger.logEvent(eventName, postParams);
        }
    }

    private static FirebaseAnalytics mFirebaseAnalytics;

    public static void logFirebaseEvent(Context context, String eventName, String eventValue) {
        // Hyphens become underscores, so "sign-up" is sent as "sign_up", since Firebase event
        // names allow only letters, digits and underscores.
        if (!TextUtils.isEmpty(eventName) && eventName.contains("-"))
            eventName = eventName.replaceAll("-", "_");

        if (mFirebaseAnalytics == null)
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        if (mFirebaseAnalytics != null) {
            Bundle postParams = new Bundle();
            postParams.putString("value", eventValue);
            mFirebaseAnalytics.logEvent(eventName, postParams);
        }
    }

}
