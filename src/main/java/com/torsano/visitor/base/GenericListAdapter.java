/*
 * RecyclerView adapter over a list in which every row uses the same layout id. ItemViewFactory
 * builds each holder, and onBindViewHolder casts it to BaseViewHolder and passes the item and
 * position to bind. When a row is tapped, the holder reads the click listener and the item back
 * from the adapter.
 */
package com.torsano.visitor.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.torsano.visitor.ui.adapter.ItemViewFactory;

import java.util.List;

/**
 * 通用适配器
 *
 */

public class GenericListAdapter<T> extends RecyclerView.Adapter {


    List<T> items;
    OnItemClickListener listener;
    private int layoutId;

    public GenericListAdapter(int layoutId,List<T> items, OnItemClickListener listener){

        this.items = items;
        this.layoutId = layoutId;
        this.listener = listener;
    }

    /**
     * Only swaps the list reference; the caller must notify the adapter so rows redraw.
     */
    public void setItems(List<T> items) {
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ItemViewFactory.createViewHolder(this,parent, layoutId);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((BaseViewHolder)holder).bind(getItem(position), position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public T getItem(int position) {
        // Positions at or past the end give null, as does any non-negative position when the list
        // is null.
        return (position < getItemCount()) ? items.get(position) : null;
    }

    public OnItemClickListener getListener() {
        return listener;
    }


    public interface OnItemClickListener<T> {
        void onItemClick(View v, T item, int position);
    }

}
