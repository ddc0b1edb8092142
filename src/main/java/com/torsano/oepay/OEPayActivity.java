/*
 * Collects payment for one order passed in the launching intent and lets the user split it between
 * points, account balance and a single external channel (ali, ali-wap, wx, union or life).
 * initViews parses the amounts, then setupPoints, setupBalance and setupThirdPay run in that order
 * and fill the shared fields totalAmount, pointsCash, balanceCash, payableAmount and the
 * enoughByInner flag. Later click handlers go through getInnerPaidAmount and refreshPayState.
 * doPay sends an inner-only request when enoughByInner is set, and otherwise a ServiceRequest for
 * the checked channel followed by its SDK call or sub-activity. Results from request callbacks,
 * onActivityResult and the local broadcast receiver mostly end in handlePayResult, which clears
 * paying and finishes with RESULT_OK only on status "9000".
 */
package com.torsano.oepay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.torsano.cwidget.widget.MoneyTextView;
import com.torsano.lib.helper.CryptoUtils;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.oepay.core.request.PayException;
import com.torsano.oepay.core.OrderInfo;
import com.torsano.oepay.core.PayResult;
import com.torsano.oepay.core.model.ResultBean;
import com.torsano.oepay.core.pay.PayRequest;
import com.torsano.oepay.core.pay.PayType;
import com.torsano.oepay.core.request.ResponseParser;
import com.torsano.oepay.core.request.ResultBeanParser;
import com.torsano.oepay.core.request.ServiceRequest;
import com.torsano.oepay.model.ALiResponse;
import com.torsano.oepay.model.InnerResponse;
import com.torsano.oepay.model.LifePayResponse;
import com.torsano.oepay.model.UnionResponse;
import com.torsano.oepay.pay.alipay.AlipayResultParser;
import com.torsano.oepay.widget.PayItem;
import com.torsano.statistics.collect.StatisticCollector;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import java.math.BigDecimal;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class OEPayActivity extends Activity {

    /**
     * Read from the "pay_request" extra; checkRequest rejects a null order or empty key fields
     * before any view code runs, so later getters on it are called without null checks.
     */
    private OrderInfo payOrder;

    /**
     * From the "pay_type" extra, defaulting to 1; applyPayType changes wording only for 1 and 2
     * and leaves the layout text for any other value.
     */
    private int payType;

    /**
     * Sent to the server as "clientIp", and lifeItem is shown only when this is non-empty and
     * showLife is true.
     */
    private String netIp;

    private boolean showLife;

    /**
     * Order total parsed to two decimals in initViews and not changed afterwards; every "is the
     * order covered" check compares against it.
     */
    private BigDecimal totalAmount = BigDecimal.ZERO;

    /**
     * Starts as the same value as totalAmount; refreshPayState sets it to total minus the inner
     * amount whenever the inner sources do not cover the order.
     */
    private BigDecimal payableAmount = BigDecimal.ZERO;

    /**
     * Money value of the usable points, capped at the total. Example: ratio 100 and 300 usable
     * points give 3.00, and a 2.00 total caps it to 2.00.
     */
    private BigDecimal pointsCash = BigDecimal.ZERO;

    private BigDecimal balanceAvailable = BigDecimal.ZERO;

    /**
     * Usable balance, min(balanceAvailable, totalAmount). With balance 4.00 and total 10.00 it is
     * 4.00; with total 3.00 it is 3.00.
     */
    private BigDecimal balanceCash = BigDecimal.ZERO;

    /**
     * The smaller of the order's points and the user's points; it only feeds pointsCash.
     */
    private BigDecimal pointsUsed = BigDecimal.ZERO;

    /**
     * True when the checked points plus balance reach the total. It decides which branch doPay
     * takes, and during setup it makes sure only the first source that alone covers the total is
     * preselected.
     */
    private boolean enoughByInner;

    private PayItem balanceItem;

    private PayItem pointsItem;

    private PayItem lifeItem;

    private PayItem unionItem;

    private PayItem aliItem;

    private PayItem aliWapItem;

    private PayItem wxItem;

    private PayItem thirdItem;

    private MoneyTextView totalText;

    private MoneyTextView payValueText;

    /**
     * Set before a request starts and cleared by handlePayResult and by some error callbacks;
     * while it is set, doPay shows a hint dialog instead of paying again.
     */
    private boolean paying = false;

    private TextView titleText;

    private TextView payTypeTitle;

    private TextView payTypeText;

    private TextView thirdTitleText;

    private Button payButton;

    /**
     * Format pattern used by formatMoney; yuanString below is the suffix that parseMoney strips so
     * that texts built by formatMoney can be parsed back.
     */
    private String unitString;

    private String yuanString;

    /**
     * Mode argument passed to UPPayAssistEx.startPayByJAR.
     */
    private final String payMode = "00";

    /**
     * Set by setupThirdPay when neither points nor balance is enabled; thirdItem clicks then no
     * longer toggle it.
     */
    private boolean thirdOnly;

    /**
     * Formatted amount assigned to points, or empty when points are not used. getInnerPaidAmount
     * and buildParams parse it back, so it must stay in a form parseMoney accepts.
     */
    String pointsText;

    public String getPointsText() {
        return pointsText;
    }

    public void setPointsText(String pointsText) {
        this.pointsText = pointsText;
    }

    /**
     * Formatted amount assigned to the balance, with the same empty-when-unused rule as
     * pointsText.
     */
    String balanceText;

    public String getBalanceText() {
        return balanceText;
    }

    public void setBalanceText(String balanceText) {
        this.balanceText = balanceText;
    }

    /**
     * readIntent must run before setContentView and initViews because both read payOrder; an
     * invalid order throws IllegalArgumentException from here and creation stops. applyPayType
     * runs last because it writes to views that initViews looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        disableFontScale();
        // 取消标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 载入订单
        readIntent(getIntent());
        // 载入布局
        setContentView(R.layout.activity_pay);
        initViews();
        applyPayType(payType);
    }

    /**
     * Type 1 uses payment wording. Type 2 uses charge wording and hides payValueText, while all
     * amount logic stays the same.
     */
    public void applyPayType(int payType) {
        switch (payType) {
            case 1:
                titleText.setText(R.string.title_paymetn_center);
                payTypeTitle.setText(R.string.title_payment_online_total);
                thirdTitleText.setText(R.string.hint_paytype_third);
                payButton.setText(R.string.payment);
                break;
            case 2:
                titleText.setText(R.string.title_charge_online_center);
                payTypeTitle.setText(R.string.title_charge);
                payValueText.setVisibility(View.GONE);
                thirdTitleText.setText(R.string.hint_type_charge);
                payButton.setText(R.string.charge);
                break;
            default:
                break;
        }
    }

    /**
     * Missing extras fall back to null netIp, false showLife and pay type 1, and checkRequest then
     * validates the order.
     */
    private void readIntent(Intent intent) {
        payOrder = (OrderInfo) intent.getSerializableExtra("pay_request");
        netIp = intent.getStringExtra("net_ip");
        showLife = intent.getBooleanExtra("is_show_life", false);
        payType = intent.getIntExtra("pay_type", 1);
        checkRequest();
    }

    /**
     * Throws on the first missing item, in the order listed. Fields not checked here, such as
     * businessId, ratio and couponInfo, have their empty case handled where they are used.
     */
    private void checkRequest() throws IllegalArgumentException {
        if (payOrder == null) {
            throw new IllegalArgumentException("支付请求不充许为空!");
        } else {
            Log.d("EPay", payOrder.toString());
            if (TextUtils.isEmpty(payOrder.getXid())) {
                throw new IllegalArgumentException("XID 不充许为空!");
            }

            if (TextUtils.isEmpty(payOrder.getBizType())) {
                throw new IllegalArgumentException("Api Url不充许为空!");
            }

            if (TextUtils.isEmpty(payOrder.getAccount())) {
                throw new IllegalArgumentException("帐号不充许为空!");
            }

            if (TextUtils.isEmpty(payOrder.getOrderNo())) {
                throw new IllegalArgumentException("外部订单不充许为空!");
            }

            if (TextUtils.isEmpty(payOrder.getOrderId())) {
                throw new IllegalArgumentException("内部订单不充许为空!");
            }

            if (TextUtils.isEmpty(payOrder.getAreaId())) {
                throw new IllegalArgumentException("小区ID不充许为空!");
            }

            if (TextUtils.isEmpty(payOrder.getTotalOrderMoney())) {
                throw new IllegalArgumentException("订单金额不充许为空!");
            }

            if (TextUtils.isEmpty(payOrder.getUserBalance())) {
                throw new IllegalArgumentException("用户余额不充许为空!");
            }

            if (TextUtils.isEmpty(payOrder.getOrderPoints())) {
                throw new IllegalArgumentException("订单积分不充许为空!");
            }

            if (TextUtils.isEmpty(payOrder.getUserPoints())) {
                throw new IllegalArgumentException("用户积分不充许为空!");
            }
        }
    }

    /**
     * The click listeners read fields at click time, so it is fine that they refer to views such
     * as wxItem or payValueText that are looked up further down in this method.
     */
    private void initViews() {
        unitString = getString(R.string.unit);
        yuanString = getString(R.string.yuan);
        aliWapItem = (PayItem) findViewById(R.id.item_paytype_aliwap);
        unionItem = (PayItem) findViewById(R.id.item_paytype_union);
        totalText = (MoneyTextView) findViewById(R.id.tv_pay_online_total);
        titleText = (TextView) findViewById(R.id.tv_title);
        payTypeTitle = (TextView) findViewById(R.id.tv_pay_type);
        payButton = (Button) findViewById(R.id.btn_pay);
        thirdTitleText = (TextView) findViewById(R.id.tv_third_title);
        // The union row is always hidden here, so it can only become checked in code and never
        // from a user tap.
        unionItem.setVisibility(View.GONE);
        unionItem.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String payText = payValueText.getText().toString();
                // A tap counts only after payValueText has been given text during setup. When it
                // shows "0元" the inner sources cover everything, so they are cleared first and the
                // full total moves to the channel. The tapped channel is then marked and the other
                // three are cleared. The wx, ali and life handlers below repeat this pattern;
                // aliWapItem has no such handler.
                if (!TextUtils.isEmpty(payText)) {
                    if (payText.equals("0元")) {
                        resetBalanceAndPoints();
                    }
                    unionItem.setCheckedDraw(getResources().getDrawable(R.drawable.pay_choose));
                    unionItem.setChecked(true);
                    wxItem.setCheckedDraw(null);
                    wxItem.setChecked(false);
                    aliItem.setCheckedDraw(null);
                    aliItem.setChecked(false);
                    lifeItem.setCheckedDraw(null);
                    lifeItem.setChecked(false);
                }
            }
        });

        wxItem = (PayItem) findViewById(R.id.item_paytype_wx);
        wxItem.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String payText = payValueText.getText().toString();
                if (!TextUtils.isEmpty(payText)) {
                    if (payText.equals("0元")) {
                        resetBalanceAndPoints();
                    }
                    wxItem.setCheckedDraw(getResources().getDrawable(R.drawable.pay_choose));
                    wxItem.setChecked(true);
                    unionItem.setCheckedDraw(null);
                    unionItem.setChecked(false);
                    aliItem.setCheckedDraw(null);
                    aliItem.setChecked(false);
                    lifeItem.setCheckedDraw(null);
                    lifeItem.setChecked(false);
                }
            }
        });

        aliItem = (PayItem) findViewById(R.id.item_paytype_ali);
        aliItem.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String payText = payValueText.getText().toString();
                if (!TextUtils.isEmpty(payText)) {
                    if (payText.equals("0元")) {
                        resetBalanceAndPoints();
                    }
                    aliItem.setCheckedDraw(getResources().getDrawable(R.drawable.pay_choose));
                    aliItem.setChecked(true);
                    unionItem.setCheckedDraw(null);
                    unionItem.setChecked(false);
                    wxItem.setCheckedDraw(null);
                    wxItem.setChecked(false);
                    lifeItem.setCheckedDraw(null);
                    lifeItem.setChecked(false);
                }
            }
        });

        lifeItem = (PayItem) findViewById(R.id.item_paytype_life);
        // The life channel needs a client IP, which the server request also sends.
        if (!TextUtils.isEmpty(netIp) && showLife) {
            lifeItem.setVisibility(View.VISIBLE);
        } else {
            lifeItem.setVisibility(View.GONE);
        }

        lifeItem.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String payText = payValueText.getText().toString();
                if (!TextUtils.isEmpty(payText)) {
                    if (payText.equals("0元")) {
                        resetBalanceAndPoints();
                    }
                    lifeItem.setCheckedDraw(getResources().getDrawable(R.drawable.pay_choose));
                    lifeItem.setChecked(true);
                    unionItem.setCheckedDraw(null);
                    unionItem.setChecked(false);
                    wxItem.setCheckedDraw(null);
                    wxItem.setChecked(false);
                    aliItem.setCheckedDraw(null);
                    aliItem.setChecked(false);
                }
            }
        });

        thirdItem = (PayItem) findViewById(R.id.item_paytype_third);
        pointsItem = (PayItem) findViewById(R.id.item_paytype_points);
        balanceItem = (PayItem) findViewById(R.id.item_paytype_balance);

        payValueText = (MoneyTextView) findViewById(R.id.pay_value);
        // Starts empty so the channel click handlers ignore taps until setup has written an
        // amount.
        payValueText.setText("");
        payValueText.setTextSizes(16, 12);

        // Both fields start as the same parsed total, with scale 2, so "12.5" becomes 12.50.
        payableAmount = totalAmount = parseMoney(payOrder.getTotalOrderMoney());
        balanceAvailable = parseMoney(payOrder.getUserBalance());
        totalText.setTextSizes(15, 10);
        totalText.setText(formatMoney(payableAmount));
        totalText.formatText();

        payTypeText = (TextView) findViewById(R.id.pay_teype_text);
        PayItem userAccount = (PayItem) findViewById(R.id.item_account);
        PayItem userBalance = (PayItem) findViewById(R.id.item_balance);
        PayItem userPoints = (PayItem) findViewById(R.id.item_inter);
        // The account shown is masked; see maskAccount for the rule.
        userAccount.setValue(maskAccount(payOrder.getAccount()));
        userBalance.setValue(formatMoney(balanceAvailable));
        userPoints.setValue(payOrder.getUserPoints());

        // The available balance is shown as a small HTML span, with the amount in an accent color.
        String availBalance = "<small><font color= '#e7e7e7'>(可用 </font><font color= '#ea3e25'>" + formatMoney(balanceAvailable)
                + "</font><font color= '#e7e7e7'>)</font></small>";
        Spanned balanceStyled = Html.fromHtml(availBalance);
        balanceItem.setValue(balanceStyled);

        String userPointsText = payOrder.getUserPoints();
        // The points value is greyed only when the string is exactly "0"; a value like "0.0" still
        // uses the accent color.
        String txtColor = "0".equals(userPointsText) ? "<font color= '#e7e7e7'>" : "<font color= '#ea3e25'>";
        String availPoints = "<small><font color= '#e7e7e7'>(可用 </font>" + txtColor + userPointsText
                + "分</font><font color= '#e7e7e7'>)</font></small>";

        Spanned pointsStyled = Html.fromHtml(availPoints);
        pointsItem.setValue(pointsStyled);

        String businessId = payOrder.getBusinessId();
        // For business id "50" points and balance are disabled and hidden, the full total is shown
        // and ali is preselected. setupPoints and setupBalance are skipped, so pointsDisabled and
        // balanceDisabled keep their default false; setupThirdPay still sets thirdOnly because
        // both items report not enabled.
        if (!TextUtils.isEmpty(businessId) && businessId.equals("50")) {
            pointsItem.setEnabled(false);
            balanceItem.setEnabled(false);

            pointsItem.setVisibility(View.GONE);
            balanceItem.setVisibility(View.GONE);
            payTypeText.setVisibility(View.GONE);

            payValueText.setText(formatMoney(payableAmount));
            payValueText.formatText();

            aliItem.setCheckedDraw(getResources().getDrawable(R.drawable.pay_choose));
            aliItem.setChecked(true);
        } else {
            pointsItem.setVisibility(View.VISIBLE);
            balanceItem.setVisibility(View.VISIBLE);
            payTypeText.setVisibility(View.VISIBLE);
            // Points are set up before balance, so points get the first chance to cover the whole
            // order and set enoughByInner.
            setupPoints();
            setupBalance();
        }
        // Must run last because it reads pointsDisabled, balanceDisabled and enoughByInner as left
        // by the two calls above.
        setupThirdPay();
    }

    /**
     * Unchecks points and balance, empties their texts and shows the full total as the amount to
     * pay; payableAmount is left as it is.
     */
    private void resetBalanceAndPoints() {
        enoughByInner = false;
        this.setPointsText("");
        pointsItem.setCheckedDraw(null);
        this.setBalanceText("");
        balanceItem.setCheckedDraw(null);
        payValueText.setText(formatMoney(totalAmount));
        if (balanceItem.isChecked()) {
            balanceItem.toggle();
        }
        if (pointsItem.isChecked()) {
            pointsItem.toggle();
        }
    }

    /**
     * Points are enabled only when both order points and user points are strictly positive
     * (compareTo == 1). Example: order points 500, user points 300, ratio 100 gives pointsUsed 300
     * and pointsCash 3.00; with a 2.00 total, pointsCash becomes 2.00, covers the order and is
     * preselected.
     */
    private void setupPoints() {
        BigDecimal availPoints = parseMoney(payOrder.getUserPoints());
        BigDecimal orderPoints = parseMoney(payOrder.getOrderPoints());
        if (orderPoints.compareTo(BigDecimal.ZERO) == 1 && availPoints.compareTo(BigDecimal.ZERO) == 1) {
            pointsDisabled = false;
            pointsItem.setEnabled(true);
            pointsItem.setTextColor(true);
            pointsUsed = orderPoints.min(availPoints);
            pointsCash = pointsToYuan(pointsUsed);
            pointsCash = pointsCash.min(totalAmount);

            // "-1 != compareTo" means pointsCash >= totalAmount. The capped points alone therefore
            // cover the order, and only then are points preselected.
            if (!enoughByInner && -1 != pointsCash.compareTo(totalAmount)) {
                enoughByInner = true;
                Log.d("EPay", "convertPoints isEnoughByInner!");
                pointsItem.setChecked(true);
                setPointsText(formatMoney(pointsCash));
                pointsItem.setCheckedDraw(getResources().getDrawable(R.drawable.pay_choose));
            }
            pointsItem.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The item is toggled first and then checked. Because pointsText is empty
                    // whenever points are unchecked, currentAmount here counts only a checked
                    // balance.
                    pointsItem.toggle();
                    if (pointsItem.isChecked()) {
                        BigDecimal currentAmount = getInnerPaidAmount();
                        // If the balance already covers the total, points are refused with a
                        // dialog and unchecked again.
                        if (-1 != currentAmount.compareTo(totalAmount)) {
                            Log.d("EPay", "pointsPayItem->inner isEnoughByInner!");
                            showDialog(getString(R.string.hint_enough_money));
                            pointsItem.setChecked(false);
                            pointsItem.setCheckedDraw(null);
                        } else {
                            pointsItem.setCheckedDraw(getResources().getDrawable(R.drawable.pay_choose));
                            // Points take the smaller of pointsCash and the remaining gap.
                            // Example: total 10.00, balance text 7.00, pointsCash 5.00; the sum
                            // 12.00 reaches the total, so the points text becomes 3.00.
                            BigDecimal sum = currentAmount.add(pointsCash);
                            if (-1 != sum.compareTo(totalAmount)) {
                                Log.d("EPay", "pointsPayItem->pab isEnoughByInner!");
                                setPointsText(formatMoney(totalAmount.subtract(currentAmount)));
                            } else {
                                setPointsText(formatMoney(pointsCash));
                            }
                        }
                    } else {
                        enoughByInner = false;
                        setPointsText("");
                        pointsItem.setCheckedDraw(null);
                    }
                    // Recomputes enoughByInner and the channel selection from the texts set above.
                    refreshPayState();
                }
            });
        } else {
            // pointsDisabled is read by setupThirdPay to decide whether to preselect ali with the
            // full total.
            pointsDisabled = true;
            pointsItem.setEnabled(false);
            pointsItem.setTextColor(false);
        }
    }

    /**
     * Runs only when the inner sources do not cover the order. In that case points were not
     * preselected, so only a preselected balance can reduce the amount shown. Example: total 10.00
     * and balanceCash 4.00 show 6.00.
     */
    private void selectPayItems() {
        if (balanceItem.isChecked()) {
            payValueText.setText(formatMoney(totalAmount.subtract(balanceCash)));
        } else {
            payValueText.setText(formatMoney(payableAmount));
        }
        payValueText.formatText();

        // Ali becomes the default channel and gets the choose drawable.
        aliItem.setCheckedDraw(getResources().getDrawable(R.drawable.pay_choose));
        aliItem.setChecked(true);
        wxItem.setCheckedDraw(null);
        wxItem.setChecked(true);
        unionItem.setCheckedDraw(null);
        unionItem.setChecked(true);
    }

    private void setupBalance() {
        // A balance of zero or less (compareTo not 1) disables the item and sets balanceDisabled
        // for setupThirdPay.
        if (1 != balanceAvailable.compareTo(BigDecimal.ZERO)) {
            balanceItem.setEnabled(false);
            balanceItem.setTextColor(false);
            balanceDisabled = true;
        } else {
            balanceDisabled = false;
            balanceItem.setEnabled(true);
            balanceItem.setTextColor(true);
            balanceCash = balanceAvailable.min(totalAmount);

            // Skipped when points already cover the total. The next branch then checks a positive
            // balance only when the total is not yet covered.
            if (!enoughByInner && -1 != balanceCash.compareTo(totalAmount)) {
                enoughByInner = true;
                Log.d("EPay", "maxBalance isEnoughByInner!");
                balanceItem.setChecked(true);
                // The unit pattern is formatted with "0" to show that nothing is left to pay by
                // channel.
                payValueText.setText(getString(R.string.unit, "0"));
                payValueText.formatText();
                this.setBalanceText(formatMoney(balanceCash));
                balanceItem.setCheckedDraw(getResources().getDrawable(R.drawable.pay_choose));
            } else if (!enoughByInner && balanceCash.compareTo(BigDecimal.ZERO) > 0) {
                balanceItem.setChecked(true);
                this.setBalanceText(formatMoney(balanceCash));
                balanceItem.setCheckedDraw(getResources().getDrawable(R.drawable.pay_choose));
            }
            balanceItem.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // This handler works like the points handler. Example: total 20.00, points
                    // text 5.00, balanceCash 16.00; the sum 21.00 reaches the total, so the
                    // balance text becomes 15.00.
                    balanceItem.toggle();
                    if (balanceItem.isChecked()) {
                        BigDecimal currentAmount = getInnerPaidAmount();
                        if (-1 != currentAmount.compareTo(totalAmount)) {
                            Log.d("EPay", "balancePayItem->inner isEnoughByInner!");
                            showDialog(getString(R.string.hint_enough_money));
                            balanceItem.setChecked(false);
                            balanceItem.setCheckedDraw(null);
                        } else {
                            balanceItem.setCheckedDraw(getResources().getDrawable(R.drawable.pay_choose));
                            BigDecimal sum = currentAmount.add(balanceCash);
                            if (-1 != sum.compareTo(totalAmount)) {
                                Log.d("EPay", "balancePayItem->pab isEnoughByInner!");
                                setBalanceText(formatMoney(totalAmount.subtract(currentAmount)));
                            } else {
                                setBalanceText(formatMoney(balanceCash));
                            }
                        }
                    } else {
                        // Unchecking always clears the flag; refreshPayState below recomputes it
                        // from what is still checked.
                        enoughByInner = false;
                        setBalanceText("");
                        balanceItem.setCheckedDraw(null);
                    }
                    refreshPayState();
                }
            });
        }
    }

    /**
     * Set only by setupPoints and setupBalance, so it stays false when businessId "50" skips them.
     */
    private boolean pointsDisabled;

    private boolean balanceDisabled;

    /**
     * When both inner sources are disabled, the full total is shown and ali is preselected.
     * selectPayItems runs whenever the inner sources do not cover the order, and may write the
     * same values again.
     */
    private void setupThirdPay() {
        if (pointsDisabled && balanceDisabled) {
            payValueText.setText(formatMoney(payableAmount));
            payValueText.formatText();
            aliItem.setCheckedDraw(getResources().getDrawable(R.drawable.pay_choose));
            aliItem.setChecked(true);
        }
        if (!enoughByInner) {
            selectPayItems();
        }
        thirdItem.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With thirdOnly set, the third-party row cannot be unchecked, so some channel
                // always stays available.
                if (thirdOnly) {
                    Log.d("EPay", "onlyThird!");
                } else {
                    thirdItem.toggle();
                    if (thirdItem.isChecked()) {
                        // Checking the third-party row while points and balance already cover the
                        // order shows a dialog and disables every channel row instead.
                        BigDecimal currentAmount = getInnerPaidAmount();
                        if (-1 != currentAmount.compareTo(totalAmount)) {
                            showDialog(getString(R.string.hint_enough_money));
                            thirdItem.setCheckedDraw(null);
                            setThirdEnabled(false);
                        } else {
                            thirdItem.setCheckedDraw(getResources().getDrawable(R.drawable.pay_choose));
                            setThirdEnabled(true);
                        }
                    } else {
                        setThirdEnabled(false);
                        thirdItem.setCheckedDraw(null);
                    }
                }
            }
        });
        // The full total is shown on the third-party row, not the remainder after inner sources.
        if (!enoughByInner) {
            thirdItem.setValue(formatMoney(totalAmount));
        }
        // isEnabled is used here rather than the disabled flags, so the businessId "50" path,
        // whose items were disabled directly, also gets thirdOnly.
        if (!pointsItem.isEnabled() && !balanceItem.isEnabled()) {
            thirdOnly = true;
            setThirdEnabled(true);
            thirdItem.setValue(formatMoney(totalAmount));
        }
    }

    /**
     * isItemChecked needs a row to be enabled, so disabling the channel rows makes doPay treat
     * them all as unchecked. lifeItem is not touched here, and on disable aliWapItem keeps its
     * drawable.
     */
    private void setThirdEnabled(boolean enabled) {
        thirdItem.setChecked(enabled);
        aliItem.setEnabled(enabled);
        aliWapItem.setEnabled(enabled);
        wxItem.setEnabled(enabled);
        unionItem.setEnabled(enabled);
        if (!enabled) {
            thirdItem.setCheckedDraw(null);
            aliItem.setCheckedDraw(null);
            wxItem.setCheckedDraw(null);
            unionItem.setCheckedDraw(null);
        }
    }

    /**
     * Returns true only for an enabled, checked PayItem or RadioButton; any other view returns
     * false.
     */
    private boolean isItemChecked(View v) {
        if (v instanceof PayItem) {
            PayItem item = (PayItem) v;
            if (item.isEnabled() && item.isChecked()) {
                return true;
            }
        } else if (v instanceof RadioButton) {
            RadioButton item = (RadioButton) v;
            if (item.isEnabled() && item.isChecked()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Adds the parsed texts of the enabled, checked inner items, for example points 3.00 and
     * balance 7.00 give 10.00. It relies on the texts being empty when an item is unused.
     */
    private BigDecimal getInnerPaidAmount() {
        BigDecimal currentAmount = BigDecimal.ZERO;
        if (isItemChecked(pointsItem)) {
            currentAmount = parseMoney(getPointsText());
        }
        if (isItemChecked(balanceItem)) {
            currentAmount = currentAmount.add(parseMoney(getBalanceText()));
        }
        return currentAmount;
    }

    /**
     * When the inner amount reaches the total, the channels are cleared and "0" is shown.
     * Otherwise payableAmount becomes the remainder and ali is made the default channel. Example:
     * total 10.00 and inner 4.00 give payableAmount 6.00.
     */
    private void refreshPayState() {
        BigDecimal currentAmount = getInnerPaidAmount();
        enoughByInner = -1 != currentAmount.compareTo(totalAmount);
        if (enoughByInner) {
            if (thirdItem.isChecked()) {
                setThirdEnabled(false);
            }
            payValueText.setText(getString(R.string.unit, "0"));
            payValueText.formatText();
            aliItem.setCheckedDraw(null);
            aliItem.setChecked(false);
            unionItem.setCheckedDraw(null);
            unionItem.setChecked(false);
            wxItem.setCheckedDraw(null);
            wxItem.setChecked(false);
            lifeItem.setCheckedDraw(null);
            lifeItem.setChecked(false);
            thirdItem.setCheckedDraw(null);
        } else {
            payableAmount = totalAmount.subtract(currentAmount);
            payValueText.setText(formatMoney(payableAmount));
            payValueText.formatText();
            aliItem.setCheckedDraw(getResources().getDrawable(R.drawable.pay_choose));
            aliItem.setChecked(true);
            unionItem.setCheckedDraw(null);
            unionItem.setChecked(false);
            wxItem.setCheckedDraw(null);
            wxItem.setChecked(false);
            lifeItem.setCheckedDraw(null);
            lifeItem.setChecked(false);
            thirdItem.setCheckedDraw(getResources().getDrawable(R.drawable.pay_choose));
        }
    }

    /**
     * Finishes without calling setResult, so the caller receives Activity.RESULT_CANCELED.
     */
    public void doBack(View v) {
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Keeps the first three characters and everything from index 7 on, and replaces characters 3
     * to 6 with four asterisks. Example: "abcdefghij" becomes "abc****hij". Null or strings of
     * seven characters or fewer are returned unchanged.
     */
    private String maskAccount(String account) {
        String maskAccount = account;
        if (account != null && account.length() > 7) {
            String prefix = account.substring(0, 3);
            String mask = "****";
            String postfix = account.substring(7);
            maskAccount = prefix.concat(mask).concat(postfix);
        }
        return maskAccount;
    }

    /**
     * On "9000" the result is returned under "pay_respond" with RESULT_OK, the activity finishes
     * and a "pay_success/<orderId>" page view is logged with a timestamp in seconds. Any other
     * status shows the result text, if present, as a toast, logs "pay_error/<orderId>" and keeps
     * the screen open for another attempt.
     */
    private void handlePayResult(PayResult result) {
        paying = false;
        if (result != null && "9000".equals(result.getResultStatus())) {
            Intent intent = new Intent();
            intent.putExtra("pay_respond", result);
            setResult(RESULT_OK, intent);
            finish();
            String pageTag = "pay_success" + "/" + getInnerOrderId();
            StatisticCollector.getInstance().logPageView(pageTag, null, System.currentTimeMillis() / 1000L);
        } else {
            if (!TextUtils.isEmpty(result.getResult())) {
                Toast.makeText(OEPayActivity.this, result.getResult(), Toast.LENGTH_SHORT).show();
            }
            String pageTag = "pay_error" + "/" + getInnerOrderId();
            StatisticCollector.getInstance().logPageView(pageTag, null, System.currentTimeMillis() / 1000L);
        }
    }

    @Override
    protected void onDestroy() {
        // The wx receiver is removed here because it is registered only for the life of a wx
        // payment attempt in this activity.
        unregisterWxReceiver();
        super.onDestroy();
    }

    /**
     * The request is tagged with the order's bizType. A server status of "1" maps to "9000"; any
     * other status maps to "4000" with the status attached, and a request error maps to "4000".
     */
    private void startInnerPay(PayType payType) {
        ServiceRequest request = new ServiceRequest<>(this, payType);
        request.setTag(payOrder.getBizType());
        request.setParams(buildParams(payType));
        request.setCallback(new ResultBeanParser<InnerResponse>() {

            @Override
            public void onSuccess(ResultBean<InnerResponse> resultBean) {
                String status = resultBean.getData().getStatus();
                if (status.equals("1")) {
                    handlePayResult(new PayResult("9000", status));
                } else {
                    handlePayResult(new PayResult("4000", status));
                }
            }

            @Override
            public void onError(PayException e) {
                handlePayResult(new PayResult("4000"));
            }
        });
        request.execute(new TypeToken<ResultBean<InnerResponse>>() {
        });
    }

    /**
     * Shared setup for the channel requests: the same tag and parameters as startInnerPay, with
     * the caller supplying both the parser and the response type.
     */
    private <T> void startPayWithCallback(PayType payType, ResponseParser<T> parser, TypeToken<T> typeToken) {
        ServiceRequest request = new ServiceRequest<>(this, payType);
        request.setTag(payOrder.getBizType());
        request.setParams(buildParams(payType));
        request.setCallback(parser);
        request.execute(typeToken);
    }

    public void doPay(View v) {
        if (paying) {
            showDialog(getString(R.string.hint_paying));
        } else {
            // If both points and balance are checked, POINTS is sent as the type while buildParams
            // still sends both amounts. PADDB is used when neither inner item counts as checked.
            if (enoughByInner) {
                paying = true;
                if (isItemChecked(pointsItem)) {
                    startInnerPay(PayType.POINTS);
                } else if (isItemChecked(balanceItem)) {
                    startInnerPay(PayType.BALANCE);
                } else {
                    startInnerPay(PayType.PADDB);
                }
            } else {
                // Channels are tried in the order ali, wx, ali-wap, union, life; the first enabled
                // and checked one wins, and if none matches a not-enough-money hint is shown.
                if (isItemChecked(aliItem)) {
                    paying = true;
                    startPayWithCallback(PayType.ALI, new ResultBeanParser<ALiResponse>() {

                        @Override
                        public void onSuccess(ResultBean<ALiResponse> resultBean) {
                            // The server's sign string starts the client-side ali payment, and its
                            // result comes back through AlipayResultParser.
                            PayRequest payRequest = new PayRequest(OEPayActivity.this, resultBean.getData().getSign());
                            payRequest.setPayType(PayType.ALI);
                            payRequest.setCallback(new AlipayResultParser() {

                                @Override
                                public void onSuccess(PayResult payResult) {
                                    // Status "6001" is reported as "4000"; every other status is
                                    // passed on unchanged.
                                    if (payResult.getResultStatus().equals("6001")) {
                                        handlePayResult(new PayResult("4000"));
                                    } else {
                                        handlePayResult(payResult);
                                    }
                                }

                                @Override
                                public void onError(Exception e) {
                                    handlePayResult(new PayResult("4000"));
                                }
                            });
                            payRequest.execute();
                        }

                        @Override
                        public void onError(PayException e) {
                            handlePayError(e);
                        }
                    }, new TypeToken<ResultBean<ALiResponse>>() {
                    });
                } else if (isItemChecked(wxItem)) {
                    // The install and support checks happen before paying is set, so a failed
                    // check leaves the user free to pick another channel.
                    final IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
                    if (!api.isWXAppInstalled()) {
                        showDialog(getString(R.string.hint_install_wxclient));
                    } else if (!api.isWXAppSupportAPI()) {
                        showDialog(getString(R.string.hint_wxclient_not_support));
                    } else {
                        paying = true;
                        // The receiver is registered before the request, so the broadcast carrying
                        // the outcome is caught. The final result comes from wxResultReceiver, not
                        // from this callback.
                        registerWxReceiver();
                        api.registerApp("YOUR_WX_APP_ID");
                        startPayWithCallback(PayType.WX, new ResultBeanParser<Object>() {
                            @Override
                            public void onSuccess(ResultBean<Object> resultBean) {
                                Log.d("EPay", resultBean.getData().toString());
                                try {
                                    @SuppressWarnings("unchecked")
                                    Map<String, Object> map = (Map<String, Object>) resultBean.getData();
                                    PayReq payReq = new PayReq();
                                    payReq.appId = (String) map.get("appid");
                                    payReq.nonceStr = (String) map.get("noncestr");
                                    payReq.packageValue = (String) map.get("package");
                                    payReq.prepayId = (String) map.get("prepayid");
                                    payReq.partnerId = (String) map.get("partnerid");
                                    payReq.sign = (String) map.get("sign");
                                    payReq.timeStamp = (String) map.get("timestamp");
                                    if (payReq.checkArgs()) {
                                        api.sendReq(payReq);
                                    } else {
                                        handlePayResult(new PayResult("4000"));
                                    }

                                } catch (Exception e) {
                                    handlePayResult(new PayResult("4000", e.getMessage()));
                                }
                            }

                            @Override
                            public void onError(PayException e) {
                                handlePayError(e);
                            }
                        }, new TypeToken<ResultBean<Object>>() {
                        });
                    }
                } else if (isItemChecked(aliWapItem)) {
                    paying = true;
                    startPayWithCallback(PayType.ALI_WAP, new ResultBeanParser<String>() {

                        @Override
                        public void onSuccess(ResultBean<String> resultBean) {
                            Log.d("EPay", resultBean.getData());
                        }

                        @Override
                        public void onError(PayException e) {
                            handlePayError(e);
                        }
                    }, new TypeToken<ResultBean<String>>() {
                    });
                } else if (isItemChecked(unionItem)) {
                    paying = true;
                    startPayWithCallback(PayType.UNION, new ResultBeanParser<UnionResponse>() {

                        @Override
                        public void onSuccess(ResultBean<UnionResponse> resultBean) {
                            // The server's tn starts the union SDK activity with payMode, and its
                            // result arrives in onActivityResult.
                            String tn = resultBean.getData().tn;
                            Log.d("EPay", tn);
                            UPPayAssistEx.startPayByJAR(OEPayActivity.this, PayActivity.class, null, null, tn, payMode);
                        }

                        @Override
                        public void onError(PayException e) {
                            // Code "500" clears paying and shows a toast without going through
                            // handlePayResult, so no pay_error page view is logged.
                            if ("500".equals(e.getCode())) {
                                paying = false;
                                ScreenUtils.showToast(OEPayActivity.this, e.getErrorMessage());
                            } else {
                                handlePayError(e);
                            }
                        }
                    }, new TypeToken<ResultBean<UnionResponse>>() {
                    });
                } else if (isItemChecked(lifeItem)) {
                    paying = true;
                    startPayWithCallback(PayType.LIFEPAY, new ResultBeanParser<LifePayResponse>() {

                        @Override
                        public void onSuccess(ResultBean<LifePayResponse> resultBean) {
                            // LifePayActivity is opened with request code 15 and the server's url;
                            // its result arrives in onActivityResult.
                            Intent intent = new Intent(OEPayActivity.this, LifePayActivity.class);
                            intent.putExtra("pay_url", resultBean.getData().url);
                            startActivityForResult(intent, 15);

                        }

                        @Override
                        public void onError(PayException e) {
                            paying = false;
                            ScreenUtils.showToast(OEPayActivity.this, e.getErrorMessage());
                        }
                    }, new TypeToken<ResultBean<LifePayResponse>>() {
                    });

                } else {
                    showDialog(getString(R.string.hint_notenough_money));
                }
            }
        }
    }

    /**
     * Code "403" is reported as status "-1" with getMessage(). All other codes become "4000" with
     * getErrorMessage().
     */
    private void handlePayError(PayException e) {
        // Both cases end in handlePayResult, which clears paying and logs a pay_error page view
        // because neither status is "9000".
        switch (e.getCode()) {
            case "403":
                handlePayResult(new PayResult("-1", e.getMessage()));
                break;

            default:
                handlePayResult(new PayResult("4000", e.getErrorMessage()));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The requestCode is not checked, so results from LifePayActivity and from the union SDK
        // are handled here in the same way; a null data intent is ignored.
        if (data != null) {
            // Result code 51 becomes "4051" and 52 becomes "9000"; any other code falls through to
            // the "pay_result" string.
            if (resultCode == 51) {
                handlePayResult(new PayResult("4051"));
            } else if (resultCode == 52) {
                handlePayResult(new PayResult("9000"));
            } else {
                /*
                 * 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
                 */
                String str = data.getExtras().getString("pay_result");
                // The comparisons ignore case; any other string produces no result.
                if (str.equalsIgnoreCase("success")) {
                    handlePayResult(new PayResult("9000"));
                } else if (str.equalsIgnoreCase("fail")) {
                    handlePayResult(new PayResult("5000"));
                } else if (str.equalsIgnoreCase("cancel")) {
                    handlePayResult(new PayResult("4000"));
                }
            }
        }
    }

    /**
     * Builds the form sent with every server request. The inner amounts come from the texts of the
     * enabled, checked items, so they match what the screen shows.
     */
    private List<CryptoUtils.ParamPair> buildParams(PayType payType) {
        List<CryptoUtils.ParamPair> params = new LinkedList<CryptoUtils.ParamPair>();
        BigDecimal pointsPayAmount = BigDecimal.ZERO;
        BigDecimal balancePayAmount = BigDecimal.ZERO;
        // pointsPayAmount is in money here and is converted back to points below.
        if (isItemChecked(pointsItem)) {
            pointsPayAmount = parseMoney(getPointsText());
        }
        if (isItemChecked(balanceItem)) {
            // The balance sent is the amount in balanceText, already capped to the gap. Example:
            // total 10.00 with 3.00 in points sends "7.00".
            balancePayAmount = parseMoney(getBalanceText());
        }
        params.add(new CryptoUtils.ParamPair("areaId", payOrder.getAreaId()));
        String businessId = payOrder.getBusinessId();
        // A missing businessId is sent as an empty string rather than null.
        businessId = TextUtils.isEmpty(businessId) ? "" : businessId;
        params.add(new CryptoUtils.ParamPair("businessId", businessId));
        // Example: points text 3.00 with ratio 100 is sent as "300".
        params.add(new CryptoUtils.ParamPair("consumerPoints", yuanToPoints(pointsPayAmount)));
        // The balance is sent as the plain BigDecimal string, for example "7.00", not as formatted
        // money.
        params.add(new CryptoUtils.ParamPair("consumerCash", balancePayAmount.toString()));
        params.add(new CryptoUtils.ParamPair("note", payOrder.getCouponInfo()));
        params.add(new CryptoUtils.ParamPair("orderId", payOrder.getOrderId()));
        params.add(new CryptoUtils.ParamPair("orderNo", payOrder.getOrderNo()));
        params.add(new CryptoUtils.ParamPair("payTypeId", payType.getCode()));
        // payUserId and userId both carry the order's shopId.
        params.add(new CryptoUtils.ParamPair("payUserId", payOrder.getShopId()));
        params.add(new CryptoUtils.ParamPair("userId", payOrder.getShopId()));
        params.add(new CryptoUtils.ParamPair("receiveStatus", payOrder.getReceiveStatus()));
        params.add(new CryptoUtils.ParamPair("totalOrderMoney", payOrder.getTotalOrderMoney()));
        params.add(new CryptoUtils.ParamPair("orderName", payOrder.getOrderName()));
        params.add(new CryptoUtils.ParamPair("xid", payOrder.getXid()));
        params.add(new CryptoUtils.ParamPair("clientIp", netIp));
        params.add(new CryptoUtils.ParamPair("v", ScreenUtils.getAppVersion(this)));
        params.add(new CryptoUtils.ParamPair("device", "android"));
        params.add(new CryptoUtils.ParamPair("ttid", "1"));
        Log.d("EPay", params.toString());
        return params;
    }

    /**
     * Confirming the paying hint ends the current attempt as "4000", which clears paying so doPay
     * can start again. The match is by message text, so other dialogs only close.
     */
    private void showDialog(final String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(OEPayActivity.this);
        builder.setMessage(message);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (message.equals(getString(R.string.hint_paying))) {
                    handlePayResult(new PayResult("4000"));
                }
            }
        }).show();
    }

    /**
     * Formats with the unit pattern; callers pass one BigDecimal or a string such as "0".
     */
    private String formatMoney(Object... args) {
        return String.format(unitString, args);
    }

    /**
     * Null or empty text gives zero. A trailing yuanString is cut at its first occurrence, and the
     * rest is rounded half up to two places, so "3.005" gives 3.01. Non-numeric text throws
     * NumberFormatException with the text in the message.
     */
    private BigDecimal parseMoney(String text) throws NumberFormatException {
        BigDecimal result = BigDecimal.ZERO;
        if (TextUtils.isEmpty(text)) {
            return result;
        }
        if (text.endsWith(yuanString)) {
            text = text.substring(0, text.indexOf(yuanString));
        }
        try {
            result = new BigDecimal(text).setScale(2, BigDecimal.ROUND_HALF_UP);
        } catch (NumberFormatException e) {
            throw new NumberFormatException(text + " 不是有效参数, 不能转换成数值!");
        }
        return result;
    }

    private BigDecimal pointsToYuan(BigDecimal points) {
        BigDecimal result;
        // BigDecimal.equals also compares scale, so a 0.00 from parseMoney skips this shortcut but
        // still divides to 0.00.
        if (points.equals(BigDecimal.ZERO)) {
            return BigDecimal.ZERO;
        }
        String ratio = payOrder.getRatio();
        // An empty ratio defaults to "100". The ratio must parse as a positive int, so "1.5"
        // throws and "0" gives zero. Example: 250 points with ratio 100 give 2.50.
        if (TextUtils.isEmpty(ratio)) {
            ratio = "100";
        }
        try {
            if (Integer.parseInt(ratio) > 0) {
                result = points.divide(parseMoney(ratio), 2, BigDecimal.ROUND_HALF_UP);
            } else {
                result = BigDecimal.ZERO;
            }
        } catch (NumberFormatException e) {
            throw new NumberFormatException(ratio + " 不是有效参数，不能转换成整数!");
        }
        return result;

    }

    private String yuanToPoints(BigDecimal yuan) {
        String result;
        // Only an unscaled zero, such as the default pointsPayAmount, takes this shortcut; a 0.00
        // still multiplies to "0".
        if (yuan.equals(BigDecimal.ZERO)) {
            return "0";
        }
        String ratio = payOrder.getRatio();
        if (TextUtils.isEmpty(ratio)) {
            ratio = "100";
        }
        try {
            if (Integer.parseInt(ratio) > 0) {
                // The product is truncated toward zero, so 2.57 with ratio 100 gives 257.0000 and
                // then "257".
                result = yuan.multiply(parseMoney(ratio)).toBigInteger().toString();
            } else {
                result = "0";
            }
        } catch (NumberFormatException e) {
            throw new NumberFormatException(ratio + " 不是有效参数，不能转换成整数!");
        }
        return result;
    }

    /**
     * 微信支付接收
     */
    final BroadcastReceiver wxResultReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, final Intent intent) {
            // The action is compared ignoring case. Codes -2 and -1 map to "4000" and 0 to "9000";
            // a missing errCode (Integer.MIN_VALUE) or any other code is ignored.
            String action = intent.getAction();
            if (action.equalsIgnoreCase("com.torsano.ACTION_WX_RESPONE")) {
                int errCode = intent.getIntExtra("errCode", Integer.MIN_VALUE);
                switch (errCode) {
                    case -2:
                        handlePayResult(new PayResult("4000"));
                        break;
                    case -1:
                        handlePayResult(new PayResult("4000"));
                        break;
                    case 0:
                        handlePayResult(new PayResult("9000"));
                        break;
                    default:
                        break;
                }
            }
        }
    };

    private void registerWxReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.torsano.ACTION_WX_RESPONE");
        // Registered with LocalBroadcastManager, so only a broadcast sent through the same local
        // manager in this process reaches it.
        LocalBroadcastManager.getInstance(this).registerReceiver(wxResultReceiver, intentFilter);
    }

    private void unregisterWxReceiver() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(wxResultReceiver);
    }

    /**
     * Reads the order from the launching intent again rather than using payOrder, and returns null
     * if the extra is missing.
     */
    public String getInnerOrderId() {
        String orderId = null;
        OrderInfo order = (OrderInfo) getIntent().getSerializableExtra("pay_request");
        if (null != order) {
            orderId = order.getOrderId();
        }

        return orderId;
    }

    /**
     * Applies a Configuration with fontScale 1 to this activity's resources before the layout is
     * inflated, so text sizes ignore the system font scale.
     */
    private void disableFontScale() {
        Resources res = getResources();
        Configuration config = new Configuration();
        config.fontScale = 1f;
        res.updateConfiguration(config, res.getDisplayMetrics());
    }
}
