/*
 * Extends the visitor module's clearable edit text so callers can register this app's
 * OnTextChangeListener: setOnTextChangeListener wraps it in the base class's TextChangeListener,
 * and each base callback for before, during and after a change is forwarded to the matching method
 * of the caller's listener.
 */
package com.torsano.jalrevio.common.widgets;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;

/**
 * The clearable edit text of the visitor module, with the text-change listener of this app.
 */
public class ClearEditText extends com.torsano.visitor.ui.view.ClearEditText {

    public interface OnTextChangeListener {
        void onTextChangeBefore(CharSequence s);

        void onTextChanged(CharSequence s);

        void onTextChangeAfter(Editable s);
    }

    public ClearEditText(Context context) {
        super(context);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The caller's listener is captured by the anonymous wrapper and called without a null check,
     * so passing null makes each forwarded callback throw a NullPointerException once the base
     * class calls the wrapper.
     */
    public void setOnTextChangeListener(final OnTextChangeListener listener) {
        setOnTextChangeListener(new TextChangeListener() {
            @Override
            public void onBeforeChanged(CharSequence s) {
                listener.onTextChangeBefore(s);
            }

            @Override
            public void onChanged(CharSequence s) {
                listener.onTextChanged(s);
            }

            @Override
            public void onAfterChanged(Editable s) {
                listener.onTextChangeAfter(s);
            }
        });
    }
}
