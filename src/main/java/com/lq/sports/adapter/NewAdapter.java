/*
 * Binds NewEntry news items into item_new rows showing the title, the author, the publish date
 * formatted by TimeUtils and the cover image. Tapping a row opens WebViewActivity, passing the
 * news id under the key "newsId".
 */
package com.lq.sports.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.lq.sports.App;
import com.lq.sports.R;
import com.lq.sports.adapter.base.BaseAdapterHelper;
import com.lq.sports.adapter.base.CommRecyclerAdapter;
import com.lq.sports.beans.NewEntry;
import com.lq.sports.events.ApiUpLoadEvent;
import com.lq.sports.ui.WebViewActivity;
import com.lq.sports.utils.TimeUtils;

import java.util.ArrayList;

public class NewAdapter extends CommRecyclerAdapter<NewEntry> {

    private Context context;

    public NewAdapter(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public int getLayoutResId(NewEntry newEntry, int i) {
        return R.layout.item_new;
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, NewEntry entry, int position) {
        helper.setText(R.id.tv_name, entry.title);
        helper.setText(R.id.tv_author, entry.author);
        // publishedAt is converted to display text by TimeUtils.getStringToDate.
        helper.setText(R.id.tv_date, TimeUtils.getStringToDate(entry.publishedAt));
        helper.setImageUri(R.id.img_logo, entry.titleImg01);
        helper.getView().setOnClickListener(v->{
            Intent intent = new Intent(context, WebViewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("newsId", entry.id);
            intent.putExtras(bundle);
            context.startActivity(intent);
            // Each tap also reports a "take-part-in" event whose only value is "news_detail"; the
            // news id is not part of the uploaded payload.
            ArrayList<String> mList  = new ArrayList<>();
            mList.add("news_detail");
            App.onApiUploadEvent(new ApiUpLoadEvent("take-part-in" ,mList));
        });
    }
}
