/*
 * Base fragment for a paged pull-to-refresh list. The PullRefreshListView asks for pages, which go
 * to the subclass's loadData, and the subclass supplies the adapter through createAdapter. The
 * adapter and the paging state outlive the view. When the view is rebuilt, the same adapter is
 * reattached and the saved page index, empty and has-more flags and scroll offset are put back
 * instead of loading from the start.
 */
package com.torsano.jalrevio.base;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import butterknife.BindView;

import com.torsano.cbase.ui.BaseFragment;
import com.torsano.cbase.ui.pullrefresh.BasePullRefreshList;
import com.torsano.cbase.ui.pullrefresh.PullRefreshListView;
import com.torsano.cwidget.helper.loading.LoadingViewHelper;
import com.torsano.jalrevio.R;

public abstract class BaseListFragment extends BaseFragment
        implements AdapterView.OnItemClickListener, StickyPagerPage {
    public ListView listView;
    private BaseAdapter adapter;

    private LoadingViewHelper listHelper;

    @BindView(R.id.prlv_search_result)
    protected PullRefreshListView mPrlvSearchResult;
    /**
     * Copies of the list's load-more state and page index, taken in onDestroyView and reapplied by
     * the next setupPullRefresh.
     */
    private boolean isEmpty;
    private boolean hasMore;
    private int pageIndex;
    private int savedScrollY;

    public BaseListFragment() {
        listHelper = new LoadingViewHelper();
    }

    /**
     * Subclasses return false to skip the automatic first refresh when the adapter is first
     * created.
     */
    public boolean isAutoRefreshEnabled() {
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupPullRefresh();
        listHelper.setTargetView(getListView());
    }

    private void setupPullRefresh() {
        mPrlvSearchResult.setPullRefreshListener(new BasePullRefreshList.PullRefreshListener() {
            @Override
            public void onPageRequest(int page, int pageSize) {
                loadData(page, pageSize);
            }
        });

        if (isAutoRefreshEnabled()) {
        }

        // Each page request carries a page size of 20.
        mPrlvSearchResult.setPageSize(20);
        listView = mPrlvSearchResult.getListView();
        listView.setOnItemClickListener(this);

        // A null adapter means this is the first view for this fragment instance, so the list
        // starts fresh and may auto-refresh; otherwise the view is being rebuilt around the kept
        // adapter and its saved state.
        if (adapter == null) {
            adapter = createAdapter();
            listView.setAdapter(adapter);

            if (isAutoRefreshEnabled()) {
                mPrlvSearchResult.autoRefresh();
            }
        } else {
            mPrlvSearchResult.setPageIndex(pageIndex);
            // When the rebuilt ListView does not hold the adapter yet, the adapter is attached and
            // the scroll offset saved in onDestroyView is restored.
            if (listView.getAdapter() != adapter) {
                mPrlvSearchResult.initLoadMore(isEmpty, hasMore, false, null);
                listView.setAdapter(adapter);
                listView.setScrollY(savedScrollY);
            } else {
                mPrlvSearchResult.initLoadMore(isEmpty, hasMore, false, null);
            }
        }

    }

    protected ListView getListView() {
        return listView;
    }

    @Override
    public void onDestroyView() {
        // Read before super.onDestroyView unbinds mPrlvSearchResult, so the next setupPullRefresh
        // can restore the page and the load-more state.
        isEmpty = mPrlvSearchResult.isEmpty();
        hasMore = mPrlvSearchResult.hasMore();
        pageIndex = mPrlvSearchResult.getPageIndex();
        super.onDestroyView();

        // listView is taken from the pull list rather than bound by id, so it is still readable
        // after super.onDestroyView; it is then nulled so the destroyed view is not held.
        savedScrollY = listView.getScrollY();
        listView = null;

    }

    public abstract BaseAdapter createAdapter();

    public abstract void loadData(int page, int pageSize);

}
