package com.torsano.visitor.ui.view.guideview;

/**
 * Told when a guide overlay goes away.
 */
public interface GuideOverlayListener {
    void onDismissed(GuideView guideView);
}
