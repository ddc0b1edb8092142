package com.torsano.jalrevio.common.widgets.dynamiclayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * The type Stragge layout.
 */
public class StraggeLayout extends RelativeLayout{
    /**
     * Instantiates a new Stragge layout.
     *
     * @param context the context
     */
    public StraggeLayout(Context context) {
        super(context);
    }

    /**
     * Instantiates a new Stragge layout.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public StraggeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Instantiates a new Stragge layout.
     *
     * @param context      the context
     * @param attrs        the attrs
     * @param defStyleAttr the def style attr
     */
    public StraggeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The override only delegates to RelativeLayout, so touch handling is exactly that of
     * RelativeLayout.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }
}
