package com.torsano.lib.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Loads image files and encodes bitmaps for upload.
 */
public final class BitmapUtils3 {

    private BitmapUtils3() {
    }

    public static Bitmap loadBitmap(String path, int sampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = Math.max(1, sampleSize);
        return BitmapFactory.decodeFile(path, options);
    }

    public static String bitmapToBase64(Bitmap bitmap) {
        return ScreenUtils.bitmapToBase64(bitmap);
    }
}
