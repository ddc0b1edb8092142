/*
 * Wraps another RecyclerView adapter and adds one extra row, a load-more footer, after all of its
 * items. The last position gets a reserved view type. Every other position, plus view creation,
 * binding, observer registration and attach/detach, is passed to the wrapped adapter unchanged.
 * Item positions before the footer therefore match the wrapped adapter's own.
 */
package com.torsano.jalrevio.common.widgets.recyloadmore;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torsano.jalrevio.R;

import in.srain.cube.views.loadmore.LoadMoreDefaultFooterView;

public class LoadMoreAdapter extends RecyclerView.Adapter {
    /**
     * Reserved view type for the footer. The wrapped adapter must not use this value, or its rows
     * would be treated as the footer.
     */
    private static final int TYPE_LOAD_MORE = -11111;
    private Context mContext;
    private LoadMoreViewHolder mLoadMoreHolder;

    private RecyclerView.Adapter mChildAdapter;

    public LoadMoreAdapter(Context context, RecyclerView.Adapter adapter) {
        this.mContext = context;
        this.mChildAdapter = adapter;
    }

    @Override
    public int getItemViewType(int position) {
        // With a child of 3 items the count is 4, so position 3 is the footer and positions 0 to 2
        // go to the child. With an empty child, the footer is the only row.
        return position == getItemCount() - 1 ?
                TYPE_LOAD_MORE :
                mChildAdapter.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType ==
                TYPE_LOAD_MORE ?
                new LoadMoreViewHolder(LayoutInflater.from(mContext).inflate(R.layout.view_loadmore, parent, false)) :
                mChildAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_LOAD_MORE) {
            // Keeps the last bound footer holder so getLoadMoreView can reach it. Each bind puts
            // the footer into its loading state.
            mLoadMoreHolder = ((LoadMoreViewHolder) holder);
            mLoadMoreHolder.mLoadMoreFooterView.onLoading(null);
        } else {
            mChildAdapter.onBindViewHolder(holder, position);
        }
    }

    public LoadMoreDefaultFooterView getLoadMoreView() {
        // Returns null until the footer has been bound at least once.
        return mLoadMoreHolder != null ? mLoadMoreHolder.mLoadMoreFooterView : null;
    }

    @Override
    public int getItemCount() {
        return mChildAdapter.getItemCount() + 1;
    }

    @Override
    public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        super.registerAdapterDataObserver(observer);
        // The child also registers the observer, so its notify calls reach the RecyclerView
        // directly. Child positions are not shifted, so those notifications still match this
        // adapter's positions.
        mChildAdapter.registerAdapterDataObserver(observer);
    }

    @Override
    public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        super.unregisterAdapterDataObserver(observer);
        mChildAdapter.unregisterAdapterDataObserver(observer);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mChildAdapter.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        mChildAdapter.onDetachedFromRecyclerView(recyclerView);
    }

    static class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        private LoadMoreDefaultFooterView mLoadMoreFooterView;

        public LoadMoreViewHolder(View itemView) {
            super(itemView);
            // The root of view_loadmore must be a LoadMoreDefaultFooterView, or this cast fails.
            mLoadMoreFooterView = (LoadMoreDefaultFooterView) itemView;
        }

        public void setOnClickListener(View.OnClickListener listener) {
            mLoadMoreFooterView.setOnClickListener(listener);
        }
    }
}
