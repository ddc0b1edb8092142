/*
 * Connects RentHuoseInfoActivity's view fields to views in an inflated layout, and later
 * disconnects them. The constructor looks up every id under source and assigns it to the matching
 * field. unbind then nulls the same fields. The layout must already contain all eighteen ids when
 * the binding is built, and unbind may run only once per binding.
 */
package com.torsano.jalrevio.component.renthuose.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

public class RentHuoseInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind. The null value is how unbind detects a
   * second call.
   */
  private RentHuoseInfoActivity target;

  /**
   * Every lookup is required: Butter Knife's Utils throws if an id is missing under source. The
   * AsType variants also throw if the view is not of the given class, and the error names the
   * field.
   */
  @UiThread
  public RentHuoseInfoActivity_ViewBinding(RentHuoseInfoActivity target, View source) {
    this.target = target;

    target.mPrrvDetail = Utils.findRequiredViewAsType(source, R.id.prrv_detail, "field 'mPrrvDetail'", RecyclerView.class);
    target.mLlToolbarContainer = Utils.findRequiredViewAsType(source, R.id.ll_toolbar_container, "field 'mLlToolbarContainer'", LinearLayout.class);
    // mViewEmpty, and mLine further down, are bound as plain View, so any view type is accepted
    // for those ids.
    target.mViewEmpty = Utils.findRequiredView(source, R.id.view_empty, "field 'mViewEmpty'");
    target.mLlReturn = Utils.findRequiredViewAsType(source, R.id.ll_rent_house_return, "field 'mLlReturn'", LinearLayout.class);
    target.mIvReturn = Utils.findRequiredViewAsType(source, R.id.iv_rent_huose_renturn, "field 'mIvReturn'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_rent_huose_title, "field 'mTvTitle'", TextView.class);
    target.mIvMenu = Utils.findRequiredViewAsType(source, R.id.iv_rent_huose_menu, "field 'mIvMenu'", ImageView.class);
    target.mLlMenu = Utils.findRequiredViewAsType(source, R.id.ll_rent_house_menu, "field 'mLlMenu'", LinearLayout.class);
    target.mRlToolbarContentContainer = Utils.findRequiredViewAsType(source, R.id.rl_toolbar_content_container, "field 'mRlToolbarContentContainer'", RelativeLayout.class);
    target.mRlContact = Utils.findRequiredViewAsType(source, R.id.rl_contact, "field 'mRlContact'", RelativeLayout.class);
    target.mIvRentContact = Utils.findRequiredViewAsType(source, R.id.iv_rent_contact, "field 'mIvRentContact'", ImageView.class);
    target.mTvContactName = Utils.findRequiredViewAsType(source, R.id.tv_contact_name, "field 'mTvContactName'", TextView.class);
    target.mTvDialing = Utils.findRequiredViewAsType(source, R.id.tv_dialing, "field 'mTvDialing'", TextView.class);
    target.mRlReject = Utils.findRequiredViewAsType(source, R.id.rl_reject, "field 'mRlReject'", RelativeLayout.class);
    target.mRlNetError = Utils.findRequiredViewAsType(source, R.id.rl_net_error, "field 'mRlNetError'", RelativeLayout.class);
    target.mLine = Utils.findRequiredView(source, R.id.line_rent_house_info, "field 'mLine'");
    target.mIvFlag = Utils.findRequiredViewAsType(source, R.id.iv_flag, "field 'mIvFlag'", ImageView.class);
    target.mTvShowContent = Utils.findRequiredViewAsType(source, R.id.tv_show_content, "field 'mTvShowContent'", TextView.class);
  }

  /**
   * The target is copied to a local and this.target is cleared before any field is touched, so a
   * second unbind fails fast with IllegalStateException. Every field assigned in the constructor
   * is then set to null, so the activity stops holding those views.
   */
  @Override
  @CallSuper
  public void unbind() {
    RentHuoseInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPrrvDetail = null;
    target.mLlToolbarContainer = null;
    target.mViewEmpty = null;
    target.mLlReturn = null;
    target.mIvReturn = null;
    target.mTvTitle = null;
    target.mIvMenu = null;
    target.mLlMenu = null;
    target.mRlToolbarContentContainer = null;
    target.mRlContact = null;
    target.mIvRentContact = null;
    target.mTvContactName = null;
    target.mTvDialing = null;
    target.mRlReject = null;
    target.mRlNetError = null;
    target.mLine = null;
    target.mIvFlag = null;
    target.mTvShowContent = null;
  }
}
