/*
 * Links the text, icon and container views of a SceneSwitchAdapter.ViewHolder to a row inflated
 * from the scene layout, and unlinks them afterwards. The constructor finds each id in the source
 * view and assigns the cast view to the holder. unbind clears the holder's fields and the stored
 * target.
 */
package com.torsano.jalrevio.component.video.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

public class SceneSwitchAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SceneSwitchAdapter.ViewHolder target;

  @UiThread
  public SceneSwitchAdapter$ViewHolder_ViewBinding(SceneSwitchAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is absent from the source view or has the
    // wrong view class.
    target.itemModeText = Utils.findRequiredViewAsType(source, R.id.item_mode_text, "field 'itemModeText'", TextView.class);
    target.itemModeIc = Utils.findRequiredViewAsType(source, R.id.item_mode_ic, "field 'itemModeIc'", ImageView.class);
    target.itemModeContent = Utils.findRequiredViewAsType(source, R.id.item_mode_content, "field 'itemModeContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SceneSwitchAdapter.ViewHolder target = this.target;
    // Throws once bindings are gone, so unbind may run at most once per instance.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemModeText = null;
    target.itemModeIc = null;
    target.itemModeContent = null;
  }
}
