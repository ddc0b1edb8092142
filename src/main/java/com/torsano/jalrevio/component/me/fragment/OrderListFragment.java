/*
 * Shows one tab of the user's orders as a paged list, opens a detail screen for a tapped order,
 * and drives payment for an order whose pay button is tapped. The constructor injects the three
 * service fields, and every request needs them. Pages come from myOrderService and go to the base
 * class through onDataLoaded. A pay tap records selectedPosition and selectedOrder, then either
 * checks the order through shopOrderService and calls startOnlinePay, or, for order type "3",
 * checks it through payOrderService, stores payOrderNo and calls startPayment. Both paths launch
 * OEPayActivity with request code 101. onActivityResult then reads the stored position, and for
 * type "3" initAdapter reads the stored payOrderNo.
 */
package com.torsano.jalrevio.component.me.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.config.ServiceConfig;
import com.torsano.cwidget.widget.MultiStateView;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.oepay.OEPayActivity;
import com.torsano.oepay.core.OrderInfo;
import com.torsano.oepay.core.PayResult;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.ActivityApi;
import com.torsano.jalrevio.api.OrderApi;
import com.torsano.jalrevio.api.OrderListApi;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.common.ThrowableAction;
import com.torsano.jalrevio.common.tools.ProgressDlgHelper;
import com.torsano.jalrevio.common.widgets.EmptyViewBuilder;
import com.torsano.jalrevio.component.account.activity.LogonActivity;
import com.torsano.jalrevio.component.hiplay.activity.ApplyHiplayActivity;
import com.torsano.jalrevio.component.hiplay.activity.CreateActivitySucceedActviity;
import com.torsano.jalrevio.component.hiplay.activity.HiplayOrderDetailActivity;
import com.torsano.jalrevio.component.me.activity.MyAroundOrderDetailActivity;
import com.torsano.jalrevio.component.me.activity.MyOrderDetailActivity;
import com.torsano.jalrevio.component.me.adapter.ShopOrderListAdapter;
import com.torsano.jalrevio.component.shop.activity.SurroundPaySuccessActivity;
import com.torsano.jalrevio.injection.ServiceModule2;
import com.torsano.jalrevio.models.CheckOrderResponse;
import com.torsano.jalrevio.models.HiplayOrderPayResultModel;
import com.torsano.jalrevio.models.Order;
import com.torsano.jalrevio.models.PayCheckOrderModel;
import com.torsano.jalrevio.models.User;
import com.torsano.jalrevio.models.request.MyOrderListRequest;
import com.torsano.jalrevio.models.request.ShopOrderDetailRequest;

import java.util.List;

public class OrderListFragment extends BaseOrderFragment<Order> {
    /**
     * The injector sets these three fields: shopOrderService backs requestPayment, myOrderService
     * backs the list pages, and payOrderService backs both the type "3" payment check and the
     * payment result lookup.
     */
    OrderApi shopOrderService;
    OrderListApi myOrderService;
    ActivityApi payOrderService;
    ShopOrderListAdapter orderAdapter;

    /**
     * Index into orders of the order whose pay button was tapped last; onActivityResult reads the
     * order type at this index once payment returns.
     */
    private int selectedPosition;
    private Order selectedOrder;
    /**
     * Order number from a successful type "3" payment check; initAdapter sends it to
     * getPaymentResult, so it stays null until requestPayCheck has received data.
     */
    private String payOrderNo;
    /**
     * Keeps payment results apart from the detail screens, which this fragment starts with request
     * code 102.
     */
    final int payRequestCode = 101;

    /**
     * The handler and the tab index must be set before the view is created, because the adapter
     * and the empty-view choice both read them.
     */
    public static OrderListFragment newInstance(OrderTabFragment.OrderMessageHandler handler, int pageIndex) {
        OrderListFragment fragment = new OrderListFragment();
        fragment.setHandler(handler, pageIndex);
        return fragment;
    }

    public OrderListFragment() {
        // Injecting in the constructor fills the service fields before any lifecycle callback can
        // start a request.
        App.getAppComponent().inject(this);
    }

    @Override
    public void onPullRefresh(int pageIndex, int pageSize) {
        // Two values named pageIndex are used here: "" + this.pageIndex sends the tab number as
        // text, while the parameter pageIndex is the page number requested.
        MyOrderListRequest request = new MyOrderListRequest(
                ServiceModule2.getAppStorage(getActivity()).getXid(),
                ServiceModule2.getAppStorage(getActivity()).getUnitId(), "" + this.pageIndex, pageIndex, pageSize);
        // The request runs on the IO scheduler and its callbacks run on the main thread, so they
        // may touch the views directly.
        myOrderService.getOrderList(ScreenUtils.buildRequestBody(request))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse<List<Order>>>(this) {

                    @Override
                    public void onFailedCall(BaseResponse<List<Order>> response) {
                        super.onFailedCall(response);
                        // The server's description goes both to the base class error handling and
                        // to the list's load-failed state.
                        onLoadError(response.getDesc());
                        mPrlvOrderList.onLoadFailed(response.getDesc());
                    }

                    @Override
                    public void onSuccessedCall(BaseResponse<List<Order>> response) {
                        List<Order> result = response.getData();
                        onDataLoaded(result);
                    }
                }, new ThrowableAction(this) {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // A thrown error, such as a network failure, shows the list's no-internet
                        // state instead of the load-failed state.
                        getPullRefreshList().onLoadNoInternet();
                    }
                });
    }

    @Override
    protected String getItemId(Order item) {
        // The base class identifies list items by their order id.
        return item.getOrderId();
    }

    @Override
    protected BaseAdapter createAdapter(List<Order> data) {
        orderAdapter = new ShopOrderListAdapter(getActivity(), data, getPageIndex(), getHandler());
        // Pay buttons in the rows call orderActionListener, which is how the payment flow below
        // begins.
        orderAdapter.setPayListener(orderActionListener);
        return orderAdapter;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Tab numbers 1 to 4 each get their own empty-list message; any other value keeps the
        // list's default empty state.
        switch (pageIndex) {
            case 1:
                mPrlvOrderList.attachState(MultiStateView.VIEW_STATE_EMPTY, new EmptyViewBuilder(R.string.me_order_empty_order_pay, R.mipmap.iv_empty_order));
                break;
            case 2:
                mPrlvOrderList.attachState(MultiStateView.VIEW_STATE_EMPTY, new EmptyViewBuilder(R.string.me_order_empty_order_send, R.mipmap.iv_empty_order));
                break;
            case 3:
                mPrlvOrderList.attachState(MultiStateView.VIEW_STATE_EMPTY, new EmptyViewBuilder(R.string.me_order_empty_order_received, R.mipmap.iv_empty_order));
                break;
            case 4:
                mPrlvOrderList.attachState(MultiStateView.VIEW_STATE_EMPTY, new EmptyViewBuilder(R.string.me_order_empty_order_history, R.mipmap.iv_empty_order));
                break;
        }
        mPrlvOrderList.initLoadMore(empty, hasMore, loadFailed, errorMessage);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Guards against a tap while the list is empty, when getItem would have no order to
        // return.
        if (getItemCount() == 0) {
            return;
        }
        Intent i = new Intent();
        Order item = getItem(position);
        // The order's own type chooses the detail screen: "1" opens MyOrderDetailActivity, "2"
        // opens MyAroundOrderDetailActivity and "3" opens HiplayOrderDetailActivity.
        if (item.getOrderType().equals("1")) {
            i.setClass(getActivity(), MyOrderDetailActivity.class);
        } else if (item.getOrderType().equals("2")) {
            i.setClass(getActivity(), MyAroundOrderDetailActivity.class);
        } else if (item.getOrderType().equals("3")) {
            i.setClass(getActivity(), HiplayOrderDetailActivity.class);
        }
        // The "orderType" extra carries the tab number, not the order's type. Code 102 lets
        // onActivityResult refresh the list when the detail screen returns one of its refresh
        // codes.
        switch (pageIndex) {
            case 1:
                i.putExtra("orderId", item.getOrderId());
                i.putExtra("orderType", 1);
                startActivityForResult(i, 102);
                break;
            case 2:
                i.putExtra("orderId", item.getOrderId());
                i.putExtra("orderType", 2);
                startActivityForResult(i, 102);
                break;
            case 3:
                i.putExtra("orderId", item.getOrderId());
                i.putExtra("orderType", 3);
                startActivityForResult(i, 102);
                break;
            case 4:
                String orderStatus = item.getOrderStatus();
                String orderType = item.getOrderType();
                // On the history tab, an order with an empty status opens no detail screen.
                if (!TextUtils.isEmpty(orderStatus)) {
                    i.putExtra("orderId", item.getOrderId());
                    i.putExtra("orderType", 4);
                    startActivityForResult(i, 102);
                }
                break;
        }
    }

    /**
     * The position and order are stored before any request, so that the result handling can still
     * find the order after the pay screen closes.
     */
    ShopOrderListAdapter.OnPayClickListener orderActionListener = new ShopOrderListAdapter.OnPayClickListener() {

        @Override
        public void onPayClick(int position) {
            selectedPosition = position;
            selectedOrder = orders.get(position);
            String orderType = selectedOrder.getOrderType();
            // Type "2" orders start payment only when payStatus is "0", and any other status does
            // nothing. Type "3" goes through requestPayCheck, and every other type goes through
            // requestPayment.
            if (orderType.equals("2")) {
                String payStatus = selectedOrder.getPayStatus();
                if (payStatus.equals("0")) {
                    payOrder(selectedOrder);
                } else if (payStatus.equals("2")) {

                }
            } else if (orderType.equals("1")) {
                payOrder(selectedOrder);
            } else if (orderType.equals("3")) {
                requestPayCheck(selectedOrder.getOrderId());
            } else {
                payOrder(selectedOrder);
            }
        }
    };

    /**
     * Every type except "3" pays through this method, which passes the order id on to
     * requestPayment.
     */
    public void payOrder(Order order) {
        requestPayment(order.getOrderId());
    }

    /**
     * Builds the pay request from the server's order check. Amounts arrive in hundredths: for
     * example, a balance of 1250 becomes "12.5" through 1250 / 100.0. The later setUserPoints("0")
     * replaces the integral value set first, so the pay screen receives "0" points.
     */
    private void startOnlinePay(CheckOrderResponse result, String orderId) {
        OrderInfo orderInfo = new OrderInfo();
        orderInfo.setXid(User.getIns(getActivity()).getXid());
        orderInfo.setBusinessId(result.getBusinessId());
        orderInfo.setOrderNo(result.getOrderNo());
        orderInfo.setBizType(ServiceConfig.getAppHost());
        orderInfo.setAreaId(ServiceModule2.getAppStorage(getActivity()).getUnitId());
        orderInfo.setUserPoints(result.getMyIntegral() + "");
        orderInfo.setUserBalance(result.getMyBalance() / 100.0 + "");
        orderInfo.setAccount(User.getIns(getActivity()).getTel());
        orderInfo.setTotalOrderMoney(result.getRealPayAmount() / 100.0 + "");
        orderInfo.setOrderId(orderId);
        // The order id is sent twice, once as the order id and once as the remark.
        orderInfo.setRemark(orderId);
        orderInfo.setRatio("");
        orderInfo.setOrderPoints("0");
        orderInfo.setUserPoints("0");
        orderInfo.setPayChannel(User.getIns(getActivity()).getUserId());
        orderInfo.setOrderName(result.getOrderName());
        orderInfo.setCouponInfo("");
        orderInfo.setReceiveStatus("0");
        orderInfo.setShopId(User.getIns(getActivity()).getUserId());
        Intent startIntent = new Intent();
        startIntent.setClass(getActivity(), OEPayActivity.class);
        startIntent.putExtra("pay_request", orderInfo);
        // The pay screen's answer comes back to onActivityResult under payRequestCode.
        startActivityForResult(startIntent, payRequestCode);
    }

    /**
     * Fills the same pay request for type "3" orders from PayCheckOrderModel. Here the balance is
     * formatted by ScreenUtils.formatAmount, and realPayAmount is passed on as it stands.
     */
    private void startPayment(PayCheckOrderModel checkorderModel, int orderId) {
        OrderInfo orderInfo = new OrderInfo();
        orderInfo.setXid(ServiceModule2.getAppStorage(getActivity()).getXid());
        orderInfo.setBusinessId(checkorderModel.businessId);
        orderInfo.setOrderNo(checkorderModel.orderNo);
        orderInfo.setBizType(ServiceConfig.getAppHost());
        orderInfo.setAreaId(ServiceModule2.getAppStorage(getActivity()).getUnitId());
        orderInfo.setUserPoints(String.valueOf(checkorderModel.myIntegral));
        orderInfo.setUserBalance(ScreenUtils.formatAmount(checkorderModel.myBalance));
        orderInfo.setAccount(User.getIns(getActivity()).getTel());
        orderInfo.setTotalOrderMoney(checkorderModel.realPayAmount);
        orderInfo.setOrderId(String.valueOf(orderId));
        orderInfo.setOrderPoints("0");
        orderInfo.setUserPoints("0");
        orderInfo.setOrderName(checkorderModel.orderName);
        orderInfo.setCouponInfo("");
        orderInfo.setPayChannel(User.getIns(getActivity()).getUserId());
        orderInfo.setReceiveStatus("0");
        orderInfo.setShopId(User.getIns(getActivity()).getUserId());

        Bundle bundle = new Bundle();
        bundle.putSerializable("pay_request", orderInfo);
        Intent intent = new Intent(getActivity(), OEPayActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, payRequestCode);
    }

    /**
     * The orderId must be numeric text, because it is parsed to int for the request. Unlike the
     * other requests, this one uses the inherited activity field rather than getActivity().
     */
    public void requestPayment(final String orderId) {
        ProgressDlgHelper.openDialog(activity);
        ShopOrderDetailRequest request = new ShopOrderDetailRequest(
                ServiceModule2.getAppStorage(activity).getXid(),
                Integer.parseInt(orderId));
        shopOrderService.payCheckOrder(ScreenUtils.buildRequestBody(request))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse<CheckOrderResponse>>(activity) {

                    @Override
                    public void onFailedCall(BaseResponse<CheckOrderResponse> response) {
                        // Each of the three outcomes closes the progress dialog that was opened
                        // before the request.
                        ProgressDlgHelper.closeDialog();
                        Toast.makeText(activity, R.string.me_toast_payment_faied, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccessedCall(BaseResponse<CheckOrderResponse> response) {
                        ProgressDlgHelper.closeDialog();
                        // A null response ends the flow after the dialog has closed, without
                        // opening the pay screen.
                        if (response == null) {
                            return;
                        }
                        startOnlinePay(response.getData(), orderId);
                    }
                }, new ThrowableAction(activity) {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        ProgressDlgHelper.closeDialog();
                    }
                });
    }

    public void requestPayCheck(final String orderId) {
        String xid = ServiceModule2.getAppStorage(getActivity()).getXid();
        ProgressDlgHelper.openDialog(getActivity());
        // Checks a type "3" order with the numeric order id and the stored xid before payment
        // starts.
        payOrderService.payCheckOrder(Integer.parseInt(orderId), xid)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse<PayCheckOrderModel>>(getActivity()) {

                    @Override
                    public void onFailedCall(BaseResponse<PayCheckOrderModel> response) {
                        super.onFailedCall(response);
                        ScreenUtils.showToast(getActivity(), response.getDesc());
                        ProgressDlgHelper.closeDialog();
                    }

                    @Override
                    public void onSuccessedCall(BaseResponse<PayCheckOrderModel> response) {
                        // Payment goes ahead only when the code is "200" and data is present;
                        // otherwise the dialog closes and nothing else happens.
                        if (response.getCode().equals("200")) {
                            PayCheckOrderModel productDetailModel = response.getData();
                            if (productDetailModel != null) {
                                // The order number is saved before the pay screen opens, because
                                // initAdapter needs it after a successful payment.
                                payOrderNo = productDetailModel.orderNo;
                                startPayment(productDetailModel, Integer.parseInt(orderId));
                            }
                        }
                        ProgressDlgHelper.closeDialog();
                    }
                }, new ThrowableAction(getActivity()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == payRequestCode) {
            // Any result other than RESULT_OK, for example the user backing out, ends handling
            // without a message.
            if (resultCode != Activity.RESULT_OK) {
                return;
            }
            PayResult payResult = (PayResult) intent.getSerializableExtra("pay_respond");
            switch (payResult.getResultStatus()) {
                case "9000":
                    ScreenUtils.showToast(getActivity(), (CharSequence) getString(R.string.name_pay_success));
                    // The refresh listener is installed with what value 11 before the list
                    // refreshes itself, so the paid order's new state is loaded.
                    setupRefreshListenerWithWhat(11);
                    mPrlvOrderList.autoRefreshData();
                    // Type "3" orders look up their payment result through initAdapter. All other
                    // types open SurroundPaySuccessActivity and finish the host activity.
                    if (orders.get(selectedPosition).getOrderType().equals("3")) {
                        initAdapter();
                    } else {
                        startActivity(new Intent(getActivity(), SurroundPaySuccessActivity.class));
                        getActivity().finish();
                    }
                    break;
                case "8000":
                    ScreenUtils.showToast(getActivity(), getString(R.string.toast_payment_validate));
                    break;
                case "6000":
                    ScreenUtils.showToast(getActivity(), getString(R.string.me_order_toast_wx_logon_invalid));
                    break;
                case "4000":
                // Statuses "4000" and "330" both show the cancelled-payment message.
                case "330":
                    ScreenUtils.showToast(getActivity(), getString(R.string.me_order_toast_payment_cancel_payment));
                    break;
                // Status "-1" shows the auth message, opens LogonActivity and finishes the host
                // activity.
                case "-1":
                    ScreenUtils.showToast(getActivity(), getString(R.string.error_user_auth_unavailable));
                    startActivity(new Intent(getActivity(), LogonActivity.class));
                    getActivity().finish();
                    break;
                default:
                    ScreenUtils.showToast(getActivity(), getString(R.string.msg_payment_faied));
                    break;
            }
        } else if (requestCode == 102) {
            if (resultCode == 331) {
                setupRefreshListener();
                mPrlvOrderList.autoRefreshData();
            } else if (resultCode == 332) {
                setupRefreshListener();
                mPrlvOrderList.autoRefreshData();
            } else if (resultCode == 330) {
                setupRefreshListener();
                mPrlvOrderList.autoRefreshData();
            }
        }
    }

    // Fetches the payment result of an activity order and opens the success screen.
    private void initAdapter() {
        // Reached only after status "9000" for a type "3" order, and it relies on the payOrderNo
        // stored by requestPayCheck.
        ProgressDlgHelper.openDialog(getActivity());
        payOrderService.getPaymentResult(payOrderNo, ServiceModule2.getAppStorage(getActivity()).getXid())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse<HiplayOrderPayResultModel>>(getActivity()) {

                    @Override
                    public void onFailedCall(BaseResponse<HiplayOrderPayResultModel> response) {
                        super.onFailedCall(response);
                        ProgressDlgHelper.closeDialog();
                    }

                    @Override
                    public void onSuccessedCall(BaseResponse<HiplayOrderPayResultModel> response) {
                        if (response.getCode().equals("200")) {
                            HiplayOrderPayResultModel hiplayOrderPayResultModel = response.getData();
                            // The refresh flag is set whenever the code is "200", even when the
                            // data is null.
                            ApplyHiplayActivity.needRefresh = true;
                            // joinStatus 0 maps to signUpState 3 and 1 maps to 2; any other value
                            // leaves signUpState unchanged, as does an answer with no data.
                            if (hiplayOrderPayResultModel != null) {
                                if (hiplayOrderPayResultModel.joinStatus == 0) {
                                    ApplyHiplayActivity.signUpState = 3;
                                } else if (hiplayOrderPayResultModel.joinStatus == 1) {
                                    ApplyHiplayActivity.signUpState = 2;
                                }
                            }

                            // On success the host activity is replaced by the success screen; a
                            // non-"200" code instead shows the server's description and keeps the
                            // list open.
                            Intent intent = new Intent(getActivity(),CreateActivitySucceedActviity.class);
                            startActivity(intent);
                            getActivity().finish();
                        } else {
                            ScreenUtils.showToast(getActivity(), response.getDesc());
                        }
                        ProgressDlgHelper.closeDialog();
                    }
                }, new ThrowableAction(getActivity()));
    }

}
