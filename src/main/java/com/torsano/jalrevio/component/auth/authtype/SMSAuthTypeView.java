/*
 * SMS-code auth form: the base class inflates its layout, ButterKnife fills the four view fields
 * in initViews, and validate checks the name field and then the verify-code field, each through
 * ScreenUtils.checkInput with a hint string.
 */
package com.torsano.jalrevio.component.auth.authtype;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.R;

public class SMSAuthTypeView extends AuthTypeView {

    @BindView(R.id.et_username)
    EditText mEtUsername;

    @BindView(R.id.tv_owner_phonenumber)
    TextView mTvOwnerPhonenumber;

    @BindView(R.id.et_verify_code)
    EditText mEtVerifyCode;

    @BindView(R.id.btn_get_verify_code)
    Button mBtnGetVerifyCode;

    public SMSAuthTypeView(Context context) {
        super(context);
    }

    @Override
    protected void initViews(View view) {
        // The annotated fields stay null until attach runs this bind, so the getters and validate
        // work only after attach.
        ButterKnife.bind(this, view);
    }

    public Button getBtnGetVerifyCode(){
        return mBtnGetVerifyCode;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_auth_type_sms;
    }

    @Override
    public boolean validate(Context context) {
        // The && short-circuits, so the code field is checked only once the name passes.
        return isRenterNameValid() && ScreenUtils.checkInput((TextView) mEtVerifyCode, getContext().getString(R.string.auth_hint_verify_code));
    }



    public boolean isRenterNameValid() {
        return ScreenUtils.checkInput((TextView) mEtUsername, getContext().getString(R.string.auth_hint_renter_name));
    }

    public String getUsername() {
        // Trimmed, so leading and trailing spaces are not part of the name.
        return mEtUsername.getText().toString().trim();
    }

    public String getVerifyCode() {
        return mEtVerifyCode.getText().toString().trim();
    }

    public TextView getOwnerPhonenumberView() {
        return mTvOwnerPhonenumber;
    }
}
