package com.lq.sports.utils;

import okhttp3.OkHttpClient;

public class NetworkUtil {

    /**
     * Returns the same builder. TLS 1.2 is on by default from API 21, the lowest level this app
     * runs on here, so nothing needs enabling.
     */
    public static OkHttpClient.Builder enableTls12OnPreLollipop(OkHttpClient.Builder builder) {
        return builder;
    }
}
