/*
 * Declares the data-access contract that screens call: an abstract model whose methods each return
 * an RxJava Observable of an HttpResult. The calls cover paged list fetches, favourite toggling,
 * detail and news lookups, two fixed text pages, login by phone, and uploads of event and device
 * data. Nothing is fetched here; a subclass builds each request body and picks the endpoint.
 */
package com.lq.sports.ui.mode;

import com.lq.sports.base.BaseModel;
import com.lq.sports.beans.HomeEntry;
import com.lq.sports.beans.HomeListEntry;
import com.lq.sports.beans.HttpResult;
import com.lq.sports.beans.NewListEntry;

import io.reactivex.Observable;

import java.util.List;

import org.json.JSONArray;

public interface LoginContract {

    abstract class Model extends BaseModel {
        public abstract Observable<HttpResult<HomeListEntry>> getList(int page);

        public abstract Observable<HttpResult<HomeListEntry>> getEasyList(int page);

        public abstract Observable<HttpResult<HomeListEntry>> getFavList(int page);

        /**
         * Returns a raw HttpResult, so callers get success or failure but no typed payload.
         */
        public abstract Observable<HttpResult> getFavDo(boolean isFav, String id);

        public abstract Observable<HttpResult<List<HomeEntry>>> getHomeDetail(String uid);

        public abstract Observable<HttpResult<NewListEntry>> getNewsList(int page);

        public abstract Observable<HttpResult<NewListEntry>> getNewsDetail(String uid);

        public abstract Observable<HttpResult<NewListEntry>> getPrivacyPolicy();

        public abstract Observable<HttpResult<NewListEntry>> getAbout();

        public abstract Observable<HttpResult> getLogin(String phone);

        public abstract Observable<HttpResult> apiUpload(JSONArray data);

        public abstract Observable<HttpResult> apiDeviceInfoUpload(String regId);

        /**
         * Takes no page argument; the implementation fixes the page it asks for.
         */
        public abstract Observable<HttpResult<HomeListEntry>> gpBackList();
    }

}
