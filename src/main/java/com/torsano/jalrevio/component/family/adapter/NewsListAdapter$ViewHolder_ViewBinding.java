/*
 * Connects a NewsListAdapter.ViewHolder to the five text views and one icon of a news row. The
 * constructor resolves each id inside the source view and assigns it to the matching holder field.
 * unbind clears those fields and drops its holder reference, so it works once per binding.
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

public class NewsListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NewsListAdapter.ViewHolder target;

  @UiThread
  public NewsListAdapter$ViewHolder_ViewBinding(NewsListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Lookups run in field order, and the first missing id or mismatched class throws with that
    // field's name. An exception here leaves the holder only partly filled.
    target.mTvNewsTitle = Utils.findRequiredViewAsType(source, R.id.tv_news_title, "field 'mTvNewsTitle'", TextView.class);
    target.mTvNewsTime = Utils.findRequiredViewAsType(source, R.id.tv_news_time, "field 'mTvNewsTime'", TextView.class);
    target.mTvReadingCount = Utils.findRequiredViewAsType(source, R.id.tv_reading_count, "field 'mTvReadingCount'", TextView.class);
    target.mTvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'mTvCommentCount'", TextView.class);
    target.mTvNewsOntent = Utils.findRequiredViewAsType(source, R.id.tv_news_ontent, "field 'mTvNewsOntent'", TextView.class);
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon_news, "field 'mIvIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind call fail the null check instead of clearing
    // fields again.
    this.target = null;

    target.mTvNewsTitle = null;
    target.mTvNewsTime = null;
    target.mTvReadingCount = null;
    target.mTvCommentCount = null;
    target.mTvNewsOntent = null;
    target.mIvIcon = null;
  }
}
