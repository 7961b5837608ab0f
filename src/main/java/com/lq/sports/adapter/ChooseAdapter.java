/*
 * Shows integer values formatted by DevicesUtils.getShowPrice2, one item_choose row each. Tapping
 * a row posts a ChooseEvent with that value and the adapter's current type on the default
 * EventBus.
 */
package com.lq.sports.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lq.sports.R;
import com.lq.sports.adapter.base.BaseAdapterHelper;
import com.lq.sports.adapter.base.CommRecyclerAdapter;
import com.lq.sports.events.ChooseEvent;
import com.lq.sports.utils.DevicesUtils;

import org.greenrobot.eventbus.EventBus;

public class ChooseAdapter extends CommRecyclerAdapter<Integer> {
    private Context context;
    /**
     * Defaults to 0 until setType is called; it is read when a row is tapped, so a later setType
     * also changes events from rows that are already bound.
     */
    private int type;

    public ChooseAdapter(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public int getLayoutResId(Integer integer, int i) {
        return R.layout.item_choose;
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, Integer data, int position) {
        helper.setText(R.id.tv_name, DevicesUtils.getShowPrice2(data));
        helper.getView().setOnClickListener(v -> {
            EventBus.getDefault().post(new ChooseEvent(data, type));
        });
    }

    public void setType(int type) {
        this.type = type;
    }
}
