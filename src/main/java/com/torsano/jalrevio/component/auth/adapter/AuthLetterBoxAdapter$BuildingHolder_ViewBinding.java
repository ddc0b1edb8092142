/*
 * Binds the building header holder's single text view from its row and releases it on unbind. The
 * id must be present and the view must be a TextView, or the lookup throws.
 */
package com.torsano.jalrevio.component.auth.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

public class AuthLetterBoxAdapter$BuildingHolder_ViewBinding implements Unbinder {
  private AuthLetterBoxAdapter.BuildingHolder target;

  @UiThread
  public AuthLetterBoxAdapter$BuildingHolder_ViewBinding(AuthLetterBoxAdapter.BuildingHolder target,
      View source) {
    this.target = target;

    target.mTvBuilding = Utils.findRequiredViewAsType(source, R.id.tv_letter_box_building, "field 'mTvBuilding'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthLetterBoxAdapter.BuildingHolder target = this.target;
    // Unbinding more than once throws, because the holder reference is already null after the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvBuilding = null;
  }
}
