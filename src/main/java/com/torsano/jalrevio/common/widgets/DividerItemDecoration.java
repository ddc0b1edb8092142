package com.torsano.jalrevio.common.widgets;

import android.content.Context;

import com.torsano.hostselect.decoration.DividerItemDecoration2;

/**
 * List divider of the theme's listDivider drawable, optionally filled with a color of a given
 * size; the same decoration as DividerItemDecoration2.
 */
public class DividerItemDecoration extends DividerItemDecoration2 {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }

    public DividerItemDecoration(Context context, int orientation, int dividerSize, int color) {
        super(context, orientation, dividerSize, color);
    }
}
