/*
 * Connects a HotNewsListAdapter.ViewHolder to the image view and three text views of one hot news
 * row. The constructor looks each view up by id inside the source view and stores it in the
 * holder. Later, unbind clears those same fields, and it succeeds only once for each binding.
 */
package com.torsano.jalrevio.component.family.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

public class HotNewsListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HotNewsListAdapter.ViewHolder target;

  @UiThread
  public HotNewsListAdapter$ViewHolder_ViewBinding(HotNewsListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not found under source or the view is not the
    // given class, and the quoted field name goes into that error.
    target.mImage = Utils.findRequiredViewAsType(source, R.id.iv_item_hotNews, "field 'mImage'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_item_hotNews, "field 'mTitle'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.tv_time_item_hotNews, "field 'mTime'", TextView.class);
    target.mSource = Utils.findRequiredViewAsType(source, R.id.tv_source_item_hotNews, "field 'mSource'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotNewsListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields means any second unbind call fails the check above instead
    // of clearing the fields again.
    this.target = null;

    target.mImage = null;
    target.mTitle = null;
    target.mTime = null;
    target.mSource = null;
  }
}
