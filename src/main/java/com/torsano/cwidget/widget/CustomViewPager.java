/*
 * A ViewPager whose height spec is replaced before measuring, so the parent's height does not
 * bound it.
 */
package com.torsano.cwidget.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class CustomViewPager extends ViewPager {

    public CustomViewPager(Context context) {
        super(context); 
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 不限制高度，展开显示全部内容
        int expandSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // Integer.MAX_VALUE >> 2 is the largest size that fits in a MeasureSpec's size bits.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
