/*
 * Extends RecyclerView only to replace the height constraint used during measurement, so every
 * measure pass sees an AT_MOST bound rather than the parent's real height; the width spec is
 * passed through unchanged.
 */
package com.torsano.jalrevio.component.renthuose;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class MyRecyclerView extends RecyclerView {

    public MyRecyclerView(Context context) {
        super(context);
    }

    public MyRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The incoming heightSpec is ignored. Integer.MAX_VALUE is shifted right by 2 because
     * MeasureSpec keeps the mode in the top two bits, so the size has to fit in the remaining
     * bits.
     */
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Let the list take its full content height (e.g. when nested inside a ScrollView)
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthSpec, heightMeasureSpec);
    }
}
