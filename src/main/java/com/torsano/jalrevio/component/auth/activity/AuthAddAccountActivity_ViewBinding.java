/*
 * Looks up AuthAddAccountActivity's views in the inflated layout, assigns them to its fields and
 * attaches click listeners; unbind later undoes all of this. The required lookups throw if an id
 * is missing or has the wrong view type, and the error message names the field. The three
 * clickable views (ID type selector, validity row and role row) are kept in fields so unbind can
 * detach their listeners. Each listener forwards to the activity's single onClick, which tells
 * them apart by id.
 */
package com.torsano.jalrevio.component.auth.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

public class AuthAddAccountActivity_ViewBinding implements Unbinder {
    /**
     * target is cleared in unbind and serves as the already-unbound flag.
     */
    private AuthAddAccountActivity target;

    /**
     * These references exist only so unbind can remove the click listeners.
     */
    private View viewCertTypeSelector;
    private View viewValidity;
    private View viewRole;

    @UiThread
    public AuthAddAccountActivity_ViewBinding(final AuthAddAccountActivity target, View source) {
        this.target = target;

        // This one local is reused for each clickable view before it is cast and stored.
        View view;
        target.mTvNameRealname = Utils.findRequiredViewAsType(source, R.id.tv_name_realname, "field 'mTvNameRealname'", TextView.class);
        target.mEtPersonName = Utils.findRequiredViewAsType(source, R.id.et_person_name, "field 'mEtPersonName'", EditText.class);
        target.mVNameDivider = Utils.findRequiredView(source, R.id.v_name_divider, "field 'mVNameDivider'");
        target.mTvCertypeTitle = Utils.findRequiredViewAsType(source, R.id.tv_certype_title, "field 'mTvCertypeTitle'", TextView.class);
        // The description names both the field and the method, so a lookup failure reports both
        // uses of the id.
        view = Utils.findRequiredView(source, R.id.tv_certtype_selector, "field 'mTvCerttypeSelector' and method 'onClick'");
        target.mTvCerttypeSelector = Utils.castView(view, R.id.tv_certtype_selector, "field 'mTvCerttypeSelector'", TextView.class);
        viewCertTypeSelector = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not open two
        // dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mRlCardType = Utils.findRequiredViewAsType(source, R.id.rl_card_type, "field 'mRlCardType'", RelativeLayout.class);
        target.mVCardtypeDivider = Utils.findRequiredView(source, R.id.v_cardtype_divider, "field 'mVCardtypeDivider'");
        target.mTvCardno = Utils.findRequiredViewAsType(source, R.id.tv_cardno, "field 'mTvCardno'", TextView.class);
        target.mEtCardno = Utils.findRequiredViewAsType(source, R.id.et_cardno, "field 'mEtCardno'", EditText.class);
        target.mRlCardNo = Utils.findRequiredViewAsType(source, R.id.rl_card_no, "field 'mRlCardNo'", RelativeLayout.class);
        target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.RootLayout, "field 'mRootLayout'", LinearLayout.class);
        target.mVCardnoDivider = Utils.findRequiredView(source, R.id.v_cardno_divider, "field 'mVCardnoDivider'");
        target.mTvPhoneTitle = Utils.findRequiredViewAsType(source, R.id.tv_phone_title, "field 'mTvPhoneTitle'", TextView.class);
        target.mEtMobilePhone = Utils.findRequiredViewAsType(source, R.id.et_mobile_phone, "field 'mEtMobilePhone'", EditText.class);
        target.mRlPhonenum = Utils.findRequiredViewAsType(source, R.id.rl_phonenum, "field 'mRlPhonenum'", RelativeLayout.class);
        target.mVPhonenumberDivider = Utils.findRequiredView(source, R.id.v_phonenumber_divider, "field 'mVPhonenumberDivider'");
        target.mTvAuthRole = Utils.findRequiredViewAsType(source, R.id.tv_auth_role, "field 'mTvAuthRole'", TextView.class);
        target.mVRoleDivider = Utils.findRequiredView(source, R.id.v_role_divider, "field 'mVRoleDivider'");
        target.mTvTimeValidity = Utils.findRequiredViewAsType(source, R.id.tv_time_validity, "field 'mTvTimeValidity'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_validity, "field 'mRlValidity' and method 'onClick'");
        target.mRlValidity = Utils.castView(view, R.id.rl_validity, "field 'mRlValidity'", RelativeLayout.class);
        viewValidity = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mVValidityDivider = Utils.findRequiredView(source, R.id.v_validity_divider, "field 'mVValidityDivider'");
        // The save button gets no listener here; initViews attaches its own listener.
        target.mSave = Utils.findRequiredViewAsType(source, R.id.save_confirm, "field 'mSave'", Button.class);
        view = Utils.findRequiredView(source, R.id.ll_role, "field 'mLlRole' and method 'onClick'");
        target.mLlRole = Utils.castView(view, R.id.ll_role, "field 'mLlRole'", LinearLayout.class);
        viewRole = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * unbind may run only once; a second call finds target null and throws.
     */
    @Override
    @CallSuper
    public void unbind() {
        AuthAddAccountActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the activity's references to the views.
        target.mTvNameRealname = null;
        target.mEtPersonName = null;
        target.mVNameDivider = null;
        target.mTvCertypeTitle = null;
        target.mTvCerttypeSelector = null;
        target.mRlCardType = null;
        target.mVCardtypeDivider = null;
        target.mTvCardno = null;
        target.mEtCardno = null;
        target.mRlCardNo = null;
        target.mRootLayout = null;
        target.mVCardnoDivider = null;
        target.mTvPhoneTitle = null;
        target.mEtMobilePhone = null;
        target.mRlPhonenum = null;
        target.mVPhonenumberDivider = null;
        target.mTvAuthRole = null;
        target.mVRoleDivider = null;
        target.mTvTimeValidity = null;
        target.mRlValidity = null;
        target.mVValidityDivider = null;
        target.mSave = null;
        target.mLlRole = null;

        // Removing the listeners stops the views from keeping the activity reachable through their
        // anonymous listeners.
        viewCertTypeSelector.setOnClickListener(null);
        viewCertTypeSelector = null;
        viewValidity.setOnClickListener(null);
        viewValidity = null;
        viewRole.setOnClickListener(null);
        viewRole = null;
    }
}
