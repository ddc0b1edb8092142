/*
 * A GridView whose onMeasure replaces the height spec with AT_MOST and a size of Integer.MAX_VALUE
 * >> 2, the largest size that fits beside the two mode bits of a MeasureSpec, so the grid reports
 * the full height of all its rows.
 */
package com.torsano.jalrevio.component.renthuose.RentFilter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyGirdView extends GridView
{
    public MyGirdView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // measure with an unbounded height so that every row is shown
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
