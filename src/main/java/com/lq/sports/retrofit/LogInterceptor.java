package com.lq.sports.retrofit;

import android.util.Log;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Writes each HTTP log line to the Android log.
 */
public class LogInterceptor implements HttpLoggingInterceptor.Logger {

    @Override
    public void log(String message) {
        Log.d("LogInterceptor", message);
    }
}
