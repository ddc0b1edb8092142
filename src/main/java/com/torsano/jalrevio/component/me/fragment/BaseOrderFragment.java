/*
 * Runs a paged order list inside a pull-to-refresh list and leaves the fetching and the row
 * adapter to subclasses. onCreateView sends each page request from the list to the subclass's
 * onPullRefresh. It also installs the adapter that createAdapter builds over the shared orders
 * list. The subclass reports each page through onDataLoaded or onLoadError, which update orders
 * and the empty, hasMore, loadFailed and errorMessage flags that reload later passes back to the
 * list. Each page request also calls handler.sendMessage, so setHandler has to be called before
 * the list asks for its first page.
 */
package com.torsano.jalrevio.component.me.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import butterknife.BindView;

import com.torsano.cbase.ui.BaseFragment;
import com.torsano.cbase.ui.pullrefresh.BasePullRefreshList;
import com.torsano.cbase.ui.pullrefresh.PullRefreshListView;
import com.torsano.jalrevio.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseOrderFragment<T extends Serializable> extends BaseFragment implements AdapterView.OnItemClickListener {

    /**
     * Set by markPendingRefresh and cleared by onDataLoaded; onHiddenChanged reads it to decide
     * whether to refresh when the fragment is shown again.
     */
    public boolean refreshing = false;
    @BindView(R.id.prlvOrderList)
    public PullRefreshListView mPrlvOrderList;
    protected BaseAdapter adapter;
    protected List<T> orders;
    /**
     * Only stored by setHandler and returned by getPageIndex; the list's own page numbers are
     * separate and start at 1.
     */
    protected int pageIndex;
    /**
     * These four fields keep the outcome of the last load so that reload can replay it into
     * initLoadMore.
     */
    protected boolean empty = false;
    protected boolean hasMore = true;
    protected boolean loadFailed = false;
    protected String errorMessage = null;
    private View rootView;
    private ListView listView;
    private OrderTabFragment.OrderMessageHandler handler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The lines after this use mPrlvOrderList, so the field must be set by the time
        // super.onCreateView returns.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // With a start index of 1, the first page request arrives with pageNumber 1.
        mPrlvOrderList.setStartPageIndex(1);
        listView = mPrlvOrderList.getListView();
        setupRefreshListener();
        listView.setOnItemClickListener(this);
        initAdapter();
        return rootView;
    }

    public void setupRefreshListener() {
        mPrlvOrderList.setPullRefreshListener(new BasePullRefreshList.PullRefreshListener() {
            @Override
            public void onPageRequest(int pageNumber, int pageSize) {
                Message message = new Message();
                message.what = 10;
                handler.sendMessage(message);
                // The message is sent even when the fragment is detached, but loading only starts
                // while an activity is attached.
                if (getActivity() != null) {
                    onPullRefresh(pageNumber, pageSize);
                }
            }
        });
    }


    /**
     * Does the same as setupRefreshListener, but with a caller-chosen message code in place of 10.
     */
    public void setupRefreshListenerWithWhat(final int what) {
        mPrlvOrderList.setPullRefreshListener(new BasePullRefreshList.PullRefreshListener() {
            @Override
            public void onPageRequest(int pageNumber, int pageSize) {
                Message message = new Message();
                message.what = what;
                handler.sendMessage(message);
                if (getActivity() != null) {
                    onPullRefresh(pageNumber, pageSize);
                }
            }
        });
    }

    private void initAdapter() {
        // orders is null only on the first view creation, so only then is a first load started. A
        // recreated view reuses the kept list without a refresh.
        if (orders == null) {
            mPrlvOrderList.autoRefreshData();
            orders = new ArrayList<>();
        }
        adapter = createAdapter(orders);
        listView.setAdapter(adapter);
    }

    protected abstract BaseAdapter createAdapter(List<T> orders);

    protected abstract void onPullRefresh(int pageNumber, int pageSize);


    public void setHandler(OrderTabFragment.OrderMessageHandler handler, int pageIndex) {
        this.handler = handler;
        this.pageIndex = pageIndex;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_order;
    }


    /**
     * A position at or past the end is ignored; for example, with 3 items, position 3 does
     * nothing. An item now at that position with a different id is also left alone.
     */
    public void removeItemIfMatch(int position, T dto) {
        if (orders.size() > position) {
            T item = orders.get(position);
            if (getItemId(item).equals(getItemId(dto))) {
                removeItem(item);
            }
        }
    }

    protected abstract String getItemId(T dto);

    public void removeItemById(String xid) {
        for (T orderDto : orders) {
            if (getItemId(orderDto).equals(xid)) {
                removeItem(orderDto);
                // Stopping after the first match keeps the for-each from advancing over a list it
                // has just changed, which ArrayList reports with ConcurrentModificationException.
                break;
            }
        }
    }

    private void removeItem(T item) {
        orders.remove(item);
        adapter.notifyDataSetChanged();
        // After dropping the row locally, a full refresh reloads the list.
        mPrlvOrderList.autoRefreshData();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // A refresh marked while the fragment was hidden runs only once it becomes visible.
            if (refreshing) {
                mPrlvOrderList.autoRefreshData();
            }
        }
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public PullRefreshListView getPullRefreshList() {
        return mPrlvOrderList;
    }

    public void reload() {
        mPrlvOrderList.autoRefreshData();
        mPrlvOrderList.initLoadMore(empty, hasMore, loadFailed, errorMessage);

    }

    public OrderTabFragment.OrderMessageHandler getHandler() {
        return handler;
    }

    protected T getItem(int i) {
        return orders.get(i);
    }

    protected int getItemCount() {
        // Returns 0 before initAdapter has created the list.
        return orders == null ? 0 : orders.size();
    }

    protected void onDataLoaded(List<T> dtoList) {
        refreshing = false;
        // The list decides whether this result replaces the current rows, as on a refresh, or is
        // appended as the next page.
        if (mPrlvOrderList.isClearAllData()) {
            orders.clear();
        }
        if (mPrlvOrderList.onLoadSuccessed(dtoList)) {
            orders.addAll(dtoList);
        }
        // empty and hasMore are read back from the list after it has taken in the result, so
        // reload sees the list's own view of them.
        empty = mPrlvOrderList.isEmpty();
        hasMore = mPrlvOrderList.hasMore();
        loadFailed = false;
        adapter.notifyDataSetChanged();
    }

    /**
     * The list itself is not told here; the error only reaches it through a later reload.
     */
    protected void onLoadError(String desc) {
        loadFailed = true;
        errorMessage = desc;
    }

    public void markPendingRefresh() {
        refreshing = true;
    }

}
