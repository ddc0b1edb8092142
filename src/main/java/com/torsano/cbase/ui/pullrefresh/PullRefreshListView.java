/*
 * Wraps a divider-free ListView in the pull-to-refresh list base, with ListContentBuilder finding
 * and wiring the content views. The outer class builds the content builder with the current
 * topVisible flag, and after initView has bound the list, every accessor reaches the list or
 * load-more container by casting getContentBuilder(). The container's load-more callback requests
 * the next page index through the base listener. Pull-down refresh needs both the list at its top
 * and the listener's consent.
 */
package com.torsano.cbase.ui.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.torsano.cbase.R;
import com.torsano.cwidget.ultra_ptr.PtrDefaultHandler;
import com.torsano.cwidget.ultra_ptr.PtrFrameLayout;
import com.torsano.cwidget.widget.MultiStateView;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;

public class PullRefreshListView extends BasePullRefreshList {

    /**
     * Read only in buildContentBuilder, so it must be set before the content builder is created.
     */
    private boolean topVisible = true;

    @Override
    public MultiStateView.StateViewBuilder createContentViewBuilder(boolean withLoadMore) {
        return buildContentBuilder(withLoadMore);
    }

    public PullRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onLoadMoreFinish(boolean success, boolean hasMore) {
        if (((ListContentBuilder) getContentBuilder()).loadMoreContainer != null) {
            ((ListContentBuilder) getContentBuilder()).loadMoreContainer.loadMoreFinish(success, hasMore);
        }
    }

    @Override
    public void onLoadMoreError(int errorCode, String errorMessage) {
        if (((ListContentBuilder) getContentBuilder()).loadMoreContainer != null) {
            ((ListContentBuilder) getContentBuilder()).loadMoreContainer.loadMoreError(errorCode, errorMessage);
        }
    }

    @Override
    public boolean onCheckContentCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        boolean result = PtrDefaultHandler.checkContentCanBePulledDown(
                frame, ((ListContentBuilder) getContentBuilder()).listView, header);
        boolean listenerAllows = getPullRefreshListener() != null ? getPullRefreshListener().isRefreshEnabled() : true;
        return result && listenerAllows;
    }

    public void setTopVisible(boolean visible){
        this.topVisible = visible;
    }

    /**
     * Ignores its argument and takes the mode from isWithLoadMore(), passing the current
     * topVisible to the builder.
     */
    public ListContentBuilder buildContentBuilder(boolean withLoadMore) {
        ListContentBuilder builder = new ListContentBuilder(isWithLoadMore());
        builder.setShowReturnTop(topVisible);
        return builder;
    }

    /**
     * Checks both the builder and its container for null, so the call has no effect in plain mode
     * or before a builder exists.
     */
    public void setShowLoadMoreHint(boolean show){
        ListContentBuilder contentBuilder = (ListContentBuilder) getContentBuilder();
        if(contentBuilder != null && contentBuilder.loadMoreContainer != null){
            contentBuilder.loadMoreContainer.setShowLoadMoreHint(show);
        }
    }

    /**
     * Yields null unless the content state is showing; in any other state callers get no list.
     */
    public ListView getListView(){
        // 0 is the content state of the multi-state view
        if(mMultiStateView.getViewState() == MultiStateView.VIEW_STATE_CONTENT){
            return ((ListContentBuilder) getContentBuilder()).listView;
        }
        return null;
    }

    public void setAdapter(BaseAdapter adapter){
        ((ListContentBuilder) getContentBuilder()).listView.setAdapter(adapter);
    }

    /**
     * Only valid in load-more mode, because the container is dereferenced without a null check.
     */
    public void setFooterVisibility(boolean visibility){
        if(visibility){
            ((ListContentBuilder) getContentBuilder()).loadMoreContainer.getFooterView().setVisibility(View.VISIBLE);
        }else{
            ((ListContentBuilder) getContentBuilder()).loadMoreContainer.getFooterView().setVisibility(View.GONE);
        }
    }

    /**
     * Picks the list layout by load-more mode, finds the list and the return-top button in it, and
     * routes scroll and paging events to the outer listener.
     */
    public class ListContentBuilder extends MultiStateView.StateViewBuilder {

        /**
         * Applied in both modes: the load-more branch passes it to the container through
         * setIvTopShow, and the plain branch reads it in its scroll listener.
         */
        private boolean showReturnTop = true;
        public LoadMoreListViewContainer loadMoreContainer;

        @Override
        public int getLayoutId() {
            return isWithLoadMore() ?
                    R.layout.view_listview_loadmore :
                    R.layout.view_listview_base;
        }

        public void setShowReturnTop(boolean show){
            showReturnTop = show;
        }

        public ListContentBuilder(boolean withLoadMore){
            this.withLoadMore = withLoadMore;
        }

        protected boolean withLoadMore;
        protected ListView listView;
        protected View rootView;

        @Override
        public void initView(View rootView) {
            this.rootView = rootView;
            listView = (ListView) rootView.findViewById(R.id.lv_list);
            // The return-top button must exist in both layouts; a tap sets the selection to item
            // 0.
            returnTopView = (ImageView) rootView.findViewById(R.id.iv_return_top);
            returnTopView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listView.setSelection(0);
                }
            });

            // The container takes over the return-top button through setIvTop and forwards scroll
            // events through the handler below, so the list gets no direct scroll listener in this
            // mode.
            if(isWithLoadMore()) {
                loadMoreContainer = (LoadMoreListViewContainer) rootView.findViewById(R.id.lmContainer);
                loadMoreContainer.setIvTop(returnTopView);
                loadMoreContainer.loadListView();
                loadMoreContainer.loadMoreFinish(false, true);
                loadMoreContainer.useDefaultFooter();
                loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
                    @Override
                    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                        if (mPullRefreshListener != null) {
                            // Requests the page index plus one at the base page size; for example,
                            // index 0 and size 10 give onPageRequest(1, 10).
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
                // Called again after the handler is attached, so the container ends setup with
                // hasMore set to true.
                loadMoreContainer.loadMoreFinish(false, true);
                loadMoreContainer.setIvTopShow(showReturnTop);
            }else {
                listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView absListView, int i) {

                    }

                    @Override
                    public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                        if (showReturnTop) {
                            if (i != 0) {
                                returnTopView.setVisibility(View.VISIBLE);
                            } else {
                                returnTopView.setVisibility(View.GONE);
                            }
                        }else{
                            returnTopView.setVisibility(View.GONE);
                        }
                    }
                });
            }
            // Dividers are removed in both modes, so any spacing between rows must come from the
            // item layouts.
            listView.setDivider(null);
            listView.setDividerHeight(0);
        }

        /**
         * Assigned in initView and null before that runs.
         */
        public ImageView returnTopView;

    }
}
