/*
 * Connects the complaint form's views to the fields of a ComplaintApplyFragment and sends the
 * clicks of four of those views to the fragment's onClick(View). The constructor looks up every
 * view by id in the inflated layout, casts it to the field's type and stores it on the fragment.
 * For the four clickable views it also keeps its own reference, so that unbind can later remove
 * their listeners. unbind must run at most once after the constructor; it nulls every fragment
 * field it set and then detaches the click listeners.
 */
package com.torsano.jalrevio.component.family.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;
import com.torsano.jalrevio.common.widgets.PickWMImageGridView;

public class ComplaintApplyFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; set to null by unbind, and that null is what makes a second unbind
   * call fail.
   */
  private ComplaintApplyFragment target;

  /**
   * The clickable views are kept here, and not only on the fragment, because unbind nulls the
   * fragment's fields before it clears the listeners.
   */
  private View viewSubmit;

  private View viewHandleWay;

  private View viewType;

  private View viewChooseHouse;

  /**
   * Must run on the UI thread; source is the root of the fragment's inflated layout, and every id
   * below has to exist in it.
   */
  @UiThread
  public ComplaintApplyFragment_ViewBinding(final ComplaintApplyFragment target, View source) {
    this.target = target;

    View view;
    // If the id is not found or the view has another type, the lookup throws, and the quoted text
    // names the field in that error.
    target.mType = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'mType'", ImageView.class);
    target.mType1 = Utils.findRequiredViewAsType(source, R.id.tv_type1, "field 'mType1'", TextView.class);
    target.mSubjectTitle = Utils.findRequiredViewAsType(source, R.id.et_subject_title, "field 'mSubjectTitle'", EditText.class);
    target.mSubjectContent = Utils.findRequiredViewAsType(source, R.id.et_subject_content, "field 'mSubjectContent'", EditText.class);
    target.mWhere = Utils.findRequiredViewAsType(source, R.id.et_where, "field 'mWhere'", EditText.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.gv_pick_images, "field 'mGridView'", PickWMImageGridView.class);
    target.mUploadContainer = Utils.findRequiredViewAsType(source, R.id.upload_container, "field 'mUploadContainer'", LinearLayout.class);
    // A view that is both a field and a click target is found once as a plain View and then cast,
    // so the same instance gets the field and the listener.
    view = Utils.findRequiredView(source, R.id.bt_submit, "field 'mSubmit' and method 'onClick'");
    target.mSubmit = Utils.castView(view, R.id.bt_submit, "field 'mSubmit'", Button.class);
    viewSubmit = view;
    // All four listeners call the same target.onClick(v), so the fragment tells the clicks apart
    // by the id of v. The debouncing base class drops repeat clicks that come too quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mSvContainer = Utils.findRequiredViewAsType(source, R.id.sv_container, "field 'mSvContainer'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.rl_handle_way, "field 'mRlHandleWay' and method 'onClick'");
    target.mRlHandleWay = Utils.castView(view, R.id.rl_handle_way, "field 'mRlHandleWay'", RelativeLayout.class);
    viewHandleWay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvHandleWay = Utils.findRequiredViewAsType(source, R.id.tv_handle_way, "field 'mTvHandleWay'", TextView.class);
    // This divider is stored as a plain View, so it needs no cast.
    target.mLineHandleWay = Utils.findRequiredView(source, R.id.line_handle_way, "field 'mLineHandleWay'");
    target.mApplyComplain = Utils.findRequiredViewAsType(source, R.id.fragment_apply_complain, "field 'mApplyComplain'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_houseName_chooseHouse, "field 'mSelectHouse' and method 'onClick'");
    target.mSelectHouse = Utils.castView(view, R.id.tv_houseName_chooseHouse, "field 'mSelectHouse'", TextView.class);
    viewChooseHouse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mSelectMyHouse = Utils.findRequiredViewAsType(source, R.id.rl_choose_house, "field 'mSelectMyHouse'", RelativeLayout.class);
    target.mArrowChooseHouse = Utils.findRequiredViewAsType(source, R.id.iv_arrow_chooseHouse, "field 'mArrowChooseHouse'", ImageView.class);
    target.mTvHouseHint = Utils.findRequiredViewAsType(source, R.id.tv_houseHint, "field 'mTvHouseHint'", TextView.class);
    // The rl_type row has no field on the fragment; it is looked up only so its clicks reach
    // onClick.
    view = Utils.findRequiredView(source, R.id.rl_type, "method 'onClick'");
    viewType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ComplaintApplyFragment target = this.target;
    // A second unbind hits this check, because the line below has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mType = null;
    target.mType1 = null;
    target.mSubjectTitle = null;
    target.mSubjectContent = null;
    target.mWhere = null;
    target.mGridView = null;
    target.mUploadContainer = null;
    target.mSubmit = null;
    target.mSvContainer = null;
    target.mRlHandleWay = null;
    target.mTvHandleWay = null;
    target.mLineHandleWay = null;
    target.mApplyComplain = null;
    target.mSelectHouse = null;
    target.mSelectMyHouse = null;
    target.mArrowChooseHouse = null;
    target.mTvHouseHint = null;

    // Listeners are removed through the saved views, since the fragment fields are null by now and
    // rl_type never had one.
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewHandleWay.setOnClickListener(null);
    viewHandleWay = null;
    viewChooseHouse.setOnClickListener(null);
    viewChooseHouse = null;
    viewType.setOnClickListener(null);
    viewType = null;
  }
}
