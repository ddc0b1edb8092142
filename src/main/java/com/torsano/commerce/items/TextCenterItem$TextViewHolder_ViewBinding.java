/*
 * Attaches a TextCenterItem holder's label field to the centred text view of its row and releases
 * it on unbind. The constructor keeps the holder as target; unbind nulls the label and then
 * target.
 */
package com.torsano.commerce.items;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.commerce.R;

public class TextCenterItem$TextViewHolder_ViewBinding implements Unbinder {
    private TextCenterItem.TextViewHolder target;

    @UiThread
    public TextCenterItem$TextViewHolder_ViewBinding(TextCenterItem.TextViewHolder target, View source) {
        this.target = target;

        target.mTvLabel = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'mTvLabel'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TextCenterItem.TextViewHolder target = this.target;
        // Throws if unbind is called again after the bindings were cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvLabel = null;

        this.target = null;
    }
}
