package com.torsano.lib.watermark.utils;

import android.graphics.Bitmap;

/**
 * Bitmap scaling for the watermark.
 */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    /**
     * Scales so the longer side is at most maxSize, keeping the aspect ratio.
     */
    public static Bitmap resizeBitmap(Bitmap bitmap, int maxSize) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        if (w <= maxSize && h <= maxSize) {
            return bitmap;
        }
        float scale = (float) maxSize / Math.max(w, h);
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(w * scale)), Math.max(1, Math.round(h * scale)), true);
    }
}
