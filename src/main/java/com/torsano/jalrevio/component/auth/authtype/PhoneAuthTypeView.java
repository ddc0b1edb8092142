/*
 * An identity form with a name field and a phone field. initViews binds the views, passes the name
 * field to CheckEmoticonUtils.check and fills the phone from the stored user. validate checks both
 * fields, and the getters return their text to the caller.
 */
package com.torsano.jalrevio.component.auth.authtype;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.common.tools.CheckEmoticonUtils;
import com.torsano.jalrevio.models.User;

public class PhoneAuthTypeView extends AuthTypeView {
    @BindView(R.id.et_person_name)
    EditText mEtPersonName;
    @BindView(R.id.et_phone)
    EditText mEtPhone;

    public PhoneAuthTypeView(Context context) {
        super(context);
    }

    @Override
    protected void initViews(View root) {
        ButterKnife.bind(this, root);
        CheckEmoticonUtils.check(mEtPersonName,getContext());
        String tel = User.getIns(getContext()).getTel();
        // Disabled, so the number shown is the account's own and cannot be typed.
        mEtPhone.setEnabled(false);
        mEtPhone.setText(tel);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_auth_type_phone;
    }

    @Override
    public boolean validate(Context context) {
        boolean result;
        result = ScreenUtils.checkField(mEtPersonName, getContext().getString(R.string.auth_hint_renter_name))
                && ScreenUtils.checkField(mEtPhone, getContext().getString(R.string.auth_msg_phone_error));
        return result;
    }

    public String getPhone() {
        return mEtPhone.getText().toString();
    }

    public String getPersonName() {
        return mEtPersonName.getText().toString();
    }
}
