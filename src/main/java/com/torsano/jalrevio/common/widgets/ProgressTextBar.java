/*
 * A ProgressBar that draws its own progress as a percentage label on top of the bar. setProgress
 * stores the value and builds the label before the bar updates, and onDraw positions and colors
 * that label.
 */
package com.torsano.jalrevio.common.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.torsano.jalrevio.R;

public class ProgressTextBar extends ProgressBar{

    private int mProg;
    String text;
    Paint mPaint;

    public ProgressTextBar(Context context) {
        super(context);
        initText();
    }

    public ProgressTextBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initText();
    }

    public ProgressTextBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initText();
    }

    @Override
    public synchronized void setProgress(int progress) {
        setText(progress);
        super.setProgress(progress);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 文字要在中间位置
        Rect rect = new Rect();
        mPaint.getTextBounds(text, 0, text.length(), rect);
        // Centers the label on the filled part: width 200 and progress 60 give 200 × 0.6 / 2 = 60,
        // less the text's horizontal center offset.
        int x = (int) (getWidth() * ((double) getProgress() * 0.01) / 2) - rect.centerX();
        // Below 30 percent the label is instead centered on the whole bar and drawn in the red
        // font color; from 30 up it is white over the fill.
        if (mProg < 30) {
            x = (getWidth() / 2 - rect.centerX());
            mPaint.setColor(getResources().getColor(R.color.font_red));
        } else {
            mPaint.setColor(getResources().getColor(R.color.font_white));
        }
        // Subtracting the bounds' center y, which is negative because text rises above its
        // baseline, moves the baseline down so the glyphs sit vertically centered.
        int y = (getHeight() / 2) - rect.centerY();
        canvas.drawText(text, x, y, mPaint);
    }

    // 初始化，画笔
    private void initText() {
        mPaint = new Paint();
        mPaint.setColor(getResources().getColor(R.color.font_white));
        mPaint.setTextSize(getResources().getDimension(R.dimen.font_sub_small));
    }

    // 设置文字内容
    private void setText(int progress) {
        mProg = progress;
        text = String.valueOf(progress) + "%";
    }
}
