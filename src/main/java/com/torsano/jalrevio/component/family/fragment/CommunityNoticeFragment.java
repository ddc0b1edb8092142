/*
 * Shows a paged, pull-to-refresh list of community notices for the current unit. Each page comes
 * from the community API and is appended to one linked list that the adapter, the click listener
 * and the broadcast receiver all read. Tapping an item opens the detail screen for a result, and a
 * RESULT_OK reply reloads the list. A local broadcast receiver is registered in onCreateView and
 * unregistered in onDestroyView. It patches the read and comment counts of the matching item in
 * place, so the list updates without a reload.
 */
package com.torsano.jalrevio.component.family.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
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
import com.torsano.jalrevio.api.CommunityApi;
import com.torsano.jalrevio.common.tools.statistic.Flag;
import com.torsano.jalrevio.common.widgets.EmptyViewBuilder;
import com.torsano.jalrevio.component.family.activity.NewsInfoActivity;
import com.torsano.jalrevio.component.family.adapter.NewsListAdapter;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.models.NewsBean;
import com.torsano.jalrevio.models.request.CommunityNoticeRequest;
import com.torsano.jalrevio.session.PrefsManager;

import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

public class CommunityNoticeFragment extends BaseFragment {
    @BindView(R.id.pr_news_list)
    PullRefreshListView mPrlvList;
    private ListView listView;
    /**
     * Request code that links the detail screen started from a list tap to its reply in
     * onActivityResult.
     */
    private static final int REQUEST_INFO = 330;
    NewsListAdapter newsAdapter;

    /**
     * Backing list for the adapter; list positions from clicks index straight into it, so it must
     * stay in the same order as the adapter's rows.
     */
    LinkedList<NewsBean> newsItems = new LinkedList<>();

    @Inject
    CommunityApi apiService;
    @Inject
    PrefsManager communitySession;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Injection must come before initList, because initList installs the page listener that
        // calls loadNotices with the injected API and session.
        App.getComponent().inject(this);
        initList();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(readUpdateAction); // 只有持有相同的action的接受者才能接收此广播
        // Registered on the activity's LocalBroadcastManager; onDestroyView unregisters it, so
        // each view creation registers exactly one receiver.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(updateReceiver,
                intentFilter);
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    void initList() {
        listView = mPrlvList.getListView();
        newsAdapter = new NewsListAdapter(newsItems, getActivity(), null);
        listView.setAdapter(newsAdapter);
        listView.setOnItemClickListener(itemClickListener);
        // Pages are numbered from 1 with 6 items each, so the second page arrives as
        // loadNotices(2, 6).
        mPrlvList.setStartPageIndex(1);
        mPrlvList.setPageSize(6);
        mPrlvList.setPullRefreshListener(new BasePullRefreshList.PullRefreshListener() {
            @Override
            public void onPageRequest(int pageIndex, int pageSize) {
                loadNotices(pageIndex, pageSize);
            }
        });
        mPrlvList.attachState(MultiStateView.VIEW_STATE_EMPTY, new EmptyViewBuilder(R.string.family_news_nothing, R.mipmap.iv_family_noad));
        mPrlvList.autoRefreshData();
    }


    void loadNotices(int pageIndex, int pageSize) {
        CommunityNoticeRequest request = new CommunityNoticeRequest();
        request.setUnitId(communitySession.getUnitId());
        // Building code and title go out as empty strings rather than being left unset.
        request.setBuildingCode("");
        request.setPageNo(pageIndex);
        request.setPageSize(pageSize);
        request.setTitle("");
        request.setXid(communitySession.getXid());
        // The request runs on the IO scheduler and its callbacks run on the main thread, because
        // they touch the list, the adapter and its views.
        apiService.listNotices(request).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(
                new ResponseSubscriber<BaseResponse<List<NewsBean>>>(this) {
                    @Override
                    public void onSuccessedCall(BaseResponse<List<NewsBean>> response) {
                        List<NewsBean> news = response.getData();
                        // Old items are dropped before the new page is added, so a reload replaces
                        // the list instead of appending to it.
                        if (mPrlvList.isClearAllData()) {
                            newsItems.clear();
                        }
                        // The new page is only appended and shown when the pull-refresh list
                        // accepts it; that check receives the raw data, which may be empty.
                        if (mPrlvList.onLoadSuccessed(news)) {
                            newsItems.addAll(news);
                            newsAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailedCall(BaseResponse<List<NewsBean>> response) {
                        super.onFailedCall(response);
                        // The server's description text is handed to the list to show as the
                        // failure reason.
                        mPrlvList.onLoadFailed(response.getDesc());
                    }
                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        // The network error may arrive after the view is gone, so the bound list
                        // is checked before use.
                        if (mPrlvList != null) {
                            mPrlvList.onLoadNoInternet();
                        }
                    }
                });
    }

    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(getActivity(), NewsInfoActivity.class);
            Bundle bundle = new Bundle();
            // The numeric id is passed as a string, built by concatenating it with an empty
            // string.
            bundle.putString("data", newsItems.get(position).getId() + "");
            bundle.putString("noticeType", newsItems.get(position).getnTypeStr());
            // 埋点
            bundle.putSerializable("sta_flag", Flag.LABEL_UNIT_NEWS);
            intent.putExtras(bundle);
            // Started for a result so that the detail screen can ask this list to reload.
            startActivityForResult(intent, REQUEST_INFO);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_community_notice;
    }


    public PullRefreshListView getPullRefreshListView() {
        return mPrlvList;
    }

    /**
     * Guarded because callers outside the fragment may call this before the view is bound or after
     * it is cleared.
     */
    public void refresh() {
        if (getPullRefreshListView() != null) {
            getPullRefreshListView().autoRefreshData();
        }
    }

    /**
     * Senders must use this action; the receiver checks it again before changing any item.
     */
    public static String readUpdateAction = "com.torsano.jalrevio.read.update";

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(updateReceiver);
    }

    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Ignores broadcasts that arrive before initList has created the adapter and list
            // view.
            if (newsAdapter == null || listView == null)
                return;

            // A missing count defaults to 0, which below means "leave unchanged". A missing id
            // defaults to -1, which matches no item unless an item really has id -1.
            int commentCount = intent.getIntExtra("commentCount", 0);
            int itemCount = intent.getIntExtra("readCount", 0);
            int comnumId = intent.getIntExtra("comnumId", -1);
            NewsBean detail = null;
            for (int i = 0; i < newsItems.size(); i++) {
                NewsBean item = newsItems.get(i);
                if (comnumId == item.getId()) {
                    detail = item;
                    break;
                }
            }
            // The action is checked only after the search, so the loop runs even for a broadcast
            // that is then ignored.
            if (detail != null && action.equals(readUpdateAction)) {
                // A count of 0 is treated as "not sent", so a real count of 0 is never written
                // into the item.
                if (commentCount != 0) {
                    detail.setReviewcount(commentCount);
                }
                if (itemCount != 0) {
                    detail.setReadCount(itemCount);
                }
                newsAdapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code is ignored, and only RESULT_OK from the detail screen triggers a
        // reload.
        if (requestCode == REQUEST_INFO) {
            if (resultCode == Activity.RESULT_OK) {
                refresh();
            }
        }
    }
}
