/*
 * A LinearLayoutManager whose measured height is the sum of all item heights, so the list takes
 * the size of its full content rather than the space it is given.
 */
package com.torsano.jalrevio.common.widgets;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RecycleLinearMgr extends LinearLayoutManager {
    public RecycleLinearMgr(Context context) {
        super(context);
    }

    public RecycleLinearMgr(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        // With no items both stay 0, so an empty list measures 0 by 0; the width is taken from
        // widthSpec only once an item has been measured.
        int measuredHeight = 0;
        int measuredWidth = 0;
        // Recycler对象，循环取出recycler中的view计算尺寸，最终包裹这些view
        for (int i = 0, itemCount = state.getItemCount(); i < itemCount; i++) {
            // 检查有效
            View childView = recycler.getViewForPosition(i);

            if (null != childView) {
                // 测量实际的大小 (with the specs themselves: measureChild takes the space already used)
                childView.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                // 高度累加
                measuredWidth = View.MeasureSpec.getSize(widthSpec);
                // Items of 40, 60 and 50 pixels give a height of 150; each is measured with an
                // unspecified height so it reports its natural size.
                measuredHeight += childView.getMeasuredHeight();
            }
        }
        // 根据上面遍历的测量结果，设置RecyclerView的总大小
        setMeasuredDimension(measuredWidth, measuredHeight);
    }
}
