package com.torsano.cwidget.helper.loading;

import android.support.v4.view.ViewCompat;
import android.view.View;

/**
 * Tells a pull-to-refresh container whether the page's scrolling view is at its top. A page either
 * binds its own target view, or attaches a view through a child helper.
 */
public class LoadingViewHelper {

    private View targetView;
    private LoadingViewHelper childHelper;

    public void setTargetView(View view) {
        this.targetView = view;
    }

    public void bindContentView(View view) {
        setTargetView(view);
    }

    /**
     * Hands the view to a child helper; this helper keeps no target of its own.
     */
    public void attach(View view) {
        if (childHelper == null) {
            childHelper = new LoadingViewHelper();
        }
        childHelper.setTargetView(view);
    }

    public View getTargetView() {
        return targetView;
    }

    public LoadingViewHelper getChildHelper() {
        return childHelper;
    }

    /**
     * True when the target (if any) is scrolled to its top.
     */
    public boolean canRefresh() {
        return targetView == null || !ViewCompat.canScrollVertically(targetView, -1);
    }
}
