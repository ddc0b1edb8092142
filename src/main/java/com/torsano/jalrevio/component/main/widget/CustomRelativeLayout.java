/*
 * RelativeLayout that reports its own window attach and detach to a single listener. The listener
 * is called after the superclass has done its own work.
 */
package com.torsano.jalrevio.component.main.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * RelativeLayout that tells a listener when it is attached to or detached from its window.
 */
public class CustomRelativeLayout extends RelativeLayout {

    private WindowAttachListener listener;

    public CustomRelativeLayout(Context context) {
        super(context);
    }

    public CustomRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Despite the method name, the listener set here gets both callbacks. A later call replaces
     * the earlier listener, and null turns the reports off.
     */
    public void setOnDetachedListener(WindowAttachListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (listener != null) {
            listener.onAttached();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (listener != null) {
            listener.onDetached();
        }
    }

    public interface WindowAttachListener {
        void onDetached();

        void onAttached();
    }
}
