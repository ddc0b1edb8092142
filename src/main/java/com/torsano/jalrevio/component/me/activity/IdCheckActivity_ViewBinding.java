/*
 * Connects IdCheckActivity's annotated view fields and its click handler to the inflated layout.
 * The constructor looks up each required view, casts it to the field's type and stores it on the
 * target. The five clickable views get a listener that forwards to onViewClicked, and they are
 * also kept here so unbind can detach them. unbind may run only once: it clears the target, nulls
 * every view field and removes the listeners.
 */
package com.torsano.jalrevio.component.me.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsano.cwidget.widget.MaskedImage;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.component.me.item.UserMsgItem;

public class IdCheckActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, so a second unbind sees null and throws.
     */
    private IdCheckActivity target;

    /**
     * The five views that carry listeners, kept only so unbind can remove them. Three of them have
     * no matching field on the activity.
     */
    private View viewIvCheckReturn;
    private View viewUsiBaseInfo;
    private View viewUsiIdentityInfo;
    private View viewTvGoCheck;
    private View viewRlFacePhoto;

    @UiThread
    public IdCheckActivity_ViewBinding(IdCheckActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with a message built from the description string when the id is
        // missing from the layout, so a missing view shows up at bind time rather than on first
        // use.
        view = Utils.findRequiredView(source, R.id.usi_base_info, "field 'mUsiBaseInfo' and method 'onViewClicked'");
        target.mUsiBaseInfo = Utils.castView(view, R.id.usi_base_info, "field 'mUsiBaseInfo'", UserMsgItem.class);
        viewUsiBaseInfo = view;
        // The debouncing listener filters rapid repeat taps, then passes the tapped view to
        // onViewClicked, which switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.usi_identity_info, "field 'mUsiIdentityInfo' and method 'onViewClicked'");
        target.mUsiIdentityInfo = Utils.castView(view, R.id.usi_identity_info, "field 'mUsiIdentityInfo'", UserMsgItem.class);
        viewUsiIdentityInfo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mTvDeteState = Utils.findRequiredViewAsType(source, R.id.tv_dete_state, "field 'mTvDeteState'", TextView.class);
        target.mTvFaceComplete = Utils.findRequiredViewAsType(source, R.id.tv_face_complete, "field 'mTvFaceComplete'", TextView.class);
        target.mMiInfoFace = Utils.findRequiredViewAsType(source, R.id.mi_info_face, "field 'mMiInfoFace'", MaskedImage.class);
        target.mTvInfoName = Utils.findRequiredViewAsType(source, R.id.tv_info_name, "field 'mTvInfoName'", TextView.class);
        target.mTvUserIdentity = Utils.findRequiredViewAsType(source, R.id.tv_user_identity, "field 'mTvUserIdentity'", TextView.class);
        target.mLlIdentityUncheck = Utils.findRequiredViewAsType(source, R.id.ll_identity_uncheck, "field 'mLlIdentityUncheck'", LinearLayout.class);
        target.mIvCheckBg = Utils.findRequiredViewAsType(source, R.id.iv_check_bg, "field 'mIvCheckBg'", ImageView.class);
        target.mRlCheckHeader = Utils.findRequiredViewAsType(source, R.id.rl_check_header, "field 'mRlCheckHeader'", RelativeLayout.class);
        target.mRlCheckSucc = Utils.findRequiredViewAsType(source, R.id.rl_check_succ, "field 'mRlCheckSucc'", RelativeLayout.class);
        // Uses plain findRequiredView with no cast, because the field is declared as a View.
        target.mIvCheckDiv = Utils.findRequiredView(source, R.id.iv_check_div, "field 'mIvCheckDiv'");
        target.mTvUnDete = Utils.findRequiredViewAsType(source, R.id.tv_un_dete, "field 'mTvUnDete'", TextView.class);
        // tv_go_check, rl_face_photo and iv_check_return are bound for clicks only, with no field
        // assigned.
        view = Utils.findRequiredView(source, R.id.tv_go_check, "method 'onViewClicked'");
        viewTvGoCheck = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_face_photo, "method 'onViewClicked'");
        viewRlFacePhoto = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_check_return, "method 'onViewClicked'");
        viewIvCheckReturn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        IdCheckActivity target = this.target;
        // A second unbind lands here because target was already cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mUsiBaseInfo = null;
        target.mUsiIdentityInfo = null;
        target.mTvDeteState = null;
        target.mTvFaceComplete = null;
        target.mMiInfoFace = null;
        target.mTvInfoName = null;
        target.mTvUserIdentity = null;
        target.mLlIdentityUncheck = null;
        target.mIvCheckBg = null;
        target.mRlCheckHeader = null;
        target.mRlCheckSucc = null;
        target.mIvCheckDiv = null;
        target.mTvUnDete = null;

        // Removing the listeners drops the references to the activity held by the anonymous
        // listeners.
        viewUsiBaseInfo.setOnClickListener(null);
        viewUsiBaseInfo = null;
        viewUsiIdentityInfo.setOnClickListener(null);
        viewUsiIdentityInfo = null;
        viewTvGoCheck.setOnClickListener(null);
        viewTvGoCheck = null;
        viewRlFacePhoto.setOnClickListener(null);
        viewRlFacePhoto = null;
        viewIvCheckReturn.setOnClickListener(null);
        viewIvCheckReturn = null;
    }
}
