/*
 * Shows the detail screen for one item. It loads the item by id, fills in its logo, name, slogan
 * and favourite state, builds the amount and term choices, fills two expandable step lists, and
 * computes fee and total from the chosen amount and term. initViews reads id and isCollect from
 * the intent extras, registers with EventBus and creates the lists and popup; onResume then calls
 * getData on every resume, so those fields must exist first. Picks from ChosePopWindow come back
 * as ChooseEvent, favourite changes arrive as HomeDetailFaveEvent, and the download button posts a
 * CheckGpEvent and calls GpUtils, with HideLoadingEvent closing the spinner.
 */
package com.lq.sports.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lq.sports.App;
import com.lq.sports.R;
import com.lq.sports.base.BaseActivity;
import com.lq.sports.base.BaseSubscriber;
import com.lq.sports.beans.ExtraDetailEntry;
import com.lq.sports.beans.GpEntry;
import com.lq.sports.beans.HomeEntry;
import com.lq.sports.beans.HomeListEntry;
import com.lq.sports.beans.HttpResult;
import com.lq.sports.events.ApiUpLoadEvent;
import com.lq.sports.events.CheckGpEvent;
import com.lq.sports.events.ChooseEvent;
import com.lq.sports.events.FavDoEvent;
import com.lq.sports.events.HideLoadingEvent;
import com.lq.sports.events.HomeDetailFaveEvent;
import com.lq.sports.ui.login.LoginActivity;
import com.lq.sports.ui.mode.UserModel;
import com.lq.sports.utils.DevicesUtils;
import com.lq.sports.utils.GpUtils;
import com.lq.sports.utils.UserHelper;
import com.lq.sports.widgets.FrescoImageView;
import com.lq.sports.widgets.dialogs.ChosePopWindow;
import com.lq.sports.widgets.dialogs.GpBackDialog;

import app.home.DescLineLimitTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeDetailActivity extends BaseActivity{

    @BindView(R.id.img_fav)
    public ImageView favImg;
    @BindView(R.id.tv_desc)
    public TextView descTv;
    @BindView(R.id.img_more)
    public ImageView moreImg;
    @BindView(R.id.tv_total_amount)
    public TextView totalAmountTv;
    @BindView(R.id.layout_amount_up)
    public View amountUPLayout;
    @BindView(R.id.tv_tenor)
    public TextView tenorTv;
    @BindView(R.id.layout_tenor_up)
    public View tenorUPLayout;
    @BindView(R.id.tv_free)
    public TextView freeTv;
    @BindView(R.id.tv_all_free)
    public TextView allFreeTv;
    @BindView(R.id.img_avatar)
    public FrescoImageView avatarImg;

    /**
     * Read from the "id" extra, so it stays 0 when there is no bundle; used both for the detail
     * request and to match favourite events.
     */
    private int   id;

    private UserModel userModel;

    /**
     * 可选金额
     */
    private List<Integer> amountList;

    /**
     * 可选天数
     */
    private List<Integer> termList;

    private int currentAmount;
    private int currentTenor;

    @BindView(R.id.tv_name)
    public TextView nameTv;

    private LayoutInflater inflater;

    /**
     * When true, each load sets the download button's label according to whether the item's
     * package is installed.
     */
    private boolean isCollect;

    /**
     * 详情数据
     */
    private HomeEntry entry;

    @BindView(R.id.layout_desc)
    public LinearLayout descLayout;

    @BindView(R.id.layout_prose)
    public LinearLayout proseLayout;

    @BindView(R.id.tv_desc_tab)
    public TextView descTab;

    @BindView(R.id.tv_prose_tab)
    public TextView proseTab;

    @BindView(R.id.tv_down)
    public TextView downTv;

    public ChosePopWindow choosePopWindow;

    private GpBackDialog gpBackDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_home_detail;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doFave(HomeDetailFaveEvent homeDetailFaveEvent){
        if (homeDetailFaveEvent != null) {
            // The check compares the loaded entry with this screen's id rather than any id carried
            // by the event, so any HomeDetailFaveEvent sets the icon from isAdd once data is
            // loaded.
            if (entry!=null) {
                if (entry.id==id){
                    entry.isFav=homeDetailFaveEvent.isAdd?1:0;
                    favImg.setImageResource(entry.isFav==1?R.mipmap.collection01:R.mipmap.collection00);
                }
            }
        }
    }

    public void getData(){
        // Uses only the first element of the returned list; a null or empty list leaves the screen
        // as it was, apart from hiding the spinner.
        addSubscriber(userModel.getHomeDetail(String.valueOf(id)), new BaseSubscriber() {
            @Override
            public void onSuccess(Object o) {
                HttpResult<List<HomeEntry> > base = (HttpResult<List<HomeEntry>>) o;
                hideBaseLoading();
                if (base!=null&&base.data!=null&&!base.data.isEmpty()) {
                    entry=base.data.get(0);
                    avatarImg.setImageUri(entry.logo);
                    nameTv.setText(entry.name);
                    descTv.setText(entry.slogan);
                    favImg.setImageResource(entry.isFav==1?R.mipmap.collection01:R.mipmap.collection00);
                    // Defaults become the current choice on every load, and since getData runs in
                    // each onResume, a user's pick resets to the defaults whenever the screen
                    // resumes.
                    currentAmount=entry.displayDefaultAmount;
                    currentTenor=entry.displayDefaultTerm;
                    showAmountInfo();
                    // Cleared first because getData runs repeatedly; without this the choices
                    // would pile up with duplicates.
                    amountList.clear();
                    termList.clear();
                    // Builds the choices from default, min and max without repeating the default
                    // when it equals a bound; e.g. default 1000, min 500, max 3000 gives [1000,
                    // 500, 3000], while default 500 equal to min gives [500, 3000].
                    if ((entry.displayDefaultAmount==entry.displayLoanAmountMax)&&(entry.displayDefaultAmount==entry.displayLoanAmountMin)){
                        amountList.add(entry.displayDefaultAmount);
                    }else {
                        if (entry.displayDefaultAmount==entry.displayLoanAmountMin){
                            amountList.add(entry.displayDefaultAmount);
                            amountList.add(entry.displayLoanAmountMax);
                        }else if (entry.displayDefaultAmount==entry.displayLoanAmountMax){
                            amountList.add(entry.displayLoanAmountMin);
                            amountList.add(entry.displayDefaultAmount);
                        }else {
                            amountList.add(entry.displayDefaultAmount);
                            amountList.add(entry.displayLoanAmountMin);
                            amountList.add(entry.displayLoanAmountMax);
                        }
                    }

                    // Same construction as the amounts; e.g. default 14, min 7, max 30 gives [14,
                    // 7, 30] before sorting.
                    if ((entry.displayDefaultTerm==entry.displayLoanTermMax)&&(entry.displayDefaultTerm==entry.displayLoanTermMin)){
                        termList.add(entry.displayDefaultTerm);
                    }else {
                        if (entry.displayDefaultTerm==entry.displayLoanTermMin){
                            termList.add(entry.displayDefaultTerm);
                            termList.add(entry.displayLoanTermMax);
                        }else if (entry.displayDefaultTerm==entry.displayLoanTermMax){
                            termList.add(entry.displayLoanTermMin);
                            termList.add(entry.displayDefaultTerm);
                        }else {
                            termList.add(entry.displayDefaultTerm);
                            termList.add(entry.displayLoanTermMin);
                            termList.add(entry.displayLoanTermMax);
                        }
                    }
                    // Sorting puts the popup choices in ascending order whatever branch built
                    // them, e.g. [1000, 500, 3000] becomes [500, 1000, 3000].
                    Collections.sort(amountList);
                    Collections.sort(termList);
                    // Old rows are removed because each reload inflates them again.
                    descLayout.removeAllViews();
                    proseLayout.removeAllViews();
                    // The first extra group fills descLayout and the second fills proseLayout; any
                    // further groups are not shown.
                    if (entry.extra!=null&&!entry.extra.isEmpty()) {
                        if (entry.extra.get(0).detail!=null) {
                            // The loop variable shadows the entry field, so inside the loop
                            // entry.content is the step text, while the size check below still
                            // reads the field.
                            for (ExtraDetailEntry entry : entry.extra.get(0).detail){
                                View view=inflater.inflate(R.layout.layout_proses, null);
                                TextView content=view.findViewById(R.id.tv_step);
                                content.setText(entry.content);
                                descLayout.addView(view);
                            }
                        }
                        if (entry.extra.size()>1){
                            if (entry.extra.get(1).detail!=null){
                                for (ExtraDetailEntry entry : entry.extra.get(1).detail){
                                    View view=inflater.inflate(R.layout.layout_proses, null);
                                    TextView content=view.findViewById(R.id.tv_step);
                                    content.setText(entry.content);
                                    proseLayout.addView(view);
                                }
                            }
                        }

                    }

                    // Posted so the task runs later on the main thread, after the new slogan text
                    // has been set.
                    descTv.post(new DescLineLimitTask(HomeDetailActivity.this));
                    if (isCollect){
                        // Label is R.string.buka when the package is installed, otherwise
                        // R.string.segera_pinjam_detail.
                        downTv.setText((GpUtils.checkApkExist(HomeDetailActivity.this,entry.packageName))?getString(R.string.buka):getString(R.string.segera_pinjam_detail));
                    }

                }

            }

            @Override
            public void onError(String msg) {
                // On failure the previous data stays on screen; only a toast is shown and the
                // spinner closed.
                showToast(msg);
                hideBaseLoading();
            }
        });
    }



    @Override
    public void initViews() {
        super.initViews();
        GpUtils.isGoOtherPage=true;
        // Registered here and unregistered in onDestroy, so the event handlers below work only
        // between those calls.
        EventBus.getDefault().register(HomeDetailActivity.this);
        inflater=LayoutInflater.from(this);
        userModel=new UserModel();
        amountList=new ArrayList<>();
        termList=new ArrayList<>();
        choosePopWindow=new ChosePopWindow(this);
        Bundle bundle=getIntent().getExtras();
        if (bundle!=null){
            id=bundle.getInt("id");
            isCollect=bundle.getBoolean("isCollect");
        }
        // This spinner is closed by getData's callbacks, by onPause or by a HideLoadingEvent.
        showBaseLoading(null);
        ArrayList<String> stat = new ArrayList<>();
        stat.add("home_detail");
        // Reports an analytics event tagged "take-part-in" for this screen and id.
        App.onApiUploadEvent(new ApiUpLoadEvent("take-part-in", stat, id));

    }

    @OnClick(R.id.img_back)
    public void onBackClick(){
        finish();
    }

    @OnClick(R.id.img_fav)
    public void onFavClick(){
        if (entry!=null) {
            // Logged-in users post a FavDoEvent asking for the opposite of the current state;
            // others go to login with the origin code, item id and requested new state in the
            // extras.
            if (UserHelper.isLogin(this)){
                EventBus.getDefault().post(new FavDoEvent(entry.isFav!=1,entry.id));
            }else {
                Intent login=new Intent(HomeDetailActivity.this, LoginActivity.class);
                Bundle bundle=new Bundle();
                bundle.putInt("from",UserHelper.FROM_HOME_fAV);
                bundle.putInt("id",entry.id);
                bundle.putBoolean("isFav",entry.isFav!=1);
                login.putExtras(bundle);
                startActivity(login);
            }
        }
    }

    @OnClick(R.id.img_more)
    public void onMoreClick(){
        // Shows the whole slogan by lifting the line limit and hides the button that asked for it.
        moreImg.setVisibility(View.GONE);
        descTv.setMaxLines(Integer.MAX_VALUE);
    }

    @OnClick(R.id.layout_amount_up)
    public void onAmountUpClick(){
        if (entry!=null) {
            // Type 1 marks an amount pick and type 2 a term pick; onChooseEvent relies on these
            // same codes.
            choosePopWindow.showWindow(amountUPLayout,amountList,1);
        }
    }

    @OnClick(R.id.layout_tenor_up)
    public void onTenorUpClick(){
        if (entry!=null) {
            choosePopWindow.showWindow(tenorUPLayout,termList,2);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChooseEvent(ChooseEvent chooseEvent){
        if (entry!=null){
            // The event's amount field carries the value for both types; any other type leaves the
            // choice unchanged but still refreshes the figures.
            if (choosePopWindow!=null)choosePopWindow.dismiss();
            if (chooseEvent.type==1){
                currentAmount=chooseEvent.amount;
            }else if (chooseEvent.type==2){
                currentTenor=chooseEvent.amount;
            }
            showAmountInfo();
        }
    }

    /**
     * Fee is amount times loan rate times term plus amount times service fee rate; e.g. amount
     * 1000, rate 0.001, term 30 gives interest 30, service rate 0.05 adds 50, so fee 80 and total
     * 1080. Before data loads only amount and term are shown.
     */
    private void showAmountInfo(){
        totalAmountTv.setText(DevicesUtils.getShowPrice(currentAmount));
        tenorTv.setText(String.valueOf(currentTenor));
        if (entry!=null){
            float interest=currentAmount*entry.displayLoanRate*currentTenor;
            float free=interest+currentAmount*entry.displayServiceFeeRate;
            freeTv.setText(DevicesUtils.getShowPrice(free));
            allFreeTv.setText(DevicesUtils.getShowPrice(currentAmount+free));
        }
    }

    @OnClick(R.id.tv_desc_tab)
    public void onDescTabClick(){
        // Toggles the section; ic_shangla marks it open and ic_shangla2 closed.
        if (descLayout.getVisibility()==View.VISIBLE){
            descLayout.setVisibility(View.GONE);
            descTab.setCompoundDrawablesWithIntrinsicBounds(null,null,getResources().getDrawable(R.mipmap.ic_shangla2),null);
        }else {
            descLayout.setVisibility(View.VISIBLE);
            descTab.setCompoundDrawablesWithIntrinsicBounds(null,null,getResources().getDrawable(R.mipmap.ic_shangla),null);
        }
    }

    @OnClick(R.id.tv_prose_tab)
    public void onProseTabClick(){
        if (proseLayout.getVisibility()==View.VISIBLE){
            proseLayout.setVisibility(View.GONE);
            proseTab.setCompoundDrawablesWithIntrinsicBounds(null,null,getResources().getDrawable(R.mipmap.ic_shangla2),null);
        }else {
            proseLayout.setVisibility(View.VISIBLE);
            proseTab.setCompoundDrawablesWithIntrinsicBounds(null,null,getResources().getDrawable(R.mipmap.ic_shangla),null);
        }
    }

    @OnClick(R.id.tv_down)
    public void onDownClick(){
        if (entry!=null) {
            // The spinner stays up until a HideLoadingEvent or onPause closes it.
            showBaseLoading(null);
            String area = "detail";
            String from = "detail";
            int position = 0;
            // Origin and area are fixed as "detail" with position 0, and the GpEntry bundles the
            // item's type, url, jump option and id.
            CheckGpEvent checkGpEvent = new CheckGpEvent(from, area, position, entry.packageName,new GpEntry(entry.type,entry.url,entry.jumpOptimize,entry.id));
            EventBus.getDefault().post(checkGpEvent);
            String uuid=DevicesUtils.getMyUUIDClick(this);
            // Stat list order is uuid, from, area, position.
            ArrayList<String> stat=new ArrayList<>();
            stat.add(uuid);
            stat.add(checkGpEvent.from);
            stat.add(checkGpEvent.area);
            stat.add(String.valueOf(checkGpEvent.position));
            // The uuid is attached to the GpEntry before GpUtils.checkGp receives it.
            checkGpEvent.gpEntry.uuid=uuid;
            GpUtils.checkGp(this, checkGpEvent.packageName,checkGpEvent.gpEntry);
            // The "metamorphose" event is uploaded only when the package is not installed on the
            // device.
            if (!GpUtils.checkApkExist(HomeDetailActivity.this, checkGpEvent.packageName)
            ) {
                App.onApiUploadEvent(new ApiUpLoadEvent("metamorphose", stat, checkGpEvent.gpEntry.id));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownStartEvent(HideLoadingEvent hideLoadingEvent){
        // Closes the spinner opened by onDownClick or initViews.
        if (hideLoadingEvent!=null) {
            hideBaseLoading();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(HomeDetailActivity.this);
        // The dialog is dismissed so it does not outlive the activity's window.
        if (gpBackDialog!=null)gpBackDialog.dismiss();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides any spinner when leaving the screen, for example when another app or screen takes
        // over after the download button.
        hideBaseLoading();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume refreshes the favourite state and button label after returning
        // from login or another app.
        getData();
        // The shared GpUtils.isClick flag decides whether the back list is fetched; gpBackList
        // clears it.
        if (GpUtils.isClick){
            gpBackList();
        }
    }

    public void gpBackList(){
        addSubscriber(userModel.gpBackList(), new BaseSubscriber() {
            @Override
            public void onNext(Object o) {
                HttpResult<HomeListEntry> base= (HttpResult<HomeListEntry>) o;
                // Proceeds only while favImg is non-null; the flag is reset before checking the
                // result, so the list is fetched once per set flag.
                if (favImg!=null){
                    GpUtils.isClick=false;
                    if (base!=null&& base.data!=null&& !base.data.data.isEmpty()){
                        // The dialog is created on first use and reused for later lists.
                        if (gpBackDialog==null) gpBackDialog=new GpBackDialog(HomeDetailActivity.this);
                        gpBackDialog.showDialog(base.data.data);
                    }

                }

            }

            @Override
            public void onError(String msg) {
            }
        });
    }


}
