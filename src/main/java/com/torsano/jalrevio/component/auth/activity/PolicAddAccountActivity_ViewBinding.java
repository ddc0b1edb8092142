/*
 * Connects PolicAddAccountActivity's @BindView fields to views in its layout and routes clicks on
 * the validity, role and relation rows to its onClick. The constructor finds each required view by
 * id in the source view and stores it in the activity; for the three clickable rows it also keeps
 * the view and sets a debouncing listener. unbind clears the thirteen fields, removes the three
 * listeners and drops the saved views. The save button gets no listener here, because the activity
 * wires it itself in initViews.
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

public class PolicAddAccountActivity_ViewBinding implements Unbinder {
    private PolicAddAccountActivity target;

    /**
     * Saved so unbind can remove the listeners after the activity fields are nulled.
     */
    private View viewRlValidity;
    private View viewLlRole;
    private View viewRlReleation;

    /**
     * Any missing id makes its lookup throw, and the description string names the field in that
     * error.
     */
    @UiThread
    public PolicAddAccountActivity_ViewBinding(final PolicAddAccountActivity target, View source) {
        this.target = target;

        View view;
        target.mTvNameRealname = Utils.findRequiredViewAsType(source, R.id.tv_name_realname, "field 'mTvNameRealname'", TextView.class);
        target.mEtPersonName = Utils.findRequiredViewAsType(source, R.id.et_person_name, "field 'mEtPersonName'", EditText.class);
        target.mVNameDivider = Utils.findRequiredView(source, R.id.v_name_divider, "field 'mVNameDivider'");
        target.mEtMobilePhone = Utils.findRequiredViewAsType(source, R.id.et_mobile_phone, "field 'mEtMobilePhone'", EditText.class);
        target.mRlPhonenum = Utils.findRequiredViewAsType(source, R.id.rl_phonenum, "field 'mRlPhonenum'", RelativeLayout.class);
        target.mTvAuthRole = Utils.findRequiredViewAsType(source, R.id.tv_auth_role, "field 'mTvAuthRole'", TextView.class);
        target.mVRoleDivider = Utils.findRequiredView(source, R.id.v_role_divider, "field 'mVRoleDivider'");
        target.mTvTimeValidity = Utils.findRequiredViewAsType(source, R.id.tv_time_validity, "field 'mTvTimeValidity'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_validity, "field 'mRlValidity' and method 'onClick'");
        target.mRlValidity = Utils.castView(view, R.id.rl_validity, "field 'mRlValidity'", RelativeLayout.class);
        viewRlValidity = view;
        // Debouncing drops a click that follows another too closely; the activity's onClick picks
        // the action by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mSave = Utils.findRequiredViewAsType(source, R.id.save_confirm, "field 'mSave'", Button.class);
        view = Utils.findRequiredView(source, R.id.ll_role, "field 'mLlRole' and method 'onClick'");
        target.mLlRole = Utils.castView(view, R.id.ll_role, "field 'mLlRole'", LinearLayout.class);
        viewLlRole = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTvReleation = Utils.findRequiredViewAsType(source, R.id.tv_releation, "field 'mTvReleation'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_releation, "field 'mRlReleation' and method 'onClick'");
        target.mRlReleation = Utils.castView(view, R.id.rl_releation, "field 'mRlReleation'", RelativeLayout.class);
        viewRlReleation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PolicAddAccountActivity target = this.target;
        // A second unbind throws, since the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvNameRealname = null;
        target.mEtPersonName = null;
        target.mVNameDivider = null;
        target.mEtMobilePhone = null;
        target.mRlPhonenum = null;
        target.mTvAuthRole = null;
        target.mVRoleDivider = null;
        target.mTvTimeValidity = null;
        target.mRlValidity = null;
        target.mSave = null;
        target.mLlRole = null;
        target.mTvReleation = null;
        target.mRlReleation = null;

        // Detaching the listeners keeps them from reaching the activity through the target they
        // captured.
        viewRlValidity.setOnClickListener(null);
        viewRlValidity = null;
        viewLlRole.setOnClickListener(null);
        viewLlRole = null;
        viewRlReleation.setOnClickListener(null);
        viewRlReleation = null;
    }
}
