/*
 * Connects a search-result row holder to its views: the child text, the row layout and the
 * divider. The constructor looks them up by id in the row view, and unbind releases them. The
 * adapter then sets text, height, background and divider state through these fields.
 */
package com.torsano.jalrevio.component.me.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

public class CommonProblemSercherAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CommonProblemSercherAdapter.ViewHolder target;

  @UiThread
  public CommonProblemSercherAdapter$ViewHolder_ViewBinding(CommonProblemSercherAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvCommonProblenItemchild = Utils.findRequiredViewAsType(source, R.id.tv_common_problen_itemchild, "field 'tvCommonProblenItemchild'", TextView.class);
    target.mrlCommon = Utils.findRequiredViewAsType(source, R.id.rl_common, "field 'mrlCommon'", RelativeLayout.class);
    // Fetched as a plain View with no type check, matching the declared field type.
    target.vDivder = Utils.findRequiredView(source, R.id.vDivder, "field 'vDivder'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonProblemSercherAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first turns a second unbind into an IllegalStateException.
    this.target = null;

    target.tvCommonProblenItemchild = null;
    target.mrlCommon = null;
    target.vDivder = null;
  }
}
