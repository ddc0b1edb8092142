/*
 * Collects a sign-up form for an activity passed in through the intent and submits it, either as a
 * free registration or as a paid order that goes through an external payment screen. onCreate
 * fills the header from the intent model, and the next button stays disabled until the protocol
 * box is ticked. A click on next validates the form, then submitSignUp asks the server for its
 * current time and compares it with the model's join end time. A free activity then goes to
 * signUpFree, while a paid one chains createPaidOrder, signUpPaid, checkPayStatus and
 * startPayment, and the payment result comes back in onActivityResult. The progress dialog opened
 * in submitSignUp stays up across these chained requests and is closed by the callbacks that end
 * the chain.
 */
package com.torsano.jalrevio.component.hiplay.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.cbase.ui.ActionBarActivity;
import com.torsano.config.ServiceConfig;
import com.torsano.cwidget.widget.MoneyTextView;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.oepay.OEPayActivity;
import com.torsano.oepay.core.OrderInfo;
import com.torsano.oepay.core.PayResult;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.ActivityApi;
import com.torsano.jalrevio.base.CommunityActivity;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.common.ThrowableAction;
import com.torsano.jalrevio.common.TimeUtils;
import com.torsano.jalrevio.common.tools.CheckEmoticonUtils;
import com.torsano.jalrevio.common.tools.ProgressDlgHelper;
import com.torsano.jalrevio.common.tools.SelectionDialog;
import com.torsano.jalrevio.common.tools.statistic.ActivityActionHandle;
import com.torsano.jalrevio.common.tools.statistic.Flag;
import com.torsano.jalrevio.common.widgets.LinearLayoutView;
import com.torsano.jalrevio.component.account.activity.LogonActivity;
import com.torsano.jalrevio.component.me.activity.TabOrderActivity;
import com.torsano.jalrevio.injection.ServiceModule2;
import com.torsano.jalrevio.models.ActivityBasicInoModel;
import com.torsano.jalrevio.models.ActivityOrderResult;
import com.torsano.jalrevio.models.PayCheckOrderModel;
import com.torsano.jalrevio.models.SignedActivityResultModel;
import com.torsano.jalrevio.models.User;
import com.torsano.jalrevio.models.request.AddHiplayOrderRequest;
import com.torsano.statistics.collect.StatisticCollector.PageNode;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also listens for keyboard state changes from the root layout, which are delivered to
 * stateChange.
 */
public class ApplyHiplayActivity extends CommunityActivity implements LinearLayoutView.KeyBordStateListener {


    @BindView(R.id.ll_activity_title)
    LinearLayout mLlActivityTitle;
    @BindView(R.id.tv_applyactivity_activityname)
    TextView mTextView_activity_name;
    @BindView(R.id.tv_applyactivity_activityaddress)
    TextView mTextView_activity_address;
    @BindView(R.id.tv_applyactivity_activity_starttime)
    TextView mTextView_activity_starttime;
    @BindView(R.id.tv_applyactivity_activity_endtime)
    TextView mTextView_activity_endtime;
    @BindView(R.id.tv_applyactivity_prepayments)
    TextView mTextView_activity_prepayments;
    @BindView(R.id.divider_applyactivity_prepayments)
    View mViewPrepayments;
    @BindView(R.id.layout_applyactivity_prepayments)
    LinearLayout mLayout_prepayments;


    @BindView(R.id.et_applyactivity_name)
    EditText mEditText_apply_name;
    @BindView(R.id.et_applyactivity_phone)
    EditText mEditText_apply_phone;
    @BindView(R.id.tv_applyactivity_sex)
    TextView mTextView_apply_sex;
    @BindView(R.id.et_applyactivity_remark)
    EditText mEditText_remark;
    @BindView(R.id.cb_applyactivity_protocol)
    CheckBox mCb_protocol;
    @BindView(R.id.tv_applyactivity_protocol)
    TextView mTextView_protocol;
    @BindView(R.id.btn_applyactivity_next)
    Button mButton;
    @BindView(R.id.sv_container)
    ScrollView mSvContainer;
    @BindView(R.id.login_root_layout)
    LinearLayoutView mLoginRootLayout;

    @BindView(R.id.tv_money_prepayments)
    MoneyTextView mMoneyPrePayments;

    @BindView(R.id.ll_applyactivity_pay_warn)
    LinearLayout ll_pay_warn;


    /**
     * Trimmed form values captured in onNextClick; the later request builders read these fields,
     * not the views, so they hold what was validated.
     */
    private String applyName;
    private String phone;
    private String remark;
    private boolean agreed = false;//是否同意活动协议
    private int sex = 0;//1男,0女

    /**
     * Read from the "activitydetail" intent extra in initData; header text, cost branching,
     * end-time check, request fields and the final sign-up state all read it, so that extra must
     * be present.
     */
    ActivityBasicInoModel activityModel;

    ActivityApi activityApi;
    /**
     * Set to true here after a successful free or paid sign-up; nothing in this class reads it
     * back.
     */
    public static boolean needRefresh = false;//是否需要刷新
    /**
     * Set on success to 1 or 0 for a free sign-up and 2 or 3 after a paid one, chosen by the
     * model's joinIsAudit of 1 or 0; any other joinIsAudit leaves it unchanged.
     */
    public static int signUpState = -1; //报名状态，初始为 -1



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs before initData and the listeners, so injected members are ready before
        // any view setup or request.
        App.getAppComponent().inject(this);
        setupTitleBar();
        initData();
        initListeners();
        //表情过滤
        CheckEmoticonUtils.check(mEditText_apply_name,this);
        CheckEmoticonUtils.check(mEditText_remark,this);

        // Routes keyboard state from the root layout to stateChange in this class.
        mLoginRootLayout.setKeyBordStateListener(this);
        mLoginRootLayout.setContext(this);
    }

    private void initData() {
        // No null check follows, so a missing extra would fail on the next line.
        activityModel = (ActivityBasicInoModel) getIntent().getSerializableExtra("activitydetail");

        mTextView_activity_name.setText(activityModel.activityName);
        mTextView_activity_address.setText(activityModel.address);
        mTextView_activity_starttime.setText(TimeUtils.getFinalDate(activityModel.beginTime));
        mTextView_activity_endtime.setText(TimeUtils.getFinalDate(activityModel.endTime));
        // The activity counts as free only when the cost's string form equals "0.0"; e.g. 0.0
        // takes the else branch, 12.5 shows the prepayment row and the pay label. The same test
        // picks the request path in submitSignUp.
        if (!String.valueOf(activityModel.joinCost).equals("0.0")) {
            mLayout_prepayments.setVisibility(View.VISIBLE);
            mViewPrepayments.setVisibility(View.VISIBLE);
            mTextView_activity_prepayments.setText(activityModel.units+"，共");
            // The money view gets two text sizes and the cost text with its unit, then formatText
            // applies them.
            mMoneyPrePayments.setTextSizes(16,12);
            mMoneyPrePayments.setText(activityModel.joinCost +"元");
            mMoneyPrePayments.formatText();
            // Both branches start the button disabled; it is first enabled only when the protocol
            // box is ticked.
            mButton.setBackgroundResource(R.drawable.shape_applyactivity_next_inactivation);
            mButton.setEnabled(false);
            mButton.setText(getString(R.string.label_sign_up_next_pay));
            ll_pay_warn.setVisibility(View.VISIBLE);
        } else {
            mLayout_prepayments.setVisibility(View.GONE);
            mViewPrepayments.setVisibility(View.GONE);
            mButton.setBackgroundResource(R.drawable.shape_applyactivity_next_inactivation);
            mButton.setEnabled(false);
            mButton.setText(getString(R.string.label_sign_up_cofirm_sign_up));
            ll_pay_warn.setVisibility(View.GONE);
        }

        String name = User.getIns(ApplyHiplayActivity.this).getName();
        if (name != null) {
            mEditText_apply_phone.setText(name);
        }
        // Profile sex "1" maps to 1; any other value, or none, falls back to 0, matching the 1/0
        // coding of the sex field.
        String userSex = User.getIns(this).getSex();
        if (userSex != null) {
            if (userSex.equals("1")) {
                mTextView_apply_sex.setText(R.string.account_name_man);
                sex = 1;
            } else {
                mTextView_apply_sex.setText(R.string.account_name_woman);
                sex = 0;
            }
        } else {
            mTextView_apply_sex.setText(R.string.account_name_woman);
            sex = 0;
        }
    }

    private void initListeners() {
        // The checkbox listener keeps agreed and the button's enabled state in step with the box.
        mCb_protocol.setOnCheckedChangeListener(protocolListener);
        //姓名编辑的文本变化的监听
        mEditText_apply_name.addTextChangedListener(new TextWatcher() {
            // Holds the sequence handed to beforeTextChanged so afterTextChanged can test its
            // length.
            private CharSequence lastText;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                lastText = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the 10-character name limit toast whenever the held sequence has length
                // exactly 10.
                if (lastText.length() == 10) {
                    showToast2("姓名限10个字");
                }
            }
        });
        //备注编辑的文本变化的监听
        mEditText_remark.addTextChangedListener(new TextWatcher() {
            private CharSequence lastText;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                lastText = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same check as the name field, with a limit of 50 characters for the remark.
                if (lastText.length() == 50) {
                    showToast2("备注限50个字");
                }
            }
        });
    }

    private void setupTitleBar() {
        setBarMode(ActionBarActivity.BarMode.DEFAULT);
        setTitle(getString(R.string.title_sign_up_create));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply;
    }

    @OnClick({2131820808, 2131820811, 2131820813, 2131820812})
    public void onClick(View v) {
        // Routes the sex field to the picker, the protocol text to ProtocolActivity and the next
        // button to validation; any other id falls through with no action.
        switch (v.getId()) {
            case R.id.tv_applyactivity_sex:
                showSexDialog();
                break;
            case R.id.tv_applyactivity_protocol:
                startActivityClearTop(ProtocolActivity.class);
                break;
            case R.id.btn_applyactivity_next:
                onNextClick();
                break;
        }
    }

    private void onNextClick() {
        // Not logged in sends the user to the logon screen before any field is read or request
        // sent.
        if (!ServiceModule2.getAppStorage(this).isLogined()){//没登录
            startActivityClearTop(LogonActivity.class);
            return;
        }
        // Values are trimmed, so input of only spaces counts as empty and fails the checks below.
        applyName = mEditText_apply_name.getText().toString().trim();
        phone = mEditText_apply_phone.getText().toString().trim();
        remark = mEditText_remark.getText().toString().trim();
        // Checks run in order name, sex, phone present, phone format, then agreement; the first
        // failure shows its toast and returns, so no request is made.
        if (applyName == null || TextUtils.isEmpty(applyName)) {
            showToastRes2(R.string.signactivity_name);
            return;
        }

        if (sex == -1) {
            showToastRes2(R.string.signactivity_sex);
            return;
        }

        if (phone == null || TextUtils.isEmpty(phone)) {
            showToastRes2(R.string.account_hint_input_phone);
            return;
        }

        // An empty phone and a badly formed one show the same hint.
        if (!ScreenUtils.isMobileNumber(phone)) {
            showToastRes2(R.string.account_hint_input_phone);
            return;
        }

        if (!agreed) {
            showToastRes2(R.string.signactivity_protocl);
            return;
        }

        // Every check passed, so the button is disabled and the request chain starts.
        submitSignUp();//报名

    }

    private void submitSignUp() {
        // Disabling the button first keeps a second tap from starting a second chain while this
        // one runs.
        mButton.setEnabled(false);
        mButton.setBackgroundResource(R.drawable.shape_applyactivity_next_inactivation);
        ProgressDlgHelper.openDialog(this);
        // The first request only fetches server time, so the deadline check uses the server clock
        // rather than the device's.
        activityApi.getServerTime().subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ResponseSubscriber(this) {
            @Override
            public void onFailedCall(Object o) {
                handleFailure((BaseResponse) o);
            }

            @Override
            public void onSuccessedCall(Object o) {
                handleSuccess((BaseResponse) o);
            }

            public void handleSuccess(BaseResponse response) {
                // The response is turned back into JSON and read as a "code" string and a long
                // "data" value.
                String json = response.toJson();
                JSONObject obj = null;
                try {
                    obj = new JSONObject(json);
                    if (obj.getString("code").equals("200")) {
                        long currentTime = obj.getLong("data");
                        // Sign-up is allowed only while server time is strictly below joinEndTime;
                        // e.g. equal values take the closed branch and show the ended toast.
                        if (currentTime < activityModel.joinEndTime) {
                            // The stored unit id is parsed with Integer.parseInt, so it must hold
                            // a decimal integer string; the stored xid is passed as the user id.
                            String xid = ServiceModule2.getAppStorage(ApplyHiplayActivity.this).getUnitId();
                            String userId = ServiceModule2.getAppStorage(ApplyHiplayActivity.this).getXid();
                            if (!String.valueOf(activityModel.joinCost).equals("0.0")) {
                                createPaidOrder(Integer.parseInt(xid), userId);//获取orderNo
                            } else {
                                signUpFree(Integer.parseInt(xid), userId);//报名
                            }
                        } else {
                            showToast2("亲，活动报名已结束，请关注其他活动");
                            ProgressDlgHelper.closeDialog();
                        }
                    } else {
                        // A non-200 code re-enables the button so the user can retry, and shows
                        // the server's message.
                        mButton.setEnabled(true);
                        mButton.setBackgroundResource(R.drawable.shape_applyactivity_next_activation);
                        showToast2(response.getDesc());
                        ProgressDlgHelper.closeDialog();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            public void handleFailure(BaseResponse response) {
                // Every failure handler in this class calls the base failure handling first, then
                // restores the button and closes the dialog.
                super.onFailedCall(response);
                mButton.setEnabled(true);
                mButton.setBackgroundResource(R.drawable.shape_applyactivity_next_activation);
                showToast2(response.getDesc());
                ProgressDlgHelper.closeDialog();
            }

        }, new ThrowableAction(this));
    }

    /**
     * 生成收费订单
     */
    private void createPaidOrder(int xid, String userId) {
        // Builds a single-item order: buyCount is 1, so unitPrice and totalAmount are both the
        // cost text; e.g. joinCost 30.0 gives "30.0" for each.
        AddHiplayOrderRequest request = new AddHiplayOrderRequest();
        request.unitId = xid;
        request.hiplayActivityId = activityModel.activityId;
        request.orderName = activityModel.activityName;
        request.unitPrice = activityModel.joinCost + "";
        request.orderType = "1";
        request.buyCount = 1;
        request.orderStatus = "1";
        request.payType = "1";
        request.totalAmount = activityModel.joinCost + "";
        request.isTest = "0";
        // The remark is sent only when non-empty, here and in both sign-up maps.
        if (remark != null && !TextUtils.isEmpty(remark)) {
            request.remark = remark;
        }
        request.setXid(userId);
        activityApi.addActivityOrder(request).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ResponseSubscriber(this) {
            @Override
            public void onFailedCall(Object o) {
                handleFailure((BaseResponse) o);
            }

            @Override
            public void onSuccessedCall(Object o) {
                handleSuccess((BaseResponse) o);
            }

            public void handleSuccess(BaseResponse<ActivityOrderResult> response) {
                ActivityOrderResult data = response.getData();
                if (data != null) {
                    // Status "100" moves on to the paid sign-up, passing the order number as its
                    // pay number; any other status shows the server's detail text.
                    if (data.status.equals("100")) {
                        signUpPaid(data.orderNo, data.orderId, xid, userId);
                        // Assigned right after signUpPaid returns; its callback runs later on the
                        // main thread, so checkPayStatus and startPayment see this value.
                        orderId = data.orderId;
                    } else {
                        showToast2(response.getData().detail);
                        ProgressDlgHelper.closeDialog();
                    }
                } else {
                    // With no data the chain stops; the button is re-enabled and the dialog
                    // closed.
                    mButton.setEnabled(true);
                    mButton.setBackgroundResource(R.drawable.shape_applyactivity_next_activation);
                    ProgressDlgHelper.closeDialog();
                }
            }

            public void handleFailure(BaseResponse<ActivityOrderResult> response) {
                super.onFailedCall(response);
                mButton.setEnabled(true);
                mButton.setBackgroundResource(R.drawable.shape_applyactivity_next_activation);
                showToast2(response.getDesc());
                ProgressDlgHelper.closeDialog();
            }
        }, new ThrowableAction(this));
    }

    /**
     * Id of the order created in createPaidOrder; startPayment sends it and onActivityResult
     * passes it to onPaySuccess.
     */
    private int orderId;

    /**
     * 检测订单支付状态
     */
    private void checkPayStatus(int orderId) {
        // Looks up the order with the stored xid; a 200 code with data opens the payment screen,
        // other codes show the server's message.
        String userId = ServiceModule2.getAppStorage(this).getXid();
        activityApi.payCheckOrder(orderId, userId).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ResponseSubscriber(this) {
            @Override
            public void onFailedCall(Object o) {
                handleFailure((BaseResponse) o);
            }

            @Override
            public void onSuccessedCall(Object o) {
                handleSuccess((BaseResponse) o);
            }

            public void handleSuccess(BaseResponse<PayCheckOrderModel> response) {

                if (response.getCode().equals("200")) {
                    PayCheckOrderModel data = response.getData();
                    if (data != null) {
                        startPayment(data);
                    }
                } else {
                    showToast2(response.getDesc());
                }
                // Closed on both branches of the success handler, so the dialog does not stay over
                // the payment screen.
                ProgressDlgHelper.closeDialog();
            }

            public void handleFailure(BaseResponse<PayCheckOrderModel> response) {
                super.onFailedCall(response);
                mButton.setEnabled(true);
                mButton.setBackgroundResource(R.drawable.shape_applyactivity_next_activation);
                ProgressDlgHelper.closeDialog();
            }
        }, new ThrowableAction(this));
    }

    /**
     * 获取订单信息，开始支付
     */
    private void startPayment(PayCheckOrderModel model) {
        // Fills the payment request from the order check result, stored app values and the user
        // profile, then starts the payment screen with request code 1001 and the request under
        // "pay_request".
        OrderInfo info = new OrderInfo();

        info.setXid(ServiceModule2.getAppStorage(this).getXid());
        info.setBusinessId(model.businessId);
        info.setOrderNo(model.orderNo);
        info.setBizType(ServiceConfig.getAppHost());
        info.setAreaId(ServiceModule2.getAppStorage(this).getUnitId());
        info.setUserPoints(String.valueOf(model.myIntegral));
        info.setUserBalance(ScreenUtils.formatMoney(model.myBalance));
        info.setAccount(User.getIns(this).getTel());
        // The amount charged comes from the order check's realPayAmount, not from the activity
        // model.
        info.setTotalOrderMoney(model.realPayAmount);
        info.setOrderId(String.valueOf(orderId));
        info.setOrderPoints("0");
        info.setUserPoints("0");
        info.setOrderName(model.orderName);
        info.setCouponInfo("");
        info.setPayChannel(User.getIns(this).getUserId());
        info.setReceiveStatus("0");
        info.setShopId(User.getIns(this).getUserId());

        Bundle bundle = new Bundle();
        bundle.putSerializable("pay_request", info);
        launchActivityForResultWithExtras(OEPayActivity.class, 1001, bundle);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1001 with RESULT_OK is handled; the result is read from the "pay_respond"
        // extra, so data must carry it.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            PayResult payResult = (PayResult) data.getSerializableExtra("pay_respond");
            String resultStatus = payResult.getResultStatus();
            switch (resultStatus) {
                // "9000" is the only status that completes the sign-up; "8000" and "5000" just
                // show a toast and keep this screen open.
                case "9000":
                    ScreenUtils.showToast(this, getString(R.string.name_pay_success));
                    onPaySuccess(orderId);
                    break;
                case "8000":
                    ScreenUtils.showToast(this, getString(R.string.toast_payment_validate));
                    break;
                case "5000":
                    ScreenUtils.showToast(this, getString(R.string.msg_payment_faied));
                    break;
                case "4000":
                    // "4000", "330" and "6000" all open the order tabs at position 0 and close
                    // this screen; "330" and "6000" show a toast first.
                    startActivity(new Intent(this, TabOrderActivity.class).putExtra("orderPos", 0));
                    finish();
                    break;
                case "330":
                    ScreenUtils.showToast(this, getString(R.string.me_order_toast_payment_cancel_payment));
                    startActivity(new Intent(this, TabOrderActivity.class).putExtra("orderPos", 0));
                    finish();
                    break;
                case "6000":
                    ScreenUtils.showToast(this, getString(R.string.me_order_toast_wx_logon_invalid));
                    startActivity(new Intent(this, TabOrderActivity.class).putExtra("orderPos", 0));
                    finish();
                    break;
                case "-1":
                    ScreenUtils.showToast(this, getString(R.string.error_user_auth_unavailable));
                    // "-1" sends the user to the logon screen and closes this one.
                    startActivityClearTop(LogonActivity.class);
                    finish();
                    break;
                default:
                    ScreenUtils.showToast(this, getString(R.string.msg_payment_faied));
                    break;
            }
        }
    }

    private void onPaySuccess(int orderId) {
        // Marks other screens for refresh and records the post-payment state: 2 when the activity
        // needs review, 3 when it does not.
        needRefresh = true;
        if (activityModel.joinIsAudit == 1) {
            signUpState = 2;
        } else if (activityModel.joinIsAudit == 0) {
            signUpState = 3;
        }
        // The close broadcast is limited to this app's package with setPackage, so only its own
        // receivers get it.
        Intent close = new Intent("action_close_page");
        close.setPackage(getPackageName());
        sendBroadcast(close);
        Intent intent = new Intent(ApplyHiplayActivity.this, CreateActivitySucceedActviity.class);
        // The success screen is told it was opened from a sign-up, which the free path does not
        // set.
        intent.putExtra(CreateActivitySucceedActviity.EXTRA_ENTRY_ACTIVITY,true);
        startActivity(intent);
        finish();
    }

    /**
     * 一键报名（收费，待支付）
     */
    private void signUpPaid(String payNo, int orderId, int platformNo, String userId) {
        // Same parameters as the free sign-up plus payNo, orderId and a payStatus of 0, which ties
        // the registration to the order just created.
        Map<String, Object> param = new HashMap<>();
        param.put("activityId", activityModel.activityId);
        param.put("unitId", platformNo);
        param.put("name", applyName);
        param.put("sex", sex);
        param.put("telephone", phone);
        if (remark != null && !TextUtils.isEmpty(remark)) {
            param.put("remark", remark);
        }
        param.put("payNo", payNo);
        param.put("orderId", orderId);
        param.put("payStatus", 0);
        param.put("xid", userId);
        activityApi.joinActivity(param).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ResponseSubscriber(this) {
            @Override
            public void onFailedCall(Object o) {
                handleFailure((BaseResponse) o);
            }

            @Override
            public void onSuccessedCall(Object o) {
                handleSuccess((BaseResponse) o);
            }

            public void handleSuccess(BaseResponse<SignedActivityResultModel> response) {
                SignedActivityResultModel data = response.getData();
                if (data != null) {
                    // Status "100" or "104" goes on to the payment check, with the dialog still
                    // open; any other status shows the server's detail text.
                    if (data.status.equals("100") || data.status.equals("104")) {
                        checkPayStatus(orderId);//检测支付状态
                    } else {
                        showToast2(response.getData().detail);
                        ProgressDlgHelper.closeDialog();
                    }
                } else {
                    mButton.setEnabled(true);
                    mButton.setBackgroundResource(R.drawable.shape_applyactivity_next_activation);
                    ProgressDlgHelper.closeDialog();
                }
            }

            public void handleFailure(BaseResponse<SignedActivityResultModel> response) {
                super.onFailedCall(response);
                mButton.setEnabled(true);
                mButton.setBackgroundResource(R.drawable.shape_applyactivity_next_activation);
                showToast2(response.getDesc());
                ProgressDlgHelper.closeDialog();
            }
        }, new ThrowableAction(this));
    }

    /**
     * 一键报名（免费）
     */
    private void signUpFree(int unitId, String userId) {
        // Builds the join request from the captured form values and the parsed unit id, with no
        // order or payment fields.
        Map<String, Object> param = new HashMap<>();
        param.put("activityId", activityModel.activityId);
        param.put("unitId", unitId);
        param.put("name", applyName);
        param.put("sex", sex);
        param.put("telephone", phone);
        if (remark != null && !TextUtils.isEmpty(remark)) {
            param.put("remark", remark);
        }
        param.put("xid", userId);
        activityApi.joinActivity(param).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ResponseSubscriber(this) {
            @Override
            public void onFailedCall(Object o) {
                handleFailure((BaseResponse) o);
            }

            @Override
            public void onSuccessedCall(Object o) {
                handleSuccess((BaseResponse) o);
            }

            public void handleSuccess(BaseResponse<SignedActivityResultModel> response) {
                SignedActivityResultModel data = response.getData();
                // Success needs data with status "100" or "104"; it records the state as 1 when
                // review is needed and 0 when not, asks other screens to refresh, broadcasts the
                // close action and opens the success screen.
                if (data != null && (data.status.equals("100") || data.status.equals("104"))) {
                    showToastRes2(R.string.activitysigned_success_label);
                    if (activityModel.joinIsAudit == 1){
                        signUpState = 1;
                    }else if(activityModel.joinIsAudit == 0){
                        signUpState = 0;
                    }
                    needRefresh = true;
                    Intent close = new Intent("action_close_page");
                    close.setPackage(getPackageName());
                    sendBroadcast(close);
                    Intent intent = new Intent(ApplyHiplayActivity.this, CreateActivitySucceedActviity.class);
                    startActivity(intent);
                    finish();
                } else if (data != null) {
                    showToast2(data.detail);
                } else {
                    mButton.setEnabled(true);
                    mButton.setBackgroundResource(R.drawable.shape_applyactivity_next_activation);
                }
                // Closed on every branch. On success the screen is already finishing, so the
                // button stays disabled.
                ProgressDlgHelper.closeDialog();
            }

            public void handleFailure(BaseResponse<SignedActivityResultModel> response) {
                super.onFailedCall(response);
                mButton.setEnabled(true);
                mButton.setBackgroundResource(R.drawable.shape_applyactivity_next_activation);
                showToast2(response.getDesc());
                ProgressDlgHelper.closeDialog();
            }
        }, new ThrowableAction(this));
    }

    /**
     * 选择性别弹出框
     */
    private void showSexDialog() {
        // Options are listed male then female, so item 0 maps to sex 1 and item 1 to sex 0.
        SelectionDialog sexDialog = SelectionDialog.createDialog(this, 1, new String[]{"男", "女"});
        sexDialog.setListener(new SelectionDialog.OnItemSelectListener() {
            @Override
            public void OnItemSelected(int type, int selectItem, String selectValue) {
                mTextView_apply_sex.setText(selectValue);
                if (selectItem == 0) {
                    sex = 1;
                } else if (selectItem == 1) {
                    sex = 0;
                }
                sexDialog.dismiss();
            }
        });
        sexDialog.show();
    }

    /**
     * 协议监听器
     */
    CompoundButton.OnCheckedChangeListener protocolListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean selected) {
            // Ticking sets agreed, highlights the protocol text and enables the button; unticking
            // reverses all three.
            if (selected) {
                mTextView_protocol.setTextColor(Color.parseColor("#20bf7a"));
                agreed = true;
                mButton.setEnabled(true);
                mButton.setBackgroundResource(R.drawable.shape_applyactivity_next_activation);
            } else {
                mTextView_protocol.setTextColor(Color.parseColor("#999999"));
                agreed = false;
                mButton.setEnabled(false);
                mButton.setBackgroundResource(R.drawable.shape_applyactivity_next_inactivation);
            }
        }
    };





    @Override
    public void stateChange(int state) {
        // Required by the keyboard listener; every state, including -3 and -2, is ignored.
        switch (state) {
            case -3:
                break;
            case -2:
                break;
        }
    }

    @Override
    public PageNode getPageFlag() {
        // Page flag used by the statistics collector for this screen.
        return Flag.TYPE_STATEMENT;
    }

    @Override
    public String getPageTitle() {
        // The statistics title is built from this page's flag and the hiplay label.
        return ActivityActionHandle.createStatementFlagTitle(getPageFlag(), Flag.LABEL_HIPLAY);
    }
}
