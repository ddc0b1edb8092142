/*
 * Grid view whose height is fixed to two rows once it holds more than five items, and which
 * otherwise grows to fit all its items. Row size comes from the screen width split into five
 * columns.
 */
package com.torsano.jalrevio.common.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.GridView;

import com.torsano.jalrevio.R;

public class CustomEleGridView extends GridView {
    public CustomEleGridView(Context context) {
        super(context);
    }

    public CustomEleGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomEleGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The adapter must be set before the first measure pass, since its count is read here. Item
     * size is (screen width − space64) / 5; a 1080 px screen with a 64 px offset gives 203 px, so
     * more than five items give an exact height of 2 × 203 + space10. With five or fewer, an
     * AT_MOST spec of Integer.MAX_VALUE >> 2 lets the grid take its full content height; the shift
     * keeps the size inside the bits MeasureSpec reserves for it.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getAdapter().getCount();
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int itemLength = (width - getResources().getDimensionPixelOffset(R.dimen.space64))/5;
        int viewHeight = 0;
        if(count > 5){
            viewHeight = itemLength*2 + getResources().getDimensionPixelOffset(R.dimen.space10);
        }
        super.onMeasure(widthMeasureSpec,
                count > 5 ? MeasureSpec.makeMeasureSpec(viewHeight, MeasureSpec.EXACTLY)
                        : MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,MeasureSpec.AT_MOST));
    }
}
