/*
 * Paints a screen-sized dim layer with a transparent oval hole in it. The oval's size comes from
 * screen height and density at construction. draw() renders into an offscreen bitmap on every
 * call, so the CLEAR paint cuts through the dim color only and leaves the destination canvas
 * alone.
 */
package com.torsano.jalrevio.common.widgets;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class FaceLayerDrawable extends Drawable {
    private int left;
    private int top;

    private Paint mEraser;

    private int mWidth;
    private int mHeight;

    private int mScreenWidth;
    private int mScreenHeight;

    private float mDensity;

    public FaceLayerDrawable(int mScreenWidth, int mScreenHeight, float mDensity, int top) {
        this.mScreenWidth = mScreenWidth;
        this.mScreenHeight = mScreenHeight;
        this.mDensity = mDensity;

        // Height is screen height minus 170dp, times 4/5, times 617/724, each step rounded up;
        // width keeps a 520:617 ratio using integer division. Example at 1920 px and density 3:
        // 1920 − 510 = 1410, then ×4/5 = 1128, then ×617/724 ≈ 961.3 → 962; width = 962×520/617 →
        // 810.
        mHeight = (int) Math.ceil(Math.ceil((this.mScreenHeight - dip2px(170)) * 4 / 5d) * 617 / 724d);
        mWidth = mHeight * 520 / 617;

        // Centers horizontally; with a 1080 px screen and width 810, left is 135. Vertical
        // position is left to the caller's top.
        this.left = (this.mScreenWidth - mWidth) / 2;
        this.top = top;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Bitmap bitmap = Bitmap.createBitmap(mScreenWidth, mScreenHeight, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);

        //clear
        c.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        // Alpha 0x77 gives black at about 47% opacity.
        c.drawColor(Color.parseColor("#77000000"));

        if (mEraser == null) {
            mEraser = new Paint();
            mEraser.setColor(Color.WHITE);
            mEraser.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            //抗锯齿
            mEraser.setFlags(Paint.ANTI_ALIAS_FLAG);
        }

        // The oval is inset 1dp on every side of its box.
        c.drawOval(new RectF(left + dip2px(1), top + dip2px(1), left + mWidth - dip2px(1), top
                + mHeight - dip2px(1)), mEraser);
        canvas.drawBitmap(bitmap, 0, 0, null);
    }

    @Override
    public void setAlpha(@IntRange(from = 0, to = 255) int alpha) {

    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public int dip2px(float value) {
        // Rounds to the nearest pixel for positive values: 170 at density 3 gives 510.
        return (int) (value * mDensity + 0.5f);
    }
}
