/*
 * Lets a user set a new password using a code and a phone number from the launching intent, then
 * signs them in with it. A validated click on the commit button sends the reset, and on success
 * loginWithPassword logs in with the same password, encrypted. That login either saves the session
 * and finishes with RESULT_OK, or first goes through LoginPhoneCheckActivity. In the second case
 * onActivityResult finishes the same save using the user kept in a field.
 */
package com.torsano.jalrevio.component.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.cbase.ui.ActionBarActivity;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.UserApi;
import com.torsano.jalrevio.api.VerifyCodeApi;
import com.torsano.jalrevio.base.CommunityActivity;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.common.Const;
import com.torsano.jalrevio.common.DoubleClickHelper;
import com.torsano.jalrevio.common.ThrowableAction;
import com.torsano.jalrevio.common.tools.LoginHelper;
import com.torsano.jalrevio.common.tools.ProgressDlgHelper;
import com.torsano.jalrevio.models.Register;
import com.torsano.jalrevio.models.User;
import com.torsano.jalrevio.models.request.ResetRequest;
import com.torsano.jalrevio.session.PrefsManager;

public class SetPwdActivity extends CommunityActivity implements View.OnClickListener {
    @BindView(R.id.et_pwd_setPwd)
    EditText mEtPwdSetPwd;
    @BindView(R.id.et_confirmpwd_setPwd)
    EditText mEtConfirmpwdSetPwd;
    @BindView(R.id.btn_commit_setPwd)
    Button mBtnCommitSetPwd;
    /**
     * Read once in onCreate from the launching intent; phone is both the reset target and the
     * login account.
     */
    private String captcha, phone;
    /**
     * Filled by the injection in onCreate; userApi carries both the reset call and the login call.
     */
    PrefsManager prefsManager;
    VerifyCodeApi verifyCodeApi;
    UserApi userApi;
    /**
     * Holds the logged-in user between the login response and onActivityResult, which saves it if
     * the phone check returns 312.
     */
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.getAppComponent().inject(this);
        setBarMode(ActionBarActivity.BarMode.DEFAULT);
        readIntentExtras();
    }

    private void readIntentExtras() {
        // Assumes the intent carries an extras bundle with "code" and "phone"; a missing key
        // leaves the field null.
        captcha = this.getIntent().getExtras().getString("code");
        phone = this.getIntent().getExtras().getString("phone");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_pwd;
    }

    /**
     * 重置密码
     */
    private void resetPassword() {
        // The dialog stays up until a success or failure callback closes it; errors routed to
        // ThrowableAction are handled there.
        ProgressDlgHelper.openDialog(this);
        ResetRequest request = new ResetRequest();
        request.phone = phone;
        request.setPassword(mEtPwdSetPwd.getText().toString());
        request.setCaptcha(captcha);
        // ScreenUtils.toMap flattens the request to a map, the call runs on the IO scheduler, and
        // the callbacks run on the main thread so they can show toasts and read views.
        userApi.resetPassword(ScreenUtils.toMap(request))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber(this) {
                    @Override
                    public void onFailedCall(Object o) {
                        handleFailure((BaseResponse<Register>) o);
                    }

                    @Override
                    public void onSuccessedCall(Object o) {
                        handleSuccess((BaseResponse<Register>) o);
                    }

                    public void handleSuccess(BaseResponse<Register> response) {
                        ProgressDlgHelper.closeDialog();
                        SetPwdActivity.this.showToastRes(R.string.me_hint_modify_successed);
                        // The password is read again from the field rather than kept from the
                        // request, and login opens its own dialog.
                        loginWithPassword(phone, mEtPwdSetPwd.getText().toString());
                    }

                    public void handleFailure(BaseResponse<Register> response) {
                        // super.onFailedCall runs the base subscriber's failure handling before
                        // this activity shows the server's description as a toast.
                        super.onFailedCall(response);
                        ProgressDlgHelper.closeDialog();
                        ScreenUtils.showToast(SetPwdActivity.this, response.getDesc());
                    }
                }, new ThrowableAction(this));

    }

    private void loginWithPassword(final String account, String pwd) {
        ProgressDlgHelper.openDialog(this);
        userApi.login(
                account,
                ScreenUtils.encrypt(pwd),
                ScreenUtils.getDeviceId(this),
                Const.THIRD_APP_ID)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber(this) {
                    @Override
                    public void onFailedCall(Object o) {
                        handleFailure((BaseResponse<User>) o);
                    }

                    @Override
                    public void onSuccessedCall(Object o) {
                        handleSuccess((BaseResponse<User>) o);
                    }

                    public void handleSuccess(BaseResponse<User> response) {
                        user = response.getData();
                        // Only an isImeiExist value of exactly "1" triggers the phone check; null,
                        // empty or any other value such as "0" goes straight to saving the login.
                        if (!TextUtils.isEmpty(user.getIsImeiExist()) && user.getIsImeiExist().equals("1")) {
                            ProgressDlgHelper.closeDialog();
                            Intent intent = new Intent(SetPwdActivity.this, LoginPhoneCheckActivity.class);
                            intent.putExtra("userId", user.getUserId());
                            intent.putExtra("phone", account);
                            // Request code 311 must match the check in onActivityResult, which
                            // only goes on when the result code is 312.
                            startActivityForResult(intent, 311);
                        } else {
                            ProgressDlgHelper.closeDialog();
                            // account is the phone field passed in by the reset success path, so
                            // this save and the one in onActivityResult store the same account.
                            LoginHelper.saveLoginedState(user, SetPwdActivity.this, account);
                            setResult(RESULT_OK);
                            finish();
                        }
                    }

                    public void handleFailure(BaseResponse<User> response) {
                        super.onFailedCall(response);
                        ProgressDlgHelper.closeDialog();
                        ScreenUtils.showToast(SetPwdActivity.this, response.getDesc());
                    }
                }, new ThrowableAction(this));
    }

    @OnClick({R.id.btn_commit_setPwd})
    @Override
    public void onClick(View v) {
        // Returns early when DoubleClickHelper reports a repeated click on this view; the
        // binding's debouncing listener filters clicks first.
        if (DoubleClickHelper.isDoubleClick(v)) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_commit_setPwd:
                // Checks run in order and stop at the first failure, each clearing and refocusing
                // the field at fault: empty password, then fewer than 6 characters ("abc12" fails,
                // "abc123" passes), then empty confirmation, then mismatch.
                if (TextUtils.isEmpty(mEtPwdSetPwd.getText().toString())) {
                    showToastRes(R.string.me_new_pwd_hint);
                    mEtPwdSetPwd.setText("");
                    mEtPwdSetPwd.requestFocus();
                    return;
                } else if (mEtPwdSetPwd.getText().length() < 6) {
                    showToastRes(R.string.me_new_pwd_hint);
                    mEtPwdSetPwd.setText("");
                    mEtPwdSetPwd.requestFocus();
                    return;
                } else if (TextUtils.isEmpty(mEtConfirmpwdSetPwd.getText().toString())) {
                    showToastRes(R.string.me_setpwd_re_pwd_hint);
                    mEtConfirmpwdSetPwd.setText("");
                    mEtConfirmpwdSetPwd.requestFocus();
                    return;
                } else if (!mEtPwdSetPwd.getText().toString().equals(mEtConfirmpwdSetPwd.getText().toString())) {
                    showToastRes(R.string.me_hint_pwd_no_same);
                    // On a mismatch only the confirmation is cleared, so the user keeps the first
                    // entry.
                    mEtConfirmpwdSetPwd.setText("");
                    mEtConfirmpwdSetPwd.requestFocus();
                    return;
                }
                resetPassword();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request or result code, such as a cancelled phone check, is ignored and leaves
        // this screen open with its dialog already closed.
        if (requestCode == 311 && resultCode == 312) {
            ProgressDlgHelper.closeDialog();
            LoginHelper.saveLoginedState(user, SetPwdActivity.this, phone);//保存登陆信息并跳转
            setResult(RESULT_OK);
            finish();
        }
    }
}
