/*
 * Static helpers for preparing photos: they decode a file at a reduced sample size, read the EXIF
 * orientation, rotate a bitmap to match it, and encode the result as a Base64 JPEG string. They
 * can be chained, each step taking the bitmap from the step before. A null bitmap passes through
 * rotation and encoding as a null result.
 */
package com.torsano.jalrevio.common.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Decoding, rotating and encoding of pictures.
 */
public class ImageTool {

    /**
     * Decodes a file scaled down by powers of two until it fits the given size.
     */
    public static Bitmap getSmallBitmap(String filePath, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only reads the dimensions into outWidth and outHeight and allocates no
        // pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int sampleSize = 1;
        // Doubles the sample size while halving once more would still meet the requested size. For
        // example, a 4000x3000 file with reqWidth 1000 and reqHeight 0 gets a sample size of 4,
        // because 4000/8 is below 1000. A requested size of zero or less leaves that side out of
        // the check.
        while ((reqWidth > 0 && options.outWidth / (sampleSize * 2) >= reqWidth)
                || (reqHeight > 0 && options.outHeight / (sampleSize * 2) >= reqHeight)) {
            sampleSize *= 2;
        }
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    /**
     * The rotation recorded in the picture's EXIF data, in degrees.
     */
    public static int readPictureDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            // EXIF data that cannot be read counts as no rotation.
            e.printStackTrace();
            return 0;
        }
    }

    public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
        // Hands back the same bitmap when there is no rotation. Otherwise it creates a new rotated
        // bitmap and leaves the input as it is.
        if (bitmap == null || angle == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Decodes a file with the given sample size.
     */
    public static Bitmap getDefaultBitmap(String path, int sampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * The picture as JPEG in Base64 without line breaks; null for no picture.
     */
    public static String Bitmap2Base64(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 100 keeps the most detail and gives the largest output. NO_WRAP keeps the Base64
        // string on a single line.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
