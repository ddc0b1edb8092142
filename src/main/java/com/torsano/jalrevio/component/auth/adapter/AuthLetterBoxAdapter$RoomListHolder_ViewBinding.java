/*
 * Binds a room cell holder's text view and its clickable container from the row, and nulls both on
 * unbind. Both ids must be present in the layout or the constructor throws.
 */
package com.torsano.jalrevio.component.auth.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

public class AuthLetterBoxAdapter$RoomListHolder_ViewBinding implements Unbinder {
  private AuthLetterBoxAdapter.RoomListHolder target;

  @UiThread
  public AuthLetterBoxAdapter$RoomListHolder_ViewBinding(AuthLetterBoxAdapter.RoomListHolder target,
      View source) {
    this.target = target;

    target.mTvRoom = Utils.findRequiredViewAsType(source, R.id.tv_letter_box_room, "field 'mTvRoom'", TextView.class);
    // This lookup returns the view as a plain View, so a widget of any type with this id is
    // accepted.
    target.mFlLetterBoxRoom = Utils.findRequiredView(source, R.id.fl_letter_box_room, "field 'mFlLetterBoxRoom'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthLetterBoxAdapter.RoomListHolder target = this.target;
    // Unbinding more than once throws, because the holder reference is already null after the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvRoom = null;
    target.mFlLetterBoxRoom = null;
  }
}
