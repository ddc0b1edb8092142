/*
 * Lists orders still awaiting an evaluation in a pull-to-refresh list. initView links the list to
 * an adapter over evaluations, registers loadEvaluations as the page callback and starts the first
 * load. Each page request sends the stored xid, the unit id, the page number and the page size,
 * and the results are merged into evaluations on the main thread. When a screen started with
 * request code 101 returns RESULT_OK, the matching order is removed from the list without a
 * reload.
 */
package com.torsano.jalrevio.component.me.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ListView;

import butterknife.BindView;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.cbase.ui.ActionBarActivity;
import com.torsano.cbase.ui.pullrefresh.BasePullRefreshList;
import com.torsano.cbase.ui.pullrefresh.PullRefreshListView;
import com.torsano.cwidget.widget.MultiStateView;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.OrderApi;
import com.torsano.jalrevio.base.CommunityActivity;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.common.ThrowableAction;
import com.torsano.jalrevio.common.widgets.EmptyViewBuilder;
import com.torsano.jalrevio.component.me.adapter.EvaluateAdapter;
import com.torsano.jalrevio.injection.ServiceModule2;
import com.torsano.jalrevio.models.Evaluation;
import com.torsano.jalrevio.models.request.MyEvaluateRequest;
import com.torsano.lib.helper.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class MyEvaluateActivity extends CommunityActivity {

    @Inject
    OrderApi evaluateService;
    @BindView(R.id.prlvList)
    PullRefreshListView mPrlvList;
    private ListView listView;
    EvaluateAdapter evaluateAdapter;
    private List<Evaluation> evaluations;

    /**
     * Request code that onActivityResult listens for. A screen that evaluates an order must be
     * started with this code for its result to be handled here.
     */
    public final int evaluateRequestCode = 101;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.getAppComponent().inject(this);
        setBarMode(ActionBarActivity.BarMode.DEFAULT);
        initView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_evaluate;
    }

    public void loadEvaluations(int pageNo, int pageSize){

        MyEvaluateRequest request = new MyEvaluateRequest(ServiceModule2.getAppStorage(this).getXid(), ServiceModule2.getAppStorage(this).getUnitId(), pageNo, pageSize);

        evaluateService.getUnEvaluateOrderList(ScreenUtils.toMap(request))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse<List<Evaluation>>>(this) {

                    @Override
                    public void onSuccessedCall(BaseResponse<List<Evaluation>> response) {
                        // Rows are dropped only when the list reports isClearAllData; otherwise
                        // the new page is appended after the rows already shown.
                        if (mPrlvList.isClearAllData()) {
                            evaluations.clear();
                        }

                        // onLoadSuccessed takes the raw page and decides whether it is added. The
                        // adapter is notified either way, so a clear above shows even when nothing
                        // is added.
                        if (mPrlvList.onLoadSuccessed(response.getData())) {
                            evaluations.addAll(response.getData());
                        }
                        evaluateAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailedCall(BaseResponse<List<Evaluation>> response) {
                        super.onFailedCall(response);
                        mPrlvList.onLoadFailed(response.getDesc());
                    }
                }, new ThrowableAction(this){

                    @Override
                    public void onError(Throwable throwable) {
                        // Any thrown error, not just a failed reply, is shown through the list's
                        // no-internet state.
                        mPrlvList.onLoadNoInternet();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case evaluateRequestCode:
                if (resultCode == RESULT_OK) {
                    // The returned intent must carry the evaluated Evaluation under the key
                    // "product"; its order id selects the row to drop.
                    Evaluation evaluation = (Evaluation) ((Evaluation)data.getSerializableExtra("product"));
                    // The loop stops at the first row with a matching order id, removes that one
                    // row and returns. If no row matches, the list is left unchanged.
                    for (int i = 0; evaluations != null && i < evaluations.size(); i++) {
                        if (evaluations.get(i).getOrderId() == evaluation.getOrderId()) {
                            evaluations.remove(i);
                            evaluateAdapter.notifyDataSetChanged();
                            return;
                        }
                    }
                }
                break;
        }
    }

    public void initView(){
        listView = mPrlvList.getListView();
        mPrlvList.setBackgroundColor(Color.WHITE);
        evaluations = new ArrayList<>();
        evaluateAdapter = new EvaluateAdapter(this, evaluations);
        listView.setAdapter(evaluateAdapter);
        mPrlvList.setPullRefreshListener(new BasePullRefreshList.PullRefreshListener() {
            @Override
            public void onPageRequest(int pageNo, int pageSize) {
                MyEvaluateActivity.this.loadEvaluations(pageNo, pageSize);
            }
        });
        // The empty and error states share the same text and image.
        mPrlvList.attachState(MultiStateView.VIEW_STATE_EMPTY, new EmptyViewBuilder(R.string.me_empty_evaluation, R.mipmap.iv_empty_evaluation));
        mPrlvList.attachState(MultiStateView.VIEW_STATE_ERROR, new EmptyViewBuilder(R.string.me_empty_evaluation, R.mipmap.iv_empty_evaluation));
        mPrlvList.autoRefreshData();
    }
}
