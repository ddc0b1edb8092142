/*
 * A ListView that measures to its full content height and can be switched to ignore touches,
 * leaving them to its parent.
 */
package com.torsano.cwidget.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class CustomListView extends ListView {

    /**
     * While false, the list intercepts every touch so its rows get none, then declines it in
     * onTouchEvent, so the events return to the parent instead of scrolling or clicking.
     */
    private boolean captureTouchEvent = true;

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
        // 不限制高度，展开显示全部内容
        int expandSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // The same AT_MOST Integer.MAX_VALUE >> 2 height spec as the grid views, the largest size
        // a MeasureSpec can hold, so every row is laid out.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    public void setCaptureTouchEvent(boolean captureTouchEvent) {
        this.captureTouchEvent = captureTouchEvent;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!captureTouchEvent) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!captureTouchEvent) {
            return false;
        }
        return super.onTouchEvent(ev);
    }
}
