package com.lq.sports.retrofit;

import android.util.Log;

/**
 * Writes each HTTP log line to the Android log.
 */
public class LogInterceptor implements HttpLoggingInterceptorM.Logger {

    @Override
    public void log(String message) {
        Log.d("LogInterceptor", message);
    }
}
