/*
 * Binds the three views of SelectHouseActivity and releases them again. The constructor looks up
 * each view by id under source and stores it in the matching activity field. Then unbind sets
 * those fields back to null, and works only once per binding.
 */
package com.torsano.jalrevio.component.auth.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.cbase.ui.pullrefresh.PullRefreshListView;
import com.torsano.jalrevio.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class SelectHouseActivity_ViewBinding implements Unbinder {
  private SelectHouseActivity target;

  @UiThread
  public SelectHouseActivity_ViewBinding(SelectHouseActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type; the quoted
    // field name is used in that error message.
    target.mPrlvSelectList = Utils.findRequiredViewAsType(source, R.id.prlv_select_list, "field 'mPrlvSelectList'", PullRefreshListView.class);
    target.mTxtSearchKey = Utils.findRequiredViewAsType(source, R.id.txtSearchKey, "field 'mTxtSearchKey'", EditText.class);
    target.mLvSearchResult = Utils.findRequiredViewAsType(source, R.id.lv_search_result, "field 'mLvSearchResult'", PullRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectHouseActivity target = this.target;
    // target is cleared before the fields are nulled, so a second unbind throws
    // IllegalStateException instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPrlvSelectList = null;
    target.mTxtSearchKey = null;
    target.mLvSearchResult = null;
  }
}
