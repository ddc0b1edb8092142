/*
 * Renders a string as a Code 128 barcode inside a plain ImageView that React Native knows by the
 * name from getName. When React sets the "code" prop, setCode passes it to CreateOneDCode, which
 * sizes the barcode to the screen width and turns the encoded bit matrix into a bitmap.
 * CreateOneDCode reads the context stored by createViewInstance, so a view must be created before
 * any code is set.
 */
package com.torsano.jalrevio.reactnative.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.ImageView;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

public class ReactBarcodeManager extends SimpleViewManager<ImageView> {
    public static final String REACT_BARCODE_VIEW = "RCTBarCodeView";

    /**
     * Every createViewInstance call overwrites this, so all views of this manager use the context
     * of the most recently created one.
     */
    private ThemedReactContext mReactContext;

    @Override
    public String getName() {
        return REACT_BARCODE_VIEW;
    }

    @Override
    protected ImageView createViewInstance(ThemedReactContext reactContext) {
        mReactContext = reactContext;
        return new ImageView(reactContext);
    }

    @ReactProp(name = "code")
    public void setCode(ImageView imageView, String code) {
        // A null or empty code leaves the current image unchanged. An encoding failure is only
        // logged, so the previous bitmap stays as well.
        if (!TextUtils.isEmpty(code)) {
            try {
                Bitmap bitmap = CreateOneDCode(code);
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                }
            } catch (WriterException e) {
                e.printStackTrace();
            }
        }
    }

    public Bitmap CreateOneDCode(String content) throws WriterException {
        WindowManager wm = (WindowManager) mReactContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // The requested width is the full screen width in pixels and the height is fixed at 200.
        // On a 1080-pixel-wide screen that gives a 1080 x 200 matrix and a 216,000-entry pixel
        // array.
        int bmpWidth = dm.widthPixels;
        MultiFormatWriter writer = new MultiFormatWriter();
        //生成条形码的宽度和长度在这里改.
        BitMatrix matrix = writer.encode(content, BarcodeFormat.CODE_128, bmpWidth, 200);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        // Entries start at 0, which is fully transparent in ARGB, so only the set bars become
        // opaque black and the background shows through.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (matrix.get(x, y)) {
                    pixels[y * width + x] = 0xff000000;
                }
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    @Override
    public void onDropViewInstance(ImageView view) {
        super.onDropViewInstance(view);
    }
}
