/*
 * Base for an order tab screen that keeps its child order-list fragments by type and turns dialog
 * choices and screen results into calls to abstract order actions. Subclasses supply the actions
 * themselves (paying, cancelling, deleting, confirming receipt, reloading) and the id of the
 * selected order; the dialogs and onActivityResult here only decide which one to call. The host
 * activity is cached in onViewCreated and used by both dialogs and the toasts, so those paths need
 * the view to exist first. OrderMessageHandler lets list rows send order actions back as Messages
 * that carry the row position and the order.
 */
package com.torsano.jalrevio.component.me.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.torsano.cbase.ui.BaseFragment;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.cwidget.WeakHandler;
import com.torsano.oepay.core.PayResult;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.component.account.activity.LogonActivity;
import com.torsano.jalrevio.models.Order;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public abstract class OrderTabFragment extends BaseFragment {
    /**
     * Null until onViewCreated runs, where it is set from getActivity().
     */
    private FragmentActivity activity;
    /**
     * Must stay a constant variable (final with a literal) because it is used as a case label. It
     * has the same value as AroundOrderListFragment's pay code.
     */
    final int requestCodePay = 101;
    /**
     * Keyed by order type; getFragment returns null for a type with no entry.
     */
    protected Map<Integer, BaseOrderFragment> fragmentsByType = new HashMap<>();


    protected BaseOrderFragment currentFragment = null;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity = getActivity();
    }

    protected void showCancelDialog(final int pos, final Object order) {
        // The cast requires order to be an Order, or ClassCastException is thrown before any
        // dialog appears; the dialog passes the original object on to cancelOrder.
        Order orderInfo = (Order) order;
        new AlertDialog.Builder(activity)
                .setTitle("温馨提示")
                .setMessage("是否取消订单?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the positive button calls cancelOrder, after dismissing the dialog;
                        // the negative button just dismisses it.
                        dialog.dismiss();
                        cancelOrder(pos, order);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    protected void showCallServiceDialog(final String tel) {
        new AlertDialog.Builder(activity)
                .setTitle("联系客服")
                .setMessage("呼叫客服电话: " + tel)
                .setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel://" + tel));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    protected abstract void reloadOrders();

    protected abstract void cancelOrder(int position, Object order);

    protected abstract void confirmReceipt(String orderId);

    /**
     * Receives an order id; onActivityResult calls it after a successful or pending payment and
     * for oper 1 from request 102.
     */
    protected abstract void payOrder(String orderId);

    protected abstract void deleteOrder(String orderId);

    /**
     * Supplies the id used after a payment returns, since onActivityResult reads only the status
     * from PayResult.
     */
    protected abstract String getSelectedOrderId();


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        switch (requestCode) {
            // Matches requestCodePay; result is read only on RESULT_OK, and then it must carry a
            // PayResult under "pay_respond".
            case requestCodePay:
                if (resultCode == Activity.RESULT_OK) {
                    PayResult payResult = (PayResult) result.getSerializableExtra("pay_respond");
                    // As in any Java switch, a default placed between labels does not catch the
                    // labels after it; "5000" and unlisted statuses share the failure toast.
                    switch (payResult.getResultStatus()) {
                        case "9000"://支付成功
                            ScreenUtils.showToast(activity, getString(R.string.me_order_toast_payment_successed));
                            // Statuses "9000" and "8000" both call payOrder with the selected id;
                            // for "8000" the call comes before the toast, for "9000" after it.
                            payOrder(getSelectedOrderId());
                            break;
                        case "5000"://支付失败
                        default:
                            ScreenUtils.showToast(activity,getString(R.string.me_order_toast_payment_faied));
                            break;
                        case "8000"://等待结果
                            payOrder(getSelectedOrderId());
                            ScreenUtils.showToast(activity,getString(R.string.me_order_toast_payment_validate));
                            break;
                        case "4000"://用户取消支付失败
                            ScreenUtils.showToast(activity, getString(R.string.me_order_toast_payment_cancel_payment));
                            break;
                        case "6000"://微信登录失效
                            ScreenUtils.showToast(activity, getString(R.string.me_order_toast_wx_logon_invalid));
                            break;
                        case "-1"://用户授权不可用
                            ScreenUtils.showToast(activity, getString(R.string.me_order_toast_authority_failed));
                            // Status "-1" restarts at LogonActivity through startActivityClearTop
                            // and finishes the host activity.
                            startActivityClearTop(LogonActivity.class);
                            getActivity().finish();
                            break;
                    }
                }
                break;
            case 102: {
                if (resultCode == Activity.RESULT_OK) {
                    // oper defaults to -1 when absent, so a missing or unknown value does nothing;
                    // 1 pays, 2 deletes and 3 confirms receipt for orderId.
                    short oper = result.getShortExtra("oper", (short) -1);
                    String orderId = result.getStringExtra("orderId");
                    String type = result.getStringExtra("type");
                    if (oper == 1) {
                        payOrder(orderId);
                    } else if (oper == 2) {
                        deleteOrder(orderId);
                    } else if (oper == 3) {
                        confirmReceipt(orderId);
                    }
                }
                break;
            }
        }
    }

    public BaseOrderFragment getFragment(int type) {
        // type is autoboxed to Integer for the lookup.
        return fragmentsByType.get(type);
    }

    /**
     * Holds its owner through WeakHandler; T is the order payload and must be Serializable so it
     * can go into the Bundle.
     */
    public abstract static class OrderMessageHandler<T extends Serializable, E> extends WeakHandler<E> {
        public OrderMessageHandler(E owner) {
            super(owner);
        }

        //取消订单
        public final short msgCancel = 1;
        //删除订单
        public final short msgDelete = 2;
        //确认收货
        public final short msgConfirm = 4;
        /**
         * The message codes are final instance fields, not static, so code reads them through a
         * handler object.
         */
        public final short msgPay = 6;
        public final short msgRemind = 7;
        public final short msgReceive = 9;

        /**
         * Puts pos under "position" and the order under "orderInfo" in the message Bundle, so
         * handling code must read those keys; what is widened from short to int.
         */
        public void sendOrderMessage(short what, T orderInfo, int pos) {
            Message msg = new Message();
            msg.what = what;
            Bundle data = new Bundle();
            data.putInt("position", pos);
            data.putSerializable("orderInfo", orderInfo);
            msg.setData(data);
            sendMessage(msg);
        }
    }
}
