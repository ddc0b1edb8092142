/*
 * Connects a common-problem row holder to its views: the child text, the row layout and the
 * divider. The constructor looks each one up by id in the row view, and unbind clears them. The
 * adapter's getView relies on these fields being set once the holder is created.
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

public class CommonProblemOnlineAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CommonProblemOnlineAdapter.ViewHolder target;

  @UiThread
  public CommonProblemOnlineAdapter$ViewHolder_ViewBinding(CommonProblemOnlineAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvCommonProblenItemchild = Utils.findRequiredViewAsType(source, R.id.tv_common_problen_itemchild, "field 'tvCommonProblenItemchild'", TextView.class);
    target.mrlCommon = Utils.findRequiredViewAsType(source, R.id.rl_common, "field 'mrlCommon'", RelativeLayout.class);
    // The divider is looked up as a plain View with no type check, matching its declared field
    // type.
    target.vDivder = Utils.findRequiredView(source, R.id.vDivder, "field 'vDivder'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonProblemOnlineAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Because target is cleared first, a repeated unbind throws the exception above.
    this.target = null;

    target.tvCommonProblenItemchild = null;
    target.mrlCommon = null;
    target.vDivder = null;
  }
}
