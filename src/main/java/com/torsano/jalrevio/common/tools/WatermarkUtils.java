/*
 * Adds a grey text watermark near the bottom-right corner of a photo and manages the files written
 * for it. drawTextToRightBottom passes the bitmap to BitmapUtils.resizeBitmap with 512. It then
 * picks a text size whose width lies closest to a third of the image width, turns the text width
 * and three text sizes into fractional offsets, and lets WatermarkBuilder draw the text. The save
 * helpers compress a bitmap to a given file or to a timestamp-named JPEG under the cache's "wm"
 * folder, and delCacheWmDir clears that folder.
 */
package com.torsano.jalrevio.common.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.Log;
import android.util.TypedValue;

import com.torsano.lib.watermark.WatermarkBuilder;
import com.torsano.lib.watermark.model.WatermarkText;
import com.torsano.lib.watermark.utils.BitmapUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class WatermarkUtils {

    public static Bitmap drawTextToRightBottom(Context context, Bitmap bitmap, String text) {
        Bitmap scaledBitmap = BitmapUtils.resizeBitmap(bitmap, 512);
        int availableWidth = scaledBitmap.getWidth();
        int textSize = getProperTextSize(context, text, availableWidth);
        float textWidth = measureTextWidth(context, textSize, text);
        // Text width as a fraction of the image width. A 170 px text on a 512 px wide image gives
        // about 0.33, so positionX becomes about 0.67.
        float xOffset = textWidth / availableWidth;//偏移距离 百分比
        int availableHeight = scaledBitmap.getHeight();
        // Vertical margin of three text sizes, also expressed as a fraction. Size 10 on a 384 px
        // high image gives 30/384, about 0.078, so positionY is about 0.92.
        float horizontalOffset = 3 * textSize;
        float yOffset = horizontalOffset / availableHeight;

        return WatermarkBuilder.create(context, scaledBitmap)
                .loadWatermarkText(new WatermarkText(text).setPositionX(1f - xOffset).setPositionY(1f - yOffset).setTextAlpha(255).setTextSize(textSize).setTextColor(Color.parseColor("#C0C0C0")))
                .getWatermark()
                .getOutputImage();
    }

    /**
     * 获取水印文字最佳尺寸
     */
    private static int getProperTextSize(Context context, String text, int availableWidth) {
        // Tries sizes 2 to 14 in order and stops at the first whose width reaches a third of the
        // image width. It returns whichever of that size and the one before lies closer, or 14 if
        // none reaches it. Example: with target 170, size 9 measures 160 and size 10 measures 178,
        // so d1 = 8, d2 = 10 and 10 is returned.
        int defaultSize = 14;
        int targetWidth = availableWidth / 3;
        int minSize = 2;
        float lastTextWidth = 0f;
        boolean isLast = false;
        for (int i = minSize; i <= defaultSize; i++) {
            float textWidth = measureTextWidth(context, i, text);
            if (textWidth == targetWidth) {
                return i;
            }
            if (textWidth < targetWidth) {
                // Remembers the last width still under the target. If size 2 is already too wide,
                // lastTextWidth is still 0, so d2 equals the target and the method can return 1.
                lastTextWidth = textWidth;
            } else {
                float d1 = Math.abs(textWidth - (float) targetWidth);
                float d2 = Math.abs(lastTextWidth - (float) targetWidth);
                if (d1 < d2) {
                    return i;
                } else {
                    return i - 1;
                }
            }
        }
        return defaultSize;
    }

    private static Bitmap scaleBitmap(Bitmap origin) {
        Bitmap newBitmap;
        int width = origin.getWidth();
        int height = origin.getHeight();
        int targetWidth = 1000;
        int targetHeight = 1000;
        boolean isExceedDefaultWidth = width > 512 || height > 512;
        if (!isExceedDefaultWidth) {
            return Bitmap.createScaledBitmap(origin, width, height, true);
        }
        if (width > height) {
            targetHeight = height * targetWidth / width;
        } else {
            targetWidth = width * targetHeight / height;
        }
        newBitmap = Bitmap.createScaledBitmap(origin, targetWidth, targetHeight, true);
        return newBitmap;
    }

    private static float measureTextWidth(Context context, int textSize, String text) {
        TextPaint paint = new TextPaint();
        // The size is treated as dp and converted to pixels for the current display, truncated to
        // an int. The measurement uses a new TextPaint with its default typeface.
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, textSize, context.getResources().getDisplayMetrics());
        paint.setTextSize(textSize);
        return paint.measureText(text);
    }

    private static Bitmap drawTextToBitmap(Context context,
                                           Bitmap bitmap, String watermark, Paint paint,
                                           Rect bounds, int paddingLeft, int paddingTop) {
        Bitmap.Config bitmapConfig = bitmap.getConfig();
        // set default bitmap config if none
        if (bitmapConfig == null) {
            bitmapConfig = Bitmap.Config.ARGB_8888;
        }
        // resource bitmaps are imutable,
        // so we need to convert it to mutable one
        bitmap = bitmap.copy(bitmapConfig, true);


        paint.setDither(true);
        paint.setFilterBitmap(true);

        Canvas canvas = new Canvas(bitmap);
        paint.setTextSkewX(-0.25f);
        canvas.drawText(watermark, paddingLeft, paddingTop, paint);
        return bitmap;
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel. For example, 14 dp at density 2.75
     * is 38.5, which becomes 39.
     */
    public static int dp2px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    public static boolean save(Bitmap src, File file, Bitmap.CompressFormat format, boolean recycle) {
        // Null or zero-sized bitmaps are rejected before any file is opened.
        if (isEmptyBitmap(src)) return false;

        OutputStream os;
        boolean ret = false;
        try {
            os = new BufferedOutputStream(new FileOutputStream(file));
            boolean compressed;
            try {
                // The stream is closed in finally whether compress returns or throws.
                compressed = src.compress(format, 100, os);
            } finally {
                os.close();
            }
            ret = compressed;
            // Recycling follows only a close without IOException, even when compress returned
            // false. On IOException the bitmap is left alone and false is returned.
            if (recycle && !src.isRecycled()) src.recycle();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static File savePicToCache(Context context, Bitmap image) {
        File result = null;
        if (isEmptyBitmap(image)) {
            return result;
        }

        // Files go to the app cache under a "wm" subfolder, the same folder delCacheWmDir removes.
        String savePath = context.getCacheDir().getPath();
        File folder = new File(savePath + File.separator + "wm");
        if (!folder.exists()) {
            folder.mkdirs();
        }

        // The name is the current time in milliseconds, with no extension.
        String fileName = String.valueOf(System.currentTimeMillis());
        File file = new File(folder, fileName);
        try {
            BufferedOutputStream stream = new BufferedOutputStream(new FileOutputStream(file));
            boolean compressed;
            try {
                compressed = image.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            } finally {
                stream.close();
            }
            // Returns the file only when JPEG compression reports success. Otherwise, or after an
            // IOException, the result is null.
            if (compressed) {
                result = file;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;
    }


    public static boolean delCacheWmDir(Context context) {
        boolean success = true;
        String savePath = context.getCacheDir().getPath();
        File folder = new File(savePath + File.separator + "wm");
        // A missing folder counts as success. Only direct children are deleted, and their results
        // are ignored. The return value reflects only deleting the folder itself, which fails
        // while any child remains.
        if (folder.exists()) {
            String[] children = folder.list();
            for (String child : children) {
                File file = new File(folder, child);
                if (file.exists()) {
                    file.delete();
                }
            }
            success = folder.delete();
        }

        Log.d("watermark", "del result : " + success);
        return success;
    }


    /**
     * A bitmap with zero width or height is treated the same as null.
     */
    public static boolean isEmptyBitmap(final Bitmap src) {
        return src == null || src.getWidth() == 0 || src.getHeight() == 0;
    }
}
