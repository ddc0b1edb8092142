/*
 * Shows a paged list of maintenance records for one device in a pull-to-refresh recycler view.
 * onCreate injects the API service and prefs manager, reads the device id from the intent and then
 * calls initViews. initViews wires the adapter, paging and state views and starts the first load.
 * Each page request from the list calls loadRecords, which sends the device id, xid, page and page
 * size, runs the call on an IO thread and handles the reply on the main thread. recordList is
 * shared by the adapter and the callbacks: a success may clear it and then appends the page, while
 * a failure leaves it alone.
 */
package com.torsano.jalrevio.component.fixrecord.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.cbase.http.CHttpBaseAction;
import com.torsano.cbase.http.CThrowableAction;
import com.torsano.cbase.ui.ActionBarActivity;
import com.torsano.cbase.ui.pullrefresh.BasePullRefreshList;
import com.torsano.cbase.ui.pullrefresh.ClickRetryBuilder;
import com.torsano.cbase.ui.pullrefresh.LoadingState;
import com.torsano.cbase.ui.pullrefresh.PullRefreshRecyclerView;
import com.torsano.cwidget.widget.MultiStateView;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.MaintenanceApi;
import com.torsano.jalrevio.base.CommunityActivity;
import com.torsano.jalrevio.component.fixrecord.adapter.RecordAdapter;
import com.torsano.jalrevio.models.RoundCheckBean;
import com.torsano.jalrevio.models.request.GetRecordListRequest;
import com.torsano.jalrevio.session.PrefsManager;

import java.util.ArrayList;
import java.util.List;

public class FixRecordActivity extends CommunityActivity {
    /**
     * Read from the "deviceId" intent extra, or -1 when the extra is absent, and sent unchanged
     * with every page request.
     */
    private int deviceId;

    private RecordAdapter adapter;
    /**
     * The adapter is built with this same list instance, so records added or cleared here appear
     * after notifyDataChanged; reassigning the field would cut the adapter off from later pages.
     */
    private List<RoundCheckBean.ListBean> recordList = new ArrayList<>();

    /**
     * Package-private so the members injector can assign it and userManager; both stay null until
     * inject runs in onCreate.
     */
    MaintenanceApi apiService;
    PrefsManager userManager;

    @BindView(R.id.container)
    PullRefreshRecyclerView mPrrvDetail;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fix_record;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before initViews, because the autoRefreshData call there leads to loadRecords,
        // which dereferences apiService and userManager.
        App.getAppComponent().inject(this);

        setBarMode(ActionBarActivity.BarMode.DEFAULT);

        deviceId = getIntent().getIntExtra("deviceId", -1);

        initViews();
    }

    private void loadRecords(int page, int pageSize){
        GetRecordListRequest request = new GetRecordListRequest()
                .setDeviceId(deviceId)
                .setXid(userManager.getXid())
                .setPageNo(page)
                .setPageSize(pageSize);
        // The request runs on an IO thread, but its callbacks are delivered on the main thread
        // because they mutate recordList and update views.
        apiService.listMaintenanceRecords(request).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(
                        new CHttpBaseAction<BaseResponse<RoundCheckBean>>(this) {
                            @Override
                            public void onSuccessedCall(BaseResponse<RoundCheckBean> listBaseResponse) {
                                // When the list view reports that its data should be replaced, the
                                // old records are dropped before the new page is added, so a
                                // refresh does not duplicate rows.
                                if (mPrrvDetail.isClearAllData()){
                                    recordList.clear();
                                }
                                // The page is appended only when onLoadSuccessed returns true for
                                // it; notifyDataChanged is still called either way.
                                if (mPrrvDetail.onLoadSuccessed(listBaseResponse.getData().getList())){
                                    recordList.addAll(listBaseResponse.getData().getList());
                                }
                                mPrrvDetail.notifyDataChanged();
                            }

                            @Override
                            public void onFailedCall(BaseResponse<RoundCheckBean> listBaseResponse) {
                                super.onFailedCall(listBaseResponse);
                                // If records are already shown, a failed request only ends the
                                // refresh and keeps the old rows; with an empty list, the error
                                // state is shown with the server's description.
                                if (recordList.size() != 0) {
                                    mPrrvDetail.refreshComplete();
                                } else{
                                    mPrrvDetail.onLoadFailed(listBaseResponse.getDesc());
                                }
                            }
                        }, new CThrowableAction(this){
                            @Override
                            public void onError(Throwable throwable) {
                                super.onError(throwable);
                                throwable.printStackTrace();
                                // Same rule for transport errors, but the shown text is the
                                // exception message.
                                if (recordList.size() != 0) {
                                    mPrrvDetail.refreshComplete();
                                } else{
                                    mPrrvDetail.onLoadFailed(throwable.getMessage());
                                }
                            }
                        });
    }

    private void initViews(){
        RecyclerView recyclerView = mPrrvDetail.getRecyclerView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecordAdapter(this, recordList);
        mPrrvDetail.setAdapter(adapter);
        // When the adapter asks for more, the recycler view scrolls to the position it reports.
        adapter.setLoadMoreListener(new RecordAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore(int currentPosition) {
                recyclerView.scrollToPosition(currentPosition);
            }
        });
        // Pages are numbered from 1 with 20 items each, so the first request asks for page 1 with
        // pageSize 20.
        mPrrvDetail.setStartPageIndex(1);
        mPrrvDetail.setPageSize(20);
        mPrrvDetail.setPullRefreshListener(new BasePullRefreshList.PullRefreshListener() {
            @Override
            public void onPageRequest(int pageIndex, int pageSize) {
                loadRecords(pageIndex,pageSize);
            }
        });
        // Tapping the error view reruns autoRefreshData, which requests the first page again
        // through onPageRequest.
        mPrrvDetail.attachState(MultiStateView.VIEW_STATE_ERROR, ClickRetryBuilder.create(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPrrvDetail.autoRefreshData();
            }
        }));
        ClickRetryBuilder emptyRetry = new ClickRetryBuilder(R.string.state_empty, R.mipmap.flag_empty_data).setMargin(R.dimen.space50);
        mPrrvDetail.attachState(MultiStateView.VIEW_STATE_EMPTY,emptyRetry);
        mPrrvDetail.attachState(MultiStateView.VIEW_STATE_LOADING, new LoadingState());
        // Triggers the first load, so it must come after the page listener and state views are
        // attached.
        mPrrvDetail.autoRefreshData();
    }
}
