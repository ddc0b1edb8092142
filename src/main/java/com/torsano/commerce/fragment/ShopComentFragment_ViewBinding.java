/*
 * Butter Knife binding for ShopComentFragment: the constructor looks up the rating row, the two
 * text views and the pull-refresh list in the inflated view and assigns them to the fragment's
 * fields. It also sends clicks on the row to the fragment's onClick, and unbind reverses all of
 * this and may run only once.
 */
package com.torsano.commerce.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsano.cbase.ui.pullrefresh.PullRefreshListView;
import com.torsano.commerce.R;

public class ShopComentFragment_ViewBinding implements Unbinder {
  private ShopComentFragment target;

  /**
   * Kept so unbind can detach the click listener after the fragment's field has been cleared.
   */
  private View evaluateStarView;

  @UiThread
  public ShopComentFragment_ViewBinding(final ShopComentFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup: if the layout lacks this id, Butter Knife throws, naming the field and
    // method in the message.
    view = Utils.findRequiredView(source, R.id.rl_product_evaluate_star, "field 'mRlProductEvaluateStar' and method 'onClick'");
    target.mRlProductEvaluateStar = Utils.castView(view, R.id.rl_product_evaluate_star, "field 'mRlProductEvaluateStar'", RelativeLayout.class);
    evaluateStarView = view;
    // The debouncing listener drops repeat clicks that arrive before the first has been handled,
    // so a quick double tap opens the review list once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvProductEvaluate = Utils.findRequiredViewAsType(source, R.id.tv_product_evaluate, "field 'mTvProductEvaluate'", TextView.class);
    target.mTvCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'mTvCommentNum'", TextView.class);
    target.mLvProductComment = Utils.findRequiredViewAsType(source, R.id.lv_product_comment, "field 'mLvProductComment'", PullRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopComentFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlProductEvaluateStar = null;
    target.mTvProductEvaluate = null;
    target.mTvCommentNum = null;
    target.mLvProductComment = null;

    evaluateStarView.setOnClickListener(null);
    evaluateStarView = null;
  }
}
