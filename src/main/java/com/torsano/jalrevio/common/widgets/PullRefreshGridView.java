/*
 * A pull-to-refresh, two-column grid with optional load-more paging and a return-to-top button,
 * built on BasePullRefreshList. createContentViewBuilder supplies a GrideViewBuilder, whose
 * initView finds the grid in one of two layouts, wires the button and, in load-more mode, a
 * LoadMoreGridViewContainer that turns reaching the end into a page request on the pull-refresh
 * listener. The outer methods forward load results to that container and decide when a pull may
 * start.
 */
package com.torsano.jalrevio.common.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torsano.cbase.ui.pullrefresh.BasePullRefreshList;
import com.torsano.cwidget.ultra_ptr.PtrDefaultHandler;
import com.torsano.cwidget.ultra_ptr.PtrFrameLayout;
import com.torsano.cwidget.widget.MultiStateView;
import com.torsano.jalrevio.R;

import in.srain.cube.views.GridViewWithHeaderAndFooter;
import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreGridViewContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

public class PullRefreshGridView extends BasePullRefreshList<PullRefreshGridView.GrideViewBuilder> {

    /**
     * Read only when createContentViewBuilder runs, so a later change does not reach a builder
     * that already exists.
     */
    private boolean isTopShow = true;

    public PullRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onLoadMoreFinish(boolean isSuccess, boolean isHasMore) {
        // mLmContainer is assigned only in load-more mode, so without it the result is ignored.
        if (getContentBuilder().mLmContainer != null) {
            getContentBuilder().mLmContainer.loadMoreFinish(isSuccess, isHasMore);
        }
    }

    @Override
    public void onLoadMoreError(int errorCode, String errorMessage) {
        if (getContentBuilder().mLmContainer != null) {
            getContentBuilder().mLmContainer.loadMoreError(errorCode, errorMessage);
        }
    }

    @Override
    public boolean onCheckContentCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // A pull starts only when the grid is scrolled to its top and the listener, if there is
        // one, has refreshing enabled; with no listener only the scroll position counts.
        boolean canDoBase = PtrDefaultHandler.checkContentCanBePulledDown(frame, getContentBuilder().mListView, header);
        boolean canDoBaseLisener = getPullRefreshListener() == null ? true : getPullRefreshListener().isRefreshEnabled();
        return canDoBase && canDoBaseLisener;
    }

    public void setTopVisible(boolean isTopShow) {
        this.isTopShow = isTopShow;
    }

    @Override
    public GrideViewBuilder createContentViewBuilder(boolean isWithLoadMore) {
        // The mode comes from isWithLoadMore(), not from the isWithLoadMore parameter.
        GrideViewBuilder gb = new GrideViewBuilder(isWithLoadMore());
        gb.setTopGone(isTopShow);
        return gb;
    }

    public GridView getGridView() {
        // Returns null unless the multi-state view is in state 0.
        if (mMultiStateView.getViewState() == MultiStateView.VIEW_STATE_CONTENT) {
            return getContentBuilder().mListView;
        }
        return null;
    }

    public void setAdapter(BaseAdapter adapter) {
        getContentBuilder().mListView.setAdapter(adapter);
    }

    /**
     * Needs load-more mode: mLmContainer, whose footer this shows or hides, is assigned only
     * there.
     */
    public void setFooterVisibility(boolean isShow) {
        if (isShow) {
            getContentBuilder().mLmContainer.getFooterView().setVisibility(View.VISIBLE);
        } else {
            getContentBuilder().mLmContainer.getFooterView().setVisibility(View.GONE);
        }
    }

    /**
     * Finds the grid and return-to-top button in the inflated layout and sets up either paging or
     * the button's scroll behaviour; initView has to run before initListView and before the outer
     * methods that use mListView.
     */
    public class GrideViewBuilder extends MultiStateView.StateViewBuilder {

        protected boolean mWithloadMore;
        protected View mView;
        public ImageView mIvTop;
        protected GridView mListView;
        public LoadMoreGridViewContainer mLmContainer;
        /**
         * Whether the return-to-top button may appear in plain mode; set from the outer isTopShow.
         */
        private boolean isShopTop = true;

        public GrideViewBuilder(boolean isLoadMore) {
            mWithloadMore = isLoadMore;
        }

        @Override
        public int getLayoutId() {
            // The load-more layout is the one in which initView looks up R.id.lmContainer.
            return isWithLoadMore() ? R.layout.view_grideview_loadmore : R.layout.view_grideview_base;
        }

        public void setTopGone(boolean isTopShow) {
            this.isShopTop = isTopShow;
        }

        public void initListView() {
            // Fixed at two columns, with the same space1 gap between rows and between columns.
            mListView.setNumColumns(2);
            mListView.setVerticalSpacing(getResources().getDimensionPixelOffset(R.dimen.space1));
            mListView.setHorizontalSpacing(getResources().getDimensionPixelOffset(R.dimen.space1));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            mListView.setLayoutParams(params);
            mListView.setVerticalScrollBarEnabled(false);
        }

        @Override
        public void initView(View cv) {
            mView = cv;
            // The grid in both layouts is a GridViewWithHeaderAndFooter, held here as a plain
            // GridView.
            mListView = (GridViewWithHeaderAndFooter) cv.findViewById(R.id.lv_list);
            mIvTop = (ImageView) cv.findViewById(R.id.iv_return_top);
            mIvTop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListView.setSelection(0);
                }
            });
            //有加载更多的情况下，去加载视图里面的ListView
            if (isWithLoadMore()) {
                mLmContainer = (LoadMoreGridViewContainer) mView.findViewById(R.id.lmContainer);
                // In load-more mode the container gets the button, so the plain-mode scroll
                // listener below is not installed and isShopTop is not consulted.
                mLmContainer.setIvTop(mIvTop);
                mLmContainer.loadListView();
                mLmContainer.loadMoreFinish(false, true);
                mLmContainer.useDefaultFooter();
                mLmContainer.setLoadMoreHandler(new LoadMoreHandler() {
                    @Override
                    public void onLoadMore(LoadMoreContainer frame) {
                        if (mPullRefreshListener != null) {
                            // Requests the page after the current one: with page index 2 and page
                            // size 20 it asks for page 3 of 20 items.
                            mPullRefreshListener.onPageRequest(getPageIndex() + 1, getPageSize());
                        }
                    }

                    @Override
                    public void onScrollStateChangedCall(AbsListView absListView, int i) {
                        if (mPullRefreshListener != null) {
                            mPullRefreshListener.onScrollStateChanged(absListView, i);
                        }
                    }

                    @Override
                    public void onScrollCall(AbsListView absListView, int i, int i1, int i2) {
                        if (mPullRefreshListener != null) {
                            mPullRefreshListener.onScroll(absListView, i, i1, i2);
                        }
                    }
                });
                mLmContainer.loadMoreFinish(false, true);
            } else {
                mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView absListView, int i) {

                    }

                    @Override
                    public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                        if (isShopTop) {
                            // i is the position of the first visible item, so the button shows
                            // once the first item has scrolled away, for example at first visible
                            // 4, and hides again at 0.
                            if (i != 0) {
                                mIvTop.setVisibility(View.VISIBLE);
                            } else {
                                mIvTop.setVisibility(View.GONE);
                            }
                        } else {
                            mIvTop.setVisibility(View.GONE);
                        }
                    }
                });
            }
            // Runs last because it configures mListView, which is only found above.
            initListView();
        }
    }
}
