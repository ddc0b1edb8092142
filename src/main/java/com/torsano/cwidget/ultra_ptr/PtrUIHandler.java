package com.torsano.cwidget.ultra_ptr;

import com.torsano.cwidget.ultra_ptr.indicator.PtrIndicator;

/**
 * Follows the pull: reset, prepare (pull started), refresh begun, refresh complete, and every move.
 */
public interface PtrUIHandler {

    void onUIReset(PtrFrameLayout frame);

    void onUIRefreshPrepare(PtrFrameLayout frame);

    void onUIRefreshBegin(PtrFrameLayout frame);

    void onUIRefreshComplete(PtrFrameLayout frame);

    void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator indicator);
}
