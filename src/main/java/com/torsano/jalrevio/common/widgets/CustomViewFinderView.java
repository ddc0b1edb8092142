/*
 * Barcode-scanner viewfinder that recolours the mask, laser and border. It animates the laser as a
 * bar that sweeps down the framing rectangle while its opacity pulses, and draws a hint string
 * below the frame. init sets the colours and text paint once; drawLaser runs each frame and
 * schedules its own next redraw; onDraw adds the hint after the library's drawing.
 */
package com.torsano.jalrevio.common.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.torsano.jalrevio.R;

import me.dm7.barcodescanner.core.ViewFinderView;

public class CustomViewFinderView extends ViewFinderView {
    public final int TRADE_MARK_TEXT_SIZE_SP = 18;
    /**
     * Text paint for the hint: white, anti-aliased, centred on the x coordinate passed to
     * drawText, with 18 sp converted to pixels in init.
     */
    public final Paint PAINT = new Paint();
    public String mScanHintText;

    public CustomViewFinderView(Context context) {
        super(context);
        mScanHintText = context.getString(R.string.scanner_scan_main_hint);
        init();
    }

    public CustomViewFinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScanHintText = context.getString(R.string.scanner_scan_main_hint);
        init();
    }


    private void init() {
        setMaskColor(getResources().getColor(R.color.background_half_black));
        setLaserColor(getResources().getColor(R.color.background_special));
        setBorderColor(getResources().getColor(R.color.background_special));
        PAINT.setColor(Color.parseColor("#FFFFFF"));
        PAINT.setAntiAlias(true);
        PAINT.setTextAlign(Paint.Align.CENTER);
        float textPixelSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                TRADE_MARK_TEXT_SIZE_SP, getResources().getDisplayMetrics());
        PAINT.setTextSize(textPixelSize);
    }

    public final int LASSER_SIZE = 3;
    private int lasserPositionY = 0;
    private int lasserAlpha = 0;
    private boolean alphaUpdate = true;

    //画线条
    @Override
    public void drawLaser(Canvas canvas) {
        // The alpha applied is the value worked out on the previous frame. It moves in steps of 20
        // and bounces between 25 and 255: from 0 it goes to 20, clamped to 25, then 45 up to 245.
        // Then 265 is clamped to 255 and the direction flips, going 235 down to 35, then 15 is
        // clamped to 25 and it flips back.
        mLaserPaint.setAlpha(lasserAlpha);

        if (alphaUpdate) {
            lasserAlpha = lasserAlpha + 20;
        } else {
            lasserAlpha = lasserAlpha - 20;
        }

        if (lasserAlpha >= 255) {
            lasserAlpha = 255;
            alphaUpdate = false;
        } else if (lasserAlpha <= 25) {
            lasserAlpha = 25;
            alphaUpdate = true;
        }

        // The bar moves LASSER_SIZE + 2 = 5 px per frame and wraps at the frame height. For a 500
        // px tall frame it is drawn at offsets 0, 5 up to 495, then 0 again. It is inset 10 px
        // from each side of the frame.
        int top = getFramingRect().top + lasserPositionY;
        lasserPositionY = (lasserPositionY + (LASSER_SIZE + 2)) % getFramingRect().height();
        canvas.drawRect(getFramingRect().left + 10, top, getFramingRect().right - 10, top + LASSER_SIZE, mLaserPaint);
        // Request another update at the animation interval, but only
        // repaint the laser line,
        // not the entire viewfinder mask.
        postInvalidateDelayed(26,
                getFramingRect().left - 10,
                getFramingRect().top - 10,
                getFramingRect().right + 10,
                getFramingRect().bottom + 10);
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawTradeMark(canvas);
    }

    /**
     * The hint baseline sits the text size plus 20 dp below the frame's bottom; with no framing
     * rect it falls back to 20 dp from the top of the canvas. Horizontal centring comes from the
     * paint's CENTER alignment at half the canvas width.
     */
    private void drawTradeMark(Canvas canvas) {
        Rect framingRect = getFramingRect();
        float tradeMarkTop = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                20, getResources().getDisplayMetrics());
        if (framingRect != null) {
            tradeMarkTop = framingRect.bottom + PAINT.getTextSize() + tradeMarkTop;
        }

        canvas.drawText(mScanHintText, canvas.getWidth() / 2, tradeMarkTop, PAINT);
    }

}
