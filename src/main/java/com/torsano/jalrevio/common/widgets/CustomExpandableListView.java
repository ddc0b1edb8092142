/*
 * Expandable list that measures itself at its full content height instead of a bounded viewport,
 * so every group and child row is laid out at once.
 */
package com.torsano.jalrevio.common.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

public class CustomExpandableListView extends ExpandableListView {
    public CustomExpandableListView(Context context) {
        super(context);
    }

    public CustomExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context,attrs,defStyle);
    }

    public CustomExpandableListView(Context context, AttributeSet attrs) {
        super(context,attrs);
    }

    /**
     * The parent's height spec is replaced by AT_MOST with Integer.MAX_VALUE >> 2. That size is
     * large enough for any content and still fits the size bits of a MeasureSpec.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
