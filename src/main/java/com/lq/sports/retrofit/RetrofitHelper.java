package com.lq.sports.retrofit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the one Retrofit instance: JSON through Gson, calls as RxJava2 Observables.
 */
public class RetrofitHelper {

    private static Retrofit retrofit;

    /**
     * The system property api.url, when set, takes the place of baseUrl.
     */
    public static void initialize(OkHttpClient client, String baseUrl) {
        retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl(System.getProperty("api.url", baseUrl))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static <T> T createApi(Class<T> service) {
        return retrofit.create(service);
    }
}
