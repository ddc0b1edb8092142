/*
 * Connects a CreateHiplayActivity to the views of its inflated layout and later disconnects it.
 * The constructor finds each required view by resource id under the given source view, casts it to
 * the type of the matching field on the activity and stores it there. 21 of those views also get a
 * debouncing click listener that forwards to the activity's single onClick(View) method, and those
 * views are also kept in this object's own fields. unbind reverses both steps: it clears the
 * activity's 31 view fields and removes the 21 listeners, and it may run only once per binding.
 */
package com.torsano.jalrevio.component.hiplay.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsano.cwidget.widget.ScrollGridView;
import com.torsano.cwidget.widget.ScrollListView;
import com.torsano.jalrevio.R;

public class CreateHiplayActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is set in the constructor and set to null by unbind, which uses
   * the null value to detect a second call.
   */
  private CreateHiplayActivity target;

  /**
   * This and the following View fields hold only the views that received a click listener, so that
   * unbind can detach those listeners. Views bound without a listener have no field here.
   */
  private View viewConverimage;

  private View viewType;

  private View viewName;

  private View viewStarttime;

  private View viewEndtime;

  private View viewPlace;

  private View viewDetailaddress;

  private View viewPhone;

  private View viewSignupEndtime;

  private View viewDetailType;

  private View viewStandardTitle;

  private View viewAdd;

  private View viewAdvancedSettings;

  private View viewGatherTime;

  private View viewGatherAddress;

  private View viewGatherDetailaddress;

  private View viewGatherSignupMin;

  private View viewGatherSignupMax;

  private View viewAdvancedSettingsContent;

  private View viewAudit;

  private View viewCommit;

  /**
   * Must run on the main thread, after the layout holding every id below has been inflated into
   * source. The first missing id or wrong view type throws with the field named in the message,
   * and any activity fields assigned before that point stay set.
   */
  @UiThread
  public CreateHiplayActivity_ViewBinding(final CreateHiplayActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it holds the found view long enough to cast it into the
    // activity field, keep it in this object's field and attach the listener.
    View view;
    // Views that need no click handling are found and cast in one call. The quoted description
    // only shows up in the exception text when the id is absent or the view has another type.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollview_root, "field 'mScrollView'", ScrollView.class);
    target.mRlRootView = Utils.findRequiredViewAsType(source, R.id.ll_createactivity_root, "field 'mRlRootView'", RelativeLayout.class);
    // Clickable views use two calls instead. findRequiredView returns the plain View, so the same
    // reference can be cast into the field and also kept as viewConverimage for unbind.
    view = Utils.findRequiredView(source, R.id.iv_createactiviy_converiamge, "field 'mImageView_converimage' and method 'onClick'");
    target.mImageView_converimage = Utils.castView(view, R.id.iv_createactiviy_converiamge, "field 'mImageView_converimage'", ImageView.class);
    viewConverimage = view;
    // DebouncingOnClickListener drops a second click that arrives before the first one has been
    // handled, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Every listener here passes the clicked view on unchanged, so the activity's onClick has
        // to branch on the view's id to tell the 21 sources apart.
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_createactivity_type, "field 'mTextView_type' and method 'onClick'");
    target.mTextView_type = Utils.castView(view, R.id.tv_createactivity_type, "field 'mTextView_type'", TextView.class);
    viewType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Edit fields also get the shared listener, so taps on the name box are routed to onClick by
    // id just like taps on the labels and buttons.
    view = Utils.findRequiredView(source, R.id.et_createactivity_name, "field 'mEditText_name' and method 'onClick'");
    target.mEditText_name = Utils.castView(view, R.id.et_createactivity_name, "field 'mEditText_name'", EditText.class);
    viewName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_createactivity_starttime, "field 'mTextView_starttime' and method 'onClick'");
    target.mTextView_starttime = Utils.castView(view, R.id.tv_createactivity_starttime, "field 'mTextView_starttime'", TextView.class);
    viewStarttime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_createactivity_endtime, "field 'mTextView_endtime' and method 'onClick'");
    target.mTextView_endtime = Utils.castView(view, R.id.tv_createactivity_endtime, "field 'mTextView_endtime'", TextView.class);
    viewEndtime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_createactivity_place, "field 'mTextView_place' and method 'onClick'");
    target.mTextView_place = Utils.castView(view, R.id.tv_createactivity_place, "field 'mTextView_place'", TextView.class);
    viewPlace = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_createactivity_detailaddress, "field 'mEditText_detailaddress' and method 'onClick'");
    target.mEditText_detailaddress = Utils.castView(view, R.id.et_createactivity_detailaddress, "field 'mEditText_detailaddress'", EditText.class);
    viewDetailaddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_createactivity_phone, "field 'mEditText_phone' and method 'onClick'");
    target.mEditText_phone = Utils.castView(view, R.id.et_createactivity_phone, "field 'mEditText_phone'", EditText.class);
    viewPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_createactivity_signup_endtime, "field 'mTextView_signup_endtime' and method 'onClick'");
    target.mTextView_signup_endtime = Utils.castView(view, R.id.tv_createactivity_signup_endtime, "field 'mTextView_signup_endtime'", TextView.class);
    viewSignupEndtime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_createactivity_detail_type, "field 'mTextView_detail_type' and method 'onClick'");
    target.mTextView_detail_type = Utils.castView(view, R.id.tv_createactivity_detail_type, "field 'mTextView_detail_type'", TextView.class);
    viewDetailType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_createactivity_standard_title, "field 'mEditText_standard_title' and method 'onClick'");
    target.mEditText_standard_title = Utils.castView(view, R.id.et_createactivity_standard_title, "field 'mEditText_standard_title'", EditText.class);
    viewStandardTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The standard picture grid, its container and the illustrated list are bound without
    // listeners. No click handling is attached to them here.
    target.mGridView_standard = Utils.findRequiredViewAsType(source, R.id.grid_createactivity_standard_pics, "field 'mGridView_standard'", ScrollGridView.class);
    target.mLayout_standard = Utils.findRequiredViewAsType(source, R.id.layout_activitydetail_standard, "field 'mLayout_standard'", LinearLayout.class);
    target.mListView_illustrated_edition = Utils.findRequiredViewAsType(source, R.id.listView_createactivity_illustrated_edition, "field 'mListView_illustrated_edition'", ScrollListView.class);
    view = Utils.findRequiredView(source, R.id.tv_createactivity_illustrated_edition_add, "field 'mTextView_add' and method 'onClick'");
    target.mTextView_add = Utils.castView(view, R.id.tv_createactivity_illustrated_edition_add, "field 'mTextView_add'", TextView.class);
    viewAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mLayout_illustrated_edition = Utils.findRequiredViewAsType(source, R.id.layout_createactivity_illustrated_edition, "field 'mLayout_illustrated_edition'", LinearLayout.class);
    // The advanced-settings header is a LinearLayout, yet it is bound like a button, so a tap on
    // that layout reaches onClick with its id.
    view = Utils.findRequiredView(source, R.id.layout_createactivity_advanced_settings, "field 'mLayout_advanced_settings' and method 'onClick'");
    target.mLayout_advanced_settings = Utils.castView(view, R.id.layout_createactivity_advanced_settings, "field 'mLayout_advanced_settings'", LinearLayout.class);
    viewAdvancedSettings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_createactivity_gather_time, "field 'mTextView_gather_time' and method 'onClick'");
    target.mTextView_gather_time = Utils.castView(view, R.id.tv_createactivity_gather_time, "field 'mTextView_gather_time'", TextView.class);
    viewGatherTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_createactivity_gather_address, "field 'mTextView_gather_gather_address' and method 'onClick'");
    target.mTextView_gather_gather_address = Utils.castView(view, R.id.tv_createactivity_gather_address, "field 'mTextView_gather_gather_address'", TextView.class);
    viewGatherAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_createactivity_gather_detailaddress, "field 'mEditText_gather_detailaddress' and method 'onClick'");
    target.mEditText_gather_detailaddress = Utils.castView(view, R.id.et_createactivity_gather_detailaddress, "field 'mEditText_gather_detailaddress'", EditText.class);
    viewGatherDetailaddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_createactivity_gather_signup_min, "field 'mEditText_gather_signup_min' and method 'onClick'");
    target.mEditText_gather_signup_min = Utils.castView(view, R.id.et_createactivity_gather_signup_min, "field 'mEditText_gather_signup_min'", EditText.class);
    viewGatherSignupMin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_createactivity_gather_signup_max, "field 'mEditText_gather_signup_max' and method 'onClick'");
    target.mEditText_gather_signup_max = Utils.castView(view, R.id.et_createactivity_gather_signup_max, "field 'mEditText_gather_signup_max'", EditText.class);
    viewGatherSignupMax = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The advanced-settings content layout also forwards its taps to onClick, under an id that
    // differs from the header's, so the two can be handled separately.
    view = Utils.findRequiredView(source, R.id.layout_createactivity_advanced_settings_content, "field 'mLayout_advanced_settings_content' and method 'onClick'");
    target.mLayout_advanced_settings_content = Utils.castView(view, R.id.layout_createactivity_advanced_settings_content, "field 'mLayout_advanced_settings_content'", LinearLayout.class);
    viewAdvancedSettingsContent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The scope radio buttons and their group get no listener here. Their checked state is left on
    // the activity fields for the activity to read.
    target.mRb_cell = Utils.findRequiredViewAsType(source, R.id.rb_createactivity_cell, "field 'mRb_cell'", RadioButton.class);
    target.mRb_city = Utils.findRequiredViewAsType(source, R.id.rb_createactivity_city, "field 'mRb_city'", RadioButton.class);
    target.mRg_scope = Utils.findRequiredViewAsType(source, R.id.rg_createactivity_scope, "field 'mRg_scope'", RadioGroup.class);
    // Bound as an ImageButton, so castView fails if the layout declares a type at this id that is
    // not an ImageButton.
    view = Utils.findRequiredView(source, R.id.iv_createactivity_audit, "field 'mImageButton_audit' and method 'onClick'");
    target.mImageButton_audit = Utils.castView(view, R.id.iv_createactivity_audit, "field 'mImageButton_audit'", ImageButton.class);
    viewAudit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The arrow text is only held for the activity to update. It is not clickable through this
    // binding.
    target.mTextView_arrow = Utils.findRequiredViewAsType(source, R.id.tv_createactivity_arrow, "field 'mTextView_arrow'", TextView.class);
    // The last view bound. Because lookup stops at the first failure, a broken id earlier in the
    // list leaves this publish button without a field value or a listener.
    view = Utils.findRequiredView(source, R.id.btn_createactivity_publish, "field 'mButton_commit' and method 'onClick'");
    target.mButton_commit = Utils.castView(view, R.id.btn_createactivity_publish, "field 'mButton_commit'", Button.class);
    viewCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateHiplayActivity target = this.target;
    // A second call fails fast here instead of reaching the view fields, which are null by then
    // and would throw a less helpful NullPointerException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the activity fields, so the binding counts as released even if a later step
    // throws.
    this.target = null;

    // After this the activity no longer references the bound views. Activity code that reads these
    // fields after unbind gets null.
    target.mScrollView = null;
    target.mRlRootView = null;
    target.mImageView_converimage = null;
    target.mTextView_type = null;
    target.mEditText_name = null;
    target.mTextView_starttime = null;
    target.mTextView_endtime = null;
    target.mTextView_place = null;
    target.mEditText_detailaddress = null;
    target.mEditText_phone = null;
    target.mTextView_signup_endtime = null;
    target.mTextView_detail_type = null;
    target.mEditText_standard_title = null;
    target.mGridView_standard = null;
    target.mLayout_standard = null;
    target.mListView_illustrated_edition = null;
    target.mTextView_add = null;
    target.mLayout_illustrated_edition = null;
    target.mLayout_advanced_settings = null;
    target.mTextView_gather_time = null;
    target.mTextView_gather_gather_address = null;
    target.mEditText_gather_detailaddress = null;
    target.mEditText_gather_signup_min = null;
    target.mEditText_gather_signup_max = null;
    target.mLayout_advanced_settings_content = null;
    target.mRb_cell = null;
    target.mRb_city = null;
    target.mRg_scope = null;
    target.mImageButton_audit = null;
    target.mTextView_arrow = null;
    target.mButton_commit = null;

    // Detaching each listener removes the path from the view back to the activity through the
    // anonymous listener, which captured target. The field is then cleared so this object holds
    // nothing either.
    viewConverimage.setOnClickListener(null);
    viewConverimage = null;
    viewType.setOnClickListener(null);
    viewType = null;
    viewName.setOnClickListener(null);
    viewName = null;
    viewStarttime.setOnClickListener(null);
    viewStarttime = null;
    viewEndtime.setOnClickListener(null);
    viewEndtime = null;
    viewPlace.setOnClickListener(null);
    viewPlace = null;
    viewDetailaddress.setOnClickListener(null);
    viewDetailaddress = null;
    viewPhone.setOnClickListener(null);
    viewPhone = null;
    viewSignupEndtime.setOnClickListener(null);
    viewSignupEndtime = null;
    viewDetailType.setOnClickListener(null);
    viewDetailType = null;
    viewStandardTitle.setOnClickListener(null);
    viewStandardTitle = null;
    viewAdd.setOnClickListener(null);
    viewAdd = null;
    viewAdvancedSettings.setOnClickListener(null);
    viewAdvancedSettings = null;
    viewGatherTime.setOnClickListener(null);
    viewGatherTime = null;
    viewGatherAddress.setOnClickListener(null);
    viewGatherAddress = null;
    viewGatherDetailaddress.setOnClickListener(null);
    viewGatherDetailaddress = null;
    viewGatherSignupMin.setOnClickListener(null);
    viewGatherSignupMin = null;
    viewGatherSignupMax.setOnClickListener(null);
    viewGatherSignupMax = null;
    viewAdvancedSettingsContent.setOnClickListener(null);
    viewAdvancedSettingsContent = null;
    viewAudit.setOnClickListener(null);
    viewAudit = null;
    viewCommit.setOnClickListener(null);
    viewCommit = null;
  }
}
