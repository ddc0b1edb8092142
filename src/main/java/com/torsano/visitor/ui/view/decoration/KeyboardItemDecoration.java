/*
 * Works out each item's offsets from its adapter position and the grid's span count, which it
 * reads again on every call.
 */
package com.torsano.visitor.ui.view.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torsano.visitor.R;

/**
 * Leaves a space1 gap below each key and right of each key but the last of its row.
 */
public class KeyboardItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public KeyboardItemDecoration(Context context) {
        space = context.getResources().getDimensionPixelSize(R.dimen.space1);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int spanCount = 1;
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        }
        int position = parent.getChildAdapterPosition(view);
        // The column is the position modulo the span count, so with 3 spans, positions 2, 5 and 8
        // get no right gap. Outside a GridLayoutManager, spanCount stays 1 and no item gets a
        // right gap.
        outRect.set(0, 0, (position % spanCount) == spanCount - 1 ? 0 : space, space);
    }
}
