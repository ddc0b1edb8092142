/*
 * Renders a string as a square wh-by-wh QR code bitmap: ZXing encodes the UTF-8 text with a
 * one-module margin into a bit matrix, which is copied into an ARGB pixel array and then into the
 * bitmap.
 */
package com.torsano.commerce.helper;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import java.util.HashMap;
import java.util.Map;

public class QrCodeHelper {

    /**
     * Returns null when encoding or bitmap creation throws, so callers must check the result.
     */
    public static Bitmap encodeQrCode(String str, int wh) {
        Bitmap mBitmap = null;
        Map<EncodeHintType, Object> hst = new HashMap<>();
        hst.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hst.put(EncodeHintType.MARGIN, 1);
        try {
            // 按指定大小生成二维矩阵
            BitMatrix matrix = new MultiFormatWriter().encode(str,
                    BarcodeFormat.QR_CODE, wh, wh, hst);
            // Pixel (x, y) goes to index y * wh + x, e.g. with wh 200 the point x 3, y 2 lands at
            // 403; set cells become opaque black, unset ones opaque white.
            int[] pixels = new int[wh * wh];
            for (int y = 0; y < wh; y++) {
                // 二维矩阵转为一维像素数组
                for (int x = 0; x < wh; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * wh + x] = 0xff000000;
                    } else {
                        pixels[y * wh + x] = 0xffffffff;
                    }
                }
            }
            mBitmap = Bitmap.createBitmap(wh, wh, Bitmap.Config.ARGB_8888);
            mBitmap.setPixels(pixels, 0, wh, 0, 0, wh, wh);
            return mBitmap;
        } catch (Exception e) {
            e.printStackTrace();
            mBitmap = null;
        }
        return mBitmap;
    }
}
