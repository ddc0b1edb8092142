/*
 * Butter Knife binding for CarLockAddUserActivity. It looks up the number field, both buttons and
 * the account label by id and stores them in the activity's fields. Clicks on the two buttons are
 * routed to target.onClick through debouncing listeners. unbind nulls those fields and removes the
 * listeners from the two clickable views, which is why their references are kept.
 */
package com.torsano.jalrevio.component.parklock.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;
import com.torsano.jalrevio.common.widgets.ClearEditText;

public class CarLockAddUserActivity_ViewBinding implements Unbinder {
  private CarLockAddUserActivity target;

  /**
   * Held only so that unbind can remove its click listener.
   */
  private View viewAddUserSure;

  private View viewInviteUser;

  @UiThread
  public CarLockAddUserActivity_ViewBinding(final CarLockAddUserActivity target, View source) {
    this.target = target;

    View view;
    // The required-view lookups throw if an id is missing from the layout or has the wrong type,
    // so a layout mismatch fails when the screen is created.
    target.mCeCarLockUsernum = Utils.findRequiredViewAsType(source, R.id.ce_car_lock_usernum, "field 'mCeCarLockUsernum'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_carlock_add_user_sure, "field 'mTvCarlockAddUserSure' and method 'onClick'");
    target.mTvCarlockAddUserSure = Utils.castView(view, R.id.tv_carlock_add_user_sure, "field 'mTvCarlockAddUserSure'", TextView.class);
    viewAddUserSure = view;
    // The debouncing listener collapses rapid repeated taps before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_carlock_invite_user, "field 'mTvCarlockInviteUser' and method 'onClick'");
    target.mTvCarlockInviteUser = Utils.castView(view, R.id.tv_carlock_invite_user, "field 'mTvCarlockInviteUser'", TextView.class);
    viewInviteUser = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvCarlockIsOneuser = Utils.findRequiredViewAsType(source, R.id.tv_carlock_is_oneuser, "field 'mTvCarlockIsOneuser'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarLockAddUserActivity target = this.target;
    // A second call to unbind throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCeCarLockUsernum = null;
    target.mTvCarlockAddUserSure = null;
    target.mTvCarlockInviteUser = null;
    target.mTvCarlockIsOneuser = null;

    // Removing the listeners stops the views from keeping the activity reachable after unbinding.
    viewAddUserSure.setOnClickListener(null);
    viewAddUserSure = null;
    viewInviteUser.setOnClickListener(null);
    viewInviteUser = null;
  }
}
