/*
 * Lets a user start password recovery by phone number. A tap on the code button checks the number
 * locally, then asks the server whether the account exists and is enabled, and only then has
 * ValidateCodeHelper send a code. A tap on next sends the phone and code to the server for
 * checking; on success SetPwdActivity is opened with both values under request 330. When that
 * screen returns RESULT_OK this activity hands result 312 to its own caller and finishes. Both
 * network calls open a progress dialog that is closed from the subscriber's completion callback.
 */
package com.torsano.jalrevio.component.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import javax.inject.Inject;

import butterknife.BindView;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.cbase.ui.ActionBarActivity;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.UserApi;
import com.torsano.jalrevio.api.VerifyCodeApi;
import com.torsano.jalrevio.base.CommunityActivity;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.common.DoubleClickHelper;
import com.torsano.jalrevio.common.ThrowableAction;
import com.torsano.jalrevio.common.tools.ProgressDlgHelper;
import com.torsano.jalrevio.common.tools.ValidateCodeHelper;
import com.torsano.jalrevio.common.widgets.ClearEditText;
import com.torsano.jalrevio.models.AccountState;
import com.torsano.jalrevio.session.PrefsManager;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FindPwdActivity extends CommunityActivity implements View.OnClickListener {
    @BindView(R.id.img_close_findPwd)
    ImageView mImgCloseFindPwd;
    @BindView(R.id.et_name_findPwd)
    ClearEditText mEtNameFindPwd;
    @BindView(R.id.rl_name_findPwd)
    RelativeLayout mRlNameFindPwd;
    @BindView(R.id.btn_getCode_findPwd)
    Button mBtnGetCodeFindPwd;
    @BindView(R.id.et_code_findPwd)
    ClearEditText mEtCodeFindPwd;
    @BindView(R.id.rl_code_findPwd)
    RelativeLayout mRlCodeFindPwd;
    @BindView(R.id.bt_next_findPwd)
    Button mBtNextFindPwd;
    PrefsManager prefsManager;
    @Inject
    VerifyCodeApi verifyCodeService;
    @Inject
    UserApi accountService;
    private final int requestCode = 100;
    /**
     * Created on the first account check that returns enable 1 and reused afterwards, so later
     * code requests go through the same instance built on the get-code button.
     */
    private ValidateCodeHelper validateCodeHelper;
    /**
     * Set from the name field when the code button is tapped; the account-check callback reads
     * this field rather than its own argument, so it holds the number that was checked.
     */
    private String phoneNumber;
    /**
     * Code type passed to ValidateCodeHelper each time a recovery code is requested.
     */
    private int codeType = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must happen before any click can reach verifyCodeService or accountService,
        // which stay null until this call.
        App.getAppComponent().inject(this);
        setBarMode(ActionBarActivity.BarMode.DEFAULT);
        initViews();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_pwd;
    }

    private void initViews() {
        mEtNameFindPwd.setLengthHint(getString(R.string.auth_name_mobile));
        mEtCodeFindPwd.setLengthHintVisible(false);
        mBtnGetCodeFindPwd.setOnClickListener(this);
        mImgCloseFindPwd.setOnClickListener(this);
        mBtNextFindPwd.setOnClickListener(this);
        // A caller may prefill the phone number; focus then moves straight to the code field with
        // the cursor at its start.
        if (getIntent().getStringExtra("phoneNumber") != null) {
            mEtNameFindPwd.setText(getIntent().getStringExtra("phoneNumber"));
            mEtCodeFindPwd.requestFocus();
            mEtCodeFindPwd.setSelection(0);
        }

    }

    /**
     * 检查验证码
     */
    private void verifyCode(String name, String code) {
        // The dialog is closed from onCompletedCall below, not from the success callback.
        ProgressDlgHelper.openDialog(this);
        verifyCodeService.checkVerifyCode(name, code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse<Object>>(this) {
                    @Override
                    public void onCompletedCall(BaseResponse<Object> response) {
                        onVerifyCompleted(response);

                    }

                    @Override
                    public void onSuccessedCall(BaseResponse response) {
                        onVerifySuccess(response);
                    }

                    public void onVerifySuccess(BaseResponse<Object> response) {
                        // The values are read from the fields again here, not taken from the
                        // arguments of verifyCode, so SetPwdActivity receives whatever the fields
                        // hold when the reply arrives.
                        Bundle bundle = new Bundle();
                        bundle.putString("code", mEtCodeFindPwd.getText().toString());
                        bundle.putString("phone", mEtNameFindPwd.getText().toString());
                        // Request code 330 is the one onActivityResult checks to end this screen
                        // once SetPwdActivity returns RESULT_OK.
                        FindPwdActivity.this.launchActivityForResultWithExtras(SetPwdActivity.class, 330, bundle);
                    }

                    public void onVerifyCompleted(BaseResponse<Object> response) {
                        // Runs the ResponseSubscriber completion handling first, then dismisses
                        // the dialog opened in verifyCode.
                        super.onCompletedCall(response);
                        ProgressDlgHelper.closeDialog();
                    }
                }, new ThrowableAction(this));

    }

    @Override
    public void onClick(View v) {
        // Repeated taps on the same view are dropped before any branch runs, which keeps a double
        // tap from starting two requests.
        if (DoubleClickHelper.isDoubleClick(v)) {
            return;
        }
        switch (v.getId()) {
            case R.id.img_close_findPwd:
                if (mEtNameFindPwd != null) {
                    mEtNameFindPwd.setText("");
                }
                break;
            case R.id.btn_getCode_findPwd:
                // Stored in the field because the account-check callback later sends the code to
                // this value.
                phoneNumber = mEtNameFindPwd.getText().toString();
                //校验手机号
                //输入内容为空直接弹出Toast提示
                if (TextUtils.isEmpty(phoneNumber)) {
                    showToast(getString(R.string.account_hint_name));
                    return;
                }
                //输入内容为电话，校验电话正则表达式
                else if (!ScreenUtils.isMobileNumber(phoneNumber)) {
                    // A number that fails the pattern is cleared from the field so the user
                    // retypes it.
                    mEtNameFindPwd.setText("");
                    showToast(getString(R.string.account_tel_pattern_wrong));
                    return;
                }
                // Only a non-empty number that passes isMobileNumber reaches the server check.
                requestValidateCode(phoneNumber);
                return;

            //下一步的点击事件
            case R.id.bt_next_findPwd:
                // Both fields must be non-empty before the code is checked with the server; the
                // empty field is reset and a toast names what is missing.
                if (TextUtils.isEmpty(mEtNameFindPwd.getText().toString())) {
                    showToast(getString(R.string.account_hint_name));

                    mEtNameFindPwd.setText("");
                    return;
                } else if (TextUtils.isEmpty(mEtCodeFindPwd.getText().toString())) {
                    mEtCodeFindPwd.setText("");
                    showToast(getString(R.string.account_hint_input_code));

                    return;
                }
                verifyCode(mEtNameFindPwd.getText().toString(), mEtCodeFindPwd.getText().toString());
                break;
        }
    }

    /**
     * 校验手机号是否正确
     */
    private void requestValidateCode(String number) {
        ProgressDlgHelper.openDialog(this);
        accountService.getUserByNameIsExist(number)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse<AccountState>>(this) {
                    @Override
                    public void onCompletedCall(BaseResponse<AccountState> response) {
                        onPhoneCheckCompleted(response);
                    }

                    @Override
                    public void onSuccessedCall(BaseResponse response) {
                        onPhoneChecked(response);
                    }

                    public void onPhoneChecked(BaseResponse<AccountState> response) {
                        // enable decides the outcome: 0 shows the limited-account toast, 1 sends
                        // the code, and any other value is treated as an unregistered number.
                        if (response.getData().enable == 0) {
                            ScreenUtils.toast(FindPwdActivity.this, R.string.account_tel_limit);
                        } else if (response.getData().enable == 1) {
                            if (validateCodeHelper == null) {
                                validateCodeHelper = new ValidateCodeHelper(mBtnGetCodeFindPwd);

                            }
                            // Uses the phoneNumber field set in onClick together with codeType to
                            // request the code.
                            validateCodeHelper.getValidatecode(FindPwdActivity.this, phoneNumber, codeType);

                        } else {

                            ScreenUtils.toast(FindPwdActivity.this, R.string.account_msg_phone_noregister);
                        }

                    }

                    public void onPhoneCheckCompleted(BaseResponse<AccountState> response) {
                        super.onCompletedCall(response);
                        ProgressDlgHelper.closeDialog();
                    }
                }, new ThrowableAction(this));
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the reply from SetPwdActivity under request 330 with RESULT_OK ends this screen;
        // result 312 is passed on to whoever started it, and any other result leaves the user here
        // to try again.
        if (requestCode == 330 && resultCode == RESULT_OK) {
            setResult(312);
            finish();
        }
    }
}
