package com.king.photo.zoom;

import android.support.v4.view.ViewCompat;
import android.view.View;

/**
 * Runs a runnable on the view's next animation frame.
 */
public class ViewPostCompat {
    public static void postOnAnimation(View view, Runnable runnable) {
        ViewCompat.postOnAnimation(view, runnable);
    }
}
