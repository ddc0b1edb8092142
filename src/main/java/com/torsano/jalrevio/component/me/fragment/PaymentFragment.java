/*
 * Shows a paged, pull-to-refresh list of payment history. When the view is created it wires up the
 * list widget. It then either restores paging state kept in the fragment's fields or starts a
 * first refresh. Each page request from the widget calls loadPayments, which queries the wallet
 * service on an IO thread and handles the reply on the main thread. Successful pages become
 * adapter records appended to paymentList, the same list the adapter displays, and the widget's
 * paging state is copied back into the fields.
 */
package com.torsano.jalrevio.component.me.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.cbase.ui.BaseFragment;
import com.torsano.cbase.ui.pullrefresh.BasePullRefreshList;
import com.torsano.cbase.ui.pullrefresh.PullRefreshListView;
import com.torsano.cwidget.widget.MultiStateView;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.WalletApi;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.common.ThrowableAction;
import com.torsano.jalrevio.common.widgets.EmptyViewBuilder;
import com.torsano.jalrevio.component.me.adapter.PaymentAdapter;
import com.torsano.jalrevio.models.PaymentHistory;
import com.torsano.jalrevio.models.User;
import com.torsano.jalrevio.models.request.PaymentHistoryRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

public class PaymentFragment extends BaseFragment {

    private PaymentAdapter paymentAdapter;

    ListView listView;
    @Inject
    WalletApi requestService;
    /**
     * Shared with paymentAdapter by reference, so it is changed in place and each change is
     * followed by notifyDataSetChanged.
     */
    private List<PaymentAdapter.PaymentRecord> paymentList = new ArrayList<>();

    @BindView(R.id.prlv_select_list)
    PullRefreshListView mPrlvList;

    /**
     * hasMore, listEmpty and pageIndex copy the widget's paging state after each successful load.
     * They outlive a recreated view, and onViewCreated hands them back to the widget.
     */
    private boolean hasMore = true;
    private boolean listEmpty = false;
    private int pageIndex = -1;
    /**
     * Read from the arguments; 0 means loadPayments sends no business filter.
     */
    private int businessId;

    public static PaymentFragment newInstance(int businessId) {
        // Passing the id through arguments lets it survive fragment recreation by the system.
        Bundle args = new Bundle();
        args.putInt("businessId", businessId);

        PaymentFragment fragment = new PaymentFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection must come before any page request, or requestService is still unset when
        // loadPayments runs.
        App.getAppComponent().inject(this);
        businessId = getArguments().getInt("businessId");
        listView = mPrlvList.getListView();
        mPrlvList.setStartPageIndex(0);
        mPrlvList.attachState(MultiStateView.VIEW_STATE_EMPTY, new EmptyViewBuilder(R.string.me_payment_no_data, R.mipmap.no_payment_icon));
        mPrlvList.setPageIndex(pageIndex);

        paymentAdapter = new PaymentAdapter(getActivity(), paymentList);

        mPrlvList.setAdapter(paymentAdapter);
        // This later call leaves the first page at 1, replacing the 0 set above.
        mPrlvList.setStartPageIndex(1);
        mPrlvList.setPullRefreshListener(new BasePullRefreshList.PullRefreshListener() {
            @Override
            public void onPageRequest(int pageIndex, int pageSize) {
                loadPayments(pageIndex, pageSize);
            }
        });

        // Restores the load-more state from the saved fields; on first creation that means a
        // non-empty list with more pages.
        mPrlvList.initLoadMore(listEmpty, hasMore, false, null);

        // Auto-refreshes only when nothing has loaded and the last result was not an empty list,
        // so returning to a populated fragment keeps its rows.
        if (paymentList.isEmpty() && !listEmpty) {
            mPrlvList.autoRefreshData();
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_refresh_list_without_padding;
    }

    void loadPayments(int pageIndex, final int pageSize) {
        User user = User.getIns(getActivity());
        PaymentHistoryRequest request = new PaymentHistoryRequest();
        // A businessId of 0 leaves the request field null instead of "0".
        request.businessId = businessId == 0 ? null : String.valueOf(businessId);
        request.userId = user.getUserId();
        request.xid = user.getXid();
        request.pageSize = pageSize;
        request.pageNumber = pageIndex;
        requestService.queryPaymentHistory((Map) ScreenUtils.toMap(request))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse<List<PaymentHistory>>>(this) {
                    @Override
                    public void onSuccessedCall(BaseResponse<List<PaymentHistory>> response) {
                        // On a pull-to-refresh the widget asks for all data to be cleared, so old
                        // rows are dropped before the new page is appended.
                        if (mPrlvList.isClearAllData()) {
                            paymentList.clear();
                        }
                        // Rows are converted and the adapter notified only when the widget accepts
                        // the page.
                        if (mPrlvList.onLoadSuccessed(response.getData())) {

                            List<PaymentHistory> list = response.getData();
                            if (list != null && list.size() > 0) {
                                // One formatter serves every row of the response; payTime must
                                // match this pattern to fill date.
                                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale
                                        .CHINA);
                                for (int i = 0; i < list.size(); i ++) {
                                    PaymentHistory paymentHistory = list.get(i);
                                    PaymentAdapter.PaymentRecord paymentRecord = new PaymentAdapter.PaymentRecord();
                                    paymentRecord.price = paymentHistory.amount;
                                    try {
                                        paymentRecord.date =  format.parse(paymentHistory.payTime);
                                    } catch (Exception e) {}
                                    paymentRecord.title = paymentHistory.orderName;
                                    paymentList.add(paymentRecord);
                                }
                            }


                            paymentAdapter.notifyDataSetChanged();
                        }
                        // Saves the page just loaded, taken from the callback's parameter, so a
                        // recreated view resumes from it.
                        PaymentFragment.this.pageIndex = pageIndex;
                        listEmpty = mPrlvList.isEmpty();
                        hasMore = mPrlvList.hasMore();

                    }

                    @Override
                    public void onFailedCall(BaseResponse<List<PaymentHistory>> response) {
                        super.onFailedCall(response);
                        // mPrlvList is null once the view bindings have been cleared, so a late
                        // failure is ignored.
                        if (mPrlvList != null) {
                            mPrlvList.onLoadFailed(response.getDesc());
                        }
                    }
                }, new ThrowableAction(this) {
                    @Override
                    public void onError(Throwable throwable) {
                        mPrlvList.onLoadFailed(throwable);
                    }
                });

    }


}
