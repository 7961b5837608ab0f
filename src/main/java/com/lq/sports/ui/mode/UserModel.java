/*
 * Implements the contract by building a small key/value map, or a JSON array, for each call. It
 * turns that into a request body with BaseModel's createBody and hands it to a Retrofit service
 * created through RetrofitHelper. Several methods share one endpoint and differ only in the keys
 * they set: list, easy list, favourites and the fixed first page all go through getList, and news
 * detail reuses the news list call. The device-info upload gathers build, locale, display and
 * identifier values, reusing the two static identifier helpers, and the Firebase token is cached
 * in a static field shared by all callers.
 */
package com.lq.sports.ui.mode;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.firebase.iid.FirebaseInstanceId;
import com.lq.sports.App;
import com.lq.sports.apis.UserServices;
import com.lq.sports.beans.HomeEntry;
import com.lq.sports.beans.HomeListEntry;
import com.lq.sports.beans.HttpResult;
import com.lq.sports.beans.NewListEntry;
import com.lq.sports.retrofit.RetrofitHelper;

import io.reactivex.Observable;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;

public class UserModel extends LoginContract.Model {

    /**
     * Returns the advertising ID, or an empty string when the lookup gives null or throws an I/O
     * or Play services error; errors are only printed. The Play services lookup blocks and may not
     * be called on the main thread.
     */
    public static String getGoogleAdId(Context context) {
        try {
            AdvertisingIdClient.Info idInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
            if (idInfo != null)
                return idInfo.getId();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Cached token; once it holds a non-empty value, getFirebaseToken returns it without asking
     * Firebase again.
     */
    public static String fcmRegId;

    /**
     * Asks Firebase only while the cache is null or empty, so a null result leaves it empty and
     * the next call tries again.
     */
    public static String getFirebaseToken() {
        if (TextUtils.isEmpty(fcmRegId)) {
            fcmRegId = FirebaseInstanceId.getInstance().getToken();
        }
        return fcmRegId;
    }

    @Override
    public Observable<HttpResult<HomeListEntry>> getList(int cpage) {
        HashMap<String, Object> params = new HashMap<>(3);
        // The page number goes under key "229" with no other key, unlike the easy and favourite
        // variants that share this endpoint.
        params.put("229", cpage);
        return RetrofitHelper.createApi(UserServices.class).getList(createBody(params));
    }

    @Override
    public Observable<HttpResult<HomeListEntry>> getEasyList(int cpage) {
        HashMap<String, Object> params = new HashMap<>(3);
        params.put("229", cpage);
        // Same endpoint and page key as getList; the added "224" value "easy" is the only
        // difference.
        params.put("224", "easy");
        return RetrofitHelper.createApi(UserServices.class).getList(createBody(params));
    }

    @Override
    public Observable<HttpResult<NewListEntry>> getPrivacyPolicy() {
        // getPrivacyPolicy and getAbout send the same "244" and "245" values and differ only in
        // the "246" string.
        HashMap<String, Object> params = new HashMap<>(3);
        params.put("244", 2);
        params.put("245", "270");
        params.put("246", "privacy-policy");
        return RetrofitHelper.createApi(UserServices.class).getPrivacyPolicy(createBody(params));
    }

    @Override
    public Observable<HttpResult<NewListEntry>> getAbout() {
        HashMap<String, Object> params = new HashMap<>(3);
        params.put("244", 2);
        params.put("245", "270");
        params.put("246", "about");
        return RetrofitHelper.createApi(UserServices.class).getAbout(createBody(params));
    }

    @Override
    public Observable<HttpResult<HomeListEntry>> getFavList(int cpage) {
        HashMap<String, Object> params = new HashMap<>(3);
        params.put("229", cpage);
        // Favourites reuse the list endpoint and are set apart by "227" set to 2.
        params.put("227", 2);
        return RetrofitHelper.createApi(UserServices.class).getList(createBody(params));
    }

    @Override
    public Observable<HttpResult> getFavDo(boolean isFav, String uids) {
        HashMap<String, Object> params = new HashMap<>(3);
        // The flag chooses the key, "231" when isFav is true and "232" otherwise, so exactly one
        // key carries the id string.
        if (isFav)
            params.put("231", uids);
        else
            params.put("232", uids);
        return RetrofitHelper.createApi(UserServices.class).getFavDo(createBody(params));
    }

    @Override
    public Observable<HttpResult<List<HomeEntry>>> getHomeDetail(String uid) {
        // Unlike the map-based calls, the body here is a JSON array holding the single uid.
        JSONArray jsonArray = new JSONArray();
        try {
            jsonArray.put(uid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return RetrofitHelper.createApi(UserServices.class).getHomeDetail(createBody(jsonArray));
    }

    @Override
    public Observable<HttpResult<NewListEntry>> getNewsList(int cpage) {
        HashMap<String, Object> params = new HashMap<>(3);
        params.put("244", 1);
        params.put("246", "news");
        params.put("229", cpage);
        // The comma-separated "245" string is sent as one value; getNewsDetail sends a longer
        // string under the same key.
        params.put("245", "258,261,262,264,286");
        return RetrofitHelper.createApi(UserServices.class).getNewsList(createBody(params));
    }

    @Override
    public Observable<HttpResult<NewListEntry>> getNewsDetail(String postids) {
        HashMap<String, Object> params = new HashMap<>(3);
        // Uses the news list endpoint too, with "244" set to 2 and the ids under "247" in place of
        // a page number.
        params.put("244", 2);
        params.put("247", postids);
        params.put("245", "258,261,262,264,270,286,263,264");
        return RetrofitHelper.createApi(UserServices.class).getNewsList(createBody(params));
    }

    @Override
    public Observable<HttpResult> getLogin(String phone) {
        HashMap<String, Object> params = new HashMap<>(3);
        // The phone string is sent as given; no format check happens here.
        params.put("234", phone);
        return RetrofitHelper.createApi(UserServices.class).getUser(createBody(params));
    }

    @Override
    public Observable<HttpResult> apiUpload(JSONArray jsonArray) {
        // The caller's array becomes the body unchanged.
        return RetrofitHelper.createApi(UserServices.class).apiUpload(createBody(jsonArray));
    }

    @Override
    public Observable<HttpResult> apiDeviceInfoUpload(String regId) {
        // Capacity 3 is only a starting size; this map takes up to 17 entries and grows as needed.
        HashMap<String, Object> params = new HashMap<>(3);
        // The passed regId goes under "289" only when non-empty, while the cached Firebase token
        // is sent under "288" on every call.
        if (!TextUtils.isEmpty(regId))
            params.put("289", regId);
        params.put("144", Build.ID);
        params.put("145", Build.MODEL);
        params.put("146", Build.MANUFACTURER);
        params.put("147", Build.BRAND);
        params.put("148", Build.PRODUCT);
        params.put("149", Build.VERSION.RELEASE);
        params.put("151", Build.VERSION.SDK_INT);
        params.put("185", getLanguage(App.context));
        // Passing true asks for the daylight-saving short name, so a zone with DST reports its
        // summer abbreviation even in winter.
        params.put("190", TimeZone.getDefault().getDisplayName(true, TimeZone.SHORT));
        params.put("169", App.context.getResources().getDisplayMetrics().density);
        params.put("170", App.context.getResources().getDisplayMetrics().scaledDensity);
        params.put("171", App.context.getResources().getDisplayMetrics().xdpi);
        params.put("172", App.context.getResources().getDisplayMetrics().ydpi);
        params.put("167", App.context.getResources().getDisplayMetrics().widthPixels);
        params.put("168", App.context.getResources().getDisplayMetrics().heightPixels);
        // Both identifier lookups run synchronously inside this call before the request is built;
        // a failed ad ID lookup sends an empty string.
        params.put("179", getGoogleAdId(App.context));
        params.put("288", getFirebaseToken());
        return RetrofitHelper.createApi(UserServices.class).apiDeviceInfoUpload(createBody(params));
    }

    public String getLanguage(Context c) {
        Configuration config = c.getResources().getConfiguration();
        Locale sysLocale = null;
        // Reads the single deprecated locale field, so only the primary language code is returned,
        // e.g. "en" for an English locale.
        sysLocale = config.locale;
        return sysLocale.getLanguage();
    }

    @Override
    public Observable<HttpResult<HomeListEntry>> gpBackList() {
        HashMap<String, Object> params = new HashMap<>(3);
        // Always asks for page 1 with "224" set to "new", on the shared list endpoint.
        params.put("229", 1);
        params.put("224", "new");
        return RetrofitHelper.createApi(UserServices.class).getList(createBody(params));
    }
}
