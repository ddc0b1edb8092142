/*
 * Looks up seventeen views of the area-choose screen by resource id and stores them in the
 * activity's fields, then clears those fields again on unbind. The constructor does every lookup
 * at once against the given source view. unbind may be called at most once; after it, the binding
 * holds no reference to the activity.
 */
package com.torsano.jalrevio.component.location.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

/**
 * Binds the annotated views of AreaChooseActivity and routes its clicks (written in the shape ButterKnife generates).
 */
public class AreaChooseActivity_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can reach the activity. unbind sets it to null, which is how a second
   * unbind is detected.
   */
  private AreaChooseActivity target;

  @UiThread
  public AreaChooseActivity_ViewBinding(final AreaChooseActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // named class, and the quoted field text goes into that error message. A layout change that
    // drops or retypes one of these views therefore fails here, at construction, rather than later
    // at first use.
    target.mTvProvince = Utils.findRequiredViewAsType(source, R.id.tv_province_areaChoose, "field 'mTvProvince'", TextView.class);
    target.mTvCity = Utils.findRequiredViewAsType(source, R.id.tv_city_areaChoose, "field 'mTvCity'", TextView.class);
    target.mTvDistinct = Utils.findRequiredViewAsType(source, R.id.tv_distinct_areaChoose, "field 'mTvDistinct'", TextView.class);
    target.mLvLeft = Utils.findRequiredViewAsType(source, R.id.lv_left_areaChoose, "field 'mLvLeft'", ListView.class);
    target.mLvRight = Utils.findRequiredViewAsType(source, R.id.lv_right_areaChoose, "field 'mLvRight'", ListView.class);
    target.mRlError = Utils.findRequiredViewAsType(source, R.id.rl_error, "field 'mRlError'", RelativeLayout.class);
    target.mPbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'mPbLoading'", ProgressBar.class);
    target.mTvLocationFlag = Utils.findRequiredViewAsType(source, R.id.tv_location_flag, "field 'mTvLocationFlag'", TextView.class);
    target.mIvCloseLocation = Utils.findRequiredViewAsType(source, R.id.iv_close_location, "field 'mIvCloseLocation'", ImageView.class);
    target.mEtChooseCity = Utils.findRequiredViewAsType(source, R.id.et_areaChoose, "field 'mEtChooseCity'", EditText.class);
    target.mTvCancelSearch = Utils.findRequiredViewAsType(source, R.id.tv_cancelSearch_areaChoose, "field 'mTvCancelSearch'", TextView.class);
    target.mRlSearchError = Utils.findRequiredViewAsType(source, R.id.rl_search_error, "field 'mRlSearchError'", RelativeLayout.class);
    target.mLvSearchAreaChoose = Utils.findRequiredViewAsType(source, R.id.lv_search_areaChoose, "field 'mLvSearchAreaChoose'", ListView.class);
    target.mRlChooseAreaChoose = Utils.findRequiredViewAsType(source, R.id.rl_choose_areaChoose, "field 'mRlChooseAreaChoose'", RelativeLayout.class);
    target.mllAreaLayoutAreaChoose = Utils.findRequiredViewAsType(source, R.id.ll_areaLayout_areaChoose, "field 'mllAreaLayoutAreaChoose'", LinearLayout.class);
    target.mRlContainerSearch = Utils.findRequiredViewAsType(source, R.id.rl_container_search, "field 'mRlContainerSearch'", RelativeLayout.class);
    target.mTvLocationLead = Utils.findRequiredViewAsType(source, R.id.tv_location_lead, "field 'mTvLocationLead'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading the field into a local first lets the instance reference be cleared before the
    // fields are nulled. A second call then sees null and throws IllegalStateException.
    AreaChooseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field lets the views be released with the activity's layout. Any code
    // that touches these fields after unbind will see null.
    target.mTvProvince = null;
    target.mTvCity = null;
    target.mTvDistinct = null;
    target.mLvLeft = null;
    target.mLvRight = null;
    target.mRlError = null;
    target.mPbLoading = null;
    target.mTvLocationFlag = null;
    target.mIvCloseLocation = null;
    target.mEtChooseCity = null;
    target.mTvCancelSearch = null;
    target.mRlSearchError = null;
    target.mLvSearchAreaChoose = null;
    target.mRlChooseAreaChoose = null;
    target.mllAreaLayoutAreaChoose = null;
    target.mRlContainerSearch = null;
    target.mTvLocationLead = null;
  }
}
