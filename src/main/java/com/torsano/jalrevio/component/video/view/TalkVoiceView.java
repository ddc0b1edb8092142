/*
 * Animated voice-level indicator for talking that draws up to 13 thin vertical bars centred in the
 * view, with heights taken from a LimitedQueue of 13 values. Each onDraw reposts refreshTask 200
 * ms later, and the task adds a random height and invalidates, so drawing and refreshing keep each
 * other going while the view is drawn.
 */
package com.torsano.jalrevio.component.video.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.torsano.jalrevio.R;

import java.util.Random;

public class TalkVoiceView extends View {

    private Paint paint;
    private LimitedQueue<Float> barHeights; // a bar's height is from center to bottom
    RectF barRect = new RectF();
    int centerX = 0;
    int centerY = 0;
    /**
     * Full bar height in pixels for a value of 90, read from resources on the first draw.
     */
    float voiceHeight;

    LinearGradient gradient;
    private int[] gradientColors;

    public TalkVoiceView(Context context) {
        super(context);
        init();
    }

    public TalkVoiceView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TalkVoiceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public TalkVoiceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Sizes are read on the first draw, once the view has a width; a view narrower than 2 px
        // keeps centerX at 0 and repeats this step on each draw.
        if (centerX == 0) {
            Resources resources = getResources();
            //初始化中间点的坐标
            centerX = getWidth() / 2;
            centerY = getHeight() / 2;
            voiceHeight = resources.getDimension(R.dimen.view_voice_height);
        }
        int idx = 0;
        Object[] heights = barHeights.toArray();
        // Draws at most 13 bars and skips indices the queue does not hold yet.
        for (idx = 0; idx < 13; idx++) {
            if (heights.length < idx + 1) {
                continue;
            }
            float barHeight = (float) heights[idx];
            // Bars are 4 px wide and 16 px apart, with index 6 centred; index 0 spans centerX - 98
            // to centerX - 94.
            barRect.left = centerX - 2 + 16 * (idx - 6);
            barRect.right = centerX + 2 + 16 * (idx - 6);
            // Bars grow equally up and down from the centre; a value of 90 gives a total height of
            // voiceHeight, and 45 gives half of it.
            barRect.top = centerY - voiceHeight * barHeight / 180f;
            barRect.bottom = centerY + voiceHeight * barHeight / 180;
            canvas.drawRoundRect(barRect, 2, 2, paint);
        }
        //这句不能少,不然无法保持动画
        handler.removeCallbacks(refreshTask);
        // Removing the pending task first keeps only one refresh scheduled, however often the view
        // redraws.
        handler.postDelayed(refreshTask, 200);
    }

    private void init() {
        paint = new Paint();
        gradientColors = new int[2];
        gradientColors[0] = Color.parseColor("#7f20bf7a");
        gradientColors[1] = Color.parseColor("#7f2dd55b");
        //创建线性渐变
        gradient = new LinearGradient(0, 0, 0, 35, gradientColors, null, Shader.TileMode.CLAMP);
        // The gradient runs from y 0 to 35 px in view coordinates and is clamped beyond that
        // range.
        paint.setShader(gradient);
        setBackgroundColor(Color.parseColor("#7f000000"));

        //初始化数组大小
        barHeights = new LimitedQueue<>(13);
        seedBars();
    }

    private void seedBars() { // initial bar heights
        // Seeds a hump that rises to 90 at index 6 and then falls off, so bars show before the
        // first refresh.
        barHeights.offer(40f);
        barHeights.offer(50f);
        barHeights.offer(56f);
        barHeights.offer(70f);
        barHeights.offer(80f);
        barHeights.offer(85f);
        barHeights.offer(90f);
        barHeights.offer(84f);
        barHeights.offer(80f);
        barHeights.offer(70f);
        barHeights.offer(65f);
        barHeights.offer(60f);
        barHeights.offer(55f);
    }

    //利用handler 不停的刷新view的高度 造成动画的假象  在静止的情况下view的高度是不变的
    private Handler handler = new Handler();
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            Random random = new Random();
            // New heights are uniform over 30 to 89.
            int i = random.nextInt(60) + 30;
            barHeights.offer((float) i);
            invalidate();
        }
    };
}
