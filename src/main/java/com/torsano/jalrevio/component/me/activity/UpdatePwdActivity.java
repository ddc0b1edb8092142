/*
 * Lets the user change the account password. onClick checks the three fields in order and stops at
 * the first one that fails: it shows a hint, clears that field and focuses it. When every check
 * passes, changePassword encrypts the old and new passwords and sends them with the user's phone
 * number. Success shows a toast and closes the screen, while a rejected response shows the
 * server's message.
 */
package com.torsano.jalrevio.component.me.activity;

import android.os.Bundle;
import android.text.TextUtils;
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
import com.torsano.jalrevio.base.CommunityActivity;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.common.ThrowableAction;
import com.torsano.jalrevio.models.User;

/*修改密码*/
public class UpdatePwdActivity extends CommunityActivity {
    UserApi userApi;
    @BindView(R.id.etOldpwd)
    EditText mEtOldpwd;
    @BindView(R.id.etNewPwd)
    EditText mEtNewPwd;
    @BindView(R.id.etReNewPwd)
    EditText mEtReNewPwd;
    @BindView(R.id.update_confirm)
    Button mButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets userApi, which changePassword depends on.
        App.getAppComponent().inject(this);
        initActionBar();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_pwd;
    }

    private void initActionBar() {
        setBarMode(ActionBarActivity.BarMode.DEFAULT);
    }

    /*修改密码*/
    public void changePassword(String mPassword, String mNewPassword) {

        String mMyPassword;
        String myNewPassword;
        // If either encryption throws, the change is dropped after the trace is printed. No
        // request is sent and the user sees no message.
        try {
            mMyPassword = ScreenUtils.encrypt(mPassword);
            myNewPassword = ScreenUtils.encrypt(mNewPassword);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // The account is identified by the phone number from User.getIns(this). The request runs
        // on an io thread and its result arrives on the main thread.
        userApi.updateUserPassword(User.getIns(this).getTel(), mMyPassword, myNewPassword)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse>(this) {
                    @Override
                    public void onSuccessedCall(BaseResponse response) {
                        this.handleSuccess(response);
                    }

                    @Override
                    public void onFailedCall(BaseResponse response) {
                        this.handleFailure(response);
                    }

                    public void handleSuccess(BaseResponse response) {
                        showToastRes(R.string.me_hint_modify_successed);
                        finish();
                    }

                    public void handleFailure(BaseResponse response) {
                        // Shows the response's desc text, so the failure wording comes from the
                        // server.
                        showToast(response.getDesc());
                    }

                }, new ThrowableAction(this) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        e.printStackTrace();
                    }
                });
    }

    @OnClick(R.id.update_confirm)
    public void onClick() {
        // All three values are trimmed, so leading and trailing spaces never reach the request.
        // For example, "  abc123 " becomes "abc123".
        String oldPwd = mEtOldpwd.getText().toString().trim();
        String newPwd = mEtNewPwd.getText().toString().trim();
        String reNewPwd = mEtReNewPwd.getText().toString().trim();
        if (TextUtils.isEmpty(oldPwd)) {//原始密码
            showToastRes(R.string.me_old_pwd_hint);
            mEtOldpwd.setText("");
            mEtOldpwd.requestFocus();
        } else if (TextUtils.isEmpty(newPwd)) { //新密码
            showToastRes(R.string.me_new_pwd_hint);
            mEtNewPwd.setText("");
            mEtNewPwd.requestFocus();
        } else if (newPwd.length() < 6) {
            showToastRes(R.string.me_new_pwd_hint);
            mEtNewPwd.setText("");
            mEtNewPwd.requestFocus();
        } else if (TextUtils.isEmpty(reNewPwd)) { //确认密码
            showToastRes(R.string.me_setpwd_re_pwd_hint);
            mEtReNewPwd.setText("");
            mEtReNewPwd.requestFocus();
        } else if (!reNewPwd.equals(newPwd)) {
            showToast(getString(R.string.me_hint_pwd_no_same_new));
            mEtReNewPwd.setText("");
            mEtReNewPwd.requestFocus();
        } else {
            // reNewPwd equals newPwd at this point, so either value could be passed.
            changePassword(oldPwd, reNewPwd);
        }
    }
}
