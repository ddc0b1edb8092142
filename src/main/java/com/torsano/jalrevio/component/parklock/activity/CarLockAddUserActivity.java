/*
 * Adds a user to a parking lock by phone number. onCreate prefills the number from the launching
 * intent with dashes and spaces stripped. Any edit disables the confirm button and hides the
 * account label. A complete number then starts an account lookup, which turns them back on only if
 * the account is enabled and the field still holds that number. Confirm validates the number and
 * sends addSlave, returning RESULT_OK on code "200". Invite validates it and opens a share dialog.
 * The submitting flag blocks a second request while one is in flight.
 */
package com.torsano.jalrevio.component.parklock.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.OnClick;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.cbase.ui.ActionBarActivity;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.ParkLockApi;
import com.torsano.jalrevio.api.UserApi;
import com.torsano.jalrevio.base.CommunityActivity;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.common.ThrowableAction;
import com.torsano.jalrevio.common.tools.ProgressDlgHelper;
import com.torsano.jalrevio.common.widgets.ClearEditText;
import com.torsano.jalrevio.common.widgets.ShareDialog;
import com.torsano.jalrevio.models.AccountState;
import com.torsano.jalrevio.session.PrefsManager;

public class CarLockAddUserActivity extends CommunityActivity {

    @Inject ParkLockApi parkLockApi;
    @Inject UserApi accountApi;
    @Inject PrefsManager userManager;

    @BindView(R.id.ce_car_lock_usernum)
    ClearEditText mCeCarLockUsernum;
    @BindView(R.id.tv_carlock_add_user_sure)
    TextView mTvCarlockAddUserSure;
    @BindView(R.id.tv_carlock_invite_user)
    TextView mTvCarlockInviteUser;
    @BindView(R.id.tv_carlock_is_oneuser)
    TextView mTvCarlockIsOneuser;

    /**
     * Set to true just before addSlave is sent, and reset to false both on completion and on
     * error, so that repeat taps on confirm are ignored in between.
     */
    boolean submitting = false;
    String phoneNum;
    /**
     * Read from the "mParkinglockId" extra, defaulting to "", and sent unchanged as the lock id in
     * addSlave.
     */
    String parkinglockId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_carlock_add_user;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before any click can reach parkLockApi, accountApi or userManager.
        App.getAppComponent().inject(this);
        setBarMode(ActionBarActivity.BarMode.DEFAULT);
        Intent intent = getIntent();
        // The listener is attached before the number taken from the intent is written into the
        // field.
        initUserNumInput();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                phoneNum = bundle.getString("phoneNum","");
                parkinglockId = bundle.getString("mParkinglockId","");
                // Separators are removed so the number can match isValidPhone, e.g. "1-23 45"
                // becomes "12345".
                if (phoneNum != null && !phoneNum.equals("")) {
                    if (phoneNum.contains("-"))
                        phoneNum = phoneNum.replace("-","");
                    if (phoneNum.contains(" "))
                        phoneNum = phoneNum.replace(" ","");
                    mCeCarLockUsernum.setText(phoneNum);
                }
            }
        }
    }

    public void initUserNumInput () {
        mCeCarLockUsernum.setLengthHintVisible(false);
        mCeCarLockUsernum.setOnTextChangeListener(new ClearEditText.OnTextChangeListener() {
            @Override
            public void onTextChangeBefore(CharSequence s) {
            }

            // Both branches disable confirm and hide the label, so a number verified earlier
            // cannot be submitted after it is edited; only a successful checkAccount enables
            // confirm again.
            @Override
            public void onTextChanged(CharSequence s)
            {
                String num = s.toString();
                if (num == null || num.equals("")) {
                    mTvCarlockAddUserSure.setEnabled(false);
                    mTvCarlockIsOneuser.setVisibility(View.GONE);
                } else {
                    mTvCarlockIsOneuser.setVisibility(View.GONE);
                    mTvCarlockAddUserSure.setEnabled(false);
                }
            }
            @Override
            public void onTextChangeAfter(Editable s) {
                String num = s.toString();
                // Only a complete, valid number is checked against the account service
                if (isValidPhone(num)) {
                    checkAccount(num);
                }
            }
        });
    }

    /**
     * Returns true only for a non-empty number that passes isValidPhone; in every other case it
     * shows a toast for the specific problem, moves focus back to the field and returns false.
     */
    public boolean validateUserNum() {
        boolean isValid = false;
        String usernum = mCeCarLockUsernum.getText().toString();
        if (TextUtils.isEmpty(usernum)) {
            showToastRes2(R.string.account_hint_name);
            mCeCarLockUsernum.requestFocus();
        }
        else {
            if (!isValidPhone(usernum)) {
                showToastRes2(R.string.account_tel_pattern_wrong);
                mCeCarLockUsernum.requestFocus();
            }
            else {
                isValid = true;
            }
        }
        return isValid;
    }

    /**
     * Accepts exactly 11 digits: a leading 1, then one of 3, 4, 5, 7, 8 or 9, then nine more
     * digits; empty or null gives false.
     */
    public boolean isValidPhone(String phone) {
        if (TextUtils.isEmpty(phone))
            return false;
        else
            return phone.matches("[1][345789]\\d{9}");
    }


    /**
     * Both buttons share this handler and are told apart by view id; each runs validateUserNum
     * first and does nothing if it fails.
     */
    @OnClick({R.id.tv_carlock_add_user_sure, R.id.tv_carlock_invite_user})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_carlock_add_user_sure:
                if (validateUserNum()) {
                    submitBindUser();
                }

                break;
            case R.id.tv_carlock_invite_user:
                if (validateUserNum()) {
                    String xid = userManager.getXid();
                    String phoneNum = mCeCarLockUsernum.getText().toString();
                    // The invite carries the current xid and the number as typed in the field, not
                    // the cleaned intent value.
                    ShareDialog dialog = ShareDialog.createIviteDialog(this, ShareDialog.ShareType.PARKLOCK_INVITE_USER, ShareDialog.ShareLocation.PARKLOCK, "-1", xid, phoneNum);
                    dialog.show();
                }
                break;
        }
    }

    /**
     * The lookup runs on the io scheduler and its result is delivered on the main thread, so views
     * can be updated directly in the callbacks.
     */
    public void checkAccount(final String phone) {
        accountApi.getUserByNameIsExist(phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse<AccountState>>(this) {
                    @Override
                    public void onSuccessedCall(BaseResponse<AccountState> resp) {
                        // The equality check drops stale replies: if a lookup for one number
                        // returns after the field has been changed to another, nothing is enabled.
                        if(resp.getData().enable == 1
                                && phone.equals(mCeCarLockUsernum.getText().toString()))
                        {
                            mTvCarlockIsOneuser.setVisibility(View.VISIBLE);
                            mTvCarlockAddUserSure.setEnabled(true);
                        }
                    }

                    @Override
                    public void onFailedCall(BaseResponse<AccountState> resp) {
                        super.onFailedCall(resp);

                    }

                    @Override
                    public void onCompletedCall(BaseResponse<AccountState> resp) {

                    }
                }, new ThrowableAction(this));
    }

    public void submitBindUser() {
        String xid = userManager.getXid();
        String unitId = userManager.getUnit().getUnitId();
        String phoneNum = mCeCarLockUsernum.getText().toString();
        // While a request is pending, further calls return without doing anything, so only one
        // progress dialog and one addSlave are ever active.
        if(!submitting)
        {
            ProgressDlgHelper.openDialog(this);
            submitting = true;

            parkLockApi.addSlave(xid, unitId, parkinglockId, phoneNum)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ResponseSubscriber<BaseResponse>(this) {
                        @Override
                        public void onSuccessedCall(BaseResponse resp) {
                            // Only code "200" closes the screen with RESULT_OK; any other code
                            // reaching this callback leaves the activity open.
                            if (resp.getCode().equals("200")) {
                                showToastRes2(R.string.carlock_bind_son_sunccess);
                                CarLockAddUserActivity.this.setResult(RESULT_OK);
                                CarLockAddUserActivity.this.finish();
                            }
                        }
                        @Override
                        public void onFailedCall(BaseResponse resp) {
                            super.onFailedCall(resp);
                        }

                        @Override
                        public void onCompletedCall(BaseResponse resp) {
                            // Closing the dialog and clearing the flag here lets the user submit
                            // again after a request ends.
                            ProgressDlgHelper.closeDialog();
                            submitting = false;
                        }
                    }, new ThrowableAction(this) {
                        @Override
                        public void onError(Throwable throwable) {
                            super.onError(throwable);
                            submitting = false;
                            ProgressDlgHelper.closeDialog();
                        }
                    });
        }

    }

}
