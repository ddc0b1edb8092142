/*
 * Connects AuthSelectAddrActivity's fields to the views of its layout and wires five clickable
 * rows to the activity's onClick. The constructor looks up each required view by id within the
 * source view, casts it to the field's type and stores it in the activity. For the relation, unit,
 * room, role and type rows it also keeps the view in a private field and installs a debouncing
 * click listener that forwards to target.onClick. unbind undoes this: it nulls every field it set
 * on the activity, then removes those five listeners and drops the saved views, and it may run
 * only once per binding.
 */
package com.torsano.jalrevio.component.auth.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

public class AuthSelectAddrActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled; it becomes null after unbind, which is how a repeated
     * unbind is detected.
     */
    private AuthSelectAddrActivity target;

    /**
     * The five row views below are kept so unbind can still remove the click listeners installed
     * on them after the activity's own fields have been cleared.
     */
    private View viewRlAuthRelation;
    private View viewRlAuthUnit;
    private View viewRlAuthRoom;
    private View viewRlAuthRole;
    private View viewRlAuthType;

    /**
     * Each required lookup throws if the id is absent from source, so the layout must contain
     * every view listed here; the description string names the field in that error.
     */
    @UiThread
    public AuthSelectAddrActivity_ViewBinding(final AuthSelectAddrActivity target, View source) {
        this.target = target;

        // Reused for each clickable row, so the same instance receives both the cast field and the
        // listener.
        View view;
        target.mTvAuthRelation = Utils.findRequiredViewAsType(source, R.id.tv_auth_relation, "field 'mTvAuthRelation'", TextView.class);
        // The row is fetched once as a plain View and then cast, so the stored field and the view
        // that gets the listener are one object.
        view = Utils.findRequiredView(source, R.id.rl_auth_relation, "field 'mRlAuthRelation' and method 'onClick'");
        target.mRlAuthRelation = Utils.castView(view, R.id.rl_auth_relation, "field 'mRlAuthRelation'", RelativeLayout.class);
        viewRlAuthRelation = view;
        // A debouncing listener drops a click that arrives right after another, so rapid taps
        // reach onClick once; all five rows call the same target.onClick with the clicked view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mVRelationDivider = Utils.findRequiredView(source, R.id.v_relation_divider, "field 'mVRelationDivider'");
        target.mTvAuthTypeLable = Utils.findRequiredViewAsType(source, R.id.tvAuthTypeLable, "field 'mTvAuthTypeLable'", TextView.class);
        target.mTvValid = Utils.findRequiredViewAsType(source, R.id.tv_valid, "field 'mTvValid'", TextView.class);
        target.mLlAuthtypeContainer = Utils.findRequiredViewAsType(source, R.id.ll_authtype_container, "field 'mLlAuthtypeContainer'", LinearLayout.class);
        target.mSave = Utils.findRequiredViewAsType(source, R.id.save_confirm, "field 'mSave'", Button.class);
        target.mTvAuthUnit = Utils.findRequiredViewAsType(source, R.id.tv_auth_unit, "field 'mTvAuthUnit'", TextView.class);
        target.mTvAuthUnitInfo = Utils.findRequiredViewAsType(source, R.id.tv_auth_unit_info, "field 'mTvAuthUnitInfo'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_auth_unit, "field 'mRlAuthUnit' and method 'onClick'");
        target.mRlAuthUnit = Utils.castView(view, R.id.rl_auth_unit, "field 'mRlAuthUnit'", RelativeLayout.class);
        viewRlAuthUnit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTvAuthRoom = Utils.findRequiredViewAsType(source, R.id.tv_auth_room, "field 'mTvAuthRoom'", TextView.class);
        target.mTvAuthRoomInfo = Utils.findRequiredViewAsType(source, R.id.tv_auth_room_info, "field 'mTvAuthRoomInfo'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_auth_room, "field 'mRlAuthRoom' and method 'onClick'");
        target.mRlAuthRoom = Utils.castView(view, R.id.rl_auth_room, "field 'mRlAuthRoom'", RelativeLayout.class);
        viewRlAuthRoom = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTvAuthRole = Utils.findRequiredViewAsType(source, R.id.tv_auth_role, "field 'mTvAuthRole'", TextView.class);
        target.mTvAuthRoleInfo = Utils.findRequiredViewAsType(source, R.id.tv_auth_role_info, "field 'mTvAuthRoleInfo'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_auth_role, "field 'mRlAuthRole' and method 'onClick'");
        target.mRlAuthRole = Utils.castView(view, R.id.rl_auth_role, "field 'mRlAuthRole'", RelativeLayout.class);
        viewRlAuthRole = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTvAuthType = Utils.findRequiredViewAsType(source, R.id.tv_auth_type, "field 'mTvAuthType'", TextView.class);
        target.mTvAuthTypeInfo = Utils.findRequiredViewAsType(source, R.id.tv_auth_type_info, "field 'mTvAuthTypeInfo'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_auth_type, "field 'mRlAuthType' and method 'onClick'");
        target.mRlAuthType = Utils.castView(view, R.id.rl_auth_type, "field 'mRlAuthType'", RelativeLayout.class);
        viewRlAuthType = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mVTypeDivider = Utils.findRequiredView(source, R.id.v_type_divider, "field 'mVTypeDivider'");
    }

    @Override
    @CallSuper
    public void unbind() {
        AuthSelectAddrActivity target = this.target;
        // Guards against a second unbind, since the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears every view reference the activity was given in the constructor.
        target.mTvAuthRelation = null;
        target.mRlAuthRelation = null;
        target.mVRelationDivider = null;
        target.mTvAuthTypeLable = null;
        target.mTvValid = null;
        target.mLlAuthtypeContainer = null;
        target.mSave = null;
        target.mTvAuthUnit = null;
        target.mTvAuthUnitInfo = null;
        target.mRlAuthUnit = null;
        target.mTvAuthRoom = null;
        target.mTvAuthRoomInfo = null;
        target.mRlAuthRoom = null;
        target.mTvAuthRole = null;
        target.mTvAuthRoleInfo = null;
        target.mRlAuthRole = null;
        target.mTvAuthType = null;
        target.mTvAuthTypeInfo = null;
        target.mRlAuthType = null;
        target.mVTypeDivider = null;

        // Listeners are removed through the saved views, because the matching activity fields were
        // nulled just above.
        viewRlAuthRelation.setOnClickListener(null);
        viewRlAuthRelation = null;
        viewRlAuthUnit.setOnClickListener(null);
        viewRlAuthUnit = null;
        viewRlAuthRoom.setOnClickListener(null);
        viewRlAuthRoom = null;
        viewRlAuthRole.setOnClickListener(null);
        viewRlAuthRole = null;
        viewRlAuthType.setOnClickListener(null);
        viewRlAuthType = null;
    }
}
