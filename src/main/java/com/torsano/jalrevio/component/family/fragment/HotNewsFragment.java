/*
 * Shows a paged, pull-to-refresh list of headline news for the unit id stored in settings.
 * onCreateView injects the dependencies and then sets up the list: an adapter over the shared
 * newsList, pages starting at 1 with 6 items each, an empty-state view and an immediate first
 * refresh. Each page request from the pull-refresh view goes to loadNews, whose callbacks append
 * results to newsList or report the failure back to that view. Tapping a row opens the detail
 * screen with that item's headline id, and the pending request is cancelled when the view is
 * destroyed.
 */
package com.torsano.jalrevio.component.family.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.cbase.ui.BaseFragment;
import com.torsano.cbase.ui.pullrefresh.BasePullRefreshList;
import com.torsano.cbase.ui.pullrefresh.PullRefreshListView;
import com.torsano.cwidget.widget.MultiStateView;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.HeadLineApi;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.common.tools.statistic.Flag;
import com.torsano.jalrevio.common.widgets.EmptyViewBuilder;
import com.torsano.jalrevio.component.family.activity.HotNewsDetailActivity;
import com.torsano.jalrevio.component.family.adapter.HotNewsListAdapter;
import com.torsano.jalrevio.models.HeadLineListBean;
import com.torsano.jalrevio.session.PrefsManager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class HotNewsFragment extends BaseFragment {

    @Inject PrefsManager settingsStore;
    @BindView(R.id.prLv_hot_news_list) PullRefreshListView mPrLv;
    @Inject HeadLineApi newsService;
    ListView listView;
    HotNewsListAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_hotnews_list;
    }

    /**
     * Shared by the adapter and the response handler; it is changed only through clear and addAll,
     * each followed by notifyDataSetChanged.
     */
    private List<HeadLineListBean> newsList = new ArrayList<>();
    /**
     * Only the latest request is kept, and that is the one onDestroyView cancels.
     */
    private rx.Subscription newsSubscription;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Injection must come first because the refresh started in setupListView leads to
        // loadNews, which uses both injected fields.
        App.getAppComponent().inject(this);
        setupListView();
        return view;
    }

    private void setupListView() {
        adapter = new HotNewsListAdapter(getActivity(), newsList);
        getListView().setAdapter(adapter);
        // Pages are numbered from 1, so the first request asks for page 1 with 6 items.
        mPrLv.setStartPageIndex(1);
        mPrLv.setPageSize(6);
        mPrLv.setPullRefreshListener(new BasePullRefreshList.PullRefreshListener() {
            @Override
            public void onPageRequest(int startPage, int pageSize) {
                loadNews(startPage, pageSize);
            }
        });
        mPrLv.attachState(MultiStateView.VIEW_STATE_EMPTY,
                new EmptyViewBuilder(R.string.family_hot_news_nothing,
                        R.mipmap.iv_family_noad));
        mPrLv.autoRefreshData();
        getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle data = new Bundle();
                // The tap position indexes newsList directly, so row positions must line up
                // one-to-one with list entries.
                data.putInt("headlineId", newsList.get(position).getHeadlineId());
                data.putSerializable("sta_flag", Flag.LABEL_UNIT_NEWS);
                startActivityClearTopWithExtras(HotNewsDetailActivity.class, data);
            }
        });
    }

    private void loadNews(int startPage, int pageSize) {
        // The request runs on an io thread and its results arrive on the main thread, so newsList
        // and the adapter are only changed on the UI thread.
        newsSubscription = newsService.getHeadLineList(settingsStore.getUnitId(), startPage, pageSize)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse<List<HeadLineListBean>>>(getActivity()) {
                    @Override
                    public void onFailedCall(BaseResponse<List<HeadLineListBean>> data) {
                        showFailure(data);
                    }

                    @Override
                    public void onSuccessedCall(BaseResponse<List<HeadLineListBean>> data) {
                        showNews(data);
                    }

                    public void showNews(BaseResponse<List<HeadLineListBean>> data) {
                        // Returns quietly when the view was unbound before the response arrived.
                        if (mPrLv == null)
                            return;
                        // A refresh empties the list first; onLoadSuccessed then decides whether
                        // the page's items are appended.
                        if (mPrLv.isClearAllData())
                            newsList.clear();
                        if (mPrLv.onLoadSuccessed(data.getData())) {
                            newsList.addAll(data.getData());
                        }
                        adapter.notifyDataSetChanged();
                    }

                    public void showFailure(BaseResponse<List<HeadLineListBean>> data) {
                        // Runs the base failure handling first, then passes the server's
                        // description to the list view.
                        super.onFailedCall(data);
                        if (mPrLv != null)
                            mPrLv.onLoadFailed(data.getDesc());
                    }

                }, new rx.functions.Action1<Throwable>() {
                    // Every thrown error, not only a network one, is shown as the no-internet
                    // state.
                    @Override
                    public void call(Throwable data) {
                        showNoInternet(data);
                    }

                    public void showNoInternet(Throwable data) {
                        if (mPrLv != null)
                            mPrLv.onLoadNoInternet();
                    }
                });
    }

    @Override
    public void onDestroyView() {
        // Cancelled before super so that no callback touches the list after its views are
        // released.
        if (newsSubscription != null)
            newsSubscription.unsubscribe();
        super.onDestroyView();
    }

    /**
     * Fetches the list from the pull-refresh view again on every call and caches it in listView.
     */
    private ListView getListView() {
        listView = mPrLv.getListView();
        return listView;
    }


}
