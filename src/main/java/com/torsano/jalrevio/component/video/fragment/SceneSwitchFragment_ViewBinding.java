/*
 * Butter Knife binding that looks up the grid view and the empty-scene layout in a
 * SceneSwitchFragment's root view and stores them in its fields; unbind clears both fields so the
 * fragment keeps no references to those views.
 */
package com.torsano.jalrevio.component.video.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.cwidget.widget.ScrollGridView;
import com.torsano.jalrevio.R;

public class SceneSwitchFragment_ViewBinding implements Unbinder {
  private SceneSwitchFragment target;

  @UiThread
  public SceneSwitchFragment_ViewBinding(SceneSwitchFragment target, View source) {
    this.target = target;

    target.gvContent = Utils.findRequiredViewAsType(source, R.id.gv_content, "field 'gvContent'", ScrollGridView.class);
    target.mNoScene = Utils.findRequiredViewAsType(source, R.id.ll_noScene, "field 'mNoScene'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SceneSwitchFragment target = this.target;
    // Unbind may run once per binding; a second call throws because the first cleared the target
    // reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gvContent = null;
    target.mNoScene = null;
  }
}
