/*
 * Shows the unpaid property fee bills of one house and lets the user select and pay some of them.
 * onCreate reads the house, the pay flag and net_ip from the intent, builds the list with an
 * address and price header, and loads up to 100 unpaid bills only when payment is needed.
 * Selection lives in selectedPayments and is changed by the all-checkbox listener, by
 * SelectionHandler messages from the adapter rows and by a cancelled payment. A submit runs a
 * chain of steps: ordering check, joining ids, requesting the order total, reading the wallet
 * balance, then opening OEPayActivity, whose result decides whether the screen closes. The loading
 * flag blocks repeated submits while this chain is in flight.
 */
package com.torsano.jalrevio.component.family.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.cbase.ui.ActionBarActivity;
import com.torsano.config.ServiceConfig;
import com.torsano.cwidget.widget.MoneyTextView;
import com.torsano.greendao.House;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.cwidget.WeakHandler;
import com.torsano.oepay.OEPayActivity;
import com.torsano.oepay.core.OrderInfo;
import com.torsano.oepay.core.PayResult;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.CommunityApi;
import com.torsano.jalrevio.api.WalletApi;
import com.torsano.jalrevio.base.CommunityActivity;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.common.ThrowableAction;
import com.torsano.jalrevio.common.tools.ProgressDlgHelper;
import com.torsano.jalrevio.component.account.activity.LogonActivity;
import com.torsano.jalrevio.component.family.adapter.PropertyFeePayingAdapter;
import com.torsano.jalrevio.models.PropertyFeeResponse;
import com.torsano.jalrevio.models.User;
import com.torsano.jalrevio.models.WalletInfo;
import com.torsano.jalrevio.models.request.BaseParams;
import com.torsano.jalrevio.models.request.GetOrderInfo;
import com.torsano.jalrevio.models.request.GetOrderResponse;
import com.torsano.jalrevio.models.request.PropertyFeeList;
import com.torsano.jalrevio.session.FunctionPermissionManager;
import com.torsano.jalrevio.session.PrefsManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

public class PropertyFeePayingActivity extends CommunityActivity {
    House house;
    String address;
    PropertyFeePayingAdapter adapter;
    HeaderViewHolder headerHolder;

    @BindView(R.id.lv_paying)
    ListView mListView;

    @BindView(R.id.tv_paying_total)
    MoneyTextView mTotal;
    @BindView(R.id.rl_paying_needpay)
    RelativeLayout mNeedPay;
    @BindView(R.id.ll_paying_nobill)
    LinearLayout mNoToPay;
    @BindView(R.id.cb_paying_allcheck)
    CheckBox mAllCheckbox;

    /**
     * Bills the user has chosen, kept in the order they were selected; that order is the order of
     * the ids sent to the server.
     */
    LinkedList<PropertyFeeResponse.PaymentInfo> selectedPayments = new LinkedList();
    /**
     * Bills in server order; the adapter holds this same list instance, so rows appear once bills
     * are appended and notifyDataSetChanged is called.
     */
    LinkedList<PropertyFeeResponse.PaymentInfo> payments = new LinkedList();
    /**
     * The same bills in reverse order, read only by isAllSelected.
     */
    LinkedList<PropertyFeeResponse.PaymentInfo> reversedPayments = new LinkedList();

    /**
     * Comes from the intent, and is set to false when loading bills fails, which switches the
     * screen to the no-bill panel.
     */
    boolean needPay;
    private OrderInfo payRequest;
    private String netIp;
    /**
     * Request code that onActivityResult matches to recognise the pay screen's answer.
     */
    static int payRequestCode = 888;
    @Inject
    CommunityApi orderApi;
    /**
     * Comma-joined bill ids, built by onClickSubmit and read by submitOrder.
     */
    String orderIds;
    @Inject
    WalletApi walletApi;

    @Inject
    PrefsManager session;
    /**
     * True from an accepted submit until a failure callback, a rejected order or the launch of the
     * pay screen.
     */
    private boolean loading;
    static int logSeq=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.getAppComponent().inject(this);
        setBarMode(ActionBarActivity.BarMode.DEFAULT);
        Intent intent = getIntent();
        house = (House) intent.getSerializableExtra("house");
        // The intent must carry a House under "house"; formatAddress dereferences it directly.
        address = formatAddress(house);
        needPay = intent.getBooleanExtra("isNeedPay", false);
        netIp = intent.getStringExtra("net_ip");
        initView();
        if (needPay) {
            // Without this call the list stays empty and the no-bill panel is shown.
            loadPropertyFees();
        }
    }

    private String formatAddress(House h) {
        // For example unit "1", building "2" and room "301" give "1-2-301".
        return h.getUnit_name() + "-" + h.getBuilding_name() + "-" + h.getRoom_name();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_property_fee_paying;
    }

    void initView() {
        // The adapter also gets the handler, so row check changes come back as SelectionHandler
        // messages.
        adapter = new PropertyFeePayingAdapter(payments, this, handler);
        View headerView = LayoutInflater.from(this).inflate(R.layout.view_property_header, null);
        headerHolder = new HeaderViewHolder(headerView);
        headerHolder.Price.setTextSizes(16, 12);
        headerHolder.Price.setText(getString(R.string.family_zero_money));
        headerHolder.Price.formatText();
        // The header is added before setAdapter, the order ListView requires on older Android
        // versions.
        mListView.addHeaderView(headerView);
        mListView.setAdapter(adapter);
        adapter.setSelectedItems(selectedPayments);
        headerHolder.Address.setText(address);
        // Nothing is selected yet, so this shows the zero total.
        updateTotal();
        mTotal.setTextSizes(16, 12);
        updateBillVisibility();
        mAllCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checking replaces the selection with all bills, so no bill is listed twice; with
                // bills of 120.5 and 80 the total shows "¥ " plus formatMoney(200.5).
                if (mAllCheckbox.isChecked()) {
                    selectedPayments.clear();
                    selectedPayments.addAll(payments);
                    Float total = sumAmount(payments);
                    mTotal.setText("¥ " + ScreenUtils.formatMoney(total));
                    mTotal.formatText();
                } else {
                    selectedPayments.clear();
                    mTotal.setText(getString(R.string.family_zero_money));
                    mTotal.formatText();
                }
                adapter.setSelectedItems(selectedPayments);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Sums as float; an empty list gives 0.
     */
    private float sumAmount(List<PropertyFeeResponse.PaymentInfo> payments) {
        float totals = 0;
        for (int i = 0; i < payments.size(); i++) {
            totals += payments.get(i).getAmount();
        }
        return totals;
    }

    void updateBillVisibility() {
        if (needPay) {
            mNeedPay.setVisibility(View.VISIBLE);
            mNoToPay.setVisibility(View.GONE);
        } else {
            mNeedPay.setVisibility(View.GONE);
            mNoToPay.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Recomputed from the whole selection on every change instead of adjusted by the changed bill.
     */
    void updateTotal() {
        float total = sumAmount(selectedPayments);
        mTotal.setText("¥ " + ScreenUtils.formatMoney(total));
        mTotal.formatText();
    }

    // In reversed order, every bill after the first selected one must be selected too
    boolean isAllSelected() {
        // Finds the first selected bill in reversed order and then demands every later one be
        // selected; with nothing selected it returns true. With reversed order A,B,C, selecting B
        // and C passes, selecting A and C fails, so the selection must be a contiguous run at the
        // start of the server order.
        boolean isSelectedAll = true;

        for (int i = 0; i < reversedPayments.size(); i++) {
            if (selectedPayments.contains(reversedPayments.get(i))) {
                for (int j = i + 1; j < reversedPayments.size(); j++) {
                    if (!selectedPayments.contains(reversedPayments.get(j))) {
                        isSelectedAll = false;
                    }
                }
                // Only the first selected bill starts the check, so the outer scan stops here.
                break;
            }
        }

        return isSelectedAll;
    }

    @OnClick(R.id.bt_paying_submit)
    void onClickSubmit() {
        org.linphone.mediastream.Log.i("CommunitOOyActivity", "isLoading== " + loading+(logSeq++));
        //防止重复点击
        if (loading) {
            showToastRes(R.string.wait_tips);
            return;
        } else {
            // The flag is raised before validation, so each early return below must clear it
            // again.
            loading = true;
            org.linphone.mediastream.Log.i("CommunitOOyActivity", "111111111111111111111111isLoading== " + loading+(logSeq++));
        }

        // With nothing selected isAllSelected returns true, so the empty case falls through to the
        // next check and gets its own message.
        if (!isAllSelected()) {
            loading = false;
            ScreenUtils.showToastById(this, R.string.family_msg_bytime);
            return;
        }

        if (selectedPayments.size() <= 0) {
            loading = false;
            ScreenUtils.showToastById(this, R.string.family_msg_selecttime);
            return;
        }

        // Ids are joined in selection order with no trailing comma: ids 11, 12 and 13 give
        // "11,12,13", a single id gives "11".
        StringBuffer orderId = new StringBuffer();

        for (int i = 0; i < selectedPayments.size() - 1; i++) {
            orderId.append(selectedPayments.get(i).getId() + ",");
        }

        orderId.append(selectedPayments.get(selectedPayments.size() - 1).getId());

        orderIds = orderId.toString();

        submitOrder();
    }

    void submitOrder() {
        GetOrderInfo params = new GetOrderInfo();
        params.setId(orderIds);
        // Customer id and name are sent only for a non-empty pid; the name field carries the
        // telephone number.
        if (!TextUtils.isEmpty(User.getIns(this).getPid())) {
            params.setCustId(User.getIns(this).getPid());
            params.setCustName(User.getIns(this).getTel());
        }

        params.setXid(session.getXid());
        // The request runs on the io scheduler and callbacks run on the main thread, so they may
        // touch views and the loading flag.
        orderApi.getPaymentTotal(params).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<GetOrderResponse>(this) {
                    @Override
                    public void onFailedCall(GetOrderResponse response) {
                        super.onFailedCall(response);
                        loading = false;

                        org.linphone.mediastream.Log.i("CommunitOOyActivity", "333333333333333333333== " + loading+(logSeq++));
                    }

                    @Override
                    public void onSuccessedCall(GetOrderResponse response) {
                        // Kept in a field because loadWalletThenPay reads it after this callback
                        // returns.
                        orderData = response.getData();
                        // An invalid order ends the chain with no message here, only clearing
                        // loading.
                        if (isOrderValid(orderData)) {
                            loadWalletThenPay();
                        } else {
                            loading = false;
                        }
                    }
                }, new ThrowableAction(this) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        loading = false;
                        org.linphone.mediastream.Log.i("CommunitOOyActivity", "222222222222222222222222== " + loading+(logSeq++));
                    }
                });
    }

    GetOrderResponse.Data orderData;

    private void loadWalletThenPay() {
        // A fresh request is built for each payment; order number, id and total come from the
        // server's order, not from the local sum.
        payRequest = new OrderInfo();
        payRequest.setBizType(ServiceConfig.getAppHost());
        payRequest.setAccount(User.getIns(this).getTel());
        payRequest.setXid(User.getIns(this).getXid());
        payRequest.setAreaId(session.getUnitId());
        payRequest.setCouponInfo("");
        payRequest.setOrderNo(orderData.getSerialNo());
        payRequest.setOrderId("" + orderData.getId());
        payRequest.setReceiveStatus("0");
        payRequest.setOrderPoints("0");
        payRequest.setRatio("0");
        payRequest.setBusinessId("40");//业务类型id
        payRequest.setTotalOrderMoney(String.valueOf(orderData.getAmount()));

        BaseParams params = new BaseParams(User.getIns(this).getUserId(), User.getIns(this).getXid());
        walletApi.getAccountBalance(ScreenUtils.toMap(params)).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse<WalletInfo>>(this) {
                    @Override
                    public void onFailedCall(BaseResponse<WalletInfo> response) {
                        super.onFailedCall(response);
                        loading = false;
                    }

                    @Override
                    public void onSuccessedCall(BaseResponse<WalletInfo> response) {
                        handleWalletInfo(response);
                    }

                    public void handleWalletInfo(BaseResponse<WalletInfo> response) {
                        // Balance and points are copied to the request as strings before the pay
                        // screen opens.
                        long rankPoints = response.getData().getRankPoints();
                        double userMoney = response.getData().getUserMoney();
                        payRequest.setUserBalance("" + userMoney);
                        payRequest.setUserPoints("" + rankPoints);

                        startPayActivity();
                    }
                }, new ThrowableAction(this) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        loading = false;
                        org.linphone.mediastream.Log.i("CommunitOOyActivity", "4444444444444444== " + loading+(logSeq++));
                    }
                });

        // The wallet callback is delivered later on the main thread, so this line runs before
        // startPayActivity reads payRequest.
        payRequest.setShopId(User.getIns(this).getUserId());

    }

    private void startPayActivity() {
        // The pay screen receives true only when function 1035 is both shown and permitted.
        boolean isLifeShown = FunctionPermissionManager.isFunctionShown((short) 1035)
                && FunctionPermissionManager.isFunctionPermitted((short) 1035);
        Intent intent = new Intent(PropertyFeePayingActivity.this, OEPayActivity.class);
        intent.putExtra("pay_request", payRequest);
        intent.putExtra("net_ip", netIp);
        intent.putExtra("is_show_life", isLifeShown);
        startActivityForResult(intent, payRequestCode);
        // loading is cleared once the pay screen is launched; its outcome arrives in
        // onActivityResult.
        loading = false;

        org.linphone.mediastream.Log.i("CommunitOOyActivity", "44444444444444444444444444== " + loading+(logSeq++));
    }

    void updateHeaderPrice() {
        if (payments.size() > 0) {
            // The header shows the first bill's getTotalAmount rather than a sum over the list,
            // and keeps the zero text when no bills came back.
            double total = payments.get(0).getTotalAmount();
            headerHolder.Price.setText(ScreenUtils.formatMoney(total) + " 元");
            headerHolder.Price.formatText();
        }
    }

    void loadPropertyFees() {
        PropertyFeeList params = new PropertyFeeList();
        params.setAreaId(house.getUid());
        params.setRoomCode(house.getRid());
        // One page of at most 100 bills is requested; no further pages are loaded.
        params.setPageNo(1);
        params.setPageSize(100);
        params.setPayStatus(0);//未缴费
        params.setXid(session.getXid());
        // The dialog opened here is closed in onCompletedCall or in onError.
        ProgressDlgHelper.openDialog(this);
        orderApi.listPropertyFees(params).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<PropertyFeeResponse>(this) {
                    @Override
                    public void onFailedCall(PropertyFeeResponse response) {
                        super.onFailedCall(response);
                        // A failed response hides the pay panel and shows the no-bill panel.
                        needPay = false;
                        updateBillVisibility();
                    }

                    @Override
                    public void onCompletedCall(PropertyFeeResponse response) {
                        super.onCompletedCall(response);
                        ProgressDlgHelper.closeDialog();
                    }

                    @Override
                    public void onSuccessedCall(PropertyFeeResponse response) {
                        handlePropertyFees(response);
                    }

                    public void handlePropertyFees(PropertyFeeResponse response) {
                        ArrayList<PropertyFeeResponse.PaymentInfo> plist =
                                response.getData();
                        // Bills are appended to both lists; reversedPayments is then reversed as a
                        // whole.
                        payments.addAll(plist);
                        reversedPayments.addAll(plist);
                        Collections.reverse(reversedPayments);
                        adapter.notifyDataSetChanged();
                        updateHeaderPrice();
                    }
                }, new ThrowableAction(this) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        needPay = false;
                        updateBillVisibility();
                        ProgressDlgHelper.closeDialog();
                    }
                });
    }

    boolean isOrderValid(GetOrderResponse.Data order) {
        // A zero id, missing serial number or amount of zero or less rejects the order.
        if (order.getId() == 0 || order.getSerialNo() == null || order.getAmount() <= 0) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK answer to the pay request is handled; the data must then carry a
        // PayResult under "pay_respond".
        if (requestCode == payRequestCode) {
            if (resultCode == RESULT_OK) {
                PayResult result = (PayResult) data.getSerializableExtra("pay_respond");
                // The status is compared as a string; each case either closes the screen, sends
                // the user to login, or keeps the screen with a toast.
                switch (result.getResultStatus()) {
                    case "9000"://支付成功
                    case "8000"://支付成功
                        ScreenUtils.showToast(this, getString(R.string.name_pay_success));
                        finish();
                        break;
                    case "-1"://无法自动获得权限,需要重新登录
                        ScreenUtils.showToast(this, getString(R.string.error_user_auth_unavailable));
                        startActivityClearTop(LogonActivity.class);
                        finish();
                        break;
                    case "330"://用户取消支付
                    case "4000"://用户取消支付
                        //取消就清空选中状态
                        mAllCheckbox.setChecked(false);
                        selectedPayments.clear();
                        mTotal.setText(getString(R.string.family_zero_money));
                        mTotal.formatText();
                        adapter.setSelectedItems(selectedPayments);
                        adapter.notifyDataSetChanged();
                        ScreenUtils.showToastById(this, R.string.msg_payment_cancel_payment);
                        break;
                    case "6000":
                        ScreenUtils.showToast(this, getString(R.string.me_order_toast_wx_logon_invalid));
                        break;
                    case "4051":
                        finish();
                        break;
                    case "5000"://支付失败
                    // Any status not listed is handled like "5000": a failure toast and the screen
                    // closes.
                    default:
                        ScreenUtils.showToast(this, getString(R.string.msg_payment_faied));
                        finish();
                        break;
                }
            }
        }
    }

    /**
     * Binds the header layout's price and address views in its constructor.
     */
    static class HeaderViewHolder {
        @BindView(R.id.tv_property_price)
        MoneyTextView Price;
        @BindView(R.id.tv_property_address)
        TextView Address;

        HeaderViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Created at field initialisation, so it exists before initView hands it to the adapter.
     */
    SelectionHandler handler = new SelectionHandler(this);

    /**
     * Static, so it keeps no implicit reference to the activity; the activity is reached through
     * getTarget().
     */
    private static class SelectionHandler extends WeakHandler<PropertyFeePayingActivity> {
        SelectionHandler(PropertyFeePayingActivity target) {
            super(target);
        }

        @Override
        public void onHandleMessage(Message msg) {
            PropertyFeePayingActivity activity = getTarget();
            PropertyFeeResponse.PaymentInfo info;

            switch (msg.what) {
                // Message 1 adds a bill once; when the selection count reaches the bill count the
                // all-checkbox is ticked, so with three bills the third selection ticks it.
                case 1:
                    if (!activity.selectedPayments.contains(msg.obj)) {
                        info = (PropertyFeeResponse.PaymentInfo) msg.obj;
                        activity.selectedPayments.add(info);
                        if (activity.selectedPayments.size() >= activity.payments.size()) {
                            activity.mAllCheckbox.setChecked(true);
                        }
                        activity.updateTotal();
                    }
                    break;
                // Message 2 removes a selected bill, unticks the all-checkbox and recomputes the
                // total.
                case 2:
                    if (activity.selectedPayments.contains(msg.obj)) {
                        activity.mAllCheckbox.setChecked(false);
                        activity.selectedPayments.remove(msg.obj);
                        getTarget().updateTotal();
                    }
                    break;
            }
        }
    }
}
