/*
 * Base page for a sticky pager that shows a load-more RecyclerView. initContent configures the
 * container, its loading and error states and the first load; the container's load callback hands
 * page requests to the subclass's loadData, and the subclass reports back through onDataLoaded or
 * onLoadFailed. The refreshing flag is true from initContent until the first result or failure,
 * and refreshLoadMore restarts loading only in that window. A LoadingViewHelper follows the view
 * chosen on each state change, and the parent pager reads it through getRecyclerHelper when
 * checking whether a pull-to-refresh may start.
 */
package com.torsano.jalrevio.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.torsano.cbase.ui.pullrefresh.ClickRetryBuilder;
import com.torsano.cbase.ui.pullrefresh.FooterRecyclerAdapter;
import com.torsano.cbase.ui.pullrefresh.LoadingState;
import com.torsano.cwidget.helper.loading.LoadingViewHelper;
import com.torsano.cwidget.widget.MultiStateView;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.common.widgets.BaseLoadMoreView;
import com.torsano.jalrevio.common.widgets.LoadMoreRecyclerView;

import in.srain.cube.views.loadmore.LoadMoreDefaultFooterView;

import java.util.List;

public abstract class BaseStickListFragment extends BaseContentFragment implements StickyPagerPage {
    @BindView(R.id.lmv_container)
    public LoadMoreRecyclerView mLmvContainer;
    /**
     * -1 means no start page; any value of 0 or more makes hasStartPage true and changes how
     * requests are issued and how results are merged.
     */
    private int startPage = -1;
    private int footerHintResId = 0;
    private View.OnClickListener footerClickListener = null;
    private boolean refreshing = false;

    public boolean hasStartPage() {
        return startPage >= 0;
    }

    /**
     * Reset in initContent so addLoadMoreFooter adds the footer at most once per content setup.
     */
    private boolean footerAdded;
    private LoadingViewHelper recyclerHelper;

    public BaseStickListFragment() {
        recyclerHelper = new LoadingViewHelper();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tryInitContent();
    }

    protected void bindAdapter(RecyclerView.Adapter adapter) {
        mLmvContainer.setAdapter(adapter);
        // With a start page set, each load asks for page 1 with startPage as the page size,
        // whatever page the container is on; startPage 3 gives loadData(1, 3).
        mLmvContainer.setLoadMoreListener(new BaseLoadMoreView.LoadMoreListener() {
            @Override
            public void onLoadData(int currentPage, int pageSize) {
                if (hasStartPage()) {
                    loadData(1, startPage);
                } else {
                    loadData(currentPage, pageSize);
                }
            }
        });

    }

    @Override
    public void initContent() {
        refreshing = true;
        footerAdded = false;
        // Pages are numbered from 1, the same page number used for start-page loads.
        mLmvContainer.setStartPageIndex(1);


        // The container's own load-more hint is hidden when a start page is set, because
        // onDataLoaded then ends paging and may add the separate footer.
        if (hasStartPage()) {
            mLmvContainer.setShowLoadMoreHint(false);
        }

        RecyclerView recyclerView = mLmvContainer.getRecyclerView();
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyclerHelper.setTargetView(recyclerView);

        loadMoreData();

        setupContent();

        if (footerClickListener != null) {
            mLmvContainer.setShowTopCursor(false);
        }

        attachState(MultiStateView.VIEW_STATE_LOADING,
                new LoadingState(R.dimen.space50));

        attachState(MultiStateView.VIEW_STATE_ERROR,
                ClickRetryBuilder.create(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        // Retrying from the error state restarts loading through the container.
                        mLmvContainer.autoLoadMore();
                    }
                }).setMargin(R.dimen.space50));

        mLmvContainer.setOnStateChangedListener(new MultiStateView.OnStateChangedListener() {
            @Override
            public void onStateChanged(int newState, MultiStateView.StateViewBuilder stateViewBuilder) {
                // State 0 points the helper back at the recycler; any other state points it at
                // that state's content view, so later refresh checks look at that view instead.
                if (newState == 0) {
                    recyclerHelper.setTargetView(mLmvContainer.getRecyclerView());
                } else {
                    recyclerHelper.setTargetView(stateViewBuilder.getContentView());
                }
            }
        });
    }

    public RecyclerView getRecyclerView() {
        return mLmvContainer.getRecyclerView();
    }

    public void updateRefreshState(boolean hasMore) {
        mLmvContainer.refreshStateOnSuccessed(hasMore, false);
    }

    /**
     * Merges a result into the adapter's backing list oldList. With a start page and a non-empty
     * result, the list is replaced outright, paging is marked finished and the footer is added.
     * Otherwise, including an empty result with a start page, the container decides whether to
     * clear the list first and whether the new items are accepted before they are appended.
     */
    public void onDataLoaded(List oldList, List newList) {
        refreshing = false;

        if (hasStartPage() && !newList.isEmpty()) {
            oldList.clear();
            oldList.addAll(newList);

            updateRefreshState(false);
            addLoadMoreFooter();
        }
        else
        {
            if (mLmvContainer.isClearAllData()) {
                oldList.clear();
            }

            if (mLmvContainer.onLoadSuccessed(newList)) {
                oldList.addAll(newList);
            }
        }

        // The container is notified on both paths, even when nothing was appended.
        mLmvContainer.notifyDataSetChanged();
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    public void onLoadFailed() {
        refreshing = false;
        mLmvContainer.onLoadFailed("");
    }

    public void attachState(int state, MultiStateView.StateViewBuilder builder) {
        mLmvContainer.attachState(state, builder);
    }

    public void setPageSize(int pageSize) {
        mLmvContainer.setPageSize(pageSize);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_loadmore_recycler;
    }

    public abstract void setupContent();

    @Override
    public LoadingViewHelper getRecyclerHelper() {
        return recyclerHelper;
    }

    @Override
    public void refreshLoadMore() {
        // Restarts loading only while the first load is still pending, between initContent and the
        // first onDataLoaded or onLoadFailed; setRefreshing can move that window.
        if (refreshing) {
            mLmvContainer.autoLoadMore();
        }
    }

    /**
     * Adds a clickable footer below the list once per initContent, and only when a footer click
     * listener exists. The recycler's adapter must be a FooterRecyclerAdapter or the cast throws
     * ClassCastException. A hint resource id above 0 replaces the footer's hint text.
     */
    public void addLoadMoreFooter() {
        if (footerAdded || footerClickListener == null) return;

        footerAdded = true;
        FooterRecyclerAdapter footerRecyclerAdapter = (FooterRecyclerAdapter) mLmvContainer.getRecyclerView().getAdapter();
        LoadMoreDefaultFooterView footerView = (LoadMoreDefaultFooterView) LayoutInflater.from(getActivity()).inflate(R.layout.view_loadmore, null);
        footerRecyclerAdapter.addFooterView(footerView);

        footerView.setShowLoadMoreHint(true);
        if (footerHintResId > 0) {
            String hint = getString(footerHintResId);
            footerView.setLoadMoreHint(hint);
        }

        footerView.onWaitToLoadMore(null);
        footerView.setOnClickListener(footerClickListener);
        footerView.setVisibility(View.VISIBLE);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = new View(getContext());
        root.setBackgroundResource(R.color.transparent);
        return root;
    }

    @Override
    public void loadMoreData(){
        // mLmvContainer is null before binding and after unbinding, so calls from the parent
        // pager's refresh at those times do nothing.
        if(mLmvContainer!=null)
        mLmvContainer.autoLoadMore();
    }

    public abstract void loadData(int currentPage, int pageSize);

}
