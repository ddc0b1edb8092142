/*
 * Adapts a SectionManager to BaseRecyclerAdapter by forwarding holder creation, binding, item
 * count and view type to it, so the delegate alone decides the list's contents. Holders come from
 * the delegate's onCreateViewHolder and are cast back to TaggedViewHolder when bound.
 */
package com.torsano.jalrevio.component.main.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.torsano.cwidget.decoration.SectionManager;
import com.torsano.cwidget.decoration.TaggedViewHolder;
import com.torsano.cwidget.recycler.adapter.BaseRecyclerAdapter;

public class DelegateRecyclerAdapter extends BaseRecyclerAdapter {

    private SectionManager delegate;

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createTaggedViewHolder(parent, viewType);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds only while every item holder comes from createItemViewHolder; any other
        // holder type fails here with ClassCastException.
        bindItem((TaggedViewHolder) holder, position);
    }

    public DelegateRecyclerAdapter(SectionManager delegate) {
        this.delegate = delegate;
    }

    public TaggedViewHolder createTaggedViewHolder(ViewGroup parent, int viewType) {
        return delegate.onCreateViewHolder(parent, viewType);
    }

    public void bindItem(TaggedViewHolder holder, int position) {
        delegate.onBindViewHolder(holder, position);
    }

    /**
     * The count and the view types both come from the delegate, so the position it reports here is
     * the same one it receives in bindItem.
     */
    @Override
    public int getDataItemCount() {
        return delegate.getItemCount();
    }

    @Override
    public int getDataItemViewType(int position) {
        return delegate.getItemViewType(position);
    }
}
