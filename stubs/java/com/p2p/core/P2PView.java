// Stands in for the Gwell P2P SDK's video view (com.p2p.core, not served): no video ever arrives, so it stays an empty surface.
package com.p2p.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class P2PView extends SurfaceView {
    /** The video stream's kind and scale, as the device reports them. */
    public static int type;
    public static int scale;

    private boolean fullScreen;

    public P2PView(Context context) {
        super(context);
    }

    public P2PView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void fullScreen() {
        fullScreen = true;
        requestLayout();
    }

    public void halfScreen() {
        fullScreen = false;
        requestLayout();
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void sendStartBrod() {
    }
}
