/*
 * Binds SelectNationActivity's search field and its two lists by view id, and clears them again on
 * unbind. Utils.findRequiredViewAsType fails when an id is absent from the source view or the view
 * has the wrong type.
 */
package com.torsano.jalrevio.component.me.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

public class SelectNationActivity_ViewBinding implements Unbinder {
  private SelectNationActivity target;

  @UiThread
  public SelectNationActivity_ViewBinding(SelectNationActivity target, View source) {
    this.target = target;

    target.mTxtSearchKey = Utils.findRequiredViewAsType(source, R.id.txtSearchKey, "field 'mTxtSearchKey'", EditText.class);
    target.mLvSelectList = Utils.findRequiredViewAsType(source, R.id.lv_select_list, "field 'mLvSelectList'", ListView.class);
    target.mLvSearchResult = Utils.findRequiredViewAsType(source, R.id.lv_search_result, "field 'mLvSearchResult'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectNationActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtSearchKey = null;
    target.mLvSelectList = null;
    target.mLvSearchResult = null;
  }
}
