package com.torsano.lib.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileDescriptor;

/**
 * Decodes images sampled down to a requested size.
 * Loads image files and encodes bitmaps for upload.
 */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    /**
     * Decodes with the largest power-of-two sample size that keeps the image at least
     * reqWidth x reqHeight; when exact, the result is then scaled to exactly that size.
     */
    public static Bitmap decodeBitmap(FileDescriptor fd, int reqWidth, int reqHeight, boolean exact) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFileDescriptor(fd, null, options);
        int sample = 1;
        if (reqWidth > 0 && reqHeight > 0) {
            while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
                sample *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bmp = BitmapFactory.decodeFileDescriptor(fd, null, options);
        if (bmp != null && exact && reqWidth > 0 && reqHeight > 0) {
            return Bitmap.createScaledBitmap(bmp, reqWidth, reqHeight, true);
        }
        return bmp;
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
