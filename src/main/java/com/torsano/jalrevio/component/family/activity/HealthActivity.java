/*
 * Shows a paged, pull-to-refresh list of health news and opens a detail screen for a tapped item.
 * The pull-refresh widget asks for each page through its listener, loadNews fetches that page on
 * an IO thread, and the result is handled on the main thread. The handler updates the shared
 * newsList in place and then notifies the adapter. The click listener reads the same newsList to
 * find the tapped item and passes it to HealthDetailActivity as a serializable extra.
 */
package com.torsano.jalrevio.component.family.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import javax.inject.Inject;

import butterknife.BindView;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.cbase.ui.ActionBarActivity;
import com.torsano.cbase.ui.pullrefresh.BasePullRefreshList;
import com.torsano.cbase.ui.pullrefresh.PullRefreshListView;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.UserApi;
import com.torsano.jalrevio.base.CommunityActivity;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.common.ThrowableAction;
import com.torsano.jalrevio.component.family.adapter.HealthContentAdapter;
import com.torsano.jalrevio.models.HealthNews;

import java.util.ArrayList;
import java.util.List;

public class HealthActivity extends CommunityActivity {
    private ListView listView;

    private HealthContentAdapter contentAdapter;
    /**
     * The adapter keeps a reference to this list, so it is only cleared and appended to, never
     * reassigned; a new list would leave the adapter showing stale rows.
     */
    private List<HealthNews> newsList = new ArrayList<>();

    @BindView(R.id.prlvList)
    PullRefreshListView mPrlvList;

    @Inject
    UserApi newsService;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_evaluate;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before initViews, because autoRefreshData there can start a request
        // that uses newsService.
        App.getAppComponent().inject(this);
        setBarMode(ActionBarActivity.BarMode.DEFAULT);
        initViews();
    }

    public void initViews() {
        listView = mPrlvList.getListView();
        mPrlvList.setBackgroundColor(Color.WHITE);
        contentAdapter = new HealthContentAdapter(this, newsList);
        listView.setAdapter(contentAdapter);
        mPrlvList.setPullRefreshListener(new BasePullRefreshList.PullRefreshListener() {
            @Override
            public void onPageRequest(int pageNo, int pageSize) {
                loadNews(pageNo, pageSize);
            }
        });
        listView.setOnItemClickListener(itemClickListener);
        // This starts the first page request through the listener set above, so the adapter and
        // listener must already be in place.
        mPrlvList.autoRefreshData();
    }

    private void loadNews(int pageNo, int pageSize) {
        // The first argument is always 0. Because of observeOn, the list and adapter are only
        // changed on the main thread.
        newsService.getNewsList(0, pageNo, pageSize).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber(this) {
                    @Override
                    public void onSuccessedCall(Object response) {
                        handleSuccess((BaseResponse<List<HealthNews>>) response);
                    }

                    public void handleSuccess(BaseResponse<List<HealthNews>> listBaseResponse) {
                        // On a refresh the old rows are dropped first; without this, reloading
                        // page 1 would append duplicates of rows already shown.
                        if (mPrlvList.isClearAllData()) {
                            newsList.clear();
                        }
                        // Rows are appended only when onLoadSuccessed returns true, but the
                        // adapter is notified either way so a cleared list is still redrawn.
                        if (mPrlvList.onLoadSuccessed(listBaseResponse.getData()))
                            newsList.addAll(listBaseResponse.getData());
                        // 刷新数据
                        contentAdapter.notifyDataSetChanged();
                    }
                }, new ThrowableAction(this));
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent healthDetail = new Intent();
            Bundle bundle = new Bundle();
            // Clicks at positions past the loaded data, which a list view can report for extra
            // rows, are ignored instead of indexing out of bounds.
            if (position < newsList.size()) {
                // The key "news_detail" must match the key HealthDetailActivity reads in onCreate.
                bundle.putSerializable("news_detail", newsList.get(position));
                healthDetail.putExtras(bundle);
                healthDetail.setClass(HealthActivity.this, HealthDetailActivity.class);
                startActivity(healthDetail);
            }
        }
    };
}
