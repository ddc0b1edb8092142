/*
 * Butter Knife binding for HealthDetailActivity: the constructor looks up each annotated view by
 * id and assigns it to the activity's field, and unbind sets every one of those fields and the
 * stored target back to null. Each id and type here must match the @BindView annotation on the
 * matching field in the activity.
 */
package com.torsano.jalrevio.component.family.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;
import com.torsano.jalrevio.common.widgets.CustomListView;

public class HealthDetailActivity_ViewBinding implements Unbinder {
  private HealthDetailActivity target;

  @UiThread
  public HealthDetailActivity_ViewBinding(HealthDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if no view with the id exists under source or if it is not of
    // the given class, naming the field in the message.
    target.mContentEditText = Utils.findRequiredViewAsType(source, R.id.et_health_reply, "field 'mContentEditText'", EditText.class);
    target.mSubmit = Utils.findRequiredViewAsType(source, R.id.bt_health_reply, "field 'mSubmit'", Button.class);
    target.mLlHealthDetailBottom = Utils.findRequiredViewAsType(source, R.id.ll_health_detail_bottom, "field 'mLlHealthDetailBottom'", LinearLayout.class);
    target.mNewsTitleText = Utils.findRequiredViewAsType(source, R.id.tv_health_title, "field 'mNewsTitleText'", TextView.class);
    target.mCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_health_time, "field 'mCreateTime'", TextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.tv_health_contents, "field 'mContent'", TextView.class);
    target.mIvHealthImg = Utils.findRequiredViewAsType(source, R.id.iv_health_img, "field 'mIvHealthImg'", ImageView.class);
    target.mLlHealthTitle = Utils.findRequiredViewAsType(source, R.id.ll_health_title, "field 'mLlHealthTitle'", LinearLayout.class);
    target.mTvFooeText = Utils.findRequiredViewAsType(source, R.id.tv_fooe_text, "field 'mTvFooeText'", TextView.class);
    // The first product image uses the id iv_health_product, while the second uses
    // iv_product_image2; each pairing must match the activity's annotations.
    target.productImage1 = Utils.findRequiredViewAsType(source, R.id.iv_health_product, "field 'productImage1'", ImageView.class);
    target.productName1 = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'productName1'", TextView.class);
    target.productPrice1 = Utils.findRequiredViewAsType(source, R.id.tv_product_price, "field 'productPrice1'", TextView.class);
    // The view with id ll_product1_rl must be a RelativeLayout in the layout, or the type check
    // throws.
    target.productRl1 = Utils.findRequiredViewAsType(source, R.id.ll_product1_rl, "field 'productRl1'", RelativeLayout.class);
    target.productImage2 = Utils.findRequiredViewAsType(source, R.id.iv_product_image2, "field 'productImage2'", ImageView.class);
    target.productName2 = Utils.findRequiredViewAsType(source, R.id.tv_product_name2, "field 'productName2'", TextView.class);
    target.productPrice2 = Utils.findRequiredViewAsType(source, R.id.tv_product_price2, "field 'productPrice2'", TextView.class);
    target.productRl2 = Utils.findRequiredViewAsType(source, R.id.rl_product2_rl, "field 'productRl2'", RelativeLayout.class);
    target.mLlProductLy = Utils.findRequiredViewAsType(source, R.id.ll_product_ly, "field 'mLlProductLy'", LinearLayout.class);
    target.mTvCommentText = Utils.findRequiredViewAsType(source, R.id.tv_comment_text, "field 'mTvCommentText'", TextView.class);
    // The comment list is bound as the app's CustomListView, so the layout must use that class for
    // this id.
    target.commentListView = Utils.findRequiredViewAsType(source, R.id.clv_comment_list, "field 'commentListView'", CustomListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HealthDetailActivity target = this.target;
    // Calling unbind twice throws, because target is already null on the second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its reference to the activity before clearing the views.
    this.target = null;

    // After unbind these fields are null, so any later callback in the activity that touches a
    // view, such as a late network response setting mContent, would find null.
    target.mContentEditText = null;
    target.mSubmit = null;
    target.mLlHealthDetailBottom = null;
    target.mNewsTitleText = null;
    target.mCreateTime = null;
    target.mContent = null;
    target.mIvHealthImg = null;
    target.mLlHealthTitle = null;
    target.mTvFooeText = null;
    target.productImage1 = null;
    target.productName1 = null;
    target.productPrice1 = null;
    target.productRl1 = null;
    target.productImage2 = null;
    target.productName2 = null;
    target.productPrice2 = null;
    target.productRl2 = null;
    target.mLlProductLy = null;
    target.mTvCommentText = null;
    target.commentListView = null;
  }
}
