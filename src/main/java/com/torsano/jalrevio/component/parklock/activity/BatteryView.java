/*
 * Draws a battery icon whose fill shows currentCount as a share of maxCount. onMeasure stores the
 * size in fields, and onDraw uses them to paint, in order, a gray outline, a white inner area, a
 * gray track, a small terminal on the right and a gradient bar along the track. The bar is
 * orange-toned when the level is low and green-blue otherwise. setCurrentCount clamps the value
 * against the current maxCount, so setMaxCount must be called first.
 */
package com.torsano.jalrevio.component.parklock.activity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * 电量组件
 */
public class BatteryView extends View
{
    private Paint paint;
    private int measuredWidth;
    private int measuredHeight;
    /**
     * Both counts start at 0; onDraw divides currentCount by maxCount.
     */
    private float currentCount;
    private float maxCount;

    /**
     * Each array holds the start and end colours of the fill gradient.
     */
    private static final int[] lowColors = {Color.rgb(255, 175, 3), Color.rgb(255, 115, 57)};
    private static final int[] highColors = {Color.rgb(32, 191, 122), Color.rgb(17, 166, 209)};

    public BatteryView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initPaint(context);
    }

    public BatteryView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initPaint(context);
    }

    public BatteryView(Context context)
    {
        super(context);
        initPaint(context);
    }

    private void initPaint(Context context)
    {
        paint = new Paint();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        // The reset clears the shader left over from the previous frame's bar. Without it, that
        // gradient would also paint the outline and track.
        paint.reset();
        paint.setAntiAlias(true);
        float strokeWidth = dpToPx(3.5f);
        float roundRectCorner = dpToPx(5);
        float innerStrokeWidth = dpToPx(1.5f);
        float innerRoundRectCorner = dpToPx(3);
        float paddingFactor = dpToPx(3);
        float innerBlockRadio = dpToPx(2);
        // The right strokeWidth pixels are kept for the terminal. At width 100 and density 2,
        // strokeWidth is 7.5, so endX is (int)92.5 = 92.
        int endX = (int) (measuredWidth - strokeWidth);

        //绘制灰色外负极边框
        paint.setColor(Color.rgb(0xDD, 0xDD, 0xDD));
        RectF rf = new RectF(0, 0, endX, measuredHeight);
        canvas.drawRoundRect(rf, roundRectCorner, roundRectCorner, paint);

        //绘制白色区域
        RectF rf2 = new RectF(innerStrokeWidth, innerStrokeWidth, endX - innerStrokeWidth, measuredHeight - innerStrokeWidth);
        paint.setColor(Color.WHITE);
        canvas.drawRoundRect(rf2, innerRoundRectCorner, innerRoundRectCorner, paint);

        //绘制外负极圆边框
        RectF rf3 = new RectF(paddingFactor, paddingFactor, endX - paddingFactor, measuredHeight - paddingFactor);
        paint.setColor(Color.rgb(0xDD, 0xDD, 0xDD));
        canvas.drawRoundRect(rf3, innerBlockRadio, innerBlockRadio, paint);

        // 绘制正极电池
        RectF rf5 = new RectF(endX, measuredHeight / 3, endX + strokeWidth, measuredHeight / 3 + measuredHeight / 3);
        // The terminal covers the middle third of the height, from measuredHeight/3 to
        // 2*measuredHeight/3 in integer division.
        canvas.drawRoundRect(rf5, 2, 5, paint);

        float rectRatio = currentCount / maxCount;
        // The bar length is the track width times the ratio. With endX 92 and padding 6.5, the
        // track is 79 wide, so a ratio of 0.5 puts the right edge at 6.5 + 39.5 = 46.
        RectF rf4 = new RectF(paddingFactor, paddingFactor, paddingFactor + (endX - 2 * paddingFactor) * rectRatio, measuredHeight - paddingFactor);

        int[] colors = new int[2];

        // A ratio of exactly 0 leaves colors as {0, 0}, which are fully transparent, so a
        // zero-width bar draws nothing. Ratios above 0 and up to 0.2 use the low colours.
        if (rectRatio <= 0.2f)
        {
            if (rectRatio != 0)
            {
                System.arraycopy(lowColors, 0, colors, 0, 2);
            }
            else
            {
                paint.setColor(Color.TRANSPARENT);
            }
        }
        else
        {
            System.arraycopy(highColors, 0, colors, 0, 2);
        }

        //根据当前提供的进度，绘制当前的进度比例
        LinearGradient shader = new LinearGradient(paddingFactor, paddingFactor, rf4.right, measuredHeight - paddingFactor, colors, null, Shader.TileMode.CLAMP);
        // The gradient runs from the track start to the bar's own right edge, so the full colour
        // range always fits inside the filled part.
        paint.setShader(shader);
        canvas.drawRoundRect(rf4, innerBlockRadio, innerBlockRadio, paint);
    }

    private float dpToPx(float dp)
    {
        // Adds 0.5 (or subtracts 0.5 for negative dp) but returns a float without truncating, so
        // 3dp at density 2 gives 6.5, not 6.
        return (dp < 0 ? -1 : 1) * .5f + dp * getContext().getResources()
                .getDisplayMetrics().density;
    }

    //提供设置最大值的操作
    public void setMaxCount(float max)
    {
        this.maxCount = max;
    }

    //提供设置当前值的操作
    public void setCurrentCount(float currentCount)
    {
        // Only values above max are clamped; a negative value is stored as given.
        if (currentCount > maxCount)
            currentCount = maxCount;

        this.currentCount = currentCount;
        invalidate();
    }

    public float getMaxCount()
    {
        return maxCount;
    }

    public float getCurrentCount()
    {
        return currentCount;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int specModeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int specSizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int specModeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int specSizeHeight = MeasureSpec.getSize(heightMeasureSpec);

        // UNSPECIFIED width gives 0, so nothing shows unless the parent bounds the width.
        if (specModeWidth == MeasureSpec.EXACTLY || specModeWidth == MeasureSpec.AT_MOST)
        {
            measuredWidth = specSizeWidth;
        }
        else
        {
            measuredWidth = 0;
        }

        // Any height mode except EXACTLY ignores the spec size and uses 14dp, for example
        // (int)28.5 = 28 at density 2.
        if (specModeHeight == MeasureSpec.AT_MOST || specModeHeight == MeasureSpec.UNSPECIFIED)
        {
            measuredHeight = (int) dpToPx(14);
        }
        else
        {
            measuredHeight = specSizeHeight;
        }

        setMeasuredDimension(measuredWidth, measuredHeight);
    }

}
