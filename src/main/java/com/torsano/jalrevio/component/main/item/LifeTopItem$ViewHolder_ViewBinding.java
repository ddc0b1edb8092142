/*
 * Looks up the six views of a LifeTopItem.ViewHolder by resource id and assigns them to its
 * fields, then nulls them in unbind. unbind clears the held target first, so calling it twice
 * throws IllegalStateException instead of running again.
 */
package com.torsano.jalrevio.component.main.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

public class LifeTopItem$ViewHolder_ViewBinding implements Unbinder {
  private LifeTopItem.ViewHolder target;

  @UiThread
  public LifeTopItem$ViewHolder_ViewBinding(LifeTopItem.ViewHolder target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // The divider is fetched as a plain View with no type check, unlike the other five fields,
    // which are cast to TextView or RelativeLayout.
    target.mVDivider = Utils.findRequiredView(source, R.id.v_divider, "field 'mVDivider'");
    target.mTvSubscribe = Utils.findRequiredViewAsType(source, R.id.tv_subscribe, "field 'mTvSubscribe'", TextView.class);
    target.mTvSearchHint = Utils.findRequiredViewAsType(source, R.id.tv_search_hint, "field 'mTvSearchHint'", TextView.class);
    target.mTvSearchBtn = Utils.findRequiredViewAsType(source, R.id.tv_search_btn, "field 'mTvSearchBtn'", TextView.class);
    target.mRlSearchLabelContainer = Utils.findRequiredViewAsType(source, R.id.rl_search_label_container, "field 'mRlSearchLabelContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LifeTopItem.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mVDivider = null;
    target.mTvSubscribe = null;
    target.mTvSearchHint = null;
    target.mTvSearchBtn = null;
    target.mRlSearchLabelContainer = null;
  }
}
