/*
 * Draws the ImageView's drawable clipped to a mask bitmap, a circle by default. onDraw paints the
 * drawable into an offscreen layer the size of the padded area, draws the mask over it with
 * DST_IN, which keeps drawable pixels only where the mask is opaque, and restores the layer onto
 * the canvas. The mask comes from a MaskShape and is cached until the padded size changes or the
 * bitmap is recycled.
 */
package com.torsano.cwidget.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 创建动态遮罩图像
 */
public class MaskedImage extends ImageView {

    public interface MaskShape {
        Bitmap createMask();
    }

    private MaskShape maskShape = new CircleMaskShape();
    /**
     * Shared by all instances; DST_IN scales the destination by the source alpha, so only the
     * mask's alpha matters, not its color.
     */
    private static final Xfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
    private Paint paint;
    private Bitmap maskBitmap;
    private int maskWidth, maskHeight;

    public MaskedImage(Context context) {
        super(context);
    }

    public MaskedImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaskedImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setMaskShape(MaskShape shape) {
        if (shape == null)
            throw new NullPointerException("shape can't be null ");
        // A mask already cached is kept, so the new shape is used only once no mask is cached,
        // the cached one is recycled or the padded size changes.
        this.maskShape = shape;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            // With no drawable there is nothing to mask, so plain ImageView drawing runs.
            super.onDraw(canvas);
            return;
        }
        try {

            if (paint == null) {
                // Created on the first draw and reused; filtering is off because the mask is drawn
                // at its own size.
                paint = new Paint();
                paint.setFilterBitmap(false);
                paint.setXfermode(xfermode);
            }
            int l, t, r, b;
            l = getPaddingLeft();
            t = getPaddingTop();
            r = getWidth() - getPaddingRight();
            b = getHeight() - getPaddingBottom();
            // The layer keeps the drawable and mask apart from what the parent drew, so DST_IN
            // removes pixels only within this image.
            int sc = canvas.saveLayer(l, t, r, b, null, Canvas.MATRIX_SAVE_FLAG |
                    Canvas.CLIP_SAVE_FLAG |
                    Canvas.HAS_ALPHA_LAYER_SAVE_FLAG |
                    Canvas.FULL_COLOR_LAYER_SAVE_FLAG |
                    Canvas.CLIP_TO_LAYER_SAVE_FLAG
            );

            // The drawable is stretched to the padded box, so the ImageView's scale type and
            // matrix are not applied.
            drawable.setBounds(l, t, r, b);
            drawable.draw(canvas);
            // The mask is built once per padded size and reused on later draws.
            if (maskBitmap == null || maskBitmap.isRecycled()
                    || maskWidth != r - l || maskHeight != b - t) {
                maskBitmap = maskShape.createMask();
                maskWidth = r - l;
                maskHeight = b - t;
            }
            canvas.drawBitmap(maskBitmap, l, t, paint);
            canvas.restoreToCount(sc);
        } catch (Exception e) {
            // Any failure, e.g. createBitmap rejecting a zero width when padding fills the view,
            // is only printed.
            e.printStackTrace();
        }
    }

    /**
     * An inner, non-static class, so it can read the enclosing view's size and padding; it draws
     * an opaque anti-aliased oval filling the padded box, which is a circle when that box is
     * square.
     */
    public class CircleMaskShape implements MaskShape {
        @Override
        public Bitmap createMask() {
            int l, t, r, b;
            l = getPaddingLeft();
            t = getPaddingTop();
            r = getWidth() - getPaddingRight();
            b = getHeight() - getPaddingBottom();
            int width = r - l;
            int height = b - t;
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.BLACK);
            canvas.drawOval(new RectF(0, 0, width, height), paint);
            return bitmap;
        }
    }
}
