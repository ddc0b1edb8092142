/*
 * Shows the loading layout and, when a margin was given, sets the progress view's top margin. A
 * pixel value set through the two-argument constructor wins over a dimension resource, and with
 * neither the layout's own margin is kept.
 */
package com.torsano.cbase.ui.pullrefresh;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.torsano.cbase.R;
import com.torsano.cwidget.widget.MultiStateView;

/**
 * The loading state of a list: a progress indicator, optionally moved down by a top margin
 * (pixels, or a dimension resource).
 */
public class LoadingState extends MultiStateView.StateViewBuilder {

    /**
     * -1 means no pixel margin was given, so a pixel margin of 0 still counts and removes the top
     * margin.
     */
    private int marginPx = -1;
    private int marginRes = 0;

    public LoadingState() {
    }

    public LoadingState(int marginDimenRes) {
        this.marginRes = marginDimenRes;
    }

    public LoadingState(Context context, int marginPx) {
        this.marginPx = marginPx;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_state_loading;
    }

    @Override
    public void initView(View view) {
        View progress = view.findViewById(R.id.pb_state_loading);
        // With marginPx -1 and marginRes 0, top is -1 and the layout is left untouched.
        int top = marginPx >= 0 ? marginPx
                : (marginRes != 0 ? view.getResources().getDimensionPixelSize(marginRes) : -1);
        if (progress != null && top >= 0 && progress.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) progress.getLayoutParams()).topMargin = top;
        }
    }
}
