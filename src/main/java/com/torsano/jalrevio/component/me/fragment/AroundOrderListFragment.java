/*
 * Shows one tab of the user's orders in a pull-to-refresh list and starts payment for them. The
 * tab value pageIndex picks the empty view, is sent with each page request and sets the orderType
 * passed to the detail screen. An item action runs a check-order request, turns its response into
 * an OrderInfo and starts OEPayActivity with request code requestCodePay. onActivityResult reads
 * the returned pay status and reloads the list on success, and also reloads it when the detail
 * screen, started with code 109, returns one of three result codes.
 */
package com.torsano.jalrevio.component.me.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.config.ServiceConfig;
import com.torsano.cwidget.widget.MultiStateView;
import com.torsano.oepay.OEPayActivity;
import com.torsano.oepay.core.OrderInfo;
import com.torsano.oepay.core.PayResult;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.MerchantApi;
import com.torsano.jalrevio.api.OrderApi;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.common.ThrowableAction;
import com.torsano.jalrevio.common.tools.ProgressDlgHelper;
import com.torsano.jalrevio.common.widgets.EmptyViewBuilder;
import com.torsano.jalrevio.component.account.activity.LogonActivity;
import com.torsano.jalrevio.component.me.activity.MyAroundOrderDetailActivity;
import com.torsano.jalrevio.component.me.adapter.OrderListAdapter;
import com.torsano.jalrevio.injection.ServiceModule2;
import com.torsano.jalrevio.models.CheckOrderResponse;
import com.torsano.jalrevio.models.Order;
import com.torsano.jalrevio.models.User;
import com.torsano.jalrevio.models.request.MyOrderListRequest;
import com.torsano.jalrevio.models.request.ShopOrderDetailRequest;

import java.util.List;

public class AroundOrderListFragment extends BaseOrderFragment<Order>{

    /**
     * Not final and not private, because AroundOrderListFragmentMembersInjector assigns both API fields
     * directly.
     */
    OrderApi orderApi;

    MerchantApi merchantApi;

    /**
     * Request code for OEPayActivity; startPayment sends it and onActivityResult matches on it, so
     * both uses must agree. It has the same value as OrderTabFragment's pay code.
     */
    final int requestCodePay = 101;
    /**
     * Holds the order whose row action was tapped; payOrder is handed the same object directly.
     */
    private Order selectedOrder;

    public AroundOrderListFragment() {
        // Injection runs inside the constructor, so both API fields are set before newInstance or
        // any lifecycle callback can use them.
        App.getAppComponent().inject(this);
    }

    public static AroundOrderListFragment newInstance(OrderTabFragment.OrderMessageHandler handler, int pageType) {
        // newInstance is the way to get a configured fragment; the bare constructor only injects
        // the APIs and sets no handler or page type.
        AroundOrderListFragment fragment = new AroundOrderListFragment();
        fragment.setHandler(handler, pageType);
        return fragment;
    }

    @Override
    public void onPullRefresh(int page, int size) {
        // The tab value pageIndex is sent as text beside the page and size paging arguments. xid
        // and unitId are read from app storage on each call, so every refresh uses the values
        // stored at that moment.
        MyOrderListRequest request = new MyOrderListRequest(ServiceModule2.getAppStorage(getActivity()).getXid(),ServiceModule2.getAppStorage(getActivity()).getUnitId(),""+pageIndex,page,size);

        // The request runs on the io scheduler and its callbacks run on the main thread, so they
        // can touch the list views directly.
        orderApi.getZbOrderList(ScreenUtils.toRequestParams(request))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse<List<Order>>>(this) {
                    @Override
                    public void onSuccessedCall(BaseResponse<List<Order>> response) {
                        // refreshing is cleared only on success; the failure and error paths leave
                        // it unchanged.
                        refreshing = false;
                        List<Order> data = response.getData();
                        onDataLoaded(data);
                    }

                    @Override
                    public void onFailedCall(BaseResponse<List<Order>> response) {
                        // The list is put into its failed state first, and super.onFailedCall then
                        // runs ResponseSubscriber's own failure handling.
                        mPrlvOrderList.onLoadFailed("加载数据失败");
                        super.onFailedCall(response);
                    }
                },new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Any thrown error, not only a network one, puts the list into the
                        // no-internet state.
                        getPullRefreshList().onLoadNoInternet();
                    }
                });
    }

    @Override
    protected String getItemId(Order order) {
        // The server order id is the key for each list item.
        return order.getOrderId();
    }

    @Override
    protected BaseAdapter createAdapter(List<Order> datas) {
        OrderListAdapter adapter = new OrderListAdapter(getActivity(), datas, getPageIndex(), getHandler());
        adapter.setOnItemActionListener(new OrderListAdapter.OnItemActionListener() {
            @Override
            public void onItemAction(int id) {
                // id is used as a position in orders, not as an order id, so it must be a valid
                // index into that list.
                selectedOrder=orders.get(id);

                String orderType=selectedOrder.getOrderType();

                // orderType and payStatus are compared by calling equals on them, so both must be
                // non-null. Type "2" pays only when payStatus is "0"; with "2" or any other status
                // the tap does nothing. Type "1" and every other type go straight to payment.
                if(orderType.equals("2")){
                    String payStatus=selectedOrder.getPayStatus();

                    if(payStatus.equals("0")){//未付款
                        payOrder(selectedOrder);//进入支付
                    }
                    else if (payStatus.equals("2")){
                    }
                }
                else if(orderType.equals("1")){
                    payOrder(selectedOrder);//进入支付
                }
                else{
                    //其他
                    payOrder(selectedOrder);//进入支付
                }
            }
        });
        return adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long itemId) {
        // Only the tapped order's id is forwarded to the detail screen.
        Order orderInfo = getItem(position);
        Intent intent=new Intent();

        // pageIndex 1, 2 and 3 open the same detail screen with orderType set to the tab value;
        // any other pageIndex opens nothing. Request code 109 is matched in onActivityResult to
        // reload the list when the screen returns.
        switch (pageIndex){
            case 1:
                intent.setClass(getActivity(),MyAroundOrderDetailActivity.class);
                intent.putExtra("orderId",orderInfo.getOrderId());
                intent.putExtra("orderType",1);
                startActivityForResult(intent,109);
                break;
            case 2:
                intent.setClass(getActivity(),MyAroundOrderDetailActivity.class);
                intent.putExtra("orderId",orderInfo.getOrderId());
                intent.putExtra("orderType",2);
                startActivityForResult(intent,109);
                break;
            case 3:
                intent.setClass(getActivity(),MyAroundOrderDetailActivity.class);
                intent.putExtra("orderId",orderInfo.getOrderId());
                intent.putExtra("orderType",3);
                startActivityForResult(intent,109);
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //设置空视图
        switch (pageIndex) {
            case 1:
                mPrlvOrderList.attachState(MultiStateView.VIEW_STATE_EMPTY, new EmptyViewBuilder(R.string.me_order_empty_order_pay, R.mipmap.iv_empty_order));
                break;
            case 2:
                mPrlvOrderList.attachState(MultiStateView.VIEW_STATE_EMPTY, new EmptyViewBuilder(R.string.me_order_empty_order_in, R.mipmap.iv_empty_order));
                break;
            case 3:
                mPrlvOrderList.attachState(MultiStateView.VIEW_STATE_EMPTY, new EmptyViewBuilder(R.string.me_order_empty_order_history, R.mipmap.iv_empty_order));
                break;
        }
        // The load-more footer is set up from the base-class state fields after the empty view is
        // attached.
        mPrlvOrderList.initLoadMore(empty, hasMore, loadFailed, errorMessage);
    }

    public void payOrder(Order order){
        // Payment always starts with the check-order request; only the order's id is sent, not the
        // object.
        payOrderById(order.getOrderId());
        //支付
    }

    private void startPayment(CheckOrderResponse orderInfo,String orderId) {
        // Builds the payment request from the check-order response plus user and app-storage
        // values; OEPayActivity receives it as the "pay_request" extra.
        OrderInfo order = new OrderInfo();
        order.setXid(User.getIns(getActivity()).getXid());
        order.setBusinessId(orderInfo.getBusinessId());
        order.setOrderNo(orderInfo.getOrderNo());
        order.setBizType(ServiceConfig.getAppHost());
        order.setAreaId(ServiceModule2.getAppStorage(getActivity()).getUnitId());
        order.setUserPoints(orderInfo.getMyIntegral() + "");
        // Balance and real pay amount are divided by 100.0 and turned into text, so 1234 becomes
        // "12.34" and 1200 becomes "12.0", since a double printed as text keeps at least one
        // decimal.
        order.setUserBalance(orderInfo.getMyBalance() / 100.0 + "");
        order.setAccount(User.getIns(getActivity()).getTel());
        order.setTotalOrderMoney(orderInfo.getRealPayAmount() / 100.0 + "");

        // orderId is the caller's id, used as both order id and remark, while orderNo comes from
        // the server response.
        order.setOrderId(orderId);
        order.setRemark(orderId);
        order.setRatio("");
        order.setOrderPoints("0");
        order.setUserPoints("0");
        order.setPayChannel(User.getIns(getActivity()).getUserId());
        order.setOrderName(orderInfo.getOrderName());
        order.setCouponInfo("");
        order.setReceiveStatus("0");
        order.setShopId(User.getIns(getActivity()).getUserId());

        Intent intent = new Intent();
        intent.setClass(getActivity(), OEPayActivity.class);
        intent.putExtra("pay_request", order);
        // The outcome comes back in onActivityResult under the same request code, with a PayResult
        // in the "pay_respond" extra.
        startActivityForResult(intent, requestCodePay);
    }

    public void payOrderById(final String orderId) {
        // The progress dialog opened here is closed in each of the three callbacks below: success,
        // failure and thrown error.
        ProgressDlgHelper.openDialog(activity);
        // orderId is parsed with Integer.parseInt on the calling thread, so a non-numeric or
        // out-of-int-range id throws NumberFormatException here instead of reaching the
        // subscriber.
        orderApi.payCheckOrder(ScreenUtils.toRequestParams(new ShopOrderDetailRequest(ServiceModule2.getAppStorage(activity).getXid(), Integer.parseInt(orderId))))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse<CheckOrderResponse>>(activity) {
                    @Override
                    public void onSuccessedCall(BaseResponse<CheckOrderResponse> response) {
                        ProgressDlgHelper.closeDialog();
                        // On success the dialog closes first, then the payment screen starts with
                        // the checked data and the original id.
                        startPayment(response.getData(),orderId);
                    }

                    @Override
                    public void onFailedCall(BaseResponse<CheckOrderResponse> response) {
                        ProgressDlgHelper.closeDialog();
                        Toast.makeText(activity,R.string.me_toast_payment_faied,Toast.LENGTH_SHORT).show();
                    }
                }, new ThrowableAction(activity){
                    @Override
                    public void onError(Throwable throwable) {
                        // ThrowableAction's default handling runs before the dialog is closed.
                        super.onError(throwable);
                        ProgressDlgHelper.closeDialog();
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        // result is read only after RESULT_OK, so a cancelled payment screen does nothing here; on
        // RESULT_OK the intent must carry a PayResult, or the cast or getResultStatus call fails.
        if (requestCode == requestCodePay) {
            if (resultCode == Activity.RESULT_OK) {
                PayResult payResult = (PayResult) result.getSerializableExtra("pay_respond");
                // default sits between labels, but Java still matches "8000", "4000", "6000" and
                // "-1" to their own cases; only "5000" and unlisted statuses reach the failure
                // toast, and each branch ends in break, so none falls through.
                switch (payResult.getResultStatus()) {
                    //支付成功
                    case "9000":
                        ScreenUtils.showToast(getActivity(), getString(R.string.name_pay_success));
                        setupRefreshListener();
                        mPrlvOrderList.autoRefreshData();
                        break;
                    //支付失败
                    case "5000":
                    default:
                        ScreenUtils.showToast(getActivity(), getString(R.string.msg_payment_faied));
                        break;
                    //等待结果
                    case "8000":
                        ScreenUtils.showToast(getActivity(), getString(R.string.toast_payment_validate));
                        break;
                    //用户取消支付失败
                    case "4000":
                        ScreenUtils.showToast(getActivity(), getString(R.string.me_order_toast_payment_cancel_payment));
                        break;
                    //微信登录失效
                    case "6000":
                        ScreenUtils.showToast(getActivity(), getString(R.string.me_order_toast_wx_logon_invalid));
                        break;
                    //用户授权不可用
                    case "-1":
                        ScreenUtils.showToast(getActivity(), getString(R.string.error_user_auth_unavailable));
                        // Status "-1" sends the user to LogonActivity and finishes the host
                        // activity.
                        startActivity(new Intent(getActivity(), LogonActivity.class));
                        getActivity().finish();
                        break;
                }
            }
        } else if (requestCode == 109) {//订单详情页返回
            // Result codes 330, 331 and 332 all reload the list the same way; any other code,
            // including RESULT_OK and RESULT_CANCELED, leaves it as it is.
            switch (resultCode) {
                case 332:
                    setupRefreshListener();
                    mPrlvOrderList.autoRefreshData();
                    break;
                case 331:
                    setupRefreshListener();
                    mPrlvOrderList.autoRefreshData();
                    break;
                case 330:
                    setupRefreshListener();
                    mPrlvOrderList.autoRefreshData();
                    break;
            }
        }
    }
}
