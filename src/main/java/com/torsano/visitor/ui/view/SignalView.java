/*
 * Draws a signal meter from an RSSI reading. setSignal maps the reading to a level from 0 to 4 and
 * asks for a redraw only when that level changes. onDraw then paints that many bars green and the
 * rest light grey, left to right, each taller than the one before, inside the padded area.
 */
package com.torsano.visitor.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Four signal bars, filled by the RSSI of a door device.
 */
public class SignalView extends View {
    private static final int BARS = 4;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int level;

    public SignalView(Context context) {
        super(context);
    }

    public SignalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SignalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * -60 dBm or more fills all bars, each 10 dB less one bar fewer.
     */
    public void setSignal(int rssi) {
        int newLevel;
        if (rssi >= -60) {
            newLevel = 4;
        } else if (rssi >= -70) {
            newLevel = 3;
        } else if (rssi >= -80) {
            newLevel = 2;
        } else if (rssi >= -90) {
            newLevel = 1;
        } else {
            newLevel = 0;
        }
        // Readings in the same 10 dB band give the same level and cause no redraw; for example,
        // -62 and -68 both give 3.
        if (newLevel != level) {
            level = newLevel;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (w <= 0 || h <= 0) {
            return;
        }
        float slot = w / (float) BARS;
        float barWidth = slot * 0.6f;
        for (int i = 0; i < BARS; i++) {
            paint.setColor(i < level ? Color.parseColor("#4CAF50") : Color.LTGRAY);
            float left = getPaddingLeft() + i * slot;
            // Bar i reaches up (i+1)/4 of the height, so with h = 100 the tops sit 75, 50, 25 and
            // 0 below the top padding. Each bar takes 60% of its quarter slot, which leaves the
            // rest as a gap.
            float top = getPaddingTop() + h - h * (i + 1) / (float) BARS;
            canvas.drawRect(left, top, left + barWidth, getPaddingTop() + h, paint);
        }
    }
}
