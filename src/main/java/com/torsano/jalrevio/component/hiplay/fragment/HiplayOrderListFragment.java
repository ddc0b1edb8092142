/*
 * Shows one status tab of the user's hiplay orders as a paged pull-to-refresh list, and lets the
 * user open, cancel or pay an order. `onCreateView` builds the view once, reads the tab index and
 * status filter that `newInstance` stored, and calls `loadData`. `loadData` triggers
 * `autoRefreshData`, which reaches `loadOrders` through `refreshListener`. Paying runs in order:
 * check the order on the server, remember `pendingOrderId`, launch the payment screen for request
 * 1001, then in `onActivityResult` possibly query the payment result and open the success screen.
 * Cancelling asks for confirmation, calls the server, then refreshes the list.
 */
package com.torsano.jalrevio.component.hiplay.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.cbase.ui.pullrefresh.BasePullRefreshList;
import com.torsano.cbase.ui.pullrefresh.PullRefreshListView;
import com.torsano.config.ServiceConfig;
import com.torsano.cwidget.widget.MultiStateView;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.oepay.OEPayActivity;
import com.torsano.oepay.core.OrderInfo;
import com.torsano.oepay.core.PayResult;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.ActivityApi;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.common.ThrowableAction;
import com.torsano.jalrevio.common.tools.ProgressDlgHelper;
import com.torsano.jalrevio.common.widgets.EmptyViewBuilder;
import com.torsano.jalrevio.component.account.activity.LogonActivity;
import com.torsano.jalrevio.component.hiplay.activity.ApplyHiplayActivity;
import com.torsano.jalrevio.component.hiplay.activity.CreateActivitySucceedActviity;
import com.torsano.jalrevio.component.hiplay.activity.HiplayOrderDetailActivity;
import com.torsano.jalrevio.component.hiplay.adapter.HiplayOrderAdapter;
import com.torsano.jalrevio.component.main.activity.MainActivity;
import com.torsano.jalrevio.injection.ServiceModule2;
import com.torsano.jalrevio.models.CacelHiplayOrderModel;
import com.torsano.jalrevio.models.HiplayOrderListModel;
import com.torsano.jalrevio.models.HiplayOrderPayResultModel;
import com.torsano.jalrevio.models.PayCheckOrderModel;
import com.torsano.jalrevio.models.User;

import java.util.List;

import javax.inject.Inject;

/**
 * Keeps its list state in fields inherited from `BaseHiplayFragment` (`contentView`,
 * `pullRefreshListView`, `lastPosition`, `selectedIndex` and the load flags), so `onViewCreated`
 * can rebuild the load-more footer after the view is reused.
 */
public class HiplayOrderListFragment extends BaseHiplayFragment {

    /**
     * Filled by the injection call in the constructor, so every request method below can use it
     * without a null check.
     */
    @Inject
    ActivityApi orderApi;
    /**
     * Created once in `onCreateView` together with the cached view, and read by all three
     * listeners to map a row position to its order.
     */
    HiplayOrderAdapter adapter;
    /**
     * Written when Pay is tapped and read again when the payment screen returns. It lives in a
     * field because the order id cannot travel through the payment result.
     */
    private int pendingOrderId;

    public HiplayOrderListFragment() {
        // Injection runs at construction, before any lifecycle callback, so `orderApi` is set
        // before `onCreateView` can start a load.
        App.getAppComponent().inject(this);
    }

    /**
     * The first argument is stored as "fragment_index" (it later becomes `lastPosition`, which
     * picks the empty view and refresh behaviour). The second is stored as "status" (it later
     * becomes `selectedIndex`, the filter sent with `queryOrderList`).
     */
    public static HiplayOrderListFragment newInstance(int selectIndex, int selectedIndex) {
        Bundle bundle = new Bundle();
        bundle.putInt("status", selectedIndex);
        bundle.putInt("fragment_index", selectIndex);
        HiplayOrderListFragment fragmentList = new HiplayOrderListFragment();
        fragmentList.setArguments(bundle);
        return fragmentList;
    }

    /**
     * The pull-refresh list calls this for both refresh and load-more. Pages are counted from 1
     * because `onCreateView` calls `setStartPageIndex(1)`.
     */
    BasePullRefreshList.PullRefreshListener refreshListener = new BasePullRefreshList.PullRefreshListener() {
        @Override
        public void onPageRequest(int page, int pageSize) {
            loadOrders(page, pageSize);
        }
    };

    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            HiplayOrderListModel orderListModel = adapter.getItem(position);
            Intent intent = new Intent(getActivity(), HiplayOrderDetailActivity.class);
            intent.putExtra("orderId", String.valueOf(orderListModel.orderId));
            // Only tab 0 waits for a result. A RESULT_OK from the detail screen under request 1002
            // then refreshes this list in `onActivityResult`; the other tabs just open the detail
            // screen.
            if (lastPosition == 0) {
                startActivityForResult(intent, 1002);
            } else {
                startActivity(intent);
            }
        }
    };

    HiplayOrderAdapter.CancelListener cancelClickListener = new HiplayOrderAdapter.CancelListener() {
        @Override
        public void onCancel(final int position) {
            // `cancelOrder` runs only from the positive button. The negative button has a null
            // listener, so it just dismisses the dialog and nothing is sent.
            new AlertDialog.Builder(getActivity())
                    .setTitle(getString(R.string.me_dialog_title))
                    .setMessage(getString(R.string.me_ordermsg_cancel_order))
                    .setPositiveButton(getString(R.string.activitydetail_cacelactivity_positive), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            cancelOrder(position);
                        }
                    })
                    .setNegativeButton(getString(R.string.activitydetail_cacelactivity_cacel), null)
                    .show();
        }
    };

    HiplayOrderAdapter.PayListener payClickListener = new HiplayOrderAdapter.PayListener() {
        @Override
        public void onPay(final int position) {
            final HiplayOrderListModel orderModel = adapter.getItem(position);
            // Saved before the async check so `handleSuccess` and, later, `onActivityResult` use
            // the id of the order that was tapped.
            pendingOrderId = orderModel.orderId;
            String token = ServiceModule2.getAppStorage(getActivity()).getXid();
            // The dialog opened here is closed in both the success and failure handlers below,
            // including when the code is not "200".
            ProgressDlgHelper.openDialog(getActivity());
            orderApi.payCheckOrder(orderModel.orderId, token)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new ResponseSubscriber<BaseResponse<PayCheckOrderModel>>(getActivity()) {
                        @Override
                        public void onFailedCall(BaseResponse<PayCheckOrderModel> result) {
                            handleFailure(result);
                        }

                        @Override
                        public void onSuccessedCall(BaseResponse<PayCheckOrderModel> result) {
                            handleSuccess(result);
                        }

                        public void handleSuccess(BaseResponse<PayCheckOrderModel> result) {
                            // With any code other than "200", or with null data, the payment
                            // screen is not started and only the progress dialog is closed, with
                            // no message.
                            if (result.getCode().equals("200")) {
                                PayCheckOrderModel payCheckOrderModel = result.getData();
                                if (payCheckOrderModel != null) {
                                    startPayment(payCheckOrderModel, pendingOrderId);
                                }
                            }
                            ProgressDlgHelper.closeDialog();
                        }

                        public void handleFailure(BaseResponse<PayCheckOrderModel> result) {
                            super.onFailedCall(result);
                            ScreenUtils.showToast(getActivity(), result.getDesc());
                            ProgressDlgHelper.closeDialog();
                        }
                    }, new ThrowableAction(getActivity()));
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // The inflated view is cached in `contentView`. On later calls the listeners, adapter and
        // initial load are not set up again, so a recreated view keeps its rows.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_my_signed_activity, container, false);
            pullRefreshListView = (PullRefreshListView) contentView.findViewById(R.id.prlvOrderList);
            pullRefreshListView.setPullRefreshListener(refreshListener);
            pullRefreshListView.setStartPageIndex(1);
            listView = pullRefreshListView.getListView();
            listView.setOnItemClickListener(itemClickListener);
            Bundle bundle = getArguments();
            if (null != bundle) {
                lastPosition = bundle.getInt("fragment_index");
                selectedIndex = bundle.getInt("status");
            }
            adapter = new HiplayOrderAdapter(getActivity());
            adapter.setCancelListener(cancelClickListener);
            adapter.setPayListener(payClickListener);
            listView.setAdapter(adapter);
            // Set before `loadData` because its guard needs this flag true. The other two
            // conditions are that the tab is visible and has not yet loaded successfully.
            isDataLoaded = true;
            loadData();
        }
        // A cached view may still be attached to its previous container. Android does not allow a
        // view with a parent to be added again, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) contentView.getParent();
        if (parent != null) {
            parent.removeView(contentView);
        }
        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each of tabs 0, 1 and 2 gets its own empty message with the same image. Any other
        // `lastPosition` attaches no empty view.
        switch (lastPosition) {
            case 0:
                pullRefreshListView.attachState(MultiStateView.VIEW_STATE_EMPTY, new EmptyViewBuilder(R.string.me_order_empty_order_pay, R.mipmap.iv_empty_order));
                break;
            case 1:
                pullRefreshListView.attachState(MultiStateView.VIEW_STATE_EMPTY, new EmptyViewBuilder(R.string.me_order_empty_order_payed, R.mipmap.iv_empty_order));
                break;
            case 2:
                pullRefreshListView.attachState(MultiStateView.VIEW_STATE_EMPTY, new EmptyViewBuilder(R.string.me_order_empty_order_close, R.mipmap.iv_empty_order));
                break;
        }
        // Passes back the flags and failure message that `loadOrders` stored, so a recreated view
        // shows the same footer, more-pages and error state as before.
        pullRefreshListView.initLoadMore(isLoadingMore, isPullEnabled, isEmptyState, pageTag);
    }

    @Override
    protected void loadData() {
        // `isPreloaded` becomes true only in `loadOrders`' success handler. A failed or
        // never-started load therefore runs again the next time `loadData` is called while the tab
        // is visible.
        if (isDataLoaded && isUserVisible && !isPreloaded) {
            if (lastPosition == 0) {
                // For tab 0 the refresh is posted 150 ms later instead of running at once; the
                // other tabs refresh straight away.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pullRefreshListView.autoRefreshData();
                    }
                }, 150);
            } else {
                pullRefreshListView.autoRefreshData();
            }
        }
    }

    private void loadOrders(int pageno, int pageSize) {
        String token = ServiceModule2.getAppStorage(getActivity()).getXid();
        String userId = ServiceModule2.getAppStorage(getActivity()).getUnitId();
        // The unit id from app storage is parsed as an int for the user id. A null or non-numeric
        // value makes `parseInt` throw here, before any request is made. `selectedIndex` limits
        // the query to this tab's status.
        orderApi.queryOrderList(Integer.parseInt(userId), pageno, pageSize, selectedIndex, token)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse<List<HiplayOrderListModel>>>(getActivity()) {
                    @Override
                    public void onFailedCall(BaseResponse<List<HiplayOrderListModel>> result) {
                        handleFailure(result);
                    }

                    @Override
                    public void onSuccessedCall(BaseResponse<List<HiplayOrderListModel>> result) {
                        handleSuccess(result);
                    }

                    public void handleSuccess(BaseResponse<List<HiplayOrderListModel>> result) {
                        // Marks this tab as loaded so later `loadData` calls do not refetch.
                        // Pull-to-refresh still reloads through `refreshListener`.
                        isPreloaded = true;
                        List<HiplayOrderListModel> lvLoaded = result.getData();
                        // When the list reports it is reloading from scratch, old rows are removed
                        // first, so new rows replace them instead of being appended after them.
                        if (pullRefreshListView.isClearAllData()) {
                            adapter.clearData();
                        }

                        // The list decides from the page whether to accept the rows. The adapter
                        // is only given rows it accepted, which keeps both sides the same.
                        if (pullRefreshListView.onLoadSuccessed(lvLoaded)) {
                            adapter.addData(lvLoaded);
                        }
                        // Copies the list's empty and has-more state into the inherited fields
                        // that `onViewCreated` hands to `initLoadMore`. `isEmptyState` is cleared
                        // so an earlier failure is not restored.
                        isLoadingMore = pullRefreshListView.isEmpty();
                        isPullEnabled = pullRefreshListView.hasMore();
                        isEmptyState = false;
                        pullRefreshListView.onLoadMoreFinish(isLoadingMore, isPullEnabled);
                    }

                    public void handleFailure(BaseResponse<List<HiplayOrderListModel>> result) {
                        super.onFailedCall(result);
                        // Stores the failure and its message in `isEmptyState` and `pageTag` so
                        // `initLoadMore` can show the same error after the view is rebuilt.
                        isEmptyState = true;
                        pageTag = result.getDesc();
                        pullRefreshListView.onLoadFailed(result.getDesc());
                    }
                }, new rx.functions.Action1() {
                    @Override
                    public void call(Object throwable) {
                        handleError((Throwable) throwable);
                    }

                    public void handleError(Throwable throwable) {
                        pullRefreshListView.onLoadNoInternet();
                    }
                });
    }

    /**
     * The row position is read again from the adapter when the request is sent. The confirmation
     * dialog captured only the position, not the order.
     */
    private void cancelOrder(int positon) {
        HiplayOrderListModel orderListModel = adapter.getItem(positon);
        String token = ServiceModule2.getAppStorage(getActivity()).getXid();
        ProgressDlgHelper.openDialog(getActivity());
        orderApi.cancelOrder(orderListModel.orderId, 3, token)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        new ResponseSubscriber<BaseResponse<CacelHiplayOrderModel>>(getActivity()) {
                            @Override
                            public void onFailedCall(BaseResponse<CacelHiplayOrderModel> result) {
                                handleFailure(result);
                            }

                            @Override
                            public void onSuccessedCall(BaseResponse<CacelHiplayOrderModel> result) {
                                handleSuccess(result);
                            }

                            public void handleSuccess(BaseResponse<com.torsano.jalrevio.models.CacelHiplayOrderModel> result) {
                                // The progress dialog is closed first, so every branch below shows
                                // its toast without the dialog on top.
                                ProgressDlgHelper.closeDialog();
                                if (result.getCode().equals("200")) {
                                    CacelHiplayOrderModel model = result.getData();
                                    // A "200" reply counts as a completed cancel only when the
                                    // returned `status` is "100". That reloads the list so the row
                                    // moves out of this tab; any other status shows the failure
                                    // toast.
                                    if (model.status.equals("100")) {
                                        ScreenUtils.showToast(getActivity(), "取消成功");
                                        pullRefreshListView.autoRefreshData();
                                    } else {
                                        ScreenUtils.showToast(getActivity(), "取消失败");
                                    }
                                } else {
                                    ScreenUtils.showToast(getActivity(), result.getDesc());
                                }
                            }

                            public void handleFailure(BaseResponse<CacelHiplayOrderModel> result) {
                                super.onFailedCall(result);
                                ScreenUtils.showToast(getActivity(), result.getDesc());
                                ProgressDlgHelper.closeDialog();
                            }
                        },
                        new ThrowableAction(getActivity()));
    }

    /**
     * Builds the request for the payment screen from the server's check reply (business id, order
     * number, amount, name, points and balance), app storage (`xid`, unit id) and the signed-in
     * `User` (phone, user id). It is sent as the serializable extra "pay_request" under request
     * code 1001.
     */
    private void startPayment(PayCheckOrderModel model, int orderId) {
        OrderInfo orderInfo = new OrderInfo();
        orderInfo.setXid(ServiceModule2.getAppStorage(getActivity()).getXid());
        orderInfo.setBusinessId(model.businessId);
        orderInfo.setOrderNo(model.orderNo);
        orderInfo.setBizType(ServiceConfig.getAppHost());
        orderInfo.setAreaId(ServiceModule2.getAppStorage(getActivity()).getUnitId());
        orderInfo.setUserPoints(String.valueOf(model.myIntegral));
        // The balance goes through `ScreenUtils.formatAmount`, while the pay amount from
        // `model.realPayAmount` is passed as it is.
        orderInfo.setUserBalance(ScreenUtils.formatAmount(model.myBalance));
        orderInfo.setAccount(User.getIns(getActivity()).getTel());
        orderInfo.setTotalOrderMoney(model.realPayAmount);
        // `orderId` here comes from `pendingOrderId`, the same value `onActivityResult` later uses
        // to query the result.
        orderInfo.setOrderId(String.valueOf(orderId));
        orderInfo.setOrderPoints("0");
        orderInfo.setUserPoints("0");
        orderInfo.setOrderName(model.orderName);
        orderInfo.setCouponInfo("");
        orderInfo.setPayChannel(User.getIns(getActivity()).getUserId());
        orderInfo.setReceiveStatus("0");
        orderInfo.setShopId(User.getIns(getActivity()).getUserId());

        Bundle bundle = new Bundle();
        bundle.putSerializable("pay_request", orderInfo);
        Intent intent = new Intent(getActivity(), OEPayActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, 1001);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled for either request. A cancelled payment or detail screen
        // leaves the list and `pendingOrderId` as they are.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            PayResult r = (PayResult) data.getSerializableExtra("pay_respond");
            // status codes reported by the payment screen
            switch (r.getResultStatus()) {
                // For "-1" the user is sent to the logon screen and the host activity is closed,
                // so nothing after this runs against the order.
                case "-1":
                    ScreenUtils.showToast(getActivity(), getString(R.string.error_user_auth_unavailable));
                    startActivity(new Intent(getActivity(), LogonActivity.class));
                    getActivity().finish();
                    break;
                // For "9000" the server is asked for the payment result of the order saved in
                // `pendingOrderId`, turned into a string.
                case "9000":
                    ScreenUtils.showToast(getActivity(), getString(R.string.name_pay_success));
                    queryPayResult(pendingOrderId + "");
                    break;
                // For "8000" only a toast is shown; the list and host activity stay as they are.
                case "8000":
                    ScreenUtils.showToast(getActivity(), getString(R.string.toast_payment_validate));
                    break;
                // For "4000" the main screen opens on its "me" page and this host activity
                // finishes; "6000" does the same after a toast.
                case "4000":
                    MainActivity.startPage(getActivity(), "me");
                    getActivity().finish();
                    break;
                case "6000":
                    ScreenUtils.showToast(getActivity(), getString(R.string.me_order_toast_wx_logon_invalid));
                    MainActivity.startPage(getActivity(), "me");
                    getActivity().finish();
                    break;
                // "5000" and any code not listed above both show the same payment-failed toast.
                case "5000":
                default:
                    ScreenUtils.showToast(getActivity(), getString(R.string.msg_payment_faied));
                    break;
            }
        } else if (requestCode == 1002 && resultCode == Activity.RESULT_OK) {
            // Reached only from tab 0, the one tab that opens the detail screen for a result.
            pullRefreshListView.autoRefreshData();
        }
    }

    /**
     * Called only after the payment screen returns "9000". It opens its own progress dialog, which
     * `handleSuccess` and `handleFailure` close.
     */
    private void queryPayResult(String orderId) {
        ProgressDlgHelper.openDialog(getActivity());
        String token = ServiceModule2.getAppStorage(getActivity()).getXid();
        orderApi.getPaymentResult(orderId, token)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse<HiplayOrderPayResultModel>>(getActivity()) {
                    @Override
                    public void onFailedCall(BaseResponse<HiplayOrderPayResultModel> result) {
                        handleFailure(result);
                    }

                    @Override
                    public void onSuccessedCall(BaseResponse<HiplayOrderPayResultModel> result) {
                        handleSuccess(result);
                    }

                    public void handleSuccess(BaseResponse<HiplayOrderPayResultModel> result) {
                        if (result.getCode().equals("200")) {
                            HiplayOrderPayResultModel model = result.getData();
                            // These static fields are set before the success screen starts.
                            // joinStatus 0 maps to signUpState 3 and joinStatus 1 to 2. Any other
                            // value leaves signUpState unchanged.
                            ApplyHiplayActivity.needRefresh = true;
                            if (model.joinStatus == 0) {
                                ApplyHiplayActivity.signUpState = 3;
                            } else if (model.joinStatus == 1) {
                                ApplyHiplayActivity.signUpState = 2;
                            }
                            // After the static fields are set, the success screen opens and the
                            // host activity finishes. `closeDialog` still runs after `finish()` in
                            // this method.
                            Intent intent = new Intent(getActivity(), CreateActivitySucceedActviity.class);
                            startActivity(intent);
                            getActivity().finish();
                        } else {
                            ScreenUtils.showToast(getActivity(), result.getDesc());
                        }
                        ProgressDlgHelper.closeDialog();
                    }

                    // Unlike the other failure handlers, no toast is shown here; only the dialog
                    // is closed and the base handler runs.
                    public void handleFailure(BaseResponse<HiplayOrderPayResultModel> result) {
                        super.onFailedCall(result);
                        ProgressDlgHelper.closeDialog();
                    }

                }, new ThrowableAction(getActivity()));
    }
}
