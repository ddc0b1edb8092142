package com.torsano.cwidget.ultra_ptr;

import android.view.View;

/**
 * Decides whether a pull may start and runs the refresh.
 */
public interface PtrHandler {

    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    void onRefreshBegin(PtrFrameLayout frame);
}
