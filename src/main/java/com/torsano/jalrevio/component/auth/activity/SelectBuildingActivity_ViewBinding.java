/*
 * Binds the three views of SelectBuildingActivity by id from a root view and clears them on
 * unbind. The constructor throws when a required view is missing or of the wrong type. unbind
 * works once only: a second call throws because target is already null.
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

public class SelectBuildingActivity_ViewBinding implements Unbinder {
  private SelectBuildingActivity target;

  @UiThread
  public SelectBuildingActivity_ViewBinding(SelectBuildingActivity target, View source) {
    this.target = target;

    target.mPrlvSelectList = Utils.findRequiredViewAsType(source, R.id.prlv_select_list, "field 'mPrlvSelectList'", PullRefreshListView.class);
    target.mTxtSearchKey = Utils.findRequiredViewAsType(source, R.id.txtSearchKey, "field 'mTxtSearchKey'", EditText.class);
    target.mLvSearchResult = Utils.findRequiredViewAsType(source, R.id.lv_search_result, "field 'mLvSearchResult'", PullRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectBuildingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPrlvSelectList = null;
    target.mTxtSearchKey = null;
    target.mLvSearchResult = null;
  }
}
