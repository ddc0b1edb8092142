/*
 * Makes a SectionManager usable as a RecyclerView adapter by passing item count, view type, holder
 * creation and binding straight to it, so the list shows exactly what the manager reports. Holders
 * come only from createItemHolder, which returns TaggedViewHolder, so the cast in onBindViewHolder
 * holds for every holder this adapter made.
 */
package com.torsano.commerce.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.torsano.cwidget.decoration.SectionManager;
import com.torsano.cwidget.decoration.TaggedViewHolder;

public class DelegateRecyclerAdapter extends RecyclerView.Adapter {
    SectionManager delegate;

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // RecyclerView hands back holders that onCreateViewHolder produced, which is why the
        // downcast is expected to hold.
        bindItemHolder((TaggedViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public DelegateRecyclerAdapter(SectionManager delegate) {
        this.delegate = delegate;
    }

    public TaggedViewHolder createItemHolder(ViewGroup parent, int viewType) {
        return delegate.onCreateViewHolder(parent, viewType);
    }

    public void bindItemHolder(TaggedViewHolder holder, int position) {
        delegate.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        return delegate.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return delegate.getItemCount();
    }
}
