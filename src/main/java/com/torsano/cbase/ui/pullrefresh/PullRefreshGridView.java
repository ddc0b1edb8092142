/*
 * Hosts a two-column GridView inside the pull-to-refresh list base and builds its content through
 * GridContentBuilder. The outer class creates the builder with the current topVisible value, and
 * once initView has bound the views from the inflated layout, every accessor reaches the grid or
 * load-more container by casting getContentBuilder(). Load-more callbacks go to the base listener
 * as a request for the next page. Pull-down refresh is allowed only when the grid sits at its top
 * and the listener, if any, enables refresh.
 */
package com.torsano.cbase.ui.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torsano.cbase.R;
import com.torsano.cwidget.ultra_ptr.PtrDefaultHandler;
import com.torsano.cwidget.ultra_ptr.PtrFrameLayout;
import com.torsano.cwidget.widget.MultiStateView;

import in.srain.cube.views.GridViewWithHeaderAndFooter;
import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreGridViewContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

public class PullRefreshGridView extends BasePullRefreshList {

    /**
     * Copied into each new GridContentBuilder by buildContentBuilder, so a change only reaches
     * builders created afterward; an existing grid keeps its earlier setting.
     */
    private boolean topVisible = true;

    @Override
    public MultiStateView.StateViewBuilder createContentViewBuilder(boolean withLoadMore) {
        return buildContentBuilder(withLoadMore);
    }

    public PullRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onLoadMoreFinish(boolean success, boolean hasMore) {
        if (((GridContentBuilder) getContentBuilder()).loadMoreContainer != null) {
            ((GridContentBuilder) getContentBuilder()).loadMoreContainer.loadMoreFinish(success, hasMore);
        }
    }

    @Override
    public void onLoadMoreError(int errorCode, String errorMessage) {
        if (((GridContentBuilder) getContentBuilder()).loadMoreContainer != null) {
            ((GridContentBuilder) getContentBuilder()).loadMoreContainer.loadMoreError(errorCode, errorMessage);
        }
    }

    @Override
    public boolean onCheckContentCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        boolean result = PtrDefaultHandler.checkContentCanBePulledDown(
                frame, ((GridContentBuilder) getContentBuilder()).gridView, header);
        boolean listenerAllows = getPullRefreshListener() != null ? getPullRefreshListener().isRefreshEnabled() : true;
        return result && listenerAllows;
    }

    public void setTopVisible(boolean visible){
        this.topVisible = visible;
    }

    /**
     * The load-more mode comes from isWithLoadMore() and the argument is not read; the return-top
     * flag is taken from topVisible at this moment.
     */
    public GridContentBuilder buildContentBuilder(boolean withLoadMore) {
        GridContentBuilder builder = new GridContentBuilder(isWithLoadMore());
        builder.setShowReturnTop(topVisible);
        return builder;
    }

    /**
     * Returns null while the multi-state view shows any other state, so callers must check the
     * result.
     */
    public GridView getGridView(){
        // 0 is the content state of the multi-state view
        if(mMultiStateView.getViewState() == MultiStateView.VIEW_STATE_CONTENT){
            return ((GridContentBuilder) getContentBuilder()).gridView;
        }
        return null;
    }

    /**
     * Sets the adapter directly on the grid, so initView must already have run, since gridView is
     * null before that.
     */
    public void setAdapter(BaseAdapter adapter){
        ((GridContentBuilder) getContentBuilder()).gridView.setAdapter(adapter);
    }

    /**
     * Requires load-more mode, because loadMoreContainer is only assigned in that branch of
     * initView and is dereferenced here without a check. GONE rather than INVISIBLE also frees the
     * footer's space.
     */
    public void setFooterVisibility(boolean visibility){
        if(visibility){
            ((GridContentBuilder) getContentBuilder()).loadMoreContainer.getFooterView().setVisibility(View.VISIBLE);
        }else{
            ((GridContentBuilder) getContentBuilder()).loadMoreContainer.getFooterView().setVisibility(View.GONE);
        }
    }

    /**
     * Binds the grid, the return-top button and the optional load-more container from the inflated
     * layout, and wires scroll and paging callbacks to the outer view's listener.
     */
    public class GridContentBuilder extends MultiStateView.StateViewBuilder {

        /**
         * Read only by the plain-mode scroll listener; in load-more mode the button is handed to
         * the container instead.
         */
        private boolean showReturnTop = true;
        public LoadMoreGridViewContainer loadMoreContainer;

        protected boolean withLoadMore;
        protected GridView gridView;
        protected View rootView;

        @Override
        public int getLayoutId() {
            // The load-more layout must hold the lmContainer view that initView casts to
            // LoadMoreGridViewContainer.
            return isWithLoadMore() ?
                R.layout.view_grideview_loadmore :
                R.layout.view_grideview_base;
        }

        public void setShowReturnTop(boolean show){
            showReturnTop = show;
        }

        /**
         * Sets two columns with equal horizontal and vertical gaps from the space1 dimension,
         * makes the grid fill its parent with LinearLayout parameters, and hides the scrollbar.
         * initView calls it last, after the listeners are set.
         */
        public void configureGridView(){
            gridView.setNumColumns(2);
            gridView.setVerticalSpacing(getResources().getDimensionPixelOffset(R.dimen.space1));
            gridView.setHorizontalSpacing(getResources().getDimensionPixelOffset(R.dimen.space1));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

            gridView.setLayoutParams(params);
            gridView.setVerticalScrollBarEnabled(false);
        }

        public GridContentBuilder(boolean withLoadMore){
            this.withLoadMore = withLoadMore;
        }

        @Override
        public void initView(View rootView) {
            this.rootView = rootView;
            gridView = (GridViewWithHeaderAndFooter) rootView.findViewById(R.id.lv_list);
            // Both layouts must supply iv_return_top; a tap jumps the grid to item 0.
            returnTopView = (ImageView) rootView.findViewById(R.id.iv_return_top);
            returnTopView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gridView.setSelection(0);
                }
            });

            // In this mode the container owns the return-top button and the scroll events, so the
            // grid gets no scroll listener of its own.
            if(isWithLoadMore()) {
                loadMoreContainer = (LoadMoreGridViewContainer) rootView.findViewById(R.id.lmContainer);
                loadMoreContainer.setIvTop(returnTopView);
                loadMoreContainer.loadListView();
                // loadMoreFinish(false, true) runs before the handler is attached and again after
                // it, so the container ends setup with hasMore set to true.
                loadMoreContainer.loadMoreFinish(false, true);
                loadMoreContainer.useDefaultFooter();
                loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
                    @Override
                    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                        if (mPullRefreshListener != null) {
                            // Asks for the page after the current one: with page index 2 and page
                            // size 20, the listener receives onPageRequest(3, 20).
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
            }else {
                // In plain mode every scroll callback sets the button's visibility from
                // showReturnTop and the first visible item.
                gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView absListView, int i) {

                    }

                    @Override
                    public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                        if (showReturnTop) {
                            // i is the first visible item position: with i = 5 the button shows,
                            // and with i = 0 it hides.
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
            configureGridView();
        }

        /**
         * Assigned in initView and null before that runs.
         */
        public ImageView returnTopView;

    }
}
