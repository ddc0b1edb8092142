/*
 * List view that always measures to its full content height and can be switched to refuse touch
 * input, which lets gestures pass to its parent. Measuring and touch handling are independent;
 * mCaptureTouchEvent affects only the two touch methods.
 */
package com.torsano.jalrevio.common.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class CustomListView extends ListView {
    public CustomListView(Context context) {
        super(context);
    }

    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                        MeasureSpec.AT_MOST));
    }

    /**
     * Defaults to true, which keeps normal list touch behaviour.
     */
    private boolean mCaptureTouchEvent = true;

    public void setCaptureTouchEvent(boolean val) {
        this.mCaptureTouchEvent = val;
    }

    /**
     * With capture off, intercepting every event keeps rows from getting touches. onTouchEvent
     * then returns false, so the list declines the gesture and it goes back up to the parent.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(!mCaptureTouchEvent)
            return true;
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if(!mCaptureTouchEvent)
            return false;
        return super.onTouchEvent(ev);
    }
}
