/*
 * Recharge screen: the user types an amount, and the screen limits it to at most 5000 and two
 * decimal places while typing. It checks the range 1 to 5000 again on tap, asks WalletApi for a
 * recharge number, and opens OEPayActivity with an order built from the reply. The payment
 * screen's result comes back through onActivityResult under request code 101, and the status
 * string there decides whether this screen finishes, sends the user to logon, or stays open.
 * maxMoney and minMoney are shared by the text watcher, the tap check and the toast messages.
 */
package com.torsano.jalrevio.component.me.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.cbase.ui.ActionBarActivity;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.oepay.OEPayActivity;
import com.torsano.oepay.core.OrderInfo;
import com.torsano.oepay.core.PayResult;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.WalletApi;
import com.torsano.jalrevio.base.CommunityActivity;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.common.ThrowableAction;
import com.torsano.jalrevio.common.tools.ProgressDlgHelper;
import com.torsano.jalrevio.component.account.activity.LogonActivity;
import com.torsano.jalrevio.component.me.adapter.RechargeAwardAdapter;
import com.torsano.jalrevio.injection.ServiceModule2;
import com.torsano.jalrevio.models.RechargeNo;
import com.torsano.jalrevio.models.User;
import com.torsano.jalrevio.models.request.RechargeParams;
import com.torsano.config.ServiceConfig;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 充值界面
 */
public class RechargeActivity extends CommunityActivity {
    @BindView(R.id.cbAgreement)
    CheckBox mCbAgreement;
    @BindView(R.id.tvAgreement)
    TextView mTvAgreement;
    @BindView(R.id.etMoney)
    EditText mEtMoney;
    @BindView(R.id.btnRecharge)
    Button mBtnRecharge;

    @BindView(R.id.lvRecharges)
    ListView mLvRecharges;

    /**
     * Holds two null entries and no award data. The list is handed directly to
     * RechargeAwardAdapter.
     */
    private List<Object> awardList;

    /**
     * Upper bound in the input filter and the tap check; it is also the format argument in both
     * error toasts.
     */
    private final int maxMoney = 5000;
    private final int minMoney = 1;
    /**
     * Ties startActivityForResult in handleSuccess to the check in onActivityResult; results under
     * any other code are ignored.
     */
    private final int payRequestCode = 101;
    @Inject
    WalletApi rechargeApi;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharge;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection comes before any request, so rechargeApi is set by the time requestRecharge
        // can run.
        App.getAppComponent().inject(this);
        setBarMode(ActionBarActivity.BarMode.DEFAULT);

        // Both init steps use the bound views mEtMoney and mLvRecharges, so they come after
        // super.onCreate.
        initMoneyWatcher();
        initAwardList();
    }

    private void initAwardList() {
        awardList = new ArrayList<>();
        awardList.add(null);
        awardList.add(null);
        RechargeAwardAdapter rechargeAwardAdapter = new RechargeAwardAdapter(this, awardList);
        mLvRecharges.setAdapter(rechargeAwardAdapter);
    }

    /**
     * 限制金额输入
     */
    public void initMoneyWatcher() {
        mEtMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // When the text is changed, the replacement is written back with setText, which
                // calls this method again. The second pass sees text within the limits, leaves
                // index null and stops the loop.
                if (s != null) {
                    String s1 = s.toString();
                    if (!s1.equals("")) {
                        String index = null;
                        int can_index = 0;
                        int result = s1.indexOf(".");
                        if (result == 0) {
                            index = "1" + s1;
                        } else if (Double.parseDouble(s1) > maxMoney) {// 限定输入最大金额
                            index = "" + maxMoney;
                            toastHandler.sendEmptyMessage(0);
                        } else {
                            // The dot must be neither first nor last, and more than two digits
                            // must follow it. For example, "12.345" has the dot at 2 and "345"
                            // after it, so substring(0, 5) keeps "12.34".
                            if (result > can_index && result < (s1.length() - 1) && ((s1.substring(result + 1, s1.length())).length() > 2)) {
                                // 只允许输入两位小数点
                                index = s1.substring(can_index, result + 3);
                            }
                        }
                        if (index != null) {
                            mEtMoney.setText(index);
                            // Moves the cursor to the end, because setText would otherwise leave
                            // it at the start.
                            mEtMoney.setSelection(index.length());
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Created as a field during construction, so it uses the main looper. It posts the
     * maximum-amount toast at most once per 1000 ms, so holding a key that keeps exceeding the
     * limit does not stack toasts. The message contents are ignored.
     */
    private Handler toastHandler = new Handler() {
        long lastToastTime = 0;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (System.currentTimeMillis() - lastToastTime > 1000) {
                lastToastTime = System.currentTimeMillis();
                showToast(getString(R.string.me_hint_recharge_max_error, maxMoney));
            }
        }
    };

    @OnClick({R.id.btnRecharge})
    public void onClick(View v) {
        double temp = 0;
        switch (v.getId()) {
            case R.id.btnRecharge:
                try {
                    // Empty or non-numeric text throws NumberFormatException and shows the same
                    // range toast as an out-of-range amount.
                    temp = Double.parseDouble(mEtMoney.getText().toString().trim());
                } catch (NumberFormatException e) {
                    showToast(getString(R.string.me_hint_money_size_error, minMoney, maxMoney));
                    return;
                }

                // Both bounds are inclusive: 1 and 5000 pass, while 0.5 and 5000.01 are rejected.
                if (temp < minMoney || temp > maxMoney) {
                    showToast(getString(R.string.me_hint_money_size_error, minMoney, maxMoney));
                    return;
                }
                requestRecharge(temp);
                break;
        }
    }

    private void requestRecharge(double amount) {
        // The dialog is closed in handleCompleted. The request runs on the io scheduler, and its
        // callbacks run on the main thread, where they touch views and start activities.
        ProgressDlgHelper.openDialog(this);

        RechargeParams rechargeParams = new RechargeParams(amount, User.getIns(RechargeActivity.this).getUserId() , ServiceModule2.getAppStorage(RechargeActivity.this).getUnitId());
        rechargeApi.addRecharge(ScreenUtils.toMap(rechargeParams))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse<RechargeNo>>(this) {


                    @Override
                    public void onSuccessedCall(BaseResponse<RechargeNo> response) {
                        handleSuccess(response);
                    }

                    @Override
                    public void onCompletedCall(BaseResponse<RechargeNo> rechargeNoBaseResponse) {
                        handleCompleted(rechargeNoBaseResponse);
                    }

                    // Builds the payment order from the server's recharge number, order name,
                    // business id and amount, not from the typed amount. The coupon note and order
                    // points are always "0"; the fields are the ones OEPayActivity reads.
                    public void handleSuccess(BaseResponse<RechargeNo> rechargeNo) {
                        OrderInfo info=new OrderInfo();
                        User user=User.getIns(RechargeActivity.this);
                        info.setAccount(user.getTel());
                        info.setXid(user.getXid());
                        info.setAreaId(ServiceModule2.getAppStorage(RechargeActivity.this).getUnitId());
                        info.setShopId(user.getUserId());
                        info.setOrderName(rechargeNo.getData().getOrderName());
                        info.setOrderNo(rechargeNo.getData().rechargeNo);
                        info.setCouponInfo("0");
                        info.setBusinessId(rechargeNo.getData().getBusinessId());
                        info.setUserPoints(user.getRankPoints()+"");
                        info.setOrderPoints("0");
                        info.setUserBalance(user.getUserMoney()+"");
                        info.setTotalOrderMoney(rechargeNo.getData().getAmount()+"");
                        info.setBizType(ServiceConfig.getAppHost());
                        Intent intent=new Intent();
                        intent.setClass(RechargeActivity.this, OEPayActivity.class);
                        intent.putExtra("pay_request",info);
                        intent.putExtra("pay_type",2);
                        RechargeActivity.this.startActivityForResult(intent, payRequestCode);

                    }

                    // Overriding onCompletedCall replaces the base behaviour, so it is called
                    // explicitly here before the dialog is closed.
                    public void handleCompleted(BaseResponse<RechargeNo> rechargeNo) {
                        super.onCompletedCall(rechargeNo);
                        ProgressDlgHelper.closeDialog();
                    }

                }, new ThrowableAction(RechargeActivity.this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == payRequestCode && resultCode == RESULT_OK) {
            // The intent extra key is "pay_respond", while the request was sent under
            // "pay_request".
            PayResult payResult = (PayResult) data.getSerializableExtra("pay_respond");
            // Status codes are compared as strings. "9000" and "8000" return RESULT_OK to the
            // caller and finish. "-1" opens LogonActivity and finishes. "5000" and any unlisted
            // status show the failure toast.
            switch (payResult.getResultStatus()) {
                case "9000":
                    ScreenUtils.toast(this, this.getString(R.string.me_toast_payment_successed));
                    this.setResult(RESULT_OK);
                    this.finish();
                    break;
                // Cancellation ("330", "4000") and "6000" only show a toast and leave the screen
                // open, so the user can tap recharge again.
                case "330":
                case "4000":
                    ScreenUtils.toast(this, this.getString(R.string.me_toast_payment_cancel_payment));
                    break;
                case "6000":
                    ScreenUtils.toast(this, this.getString(R.string.me_order_toast_wx_logon_invalid));
                    break;
                case "-1":
                    ScreenUtils.toast(this, this.getString(R.string.me_toast_authority_failed));
                    this.startActivityClearTop(LogonActivity.class);
                    this.finish();
                    break;
                case "8000":
                    ScreenUtils.toast(this, this.getString(R.string.me_toast_payment_validate));
                    this.setResult(RESULT_OK);
                    this.finish();
                    break;
                case "5000":
                default:
                    ScreenUtils.toast(this, this.getString(R.string.me_toast_payment_faied));
            }
        }
    }
}
