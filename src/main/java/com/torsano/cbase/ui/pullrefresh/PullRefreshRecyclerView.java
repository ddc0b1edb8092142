/*
 * Hosts a RecyclerView inside the pull-to-refresh list base and binds it through
 * RecyclerContentBuilder. initView only finds the views; in load-more mode the footer and paging
 * setup wait for setAdapter. setAdapter wraps the caller's adapter in FooterRecyclerAdapter and
 * then calls setupLoadMore. Paging requests and scroll events reach the base listener through the
 * load-more handler, and pull-down refresh requires the list at its top plus the listener's
 * consent.
 */
package com.torsano.cbase.ui.pullrefresh;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

import com.torsano.cbase.R;
import com.torsano.cwidget.ultra_ptr.PtrDefaultHandler;
import com.torsano.cwidget.ultra_ptr.PtrFrameLayout;
import com.torsano.cwidget.widget.MultiStateView;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

public class PullRefreshRecyclerView extends BasePullRefreshList {

    /**
     * Read by the scroll listener on every scroll, so a change takes effect on the next scroll
     * event without a rebuild.
     */
    private boolean showTopCursor = true;
    /**
     * Holds the footer wrapper created by the latest setAdapter call in load-more mode.
     */
    private FooterRecyclerAdapter loadMoreAdapter;

    @Override
    public MultiStateView.StateViewBuilder createContentViewBuilder(boolean withLoadMore) {
        return buildContentBuilder(withLoadMore);
    }

    public PullRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    /**
     * Returns a new builder without reading the argument; the builder decides the mode itself
     * through isWithLoadMore().
     */
    public RecyclerContentBuilder buildContentBuilder(boolean withLoadMore){
        return new RecyclerContentBuilder();
    }

    @Override
    public void onLoadMoreFinish(boolean success, boolean hasMore) {
        if (((RecyclerContentBuilder) getContentBuilder()).loadMoreContainer != null) {
            ((RecyclerContentBuilder) getContentBuilder()).loadMoreContainer.loadMoreFinish(success, hasMore);
        }
    }

    @Override
    public void onLoadMoreError(int errorCode, String errorMessage) {
        if (((RecyclerContentBuilder) getContentBuilder()).loadMoreContainer != null) {
            ((RecyclerContentBuilder) getContentBuilder()).loadMoreContainer.loadMoreError(errorCode, errorMessage);
        }
    }

    @Override
    public boolean onCheckContentCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        boolean result = PtrDefaultHandler.checkContentCanBePulledDown(frame,
                ((RecyclerContentBuilder) getContentBuilder()).recyclerView, header);
        boolean listenerAllows = getPullRefreshListener() != null ? getPullRefreshListener().isRefreshEnabled() : true;
        return result && listenerAllows;
    }

    /**
     * In load-more mode the order matters: the wrapper is set first, then setupLoadMore wires the
     * container and the return-top button. Each call in that mode runs setupLoadMore again, which
     * adds another scroll listener to the RecyclerView.
     */
    public void setAdapter(RecyclerView.Adapter adapter){
        if(isWithLoadMore()) {
            loadMoreAdapter = new FooterRecyclerAdapter(adapter);
            getRecyclerView().setAdapter(loadMoreAdapter);
            ((RecyclerContentBuilder) getContentBuilder()).setupLoadMore();
        }else{
            ((RecyclerContentBuilder) getContentBuilder()).recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Unlike the grid and list accessors, this does not check the multi-state view's state, and it
     * returns null before initView runs.
     */
    public RecyclerView getRecyclerView(){
        return ((RecyclerContentBuilder) getContentBuilder()).recyclerView;
    }

    /**
     * Notifies whatever adapter the RecyclerView holds, which in load-more mode is the footer
     * wrapper. An adapter must already be set, because getAdapter() is dereferenced directly.
     */
    public void notifyDataChanged(){
        RecyclerView recyclerView = getRecyclerView();
        if(recyclerView != null){
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    public void setShowTopCursor(boolean showTopCursor){
        this.showTopCursor = showTopCursor;
    }

    /**
     * Has no effect in plain mode, where loadMoreContainer is never assigned.
     */
    public void setShowLoadMoreHint(boolean show){
        RecyclerContentBuilder contentBuilder = (RecyclerContentBuilder) getContentBuilder();
        if(contentBuilder != null && contentBuilder.loadMoreContainer != null){
            contentBuilder.loadMoreContainer.setShowLoadMoreHint(show);
        }
    }

    /**
     * In plain mode the inflated root is itself the RecyclerView, and no return-top button or
     * container is bound.
     */
    public class RecyclerContentBuilder extends MultiStateView.StateViewBuilder {

        private RecyclerView recyclerView;
        private View rootView;
        private LoadMoreRecyclerContainer loadMoreContainer;
        private View returnTopView;

        @Override
        public int getLayoutId() {
            return isWithLoadMore() ? R.layout.view_loadmore_recyclerview
                    : R.layout.view_pullrefresh_recyclerview;
        }

        @Override
        public void initView(View rootView) {
            this.rootView = rootView;
            if(isWithLoadMore()) {
                returnTopView = rootView.findViewById(R.id.iv_return_top);
                recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_loadmore_list);
                loadMoreContainer = (LoadMoreRecyclerContainer) rootView.findViewById(R.id.lc_loadmore_container);
            }else{
                // The cast requires the plain layout to have a RecyclerView as its root view.
                recyclerView = (RecyclerView) rootView;
            }

        }

        /**
         * Only valid in load-more mode, because loadMoreContainer and returnTopView are null
         * otherwise; setAdapter calls it after installing the footer wrapper.
         */
        public void setupLoadMore(){

            loadMoreContainer.loadListView();
            loadMoreContainer.loadMoreFinish(false, true);
            loadMoreContainer.useDefaultFooter();
            loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
                @Override
                public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                    if (mPullRefreshListener != null) {
                        // For example, page index 4 with page size 15 sends onPageRequest(5, 15).
                        mPullRefreshListener.onPageRequest(getPageIndex() + 1, getPageSize());
                    }
                }

                @Override
                public void onScrollStateChangedCall(AbsListView view, int scrollState) {
                    if (mPullRefreshListener != null) {
                        mPullRefreshListener.onScrollStateChanged(view, scrollState);
                    }
                }

                @Override
                public void onScrollCall(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    if (mPullRefreshListener != null) {
                        mPullRefreshListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                    }
                }
            });
            loadMoreContainer.loadMoreFinish(false, true);

            returnTopView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Scrolls through the layout manager, so one must be set on the RecyclerView.
                    recyclerView.getLayoutManager().scrollToPosition(0);
                }
            });
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView view, int dx, int dy) {
                    super.onScrolled(view, dx, dy);
                    RecyclerView.LayoutManager layoutManager = view.getLayoutManager();
                    // getChildAt(0) is the first attached child view, and getPosition gives its
                    // adapter position.
                    int i = layoutManager.getPosition(layoutManager.getChildAt(0));
                    if (showTopCursor) {
                        // The button appears only once position 2 or later is the first child: at
                        // position 1 it stays hidden, and at position 3 it shows.
                        if (i > 1) {
                            returnTopView.setVisibility(View.VISIBLE);
                        } else {
                            returnTopView.setVisibility(View.GONE);
                        }
                    }else {
                        returnTopView.setVisibility(View.GONE);
                    }
                }
            });
        }
    }
}
