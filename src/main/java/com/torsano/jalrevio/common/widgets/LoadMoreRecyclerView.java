/*
 * A list view with pull-up "load more" paging and a back-to-top button, built around a
 * RecyclerView that sits inside a load-more container. The content builder inflates the layout and
 * caches the list, the button and the container. setAdapter wraps the caller's adapter in a
 * FooterRecyclerAdapter and then runs setupLoadMore, which wires everything together. After that,
 * reaching the end of the list asks the listener for the next page, and the page's result comes
 * back through onLoadMoreFinish or onLoadMoreError. Scrolling past the second row shows the
 * back-to-top button. setAdapter needs the builder's initView to have run first, because
 * setupLoadMore uses the views it caches.
 */
package com.torsano.jalrevio.common.widgets;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

import com.torsano.cbase.ui.pullrefresh.FooterRecyclerAdapter;
import com.torsano.cbase.ui.pullrefresh.LoadMoreRecyclerContainer;
import com.torsano.cwidget.widget.MultiStateView;
import com.torsano.jalrevio.R;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

/**
 * Description:支持上拉加载更多的RecyclerView
 */
public class LoadMoreRecyclerView extends BaseLoadMoreView<LoadMoreRecyclerView.RecyclerViewBuilder> {
    /**
     * 是否显示回到顶部
     */
    private boolean isShowTopCursor = true;

    /**
     * Only the constructor used for XML inflation is declared.
     */
    public LoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Passes the result of a page load on to the container. The null check skips the call while
     * initView has not yet found the container.
     */
    @Override
    public void onLoadMoreFinish(boolean empty, boolean hasMore) {
        if(getContentBuilder().mLoadMoreRecyclerContainer!=null){
            getContentBuilder().mLoadMoreRecyclerContainer.loadMoreFinish(empty, hasMore);
        }
    }

    /**
     * Passes the page size and error text on to the container unchanged, with the same null guard.
     */
    @Override
    public void onLoadMoreError(int pageSize, String errorString) {
        if(getContentBuilder().mLoadMoreRecyclerContainer!=null){
            getContentBuilder().mLoadMoreRecyclerContainer.loadMoreError(pageSize, errorString);
        }
    }

    /**
     * Supplies the builder whose layout and cached views this class reads through
     * getContentBuilder().
     */
    @Override
    public RecyclerViewBuilder createContentViewBuilder() {
        return new RecyclerViewBuilder();
    }

    public RecyclerView getRecyclerView() {
        return getContentBuilder().mRvList;
    }

    /**
     * Every call runs setupLoadMore again, so each call adds one more scroll listener to the list.
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        getRecyclerView().setAdapter(new FooterRecyclerAdapter(adapter));
        getContentBuilder().setupLoadMore();
    }

    /**
     * Has no null guard, so it needs initView to have set the container.
     */
    public void setFooterVisibility(boolean isVisibility){
        if(isVisibility){
            getContentBuilder().mLoadMoreRecyclerContainer.getFooterView().setVisibility(VISIBLE);
        }else{
            getContentBuilder().mLoadMoreRecyclerContainer.getFooterView().setVisibility(GONE);
        }
    }

    /**
     * This reaches the adapter set on the list, which after setAdapter is the
     * FooterRecyclerAdapter wrapper and not the caller's own adapter.
     */
    public void notifyDataSetChanged() {
        final RecyclerView recyclerView = getRecyclerView();
        if(recyclerView != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * This is a non-static inner class, so its scroll listener can read the outer isShowTopCursor
     * flag.
     */
    public class RecyclerViewBuilder extends MultiStateView.StateViewBuilder {

        private View mView;
        private RecyclerView mRvList;

        private View mIvTop;
        private LoadMoreRecyclerContainer mLoadMoreRecyclerContainer;

        @Override
        public int getLayoutId() {
            return R.layout.view_loadmore_recyclerview;
        }

        @Override
        public void initView(View contentView) {
            mView = contentView;
            mIvTop = contentView.findViewById(R.id.iv_return_top);
            mRvList = (RecyclerView) contentView.findViewById(R.id.rv_loadmore_list);
            // The cast requires this layout id to be a LoadMoreRecyclerContainer, or it throws
            // ClassCastException.
            mLoadMoreRecyclerContainer = (LoadMoreRecyclerContainer) contentView.findViewById(R.id.lc_loadmore_container);
        }

        public void setupLoadMore() {
            mLoadMoreRecyclerContainer.loadListView();
            // Starts the container in the "not empty, more pages" state. The call is repeated once
            // the handler has been set.
            mLoadMoreRecyclerContainer.loadMoreFinish(false, true);

            // 使用默认的Footer
            mLoadMoreRecyclerContainer.useDefaultFooter();

            // 设置load more时的handle
            mLoadMoreRecyclerContainer.setLoadMoreHandler(new LoadMoreHandler() {
                @Override
                public void onLoadMore(LoadMoreContainer frame) {
                    if(mLoadMoreListener != null) {
                        // Asks for the page after the current one. For example, page index 2
                        // becomes onLoadData(3, getPageSize()).
                        mLoadMoreListener.onLoadData(getPageIndex() + 1, getPageSize());
                    }
                }

                @Override
                public void onScrollStateChangedCall ( AbsListView view, int scrollState ) {
                    if(mLoadMoreListener != null) {
                        mLoadMoreListener.onScrollStateChangedCall(view,scrollState);
                    }
                }

                @Override
                public void onScrollCall ( AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount ) {
                    if(mLoadMoreListener != null) {
                        mLoadMoreListener.onScrollCall(view,firstVisibleItem,visibleItemCount,totalItemCount);
                    }
                }
            });

            mLoadMoreRecyclerContainer.loadMoreFinish(false, true);

            mIvTop.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Jumps straight to the first row with no smooth scroll.
                    mRvList.getLayoutManager().scrollToPosition(0);
                }
            });

            mRvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    // Uses the adapter position of the first attached child. Position 2 or more
                    // shows the button, and position 0 or 1 hides it. When isShowTopCursor is
                    // false, the button stays hidden.
                    int firstVisibleItem = layoutManager.getPosition(layoutManager.getChildAt(0));
                    if(isShowTopCursor && firstVisibleItem > 1) {
                        mIvTop.setVisibility(View.VISIBLE);
                    } else {
                        mIvTop.setVisibility(View.GONE);
                    }
                }
            });
        }

    }

    /**
     * 是否显示回到顶部
     */
    public void setShowTopCursor(boolean isShowTopCursor) {
        // The flag is only read in onScrolled, so the button's current visibility stays as it is
        // until the next scroll.
        this.isShowTopCursor = isShowTopCursor;
    }

    public void setShowLoadMoreHint(boolean isShow) {
        RecyclerViewBuilder builder = getContentBuilder();

        // Before the builder or container exists, this call does nothing.
        if(builder != null && builder.mLoadMoreRecyclerContainer != null) {
            builder.mLoadMoreRecyclerContainer.setShowLoadMoreHint(isShow);
        }
    }
}
