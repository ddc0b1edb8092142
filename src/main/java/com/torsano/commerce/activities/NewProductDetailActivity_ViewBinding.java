/*
 * Binds the views of a product detail screen into the activity's fields and sends taps on the
 * collect, phone-call and video-call rows to its onViewClicked method. The constructor finds each
 * view by id under the given root and casts it, so the layout must contain every one of these ids
 * with a matching view class, or binding throws. The three clickable rows are also kept in private
 * fields here so unbind can detach their listeners. unbind can run once; after it the activity's
 * view fields are null.
 */
package com.torsano.commerce.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsano.cbase.ui.pullrefresh.PullRefreshRecyclerView;
import com.torsano.commerce.R;

public class NewProductDetailActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, which is also how a repeated unbind call is
   * detected.
   */
  private NewProductDetailActivity target;

  /**
   * These references stay on the binding so listeners can be removed even after the activity's own
   * fields are nulled.
   */
  private View viewLlProductdetailCollect;

  private View viewLlCallPhone;

  private View viewLlCallVideo;

  @UiThread
  public NewProductDetailActivity_ViewBinding(final NewProductDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mPrrvDetail = Utils.findRequiredViewAsType(source, R.id.prrv_detail, "field 'mPrrvDetail'", PullRefreshRecyclerView.class);
    target.mIvProductCollect = Utils.findRequiredViewAsType(source, R.id.iv_product_collect, "field 'mIvProductCollect'", ImageView.class);
    target.mLvProductdetailCollect = Utils.findRequiredViewAsType(source, R.id.lv_productdetail_collect, "field 'mLvProductdetailCollect'", TextView.class);
    // The row is found as a plain View once, then cast into the field and reused for the listener,
    // so both refer to the same object.
    view = Utils.findRequiredView(source, R.id.ll_productdetail_collect, "field 'mLlProductdetailCollect' and method 'onViewClicked'");
    target.mLlProductdetailCollect = Utils.castView(view, R.id.ll_productdetail_collect, "field 'mLlProductdetailCollect'", LinearLayout.class);
    viewLlProductdetailCollect = view;
    // The debouncing listener ignores rapid repeat taps, and the anonymous class captures target,
    // which is why unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvCallPhone = Utils.findRequiredViewAsType(source, R.id.tv_call_phone, "field 'mTvCallPhone'", TextView.class);
    target.mTvCallVideo = Utils.findRequiredViewAsType(source, R.id.tv_call_video, "field 'mTvCallVideo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_call_phone, "field 'mLlCallPhone' and method 'onViewClicked'");
    target.mLlCallPhone = Utils.castView(view, R.id.ll_call_phone, "field 'mLlCallPhone'", LinearLayout.class);
    viewLlCallPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_call_video, "field 'mLlCallVideo' and method 'onViewClicked'");
    target.mLlCallVideo = Utils.castView(view, R.id.ll_call_video, "field 'mLlCallVideo'", LinearLayout.class);
    viewLlCallVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewProductDetailActivity target = this.target;
    // A second unbind fails loudly instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPrrvDetail = null;
    target.mIvProductCollect = null;
    target.mLvProductdetailCollect = null;
    target.mLlProductdetailCollect = null;
    target.mTvCallPhone = null;
    target.mTvCallVideo = null;
    target.mLlCallPhone = null;
    target.mLlCallVideo = null;

    // Clearing the listeners drops the anonymous classes that still hold the activity through the
    // captured target.
    viewLlProductdetailCollect.setOnClickListener(null);
    viewLlProductdetailCollect = null;
    viewLlCallPhone.setOnClickListener(null);
    viewLlCallPhone = null;
    viewLlCallVideo.setOnClickListener(null);
    viewLlCallVideo = null;
  }
}
