package com.lq.sports.retrofit;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Logs requests and responses through okhttp's HttpLoggingInterceptor, handing each line to the
 * given Logger.
 */
public class HttpLoggingInterceptorM implements Interceptor {

    public enum Level {
        NONE,
        BODY
    }

    public interface Logger {
        void log(String message);
    }

    private HttpLoggingInterceptor interceptor;

    public HttpLoggingInterceptorM(Logger logger) {
        interceptor = new HttpLoggingInterceptor(logger::log);
    }

    public void setLevel(Level level) {
        interceptor.setLevel(HttpLoggingInterceptor.Level.valueOf(level.name()));
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return interceptor.intercept(chain);
    }
}
