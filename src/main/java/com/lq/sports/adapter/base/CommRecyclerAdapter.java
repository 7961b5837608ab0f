/*
 * Generic RecyclerView adapter over a list it owns; subclasses pick a layout per item and fill
 * rows in onUpdate. The layout id from getLayoutResId is also the view type, so onCreateViewHolder
 * inflates exactly that id, and rows of different layouts are never recycled into each other. Each
 * method that changes the list ends with notifyDataSetChanged.
 */
package com.lq.sports.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a list of items and binds each row through a BaseAdapterHelper; the row layout id is also
 * the view type.
 */
public abstract class CommRecyclerAdapter<T> extends RecyclerView.Adapter<BaseAdapterHelper> {

    private Context context;

    private List<T> data = new ArrayList<>();

    public CommRecyclerAdapter(@NonNull Context context) {
        this.context = context;
    }

    public abstract int getLayoutResId(T item, int position);

    public abstract void onUpdate(BaseAdapterHelper helper, T item, int position);

    @Override
    public int getItemViewType(int position) {
        // Because the view type is handed straight to inflate, a subclass must return a real
        // layout resource id here.
        return getLayoutResId(getItem(position), position);
    }

    @NonNull
    @Override
    public BaseAdapterHelper onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView adds the row itself, while the parent still
        // supplies the layout params.
        return new BaseAdapterHelper(LayoutInflater.from(context).inflate(viewType, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseAdapterHelper helper, int position) {
        onUpdate(helper, getItem(position), position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    /**
     * The adapter's own list, so changes to it show after notifyDataSetChanged.
     */
    public List<T> getData() {
        return data;
    }

    public boolean isEmpty() {
        return data.isEmpty();
    }

    /**
     * Copies the items into the adapter's own list, so later changes to the passed list do not
     * show.
     */
    public void replaceAll(List<T> items) {
        data.clear();
        data.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Appends at the end but redraws every row, not only the new ones.
     */
    public void addAll(List<T> items) {
        data.addAll(items);
        notifyDataSetChanged();
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }
}
