/*
 * Looks up the views of the CreateActivityShowActivity layout under source, stores them in the
 * activity's fields, and sends clicks on three of them to the activity's single onClick. The
 * constructor does all lookups and listener wiring, and unbind reverses it. ButterKnife's Utils
 * throws if a required id is missing from source or has the wrong view type, so the layout must
 * contain every id used here. The three clickable views are also kept in this binding's own
 * fields. This lets unbind still reach them after the target's fields are set to null.
 */
package com.torsano.jalrevio.component.hiplay.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsano.cwidget.widget.ScrollListView;
import com.torsano.jalrevio.R;

public class CreateActivityShowActivity_ViewBinding implements Unbinder {
  private CreateActivityShowActivity target;

  /**
   * Held only so unbind can remove this view's click listener; the same view is also stored in
   * target.mImageView_converimage.
   */
  private View viewConverImage;

  private View viewAddShow;

  private View viewPublish;

  @UiThread
  public CreateActivityShowActivity_ViewBinding(final CreateActivityShowActivity target,
      View source) {
    this.target = target;

    View view;
    // The description string is used only in the error message thrown when the view is missing or
    // has the wrong type.
    view = Utils.findRequiredView(source, R.id.iv_createshow_converimage, "field 'mImageView_converimage' and method 'onClick'");
    target.mImageView_converimage = Utils.castView(view, R.id.iv_createshow_converimage, "field 'mImageView_converimage'", ImageView.class);
    viewConverImage = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // re-enabled on the main thread. All three clickable views share target.onClick, which tells
    // them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views that have no click binding are found and cast in one call and are not remembered by
    // this binding.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollview_root, "field 'mScrollView'", ScrollView.class);
    target.mEditText_titile = Utils.findRequiredViewAsType(source, R.id.et_createshow_titile, "field 'mEditText_titile'", EditText.class);
    target.mTextView_add_show = Utils.findRequiredViewAsType(source, R.id.tv_createshow_add_item, "field 'mTextView_add_show'", TextView.class);
    target.mListView_createshow = Utils.findRequiredViewAsType(source, R.id.listView_createashow, "field 'mListView_createshow'", ScrollListView.class);
    view = Utils.findRequiredView(source, R.id.layout_createshow_add, "field 'mLayout_add_show' and method 'onClick'");
    target.mLayout_add_show = Utils.castView(view, R.id.layout_createshow_add, "field 'mLayout_add_show'", LinearLayout.class);
    viewAddShow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_createshow_publish, "field 'mButton_commit' and method 'onClick'");
    target.mButton_commit = Utils.castView(view, R.id.btn_createshow_publish, "field 'mButton_commit'", Button.class);
    viewPublish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLayout_conver_placeholder = Utils.findRequiredViewAsType(source, R.id.layout_conver_placeholder, "field 'mLayout_conver_placeholder'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateActivityShowActivity target = this.target;
    // target is cleared on the first call, so a second unbind call throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView_converimage = null;
    target.mScrollView = null;
    target.mEditText_titile = null;
    target.mTextView_add_show = null;
    target.mListView_createshow = null;
    target.mLayout_add_show = null;
    target.mButton_commit = null;
    target.mLayout_conver_placeholder = null;

    // The listener is removed so the views no longer call back into the activity once it is
    // released.
    viewConverImage.setOnClickListener(null);
    viewConverImage = null;
    viewAddShow.setOnClickListener(null);
    viewAddShow = null;
    viewPublish.setOnClickListener(null);
    viewPublish = null;
  }
}
