/*
 * Hosts the three-tab main screen. A bottom bar drives a pager of home, easy-list and collect
 * fragments, and each tab switch is reported through apiUpload. The activity subscribes to
 * EventBus events from other screens and turns them into favourite toggles, upload records,
 * loading-indicator changes, APK installs and fragment refreshes after login. On start it uploads
 * device info, first reading the install referrer if none is stored; the referrer is saved only
 * after a successful upload. initViews registers with EventBus and builds the fragments before
 * bottomBarLayout.onInit(0) runs, and onDestroy unregisters.
 */
package com.lq.sports.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.lq.sports.R;
import com.lq.sports.adapter.FragmentPagerAdapter;
import com.lq.sports.base.BaseActivity;
import com.lq.sports.base.BaseFragment;
import com.lq.sports.base.BaseSubscriber;
import com.lq.sports.beans.HomeListEntry;
import com.lq.sports.beans.HttpResult;
import com.lq.sports.beans.TabEntity;
import com.lq.sports.constant.PermissionConstant;
import com.lq.sports.events.ApiUpLoadEvent;
import com.lq.sports.events.CheckGpEvent;
import com.lq.sports.events.DownSuccessEvent;
import com.lq.sports.events.FavDoEvent;
import com.lq.sports.events.HideLoadingEvent;
import com.lq.sports.events.HomeDetailFaveEvent;
import com.lq.sports.events.LoginSuccessEvent;
import com.lq.sports.ui.home.CollectFragment;
import com.lq.sports.ui.home.HomeEasyFragment;
import com.lq.sports.ui.home.HomeFragment;
import com.lq.sports.ui.mode.UserModel;
import com.lq.sports.ui.user.UserActivity;
import com.lq.sports.utils.DisplayUtils;
import com.lq.sports.utils.EventLogUtils;
import com.lq.sports.utils.GpUtils;
import com.lq.sports.utils.NotificationUtils;
import com.lq.sports.utils.UserHelper;
import com.lq.sports.widgets.BottomBarLayout;
import com.lq.sports.widgets.NoScrollViewPager;
import com.lq.sports.widgets.dialogs.GpBackDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

/**
 * 首页
 */

public class MainActivity extends BaseActivity {

    @BindView(R.id.llayout_bottom)
    public BottomBarLayout bottomBarLayout;
    @BindView(R.id.vp_content)
    public NoScrollViewPager viewPager;

    @BindView(R.id.img_top_right)
    public ImageView topRight;

    /**
     * Kept so events can reach each page directly; set in initFragments and checked for null at
     * every use.
     */
    private HomeFragment homeFragment;
    private HomeEasyFragment easyFragment;
    private CollectFragment collectFragment;
    /**
     * Source of every network call in this activity; created in initViews.
     */
    private UserModel userModel;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }


    @Override
    public void initViews() {

        // The guard keeps a repeated initViews call from registering twice, which EventBus rejects
        // with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        userModel = new UserModel();
        // Tab order must match the fragment order in initFragments and the position cases in
        // changeFragment: 0 home, 1 easy list, 2 collect.
        List<TabEntity> tabs = new ArrayList<>(3);
        tabs.add(new TabEntity(R.mipmap.tab_ber, R.mipmap.tab_ber, "Beranda"));
        tabs.add(new TabEntity(R.mipmap.tab_mud, R.mipmap.tab_mud, "Mudah"));
        tabs.add(new TabEntity(R.mipmap.tab_fav, R.mipmap.tab_fav, "Favoritku"));

        bottomBarLayout.setTabList(tabs);

        // Every tab tap both switches the page and reports the tab through apiUpload.
        bottomBarLayout.setOnItemClickListener(position -> changeFragment(position));

        initFragments();

        bottomBarLayout.onInit(0);

        //设置状态栏文字颜色
        DisplayUtils.setStateBarTextColor(this, false);

        hasPermission(PermissionConstant.STORAGE_PERMISSIONS, 104);

        NotificationUtils.cancelAll(this);

        // A stored referrer means an earlier upload that carried it succeeded, so the upload goes
        // out with a null referrer instead of reconnecting to the referrer service.
        if (TextUtils.isEmpty(UserHelper.getReferrer(this))) {
            initReferrer();
        } else {
            apiDeviceInfoUpload(null);
        }

    }

    /**
     * Lets other screens request a favourite toggle; favDo does the work, including the loading
     * indicator.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFavDoEvent(FavDoEvent event) {
        if (event != null) {
            favDo(event.isAdd, event.id);
        }
    }

    /**
     * Relays upload records posted by other screens; changeFragment also calls it directly with an
     * event it builds itself.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApiUploadEvent(ApiUpLoadEvent event) {
        if (event != null)
            apiUpload(event.key, event.value, event.GoodsId);
    }

    /**
     * Hides the loading indicator, pairing with the showBaseLoading call in onCheckGpEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownStartEvent(HideLoadingEvent event) {
        if (event != null)
            hideBaseLoading();
    }

    /**
     * Installs the downloaded file through GpUtils, then cancels the notification whose id the
     * event carries.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownSuccessEvent(DownSuccessEvent event) {
        if (event != null) {
            GpUtils.installAPk(this, event.file);
            NotificationUtils.cancelAll(this, Integer.valueOf(event.id));
        }
    }

    /**
     * After login, the bundle's "from" value selects the action that was waiting on the login: a
     * pending favourite toggle, the bottom favourite tab, or homeFragment.autoAmount. A missing
     * key reads as 0 and matches no case unless one of the constants is 0. Afterwards all three
     * fragments reload either way.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginSuccessEvent event) {
        if (event != null && event.bundle != null) {
            int from = event.bundle.getInt("from");
            switch (from) {
                case UserHelper.FROM_HOME_fAV:
                    favDo(event.bundle.getBoolean("isFav"), event.bundle.getInt("id"));
                    break;
                case UserHelper.FROM_HOME_BOTTOM_FAV:
                    bottomBarLayout.onSelectFav();
                    break;
                case UserHelper.FROM_HOME_TEST:
                    if (homeFragment != null)
                        homeFragment.autoAmount();
                    break;
            }

            if (homeFragment != null)
                homeFragment.onRefresh();
            if (easyFragment != null)
                easyFragment.onRefresh();
            if (collectFragment != null)
                collectFragment.onRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckGpEvent(CheckGpEvent event) {
        // Throttle: the indicator shows only if more than 1500 ms passed since the last event that
        // showed it. With events at t, t+1000 and t+2000, the second is ignored and the third
        // passes, because tempCurrentTime only moves when an event passes. Its starting value of 0
        // lets the first event through.
        if (event != null && System.currentTimeMillis() - tempCurrentTime > 1500) {
            tempCurrentTime = System.currentTimeMillis();
            showBaseLoading(null);
        }
    }

    /**
     * A position outside 0..2 still moves the pager but uploads an empty list.
     */
    private void changeFragment(int position) {
        viewPager.setCurrentItem(position);
        List<String> fromList = new ArrayList<>();
        switch (position) {
            case 0:
                fromList.add("home");
                break;
            case 1:
                fromList.add("easy_list");
                break;
            case 2:
                fromList.add("collect_list");
                break;
        }
        // Routed through the event handler so a tab switch is logged like any posted
        // ApiUpLoadEvent, under the key take-part-in.
        onApiUploadEvent(new ApiUpLoadEvent("take-part-in", fromList));
    }


    private void initFragments() {
        List<BaseFragment> fragments = new ArrayList<>(4);

        // A limit of 4 exceeds the three pages, so every fragment stays alive once created and
        // keeps its state across tab switches.
        viewPager.setOffscreenPageLimit(4);
        homeFragment = new HomeFragment();
        easyFragment = new HomeEasyFragment();
        collectFragment = new CollectFragment();

        fragments.add(homeFragment);
        fragments.add(easyFragment);
        fragments.add(collectFragment);

        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back moves the task to the background instead of finishing, if this activity is the task
        // root, so returning later resumes the same instance.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(false);
        }
        return super.onKeyUp(keyCode, event);
    }

    private void initReferrer() {
        // Reads the install referrer once; the connection is closed after the upload thread has
        // been started.
        InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(this).build();
        referrerClient.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                // Without a referrer (not OK, or reading it failed) the device info still goes up.
                String referrer = null;
                if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                    try {
                        referrer = referrerClient.getInstallReferrer().getInstallReferrer();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                apiDeviceInfoUpload(referrer);
                referrerClient.endConnection();
            }

            // A disconnect is ignored and no reconnect is tried.
            @Override
            public void onInstallReferrerServiceDisconnected() {

            }
        });
    }

    /**
     * Sends device info on a new thread about 3 s after the call. The referrer is stored only when
     * the upload succeeds and the referrer is non-empty, which is what lets initViews skip the
     * referrer lookup on later launches.
     */
    public void apiDeviceInfoUpload(final String referrer) {
        new Thread(() -> {
            try {
                // The delay runs off the main thread; an interrupt only logs, and the upload still
                // goes ahead.
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            addSubscriber(userModel.apiDeviceInfoUpload(referrer), new BaseSubscriber() {
                @Override
                public void onSuccess(Object data) {
                    saveReferrerIfPresent();
                }

                @Override
                public void onFailure(String msg) {

                }

                public void saveReferrerIfPresent() {
                    if (!TextUtils.isEmpty(referrer)) {
                        UserHelper.saveReferrer(MainActivity.this, referrer);
                    }
                }
            });
        }).start();
    }

    /**
     * Builds one record as a nested array [[key, values, timestamp, GoodsId]], sends it, then
     * passes the same payload to both EventLogUtils loggers. The values list is serialized to a
     * string of its own, so key take-part-in with ["home"] gives
     * ["take-part-in","[\"home\"]",<millis>,<GoodsId>]. The method is synchronized, so calls on
     * this activity run one at a time.
     */
    public synchronized void apiUpload(String key, List<String> value, int GoodsId) {
        JSONArray array = new JSONArray();
        if (value != null && value.size() > 0) {
            for (String url : value) array.put(url);
        }
        JSONArray params = new JSONArray();
        JSONArray detailParam = new JSONArray();
        detailParam.put(key);
        // A null list becomes an empty string, while an empty list becomes "[]", because the array
        // is still serialized.
        detailParam.put(value == null ? "" : array.toString());
        detailParam.put(System.currentTimeMillis());
        detailParam.put(GoodsId);
        params.put(detailParam);
        // The response is not used; success and failure both do nothing.
        addSubscriber(userModel.apiUpload(params), new BaseSubscriber() {
            @Override
            public void onSuccess(Object data) {
                onUploadDone();
            }

            @Override
            public void onFailure(String msg) {
            }

            public void onUploadDone() {

            }
        });
        // The logs are written as soon as the request is queued, whatever its result.
        EventLogUtils.logFbEvent(this, key, params.toString());
        EventLogUtils.logFirebaseEvent(this, key, params.toString());
    }

    /**
     * Shows the loading indicator and sends the add or remove request for the id. On success it
     * updates home and easy pages in place, reloads the collect page and posts HomeDetailFaveEvent
     * for other subscribers. On failure it shows the server message and hides the indicator.
     */
    public void favDo(final boolean isAdd, final int id) {
        showBaseLoading(null);
        addSubscriber(userModel.getFavDo(isAdd, String.valueOf(id)), new BaseSubscriber() {
            @Override
            public void onSuccess(Object data) {
                refreshFragments();
            }

            @Override
            public void onFailure(String msg) {
                showToast(msg);
                hideBaseLoading();
            }

            public void refreshFragments() {
                // viewPager is nulled when the bindings are cleared, so the callback stops before
                // touching views; the loading indicator is then left as it is.
                if (viewPager == null) return;

                hideBaseLoading();
                if (homeFragment != null)
                    homeFragment.doFave(isAdd, id);
                if (easyFragment != null)
                    easyFragment.doFave(
                            isAdd, id);
                // The collect page is reloaded, not patched through doFave like the other two.
                if (collectFragment != null)
                    collectFragment.onRefresh();
                EventBus.getDefault().post(new HomeDetailFaveEvent(isAdd, id));
            }
        });
    }

    private long firstTime = 0;
    /**
     * Time in ms of the last CheckGpEvent that showed the loading indicator.
     */
    public long tempCurrentTime;

    @Override
    public void onPause() {
        super.onPause();
        // Clears any loading indicator left by onCheckGpEvent or favDo when the screen is left.
        hideBaseLoading();
    }

    @Override
    public void onResume() {
        super.onResume();
        hideBaseLoading();

        // Redrawn on each resume so the icon follows a login or logout made on another screen.
        topRight.setImageResource(UserHelper.isLogin(this) ? R.mipmap.ic_my : R.mipmap.ic_my01);

        // gpBackList runs only when GpUtils.isClick is set and isGoOtherPage is not; isGoOtherPage
        // is then reset so it affects a single resume.
        if (GpUtils.isClick && !GpUtils.isGoOtherPage) {
            gpBackList();
        }
        GpUtils.isGoOtherPage = false;

    }

    @OnClick(R.id.img_top_right)
    public void onRightTopClick() {
        startActivity(UserActivity.class);
    }

    /**
     * Fetches a list and shows it in one reused GpBackDialog. isClick is cleared once a response
     * arrives while the views are bound, so the next resume does not request it again unless the
     * flag is set anew. A null result or empty list shows nothing.
     */
    public void gpBackList() {
        addSubscriber(userModel.gpBackList(), new BaseSubscriber() {
            @Override
            public void onSuccess(Object data) {
                HttpResult result = (HttpResult) data;
                if (viewPager == null) return;
                GpUtils.isClick = false;
                if (result == null || ((HomeListEntry) result.data).data.isEmpty()) return;
                if (gpBackDialog == null) {
                    gpBackDialog = new GpBackDialog(MainActivity.this);
                }
                gpBackDialog.showDialog(((HomeListEntry) result.data).data);
            }

            @Override
            public void onFailure(String msg) {
            }
        });
    }

    /**
     * Created on first use by gpBackList and dismissed in onDestroy.
     */
    private GpBackDialog gpBackDialog;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (gpBackDialog != null) {
            gpBackDialog.dismiss();
        }
    }
}
