/*
 * Adapts a SectionManager to RecyclerView by forwarding item count, view type, holder creation and
 * binding to it, with creation and binding routed through the public createHolder and bindHolder
 * so other code can call them directly.
 */
package com.torsano.jalrevio.component.main.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.torsano.cwidget.decoration.SectionManager;
import com.torsano.cwidget.decoration.TaggedViewHolder;

/**
 * 将创建、绑定、数量和类型交给SectionManager处理
 */
public class DelegateAdapter extends RecyclerView.Adapter<TaggedViewHolder> {

    /**
     * Sole source of counts, types and holders; any view type it reports must be one its own
     * onCreateViewHolder can build.
     */
    private SectionManager delegate;

    public DelegateAdapter(SectionManager d) {
        delegate = d;
    }

    @Override
    public TaggedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(TaggedViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return delegate.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return delegate.getItemViewType(position);
    }

    public TaggedViewHolder createHolder(ViewGroup parent, int viewType) {
        return delegate.onCreateViewHolder(parent, viewType);
    }

    public void bindHolder(TaggedViewHolder holder, int position) {
        delegate.onBindViewHolder(holder, position);
    }
}
