/*
 * Confirms a login by phone code. The caller supplies a user id and phone number as extras; the
 * screen shows the number masked, sends a code on request, and submits the typed code together
 * with the device IMSI to the server. On success it returns result 312 and finishes; on a server
 * failure it shows the server's message, and on a request error a fixed failure message.
 */
package com.torsano.jalrevio.component.account.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import javax.inject.Inject;

import butterknife.BindView;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.cbase.ui.ActionBarActivity;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.UserApi;
import com.torsano.jalrevio.base.CommunityActivity;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.common.ThrowableAction;
import com.torsano.jalrevio.common.tools.ProgressDlgHelper;
import com.torsano.jalrevio.common.tools.ValidateCodeHelper;
import com.torsano.jalrevio.common.widgets.ClearEditText;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 登陆时手机验证
 *
 */

public class LoginPhoneCheckActivity extends CommunityActivity
        implements View.OnClickListener {
    @BindView(R.id.tv_titleHint_identity)
    TextView mTitleHint;
    @BindView(R.id.et_identity)
    ClearEditText mEt;
    @BindView(R.id.btn_getCode_identity)
    Button mBtnGetCode;
    @BindView(R.id.bt_confirm_identity)
    Button mBtnConfirm;
    @BindView(R.id.tv_sentHint_identity)
    TextView mSentHint;
    @Inject
    UserApi accountService;
    private ValidateCodeHelper validateCodeHelper;
    /**
     * Both come from the launching intent: phone is masked in onCreate and used for code requests,
     * and both are sent in submitIdentity.
     */
    private String userId;
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.getAppComponent().inject(this);
        setBarMode(ActionBarActivity.BarMode.DEFAULT);
        mBtnGetCode.setOnClickListener(this);
        mBtnConfirm.setOnClickListener(this);
        userId = getIntent().getStringExtra("userId");
        phone = getIntent().getStringExtra("phone");
        // 隐藏手机号第4到7位
        String maskedPhone = phone.substring(0, 3) + "****" + phone.substring(7);
        // Masking keeps the first three characters and everything from index 7 on, so phone must
        // have at least 7 characters; e.g. "12345678901" becomes "123****8901".
        mSentHint.setText(getString(R.string.identity_check_sentHint, maskedPhone));
        mEt.setLengthHint(getString(R.string.auth_name_verify_code));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_identity_check;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_getCode_identity:
                // The helper is created on the first tap and reused, so later taps go through the
                // same instance built on the get-code button.
                if (validateCodeHelper == null) {
                    validateCodeHelper = new ValidateCodeHelper(mBtnGetCode);
                }
                // The sent hint becomes visible right after the request is started, before any
                // server reply.
                validateCodeHelper.getValidatecode(this, phone, 2);
                mSentHint.setVisibility(View.VISIBLE);
                break;
            case R.id.bt_confirm_identity:
                // The code is trimmed both for this check and for submission, so input of only
                // spaces counts as empty.
                if (TextUtils.isEmpty(mEt.getText().toString().trim())) {
                    showToastRes(R.string.account_hint_input_code);
                    break;
                }
                submitIdentity();
                break;
        }
    }

    private void submitIdentity() {
        // No completion callback closes this dialog; the success, failure and error paths below
        // each close it themselves.
        ProgressDlgHelper.openDialog(this);
        String code = mEt.getText().toString().trim();
        // The IMSI from ScreenUtils is sent alongside the code to checkVerifyCodeAndSetImei.
        String IMSI = ScreenUtils.getImsi(this);
        accountService.checkVerifyCodeAndSetImei(userId, phone, code, IMSI)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse>(this) {
                    @Override
                    public void onFailedCall(BaseResponse response) {
                        onIdentityCheckFailed(response);
                    }

                    @Override
                    public void onSuccessedCall(BaseResponse response) {
                        onIdentityChecked(response);
                    }

                    public void onIdentityChecked(BaseResponse response) {
                        LoginPhoneCheckActivity.this.showToastRes(R.string.identity_check_success);
                        ProgressDlgHelper.closeDialog();
                        // The caller receives result 312 only on this success path.
                        setResult(312);
                        finish();
                    }

                    public void onIdentityCheckFailed(BaseResponse response) {
                        super.onFailedCall(response);
                        ProgressDlgHelper.closeDialog();
                        // Shows the description carried in the server's response rather than a
                        // fixed string.
                        LoginPhoneCheckActivity.this.showToast(response.getDesc());
                    }
                }, new ThrowableAction(this) {
                    @Override
                    public void onError(Throwable error) {
                        // Errors from the request stream come here instead of onFailedCall; after
                        // the base handling the dialog is closed and a fixed failure message is
                        // shown.
                        super.onError(error);
                        ProgressDlgHelper.closeDialog();
                        LoginPhoneCheckActivity.this.showToastRes(R.string.identity_check_failed);
                    }
                });
    }
}
