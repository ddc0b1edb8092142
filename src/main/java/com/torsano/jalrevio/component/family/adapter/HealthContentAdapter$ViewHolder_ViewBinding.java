/*
 * Binds the five views of a HealthContentAdapter.ViewHolder (icon, title, summary, time and the
 * clickable row container) by id and expected type. unbind() nulls them so the holder no longer
 * keeps the views, and a missing or mistyped view fails the lookup.
 */
package com.torsano.jalrevio.component.family.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

public class HealthContentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HealthContentAdapter.ViewHolder target;

  @UiThread
  public HealthContentAdapter$ViewHolder_ViewBinding(HealthContentAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mIvHealthIcon = Utils.findRequiredViewAsType(source, R.id.iv_health_icon, "field 'mIvHealthIcon'", ImageView.class);
    target.mTvTitleText = Utils.findRequiredViewAsType(source, R.id.tv_title_text, "field 'mTvTitleText'", TextView.class);
    target.mTvContentText = Utils.findRequiredViewAsType(source, R.id.tv_content_text, "field 'mTvContentText'", TextView.class);
    target.mTvtimeText = Utils.findRequiredViewAsType(source, R.id.tvtime_text, "field 'mTvtimeText'", TextView.class);
    // mLlHealthNews is the row's tap target in HealthContentAdapter, so it must be a LinearLayout
    // in item_health_news.
    target.mLlHealthNews = Utils.findRequiredViewAsType(source, R.id.ll_health_news, "field 'mLlHealthNews'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HealthContentAdapter.ViewHolder target = this.target;
    // Nulling target before the fields makes any repeat unbind() throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvHealthIcon = null;
    target.mTvTitleText = null;
    target.mTvContentText = null;
    target.mTvtimeText = null;
    target.mLlHealthNews = null;
  }
}
