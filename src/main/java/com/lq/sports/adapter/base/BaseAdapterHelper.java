/*
 * Holds one RecyclerView row and gives typed access to its child views by id, reusing each lookup.
 * Every setter goes through that cache to set text, visibility, images, backgrounds or click
 * listeners.
 */
package com.lq.sports.adapter.base;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lq.sports.widgets.FrescoImageView;

/**
 * Row holder that caches the row's child views by id.
 */
public class BaseAdapterHelper extends RecyclerView.ViewHolder {

    /**
     * Maps view id to child view and is filled lazily by getView(int). It lives as long as this
     * holder, which RecyclerView reuses for later rows of the same layout.
     */
    private SparseArray<View> views = new SparseArray<>();

    public BaseAdapterHelper(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * The whole row.
     */
    public View getView() {
        return itemView;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        // The first call for an id searches the row with findViewById; later calls get the stored
        // view without searching.
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked, so asking for the wrong type throws ClassCastException at the
        // caller's assignment, not here.
        return (V) view;
    }

    public void setText(int viewId, String text) {
        TextView view = getView(viewId);
        view.setText(text);
    }

    /**
     * false uses GONE rather than INVISIBLE, so the hidden view takes no space in the layout.
     */
    public void setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setImageUri(int viewId, String url) {
        FrescoImageView view = getView(viewId);
        view.setImageUri(url);
    }

    public void setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
    }

    public void setBackgroundRes(int viewId, int resId) {
        getView(viewId).setBackgroundResource(resId);
    }

    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
    }
}
