// Stand-in for com.github.jdsjlzx LRecyclerViewAdapter (not served here): shows header views above the wrapped
// adapter's rows and a "Loading…" footer below them while more rows load.
package com.github.jdsjlzx.recyclerview;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class LRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_FOOTER = Integer.MIN_VALUE;
    // Header i has view type TYPE_HEADER + i.
    private static final int TYPE_HEADER = Integer.MIN_VALUE + 1;

    private final RecyclerView.Adapter<RecyclerView.ViewHolder> inner;
    private final List<View> headers = new ArrayList<>();
    private LRecyclerView owner;

    @SuppressWarnings("unchecked")
    public LRecyclerViewAdapter(RecyclerView.Adapter innerAdapter) {
        inner = innerAdapter;
        // Any change in the wrapped rows is passed on whole, as positions here are shifted by the headers.
        inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int start, int count) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeMoved(int from, int to, int count) {
                notifyDataSetChanged();
            }
        });
    }

    public void addHeaderView(View header) {
        headers.add(header);
        notifyDataSetChanged();
    }

    /** Removes all header views. */
    public void removeHeaderView() {
        headers.clear();
        notifyDataSetChanged();
    }

    public int getHeaderViewsCount() {
        return headers.size();
    }

    public boolean isFooter(int position) {
        return hasFooter() && position == getItemCount() - 1;
    }

    private boolean hasFooter() {
        return owner != null && owner.loadMoreEnabled;
    }

    private int rowCount() {
        return owner != null && owner.onlyHeader2 ? 0 : inner.getItemCount();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        owner = recyclerView instanceof LRecyclerView ? (LRecyclerView) recyclerView : null;
    }

    @Override
    public int getItemCount() {
        // This count has no pull-to-refresh header row, unlike the library's adapter, which puts
        // its refresh header at position 0 ahead of the added headers. So here the first added
        // header sits at position 0, and with 2 headers, 5 wrapped rows and load-more enabled the
        // count is 8.
        return headers.size() + rowCount() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) {
            return TYPE_HEADER + position;
        }
        if (isFooter(position)) {
            return TYPE_FOOTER;
        }
        return inner.getItemViewType(position - headers.size());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            TextView footer = new TextView(parent.getContext());
            footer.setText("Loading…");
            footer.setGravity(Gravity.CENTER);
            footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
            return new RecyclerView.ViewHolder(footer) {
            };
        }
        if (viewType >= TYPE_HEADER && viewType < TYPE_HEADER + headers.size()) {
            return new RecyclerView.ViewHolder(headers.get(viewType - TYPE_HEADER)) {
            };
        }
        return inner.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (position < headers.size()) {
            if (owner.header2Height > 0) {
                holder.itemView.getLayoutParams().height = (int) owner.header2Height;
            }
        } else if (isFooter(position)) {
            // The footer takes no room unless more rows are loading.
            holder.itemView.getLayoutParams().height = owner.loadingMore ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
        } else {
            inner.onBindViewHolder(holder, position - headers.size());
        }
    }
}
