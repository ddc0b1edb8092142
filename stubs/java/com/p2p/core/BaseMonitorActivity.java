// Stands in for the Gwell P2P SDK's monitor screen base (com.p2p.core, not served): holds the video view and screen state; no video or screenshot ever arrives, so the callbacks are never called.
package com.p2p.core;

import android.app.Activity;

public abstract class BaseMonitorActivity extends Activity {
    protected P2PView pView;
    protected boolean isFullScreen;
    protected boolean isHalfScreen = true;
    private boolean mute;

    protected abstract void onGoBack();

    protected abstract void onGoFront();

    protected abstract void onExit();

    protected void onCaptureScreenResult(boolean isSuccess, int param) {
    }

    protected void onVideoPTS(long videoPTS) {
    }

    protected void onP2PViewSingleTap() {
    }

    protected void onP2PViewFilling() {
    }

    public void initP2PView(int type, int layoutType) {
    }

    public void setHalfScreen(boolean halfScreen) {
        isHalfScreen = halfScreen;
    }

    /** Asks for a screenshot of the video; with no video there is none, so no result is reported. */
    public void captureScreen(int type) {
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }
}
