/*
 * Connects the fields of ResReCordAdapter.ViewHolder to views in a row layout and releases them
 * again. The constructor finds each view in source by id and assigns it to the matching holder
 * field, and unbind sets the same fields back to null. ButterKnife.bind in the holder's
 * constructor finds this class from the holder's class name.
 */
package com.torsano.jalrevio.component.me.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.cwidget.widget.MaskedImage;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.common.widgets.CustomListView;

public class ResReCordAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * This is non-null from construction until unbind, and unbind uses its null state to detect a
   * second call.
   */
  private ResReCordAdapter.ViewHolder target;

  @UiThread
  public ResReCordAdapter$ViewHolder_ViewBinding(ResReCordAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field from its description string, when the id is missing or
    // the view has a different type. A layout lacking any of these ids therefore stops binding at
    // that field.
    target.mSugCusTime = Utils.findRequiredViewAsType(source, R.id.sug_cus_time, "field 'mSugCusTime'", TextView.class);
    target.mSugCusImg = Utils.findRequiredViewAsType(source, R.id.sug_cus_img, "field 'mSugCusImg'", MaskedImage.class);
    target.mSugCusContent = Utils.findRequiredViewAsType(source, R.id.sug_cus_content, "field 'mSugCusContent'", TextView.class);
    target.ivSenderPic = Utils.findRequiredViewAsType(source, R.id.iv_sender, "field 'ivSenderPic'", ImageView.class);
    target.ivReceiverPic = Utils.findRequiredViewAsType(source, R.id.iv_receiver, "field 'ivReceiverPic'", ImageView.class);
    target.mRlSend = Utils.findRequiredViewAsType(source, R.id.rl_send, "field 'mRlSend'", RelativeLayout.class);
    target.mSugWaitImg = Utils.findRequiredViewAsType(source, R.id.sug_wait_img, "field 'mSugWaitImg'", MaskedImage.class);
    target.mSugWaitContent = Utils.findRequiredViewAsType(source, R.id.sug_wait_content, "field 'mSugWaitContent'", TextView.class);
    target.mLlReceive = Utils.findRequiredViewAsType(source, R.id.ll_receive, "field 'mLlReceive'", LinearLayout.class);
    target.sugSpecialWaitImg = Utils.findRequiredViewAsType(source, R.id.sug_special_wait_img, "field 'sugSpecialWaitImg'", MaskedImage.class);
    target.sugSpecialWaitContent = Utils.findRequiredViewAsType(source, R.id.sug_special_wait_content, "field 'sugSpecialWaitContent'", LinearLayout.class);
    target.llSpecialReceive = Utils.findRequiredViewAsType(source, R.id.ll_special_receive, "field 'llSpecialReceive'", LinearLayout.class);
    target.lvList = Utils.findRequiredViewAsType(source, R.id.lv_list_common_problem, "field 'lvList'", CustomListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResReCordAdapter.ViewHolder target = this.target;
    // A second call throws instead of passing silently. The target is cleared before the holder
    // fields, so every later call hits this check. @CallSuper means subclasses that override
    // unbind must call it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSugCusTime = null;
    target.mSugCusImg = null;
    target.mSugCusContent = null;
    target.ivSenderPic = null;
    target.ivReceiverPic = null;
    target.mRlSend = null;
    target.mSugWaitImg = null;
    target.mSugWaitContent = null;
    target.mLlReceive = null;
    target.sugSpecialWaitImg = null;
    target.sugSpecialWaitContent = null;
    target.llSpecialReceive = null;
    target.lvList = null;
  }
}
