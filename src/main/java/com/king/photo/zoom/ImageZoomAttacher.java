package com.king.photo.zoom;

import android.view.View;

/**
 * Tap callbacks of a zoomable image.
 */
public class ImageZoomAttacher {
    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }
}
