/*
 * Wires EditorAddressActivity to its layout. The constructor looks up seven views under source by
 * id and stores them in the activity's fields. It also attaches a click listener to two of them
 * that forwards to target.onClick, which must tell the two apart by view id. Each lookup fails
 * with an exception naming the field if the id is missing or the view has the wrong type. unbind
 * reverses all of this once, and a second call throws.
 */
package com.torsano.jalrevio.component.me.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

/**
 * Binds the annotated views of EditorAddressActivity and routes its clicks (written in the shape ButterKnife generates).
 */
public class EditorAddressActivity_ViewBinding implements Unbinder {
  private EditorAddressActivity target;

  /**
   * Kept only so that unbind can detach the listener from the exact view it was set on.
   */
  private View view_save_confirm;
  private View view_address_select_container;

  @UiThread
  public EditorAddressActivity_ViewBinding(final EditorAddressActivity target, View source) {
    this.target = target;

    View view;
    target.mUnit = Utils.findRequiredViewAsType(source, R.id.et_unit_room, "field 'mUnit'", EditText.class);
    target.mAddress = Utils.findRequiredViewAsType(source, R.id.et_address_unit, "field 'mAddress'", TextView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mName'", EditText.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mPhone'", EditText.class);
    target.mAddressSelect = Utils.findRequiredViewAsType(source, R.id.address_select, "field 'mAddressSelect'", ImageView.class);
    // One lookup serves both the field and the listener, so the view is cast in a separate step
    // next.
    view = Utils.findRequiredView(source, R.id.address_select_container, "field 'mAddressSelectContainer' and method 'onClick'");
    target.mAddressSelectContainer = Utils.castView(view, R.id.address_select_container, "field 'mAddressSelectContainer'", RelativeLayout.class);
    view_address_select_container = view;
    // The debouncing listener drops a second click that lands before its re-enable is posted back
    // to the main thread, so a double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_confirm, "field 'mSave' and method 'onClick'");
    target.mSave = Utils.castView(view, R.id.save_confirm, "field 'mSave'", Button.class);
    view_save_confirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditorAddressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared so that the check above makes a second unbind throw instead of touching the views
    // again.
    this.target = null;

    target.mUnit = null;
    target.mAddress = null;
    target.mName = null;
    target.mPhone = null;
    target.mAddressSelect = null;
    target.mAddressSelectContainer = null;
    target.mSave = null;

    view_save_confirm.setOnClickListener(null);
    view_save_confirm = null;

    view_address_select_container.setOnClickListener(null);
    view_address_select_container = null;
  }
}
