/*
 * Binds HomeEntry products into item_home cards and turns taps on them into navigation or events.
 * Tapping the card opens HomeDetailActivity with the entry id and the collect flag. The favourite
 * icon posts a FavDoEvent for logged-in users; other users are sent to LoginActivity with the
 * entry id and the requested state. The tv_down button posts a CheckGpEvent and calls
 * GpUtils.checkGp, and it reports a "metamorphose" upload when the package is not installed.
 * setCollect and setHome2 only affect rows bound after they are called.
 */
package com.lq.sports.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.lq.sports.App;
import com.lq.sports.R;
import com.lq.sports.adapter.base.BaseAdapterHelper;
import com.lq.sports.adapter.base.CommRecyclerAdapter;
import com.lq.sports.beans.GpEntry;
import com.lq.sports.beans.HomeEntry;
import com.lq.sports.events.ApiUpLoadEvent;
import com.lq.sports.events.CheckGpEvent;
import com.lq.sports.events.FavDoEvent;
import com.lq.sports.ui.home.HomeDetailActivity;
import com.lq.sports.ui.login.LoginActivity;
import com.lq.sports.utils.DevicesUtils;
import com.lq.sports.utils.GpUtils;
import com.lq.sports.utils.UserHelper;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class HomeAdapter extends CommRecyclerAdapter<HomeEntry> {

    private Context context;
    /**
     * Set by setCollect; changes the tv_down label and is passed on to the detail screen.
     */
    private boolean isCollect;
    private boolean isHome2;

    public HomeAdapter(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public int getLayoutResId(HomeEntry homeEntry, int i) {
        return R.layout.item_home;
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, HomeEntry entry, int position) {
        // The label is rewritten only in collect mode: "Buka" if the package is installed,
        // otherwise the segera_pinjam string.
        if (isCollect) {
            helper.setText(R.id.tv_down, GpUtils.checkApkExist(context, entry.packageName) ? "Buka" : context.getString(R.string.segera_pinjam));
        }

        helper.setVisible(R.id.tv_bottom_tips, entry.isShowBottom);
        helper.setImageUri(R.id.img_logo, entry.logo);
        helper.setText(R.id.tv_name, entry.name);
        helper.setText(R.id.tv_amount, DevicesUtils.getShowPrice(entry.displayDefaultAmount));
        helper.setText(R.id.tv_rate, DevicesUtils.getShowRate(entry.displayLoanRate));
        helper.setText(R.id.tv_desc, entry.slogan);
        // Only isFav == 1 counts as a favourite; any other value shows the empty icon.
        helper.setImageResource(R.id.img_fav, entry.isFav == 1 ? R.mipmap.collection01 : R.mipmap.collection00);
        helper.setBackgroundRes(R.id.layout_root, isHome2 ? R.drawable.round_blue2_bg : R.drawable.round_blue_bg);
        helper.getView().setOnClickListener(v -> {
            Intent intent = new Intent(context, HomeDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("id", entry.id);
            bundle.putBoolean("isCollect", isCollect);
            intent.putExtras(bundle);
            context.startActivity(intent);
        });

        helper.setOnClickListener(R.id.img_fav, v -> {
            boolean isLogin = UserHelper.isLogin(context);
            if (isLogin) {
                // Requests the opposite of the current state: isFav 1 gives false (remove), any
                // other value gives true (add).
                FavDoEvent event = new FavDoEvent(entry.isFav != 1, entry.id);
                EventBus.getDefault().post(event);
            } else {
                Intent intent = new Intent(context, LoginActivity.class);
                Bundle bundle = new Bundle();
                // Carries the origin, the id and the requested state so the action can be applied
                // after login.
                bundle.putInt("from", UserHelper.FROM_HOME_fAV);
                bundle.putInt("id", entry.id);
                bundle.putBoolean("isFav", entry.isFav != 1);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        helper.setOnClickListener(R.id.tv_down, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is the adapter position captured when the row was bound, not
                        // when it is clicked.
                        CheckGpEvent event = new CheckGpEvent("home", "product_list", position, entry.packageName, new GpEntry(entry.type, entry.url, entry.jumpOptimize, entry.id));
                        EventBus.getDefault().post(event);
                        String onlyId = DevicesUtils.getMyUUIDClick(context);
                        // The order is uuid, from, area, position; for example position 3 gives
                        // [uuid, "home", "product_list", "3"].
                        ArrayList<String> list = new ArrayList();
                        list.add(onlyId);
                        list.add(event.from);
                        list.add(event.area);
                        list.add(String.valueOf(event.position));
                        // The uuid is attached to the entry that checkGp receives, after the event
                        // has already been posted.
                        event.gpEntry.uuid = onlyId;
                        GpUtils.checkGp(context, event.packageName, event.gpEntry);
                        // The install check runs after checkGp, so the upload reflects whether the
                        // package exists at that moment.
                        if (!GpUtils.checkApkExist(context, event.packageName)) {
                            App.onApiUploadEvent(new ApiUpLoadEvent("metamorphose", list, event.gpEntry.id));
                        }


                    }
                }
        );
    }

    public void setCollect() {
        this.isCollect = true;
    }

    public void setHome2() {
        isHome2 = true;
    }
}
