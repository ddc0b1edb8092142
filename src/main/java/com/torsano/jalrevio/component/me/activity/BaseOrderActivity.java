/*
 * Base for order-management screens that turns results from a payment screen and from an
 * order-operation screen into calls on four abstract hooks that subclasses implement. A result
 * under payRequestCode carries a PayResult whose status string picks a toast and, for two
 * statuses, a refresh through onPayOrder with the id from getOrderId. A result under 102 carries
 * an oper code and an order id that route to the pay, cancel or confirm hook. orderFragments and
 * currentFragment are held here for subclasses, and this class never reads them.
 */
package com.torsano.jalrevio.component.me.activity;

import android.content.Intent;

import com.torsano.lib.helper.ScreenUtils;
import com.torsano.oepay.core.PayResult;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.base.CommunityActivity;
import com.torsano.jalrevio.component.account.activity.LogonActivity;
import com.torsano.jalrevio.component.me.fragment.BaseOrderFragment;

import java.util.HashMap;
import java.util.Map;

/** 管理订单activity基类*/
public abstract class BaseOrderActivity extends CommunityActivity {

    /** 支付请求码*/
    final int payRequestCode = 101;

    /** 订单列表*/
    protected Map<Integer, BaseOrderFragment> orderFragments = new HashMap<>();
    /** 当前选中页面*/
    protected BaseOrderFragment currentFragment = null;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both handled request codes act only on RESULT_OK, and any other request code passes
        // through with no effect.
        switch (requestCode) {
            case payRequestCode:
                if(resultCode == RESULT_OK) {
                    // The PayResult is read from the "pay_respond" extra, and its status string
                    // alone picks the branch below.
                    PayResult payResult = (PayResult) data.getSerializableExtra("pay_respond");
                    String state = payResult.getResultStatus();
                    switch (state) {
                        case "9000":
                            ScreenUtils.showToast(this, getString(R.string.me_order_toast_payment_successed));
                            // The order id comes from getOrderId rather than from the intent, so
                            // the subclass must still know which order started the payment when
                            // this result arrives.
                            onPayOrder(getOrderId());
                            break;
                        case "8000": //支付结果确认中
                            // Handled like a success for refreshing the order, but with the
                            // pending-confirmation toast, shown after the call.
                            onPayOrder(getOrderId());
                            ScreenUtils.showToast(this, getString(R.string.me_order_toast_payment_validate));
                            break;
                        case "4000":
                            ScreenUtils.showToast(this, getString(R.string.me_order_toast_payment_cancel_payment));
                            break;
                        case "5000":
                            ScreenUtils.showToast(this, getString(R.string.me_order_toast_payment_faied));
                            break;
                        case "6000":
                            ScreenUtils.showToast(this, getString(R.string.me_order_toast_wx_logon_invalid));
                            break;
                        case "-1":
                            ScreenUtils.showToast(this, getString(R.string.me_order_toast_authority_failed));
                            // Sends the user to LogonActivity with the back stack cleared and
                            // closes this screen.
                            startActivityClearTop(LogonActivity.class);
                            finish();
                            break;
                        default:
                            // Any status not listed above gets the same failure toast as "5000".
                            ScreenUtils.showToast(this, getString(R.string.me_order_toast_payment_faied));
                            break;
                    }
                }
                break;
            case 102: // 支付、取消或确认订单
                if (resultCode == RESULT_OK) {
                    // A missing "oper" extra defaults to -1, which matches none of the three
                    // branches, so nothing is called.
                    short oper = data.getShortExtra("oper", (short) -1);
                    String orderId = data.getStringExtra("orderId");
                    data.getStringExtra("type");
                    if (oper == 1) {
                        onPayOrder(orderId);
                    } else if (oper == 2) {
                        onCancelOrder(orderId);
                    } else if (oper == 3) {
                        onConfirmOrder(orderId);
                    }
                }
                break;
            default:
        }
    }

    /**
     * Pay hook, reached both from the payment result handling above and from oper 1 in a 102
     * result.
     */
    protected abstract void onPayOrder(String orderId);

    /** 取消订单 */
    protected abstract void onCancelOrder(String orderId);

    /** 确认收货*/
    protected abstract void onConfirmOrder(String orderId);

    /** 获取订单id*/
    protected abstract String getOrderId();
}
