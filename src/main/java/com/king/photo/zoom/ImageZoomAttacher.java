package com.king.photo.zoom;

import android.view.View;

public class ImageZoomAttacher {
    public static interface OnViewTapListener {
        void onViewTap(View view, float value, float value2);
    }
}
