/*
 * Fills PoliceAuthTypeView's ten bound fields from the view passed in and sets them to null on
 * unbind. ButterKnife.bind(this, root) in PoliceAuthTypeView.initViews reaches the constructor.
 * The required lookups throw with the field named when an id is missing or its view has another
 * type, so a mismatched layout fails at bind time.
 */
package com.torsano.jalrevio.component.auth.authtype;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;
import com.torsano.jalrevio.component.me.item.UserMsgItem;

public class PoliceAuthTypeView_ViewBinding implements Unbinder {
  private PoliceAuthTypeView target;

  @UiThread
  public PoliceAuthTypeView_ViewBinding(PoliceAuthTypeView target, View source) {
    this.target = target;

    target.mUsiAuthInfo = Utils.findRequiredViewAsType(source, R.id.usi_auth_info, "field 'mUsiAuthInfo'", UserMsgItem.class);
    target.mTvDeteState = Utils.findRequiredViewAsType(source, R.id.tv_dete_state, "field 'mTvDeteState'", TextView.class);
    target.mTvUnDete = Utils.findRequiredViewAsType(source, R.id.tv_un_dete, "field 'mTvUnDete'", TextView.class);
    target.mRlFacePhoto = Utils.findRequiredViewAsType(source, R.id.rl_face_photo, "field 'mRlFacePhoto'", RelativeLayout.class);
    target.mEtAuthName = Utils.findRequiredViewAsType(source, R.id.et_auth_name, "field 'mEtAuthName'", EditText.class);
    // The two dividers are fetched as plain View, with no type check.
    target.mDivAuthName = Utils.findRequiredView(source, R.id.div_auth_name, "field 'mDivAuthName'");
    target.mEtAuthId = Utils.findRequiredViewAsType(source, R.id.et_auth_id, "field 'mEtAuthId'", EditText.class);
    target.mDivAuthId = Utils.findRequiredView(source, R.id.div_auth_id, "field 'mDivAuthId'");
    target.mLlAuthName = Utils.findRequiredViewAsType(source, R.id.ll_auth_name, "field 'mLlAuthName'", LinearLayout.class);
    target.mLlAuthId = Utils.findRequiredViewAsType(source, R.id.ll_auth_id, "field 'mLlAuthId'", LinearLayout.class);
  }

  /**
   * The target is cleared first, so a second call throws IllegalStateException. The fields are
   * then set to null so the form no longer holds the views.
   */
  @Override
  @CallSuper
  public void unbind() {
    PoliceAuthTypeView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUsiAuthInfo = null;
    target.mTvDeteState = null;
    target.mTvUnDete = null;
    target.mRlFacePhoto = null;
    target.mEtAuthName = null;
    target.mDivAuthName = null;
    target.mEtAuthId = null;
    target.mDivAuthId = null;
    target.mLlAuthName = null;
    target.mLlAuthId = null;
  }
}
