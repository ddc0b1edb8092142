/*
 * Every RecyclerView callback forwards one to one to a data-item method. Subclasses supply
 * creation, binding and the count, and may also override the view type.
 */
package com.torsano.cwidget.recycler.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * A RecyclerView adapter whose subclasses only make, bind and count their data items.
 */
public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public abstract RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType);

    public abstract void bindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    public abstract int getDataItemCount();

    /**
     * By default every position returns 0, so the adapter has a single view type.
     */
    public int getDataItemViewType(int position) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // The count is exactly the subclass's data count; no extra rows are added around it.
        return getDataItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return getDataItemViewType(position);
    }
}
