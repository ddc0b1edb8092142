/*
 * Draws a time ruler over a translucent background. Two horizontal lines bound a track, 31 ticks
 * split the screen width into 30 equal steps, and every third inner tick gets a label. Alarm
 * ranges, given in the same seconds as startSeconds, are drawn on that scale as gradient-filled
 * rectangles. setStartTimer, setTimerType and setAlarmTimer change only what the next draw shows;
 * they do not call invalidate themselves.
 */
package com.torsano.jalrevio.component.video.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

public class VideoProcessView extends View {

    /**
     * Value at the left edge; tick i stands for startSeconds + secondsPerStep * i.
     */
    int startSeconds = 860;
    int trackTop = 400;
    int trackHeight = 300;
    private Paint paint;
    private int screenWidth;
    private int screenHeight;
    private int tickHeight;
    private int stepWidth;
    /**
     * Each row is {start, end}. A row is skipped when drawing if it is null, is not two long, has
     * end not greater than start, or starts at or before startSeconds.
     */
    private int[][] alarmRanges = {
            {900, 1000}
    };

    public enum TimerUnit {HOUR, SEC}


    private int[] gradientColors;
    private LinearGradient gradient;


    /**
     * Seconds per step, so 30 steps span 600 seconds at 20 and 150 seconds at 5.
     */
    int secondsPerStep = 20;

    RectF rangeRect = new RectF();

    public VideoProcessView(Context context) {
        super(context);
        initMetrics();
    }

    public VideoProcessView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initMetrics();
    }

    public VideoProcessView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initMetrics();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Horizontal positions use the display width taken in initMetrics, not the view's measured
        // width.
        paint = new Paint();
        paint.setColor(Color.BLACK);
        canvas.drawColor(Color.parseColor("#7f000000"));

        paint.setStrokeWidth(2);
        paint.setTextSize(18);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);

        canvas.drawLine(0, trackTop, screenWidth, trackTop, paint);
        canvas.drawLine(0, trackTop + trackHeight, screenWidth, trackTop + trackHeight, paint);
        // 31 ticks across the width; every third tick is longer and inner ones get a time label
        for (int i = 0; i < 31; i++) {

            if (i % 3 == 0) {
                tickHeight = 50;
            } else {
                tickHeight = 30;
            }
            // At i = 30 the x equals screenWidth, one past the last visible column, so the final
            // tick is moved 2 px left to stay on screen.
            if(i<30) {
                canvas.drawLine(screenWidth * i / 30, trackTop + trackHeight - tickHeight, screenWidth * i / 30, trackTop + trackHeight, paint);
            } else {
                canvas.drawLine(screenWidth * i / 30 - 2, trackTop + trackHeight - tickHeight, screenWidth * i / 30 - 2, trackTop + trackHeight, paint);
            }

            // Labels go on ticks 3, 6, … 27 and are centred on the tick. With the defaults, tick 3
            // reads formatTime(860 + 60) = "15:20".
            if (i > 0 && i < 30 && i % 3 == 0) {
                String timerText = formatTime(startSeconds + secondsPerStep * i);
                int textWidth = measureTextWidth(paint, timerText);
                canvas.drawText(timerText,
                        screenWidth * i / 30 - textWidth / 2, trackTop + trackHeight + 30, paint);
            }
        }

        if(alarmRanges != null) {
            for (int i = 0; i < alarmRanges.length; i++) {
                int[] range = alarmRanges[i];
                if(range!=null && range.length==2 && range[1]>range[0] && range[0]>startSeconds) {
                    // The arithmetic is integer until the result is stored in a float. With
                    // screenWidth 1080 and range {900, 1000}: left = 40*1080/30/20 = 72 and right
                    // = 140*1080/30/20 = 252.
                    float left = (range[0]-startSeconds) * screenWidth/30 / secondsPerStep;
                    float right = (range[1]-startSeconds) * screenWidth/30 / secondsPerStep;
                    gradient = new LinearGradient(left, trackTop,
                            right, trackTop + trackHeight, gradientColors, null, Shader.TileMode.CLAMP);
                    paint.setShader(gradient);

                    rangeRect.left = left;
                    rangeRect.right = right;
                    rangeRect.top = trackTop;
                    rangeRect.bottom = trackTop+trackHeight;
                    canvas.drawRoundRect(rangeRect, 2,2, paint);
                }
            }
        }


    }

    public void setAlarmTimer(int[][] alarmTimer) {
        alarmRanges = alarmTimer;
    }
    public void setTimerType(TimerUnit timerType) {
        if(timerType==TimerUnit.HOUR) {
            secondsPerStep = 20;
        } else {
            secondsPerStep = 5;
        }
    }

    public void setStartTimer(int startTimer) {
        startSeconds = startTimer;
    }

    /**
     * Divides the value by 60 and pads both parts to two digits; 920 gives "15:20" and 65 gives
     * "01:05".
     */
    private String formatTime(int seconds) {
        int hour = seconds / 60;
        int minutes = seconds % 60;
        String hourText = (hour < 10)? ("0"+hour):(""+hour);
        String minutesText = (minutes < 10)? ("0"+minutes):(""+minutes);
        return hourText + ":" + minutesText;
    }

    private int measureTextWidth(Paint paint, String text) {
        int textWidth = (int) paint.measureText(text);
        return textWidth;
    }

    private void initMetrics() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        stepWidth = screenWidth / 30;
        gradientColors = new int[2];
        gradientColors[0] = Color.parseColor("#7fff0000");
        gradientColors[1] = Color.parseColor("#7fffff00");
    }
}
