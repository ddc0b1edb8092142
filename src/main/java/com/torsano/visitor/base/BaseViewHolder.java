/*
 * Item view holder that registers itself as its item view's click listener. It forwards each click
 * to the adapter's OnItemClickListener along with the clicked item and its position. Subclasses
 * fill in the view in bind.
 */
package com.torsano.visitor.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 *BaseViewHolder
 *
 */

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener{

    GenericListAdapter adapter;

    public BaseViewHolder(GenericListAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        itemView.setOnClickListener(this);
    }

    /**
     * 子类实现
     * @param item
     */
    public abstract void bind(T item,int postion);

    @Override
    public void onClick(View v) {

        try{
            // If the holder has no layout position yet, the resulting index fails inside getItem,
            // and the exception is caught and printed below.
            int position = getLayoutPosition();
            if(v == itemView && adapter != null){
                GenericListAdapter.OnItemClickListener listener = adapter.getListener();
                if(listener != null){
                    listener.onItemClick(v,adapter.getItem(position),position);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
