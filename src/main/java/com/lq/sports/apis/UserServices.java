/*
 * Declares the Retrofit endpoints of the server API. Every call is a POST whose body is a
 * ready-made RequestBody, and every reply arrives as an RxJava Observable wrapping an HttpResult.
 * The list, detail and content calls give the payload a type. Three methods share the content
 * path, so only the request body can tell their answers apart.
 */
package com.lq.sports.apis;

import com.lq.sports.beans.HomeEntry;
import com.lq.sports.beans.HomeListEntry;
import com.lq.sports.beans.HttpResult;
import com.lq.sports.beans.NewListEntry;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface UserServices {
    @POST("user")
    Observable<HttpResult> getUser(@Body RequestBody requestBody);
    @POST("device")
    Observable<HttpResult> apiDeviceInfoUpload(@Body RequestBody requestBody);
    @POST("list")
    Observable<HttpResult<HomeListEntry>> getList(@Body RequestBody requestBody);
    @POST("detail")
    Observable<HttpResult<List<HomeEntry>>> getHomeDetail(@Body RequestBody requestBody);
    @POST("content")
    Observable<HttpResult<NewListEntry>> getPrivacyPolicy(@Body RequestBody requestBody);
    @POST("content")
    Observable<HttpResult<NewListEntry>> getAbout(@Body RequestBody requestBody);
    @POST("fav")
    Observable<HttpResult> getFavDo(@Body RequestBody requestBody);
    @POST("content")
    Observable<HttpResult<NewListEntry>> getNewsList(@Body RequestBody requestBody);

    @POST("log")
    Observable<HttpResult> apiUpload(@Body RequestBody requestBody);
}
