/*
 * Shows the current user's income records as a paged pull-to-refresh list. onViewCreated injects
 * apiService, routes the list's page requests to loadIncomes, and starts the first load.
 * loadIncomes requests the page on the io scheduler and handles the reply on the main thread.
 * There, each Income becomes a PaymentAdapter.PaymentRecord appended to payments, the list the
 * adapter draws from. Failed responses and stream errors are both passed to the list's
 * onLoadFailed.
 */
package com.torsano.jalrevio.component.me.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.cbase.ui.pullrefresh.BasePullRefreshList;
import com.torsano.cbase.ui.pullrefresh.PullRefreshListView;
import com.torsano.cwidget.widget.MultiStateView;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.IncomeApi;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.common.ThrowableAction;
import com.torsano.jalrevio.common.widgets.EmptyViewBuilder;
import com.torsano.jalrevio.component.me.adapter.PaymentAdapter;
import com.torsano.jalrevio.models.Income;
import com.torsano.jalrevio.models.User;
import com.torsano.jalrevio.models.request.IncomesRequest;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class IncomeFragment extends com.torsano.cbase.ui.BaseFragment {


    @BindView(R.id.prlv_select_list)
    PullRefreshListView mPrlvList;

    private PaymentAdapter adapter;


    /**
     * The adapter is built over this same list, so clearing and appending here changes what it
     * shows after notifyDataSetChanged.
     */
    private List<PaymentAdapter.PaymentRecord> payments = new ArrayList<>();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection comes first so that apiService is set before any page request can reach
        // loadIncomes.
        App.getAppComponent().inject(this);
        listView = mPrlvList.getListView();
        mPrlvList.setStartPageIndex(1);
        // The list shows this text and icon when there are no records.
        mPrlvList.attachState(MultiStateView.VIEW_STATE_EMPTY,
                new EmptyViewBuilder(R.string.me_income_no_data, R.mipmap.no_income_icon));
        mPrlvList.setPullRefreshListener(new BasePullRefreshList.PullRefreshListener() {
            @Override
            public void onPageRequest(int pageNumber, int pageSize) {
                loadIncomes(pageNumber, pageSize);
            }
        });
        adapter = new PaymentAdapter(getActivity(), payments);
        mPrlvList.setAdapter(adapter);
        // Runs last, after the listener and adapter are in place to take the first page.
        mPrlvList.autoRefreshData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_refresh_list_without_padding;
    }

    @Inject
    IncomeApi apiService;
    ListView listView;

    public void loadIncomes(int pageNumber,int pageSize) {
        // pageNumber counts from 1, as set by setStartPageIndex.
        IncomesRequest request = new IncomesRequest(
                User.getIns(getActivity()).getXid(),
                pageNumber,pageSize);
        apiService.fetchIncomeDetails(ScreenUtils.toParams(request))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse<List<Income>>>(this) {
                    @Override
                    public void onFailedCall(BaseResponse<List<Income>> baseResponse) {
                        super.onFailedCall(baseResponse);
                        // mPrlvList is null once the view binding has been cleared, which can
                        // happen while a request is still running.
                        if (mPrlvList != null) {
                            mPrlvList.onLoadFailed(baseResponse.getDesc());
                        }
                    }

                    @Override
                    public void onSuccessedCall(BaseResponse<List<Income>> baseResponse) {
                        if (null == mPrlvList) {
                            return;
                        }
                        // On a refresh, the old records are dropped before the new page is added;
                        // otherwise, the page is appended.
                        if (mPrlvList.isClearAllData()) {
                            payments.clear();
                        }
                        // Records are added only when the list accepts the page, and the adapter
                        // is notified once after the whole page is in.
                        if (mPrlvList.onLoadSuccessed(baseResponse.getData())) {
                            for (int i = 0; i < baseResponse.getData().size(); i++) {
                                addIncome(baseResponse.getData().get(i));
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                }, new ThrowableAction(this) {
                    @Override
                    public void onError(Throwable throwable) {
                        if (mPrlvList != null) {
                            mPrlvList.onLoadFailed(throwable);
                        }
                    }
                });
    }

    private void addIncome(Income income) {
        PaymentAdapter.PaymentRecord paymentRecord = new PaymentAdapter.PaymentRecord();
        // Each record takes the income's cash amount, order number, time and record name.
        paymentRecord.price = income.giveCash;
        paymentRecord.orderNo = income.getOrderNo();
        // If building the Date throws, date keeps its default and the record is still added.
        try {
            paymentRecord.date = new Date(income.getActTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        paymentRecord.title = income.getRecordName();
        payments.add(paymentRecord);
    }

}
