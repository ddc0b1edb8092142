/*
 * Draws a horizontal day timeline for recorded-video playback: recording segments become filled
 * blocks, ticks and time labels are drawn over them, and a line at the screen centre marks the
 * current position. Dragging and flinging pass through a GestureDetector into scrollByPixels,
 * which turns pixel movement into a new position through setCurrentItem and reports it to the
 * OnRulerChangeListener. Flings run on a Scroller that messageHandler steps until it settles.
 * Callers supply segments with setData and a position with setCurrLocation or setCurrentItem;
 * positions are seconds from the start of the day, mapped to x through oneItemValue and itemWidth.
 */
package com.torsano.jalrevio.component.video.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Scroller;

import com.lib.funsdk.support.models.FunDevRecordFile;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.common.TimeUtils;

import java.util.List;

public class BackPlayRulerView extends View {

    private Context context;
    private float baseY;
    /**
     * Width of the whole display, not of this view; the centre line and the current position are
     * placed at half of it, so the layout math assumes the ruler spans the screen.
     */
    private float screenWidth;
    private float dayLength; // default 24 hours
    private float startPadding; // default 0
    private Paint paint;
    // 设置刻度的颜色、尺寸
    private float tickHeight = 70; // default 70px
    private int textSize; // default 24
    private int textColor; // default #999999
    private int highlightColor;// default #76e4ff
    private int selectedColor;// default #6676e4ff
    private int tickColor; // default #CCCCCC
    private int alarmColor; // default #F2926A
    /**
     * Current position in seconds from the start of the day; drawTicks always places it at the
     * horizontal screen centre.
     */
    private float currLocation = 0; // default 0

    private float zoomLevel;
    /**
     * Pixel width of one tick interval, fixed in the constructor from screenWidth and zoomLevel.
     */
    private float itemWidth;
    private float totalWidth;
    /**
     * Seconds covered by one tick interval; 20 * 60 unless setOneItemValue changes it.
     */
    private float oneItemValue;

    /**
     * Set by onScroll and cleared only in onScrollStopped, which runs when a fling's Scroller
     * finishes; while it is true, scrollByPixels clamps the position to the day.
     */
    private boolean scrolling; // Is scrolling performed?
    /**
     * Pixel drag not yet turned into a position change; scrollByPixels converts it on each call,
     * so it falls back to about zero after every step.
     */
    private float scrollOffset;
    /**
     * Scroller x from the previous fling step, used to turn Scroller progress into per-step pixel
     * deltas.
     */
    private float lastScrollX; // Scroll value
    private Scroller scroller; // Scroller
    private GestureDetector gestureDetector;
    private final int minIndex = 0;
    private final int maxIndex = 1;
    private OnRulerChangeListener rulerListener;
    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL; read through isUserTouching and
     * overridable with setUserToutching.
     */
    private boolean userTouching;
    private List<FunDevRecordFile> recordFiles;

    public BackPlayRulerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        screenWidth = outMetrics.widthPixels;

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BackPlayRulerView);
        // The day length is read as a dimension but used as seconds; the default 24 * 60 * 60 is
        // the number of seconds in a day.
        dayLength = a.getDimensionPixelOffset(0, 24 * 60 * 60);
        startPadding = a.getDimensionPixelOffset(1, 0);
        textSize = a.getDimensionPixelOffset(2, 24);
        textColor = a.getColor(3, Color.parseColor("#999999"));
        highlightColor = a.getColor(4, Color.parseColor("#76e4ff"));
        selectedColor = a.getColor(5, Color.parseColor("#6676e4ff"));
        tickColor = a.getColor(6, Color.parseColor("#CCCCCC"));
        alarmColor = a.getColor(7, Color.parseColor("#F2926A"));
        if (currLocation == 0) {
            currLocation = a.getDimensionPixelOffset(8, 0);
        }
        zoomLevel = a.getInteger(9, 3);
        oneItemValue = 20 * 60;
        a.recycle(); // 回收这个对象

        // Example: a 1080 px wide screen at the default zoom of 3 gives itemWidth 1080 / 30 = 36
        // px and totalWidth 86400 / 1200 * 36 = 72 * 36 = 2592 px.
        itemWidth = screenWidth / (zoomLevel * 10);
        totalWidth = dayLength / oneItemValue * itemWidth;

        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, gestureListener);
        gestureDetector.setIsLongpressEnabled(false);
    }

    /**
     * 设置值改变监听器.
     */
    public void setOnRulerChangeListener(OnRulerChangeListener listener) {
        rulerListener = listener;
    }

    /**
     * 设置图中每格所代表的值.
     */
    public void setOneItemValue(int oneItemValue) {
        // Changes only the seconds per interval; itemWidth and totalWidth keep the values computed
        // in the constructor, and no redraw is requested.
        this.oneItemValue = oneItemValue;
    }

    /**
     * 获取图中每格所代表的值.
     */
    public float getOneItemValue() {
        return oneItemValue;
    }

    /**
     * 设置显示的位置.
     */
    public void setCurrLocation(int currLocation) {
        // Unlike setCurrentItem, this neither redraws nor notifies the listener; the new position
        // shows on the next draw.
        this.currLocation = currLocation;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The order sets the layering: recording blocks and ticks first, then the two horizontal
        // lines, then the centre line on top.
        drawTicks(canvas);
        drawScale(canvas);
        drawCenterLine(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The tick baseline sits at five sixths of the height in integer arithmetic, so a height
        // of 300 px gives 250.
        baseY = MeasureSpec.getSize(heightMeasureSpec) * 5 / 6;
    }

    /**
     * 绘制标尺线.
     */
    private void drawScale(Canvas canvas) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(1.5f);
        paint.setColor(tickColor);
        // Both lines run from x 0 to totalWidth and do not shift with currLocation, unlike the
        // ticks and the blocks.
        canvas.drawLine(0, baseY, totalWidth, baseY, paint);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(3f);
        paint.setColor(tickColor);
        canvas.drawLine(0, 0, totalWidth, 0, paint);
    }

    /**
     * 绘制线.
     */
    private void drawCenterLine(Canvas canvas) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(3f);
        paint.setColor(Color.parseColor("#DC143C"));
        // drawTicks puts currLocation at this x, so the line marks the current time.
        canvas.drawLine(screenWidth / 2, 0, screenWidth / 2, baseY, paint);
    }

    /**
     * 绘制标尺记刻度.
     */
    private void drawTicks(Canvas canvas) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(2f);

        // Shifts the whole day left so that currLocation lands at the screen centre; for example,
        // screenWidth 1080, itemWidth 36 and currLocation 3600 give startX = 540 - 36 * 3 = 432.
        float startX = screenWidth / 2 - itemWidth * (currLocation / oneItemValue);
        if (recordFiles != null) {
            for (FunDevRecordFile file : recordFiles) {
                // 绘制区块.
                float start = timeToX(startX, file.recStartTime);
                float end = timeToX(startX, file.recEndTime);
                // The record type picks the fill: 0 gets the empty colour, 2 and 3 the alarm
                // gradient, and every other value the general colour.
                switch (file.getRecData()) {
                    case 0:
                        //有无录像段
                        drawEmptyRange(canvas, start, end);
                        break;
                    case 1:
                        //有录像段
                        drawGeneralRange(canvas, start, end);
                        break;
                    case 2:
                    case 3:
                        //报警录像段 有时间
                        drawAlarmRange(canvas, start, end);
                        break;
                    case 4:
                        //补录录像端
                        drawGeneralRange(canvas, start, end);
                        break;
                    default:
                        drawGeneralRange(canvas, start, end);
                }
            }
        }

        // One tick per interval, counting both ends; with the defaults the loop runs i = 0 to 72,
        // which is 73 ticks.
        for (int i = 0; i <= dayLength / oneItemValue; i++) {
            paint.setColor(tickColor);
            float currX = startX + i * itemWidth;
            // 绘制刻度.
            if (i % 3 == 0) {
                canvas.drawLine(currX, baseY - tickHeight, currX, baseY, paint);
                textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                textPaint.setTextSize(textSize);
                textPaint.setColor(textColor);
                // The label is the tick's offset in seconds from the start of the day, formatted
                // by TimeUtils.
                String text = TimeUtils.getRecTimeToMinute((int) (oneItemValue * i));
                Rect bounds = new Rect();
                textPaint.getTextBounds(text, 0, text.length(), bounds);
                // Centres the text on the tick; since baseY is five sixths of the height, a
                // baseline at baseY * 6 / 5 lies at about the bottom edge of the view.
                canvas.drawText(text, currX - bounds.width() / 2, baseY * 6f / 5,
                        textPaint);
            } else {
                canvas.drawLine(currX, baseY - tickHeight / 2, currX, baseY, paint);
            }
        }
    }

    private float timeToX(float startX, int time) {
        // Maps seconds to x on the same scale as the ticks; for example, startX 432 and time 3600
        // give 3600 / 1200 * 36 + 432 = 540, the screen centre.
        return time / oneItemValue * itemWidth + startX;
    }

    private Paint textPaint;

    private void drawAlarmRange(Canvas canvas, float start, float end) {
        // 渐变Shader
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        // The vertical gradient spans y 0 to 220 px and is clamped, so any part of a block below
        // 220 px takes the lower colour.
        LinearGradient gradient = new LinearGradient(0, 0, 0, 220, new int[]{context.getResources().getColor(R.color.video_alarm_up), context.getResources().getColor(R.color.video_alarm_down)}, null, Shader.TileMode.CLAMP);
        paint.setShader(gradient);
        canvas.drawRect(start, 0, end, baseY, paint);
    }

    private void drawGeneralRange(Canvas canvas, float start, float end) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(context.getResources().getColor(R.color.video_general));
        canvas.drawRect(start, 0, end, baseY, paint);
    }

    private void drawEmptyRange(Canvas canvas, float start, float end) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#F5F6F8"));
        canvas.drawRect(start, 0, end, baseY, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // ACTION_UP and ACTION_CANCEL both end the touch.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                userTouching = true;
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                userTouching = false;
                break;

            default:
                break;
        }

        gestureDetector.onTouchEvent(event);
        // Always consumes the event so this view receives the rest of the gesture.
        return true;
    }

    /**
     * 是否触摸时间轴
     */
    public boolean isUserTouching() {
        return userTouching;
    }

    public void setUserToutching(boolean flag) {
        this.userTouching = flag;
    }

    /**
     * Set the next message to queue.
     *
     * @param message Message
     */
    private void setNextMessage(int message) {
        // Drops any pending fling step before posting, so only one chain of what-0 messages runs
        // at a time.
        messageHandler.removeMessages(0);
        messageHandler.sendEmptyMessage(message);
    }

    /**
     * Ends the scrolling state and redraws.
     */
    private void onScrollStopped() {
        if (scrolling) {
            scrolling = false;
        }

        invalidate();
    }

    /**
     * Scrolls content by the specified dX value in pixels.
     *
     * @param dx Delta X
     */
    private void scrollByPixels(float dx) {
        // Add dX to current scroll offset

        scrollOffset += dx;
        // Converts the accumulated pixels into intervals; a positive dx (dragging right) moves the
        // position back in time.
        float currItemValue = scrollOffset / getItemWidth();

        float newItem = getCurrentItem() - currItemValue; // Current item value

        // Check boundaries while scrolling is performed
        if (scrolling) {
            // Limit scrolling
            if (newItem < minIndex) {
                // Dragging past either end pins the position at that end and throws away the
                // leftover drag, so a reverse drag takes effect at once.
                newItem = minIndex;
                currItemValue = 0;
                scrollOffset = 0;
            } else if (newItem >= getItemsCount()) {
                currItemValue = 0;
                newItem = getItemsCount();
                scrollOffset = 0;
            }
        }

        // Saved because setCurrentItem zeroes scrollOffset; afterwards the converted part is
        // subtracted, leaving about zero. Example: itemWidth 36 and dx 18 give currItemValue 0.5,
        // the position moves back half an interval, and the offset becomes 18 - 36 * 0.5 = 0.
        float oldScrollOffset = scrollOffset;

        // Update current item only when changed
        if (newItem != getCurrentItem()) {

            // Passes true, so the listener's fromUser flag is true for every drag and fling step.
            setCurrentItem(newItem, true);
        }

        // Use the old scroll offset and subtract the difference between the
        // old and new value
        scrollOffset = oldScrollOffset - (getItemWidth()) * (currItemValue);

        messageHandler.sendEmptyMessageDelayed(1, 1000);
    }

    /**
     * 根据缩放比例获取每个刻度的宽度.
     *
     * @return float 单个item宽度
     */
    public float getItemWidth() {
        return itemWidth;
    }

    /**
     * 获取当前的时间值.
     */
    public float getCurrentItem() {
        // Position in intervals; for example, 3600 / 1200 = 3.
        return currLocation / oneItemValue;
    }

    /**
     * 获取最大数值.
     */
    public float getItemsCount() {
        // Number of intervals in the day, 72 with the defaults; it is the upper clamp in
        // scrollByPixels and sets the fling limit.
        return (dayLength / oneItemValue);
    }

    /**
     * @param item     Item value
     * @param animated Should be animated
     */
    public void setCurrentItem(float item, boolean animated) {
        // Any pending drag offset is dropped because the new position replaces it.
        scrollOffset = 0;

        // Converts intervals back to seconds before redrawing and reporting the value to the
        // listener.
        currLocation = item * oneItemValue;
        invalidate();

        if (rulerListener != null) {
            rulerListener.onRulerChanged(currLocation, animated);
        }
    }

    public float getCurrLocation() {
        return currLocation;
    }

    /**
     * Built with the no-argument Handler constructor, so it posts to the Looper of the thread that
     * constructs the view.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Each what-0 message advances the Scroller one step and passes the change
                    // since the previous step to scrollByPixels.
                    scroller.computeScrollOffset();
                    float currX = scroller.getCurrX();
                    // Scroller x grows as the position moves forward, so lastScrollX - currX is
                    // the negated movement that scrollByPixels expects.
                    float dx = lastScrollX - currX;
                    lastScrollX = currX;

                    if (dx != 0) {
                        scrollByPixels(dx);
                    }

                    // Ends the fling once it is within 1 px of its end, without waiting out the
                    // last sub-pixel steps.
                    if (Math.abs(currX - scroller.getFinalX()) < 1) {
                        scroller.forceFinished(true);
                    }

                    if (!scroller.isFinished()) {
                        // Posts itself again with no delay, so the fling animates as fast as the
                        // message queue allows.
                        messageHandler.sendEmptyMessage(msg.what); // Send next
                        // message
                    } else { // Scroller finished
                        onScrollStopped();
                    }

                    break;
                default:
                    break;
            }
        }
    };

    private GestureListener gestureListener = new GestureListener();

    /**
     * @param recordFiles the recordFiles to set
     */
    public void setData(List<FunDevRecordFile> recordFiles) {
        // Stores the list without redrawing; the blocks appear on the next draw.
        this.recordFiles = recordFiles;
    }

    /**
     * 自定义手势识别类.
     */
    private class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (!scrolling) {
                scrolling = true;
            }
            // distanceX is the old x minus the new x, so it is negated into the drag-direction dx
            // that scrollByPixels takes.
            scrollByPixels(-distanceX);

            // Redraw
            invalidate();

            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Calculate current overall scroll
            lastScrollX = (getCurrentItem() * getItemWidth()) + scrollOffset;

            // The fling runs in the same pixel space as the position: it starts at the current
            // pixel position and is bounded by 0 and the pixel width of the whole day.
            float maxX = (getItemsCount() * getItemWidth());

            // Start scroller with fling scrolling
            scroller.fling((int) lastScrollX, 0, (int) (-velocityX / 1.5), 0, 0, (int) maxX, 0, 0);
            // The fling call above reverses the velocity and divides it by 1.5 to slow it; this
            // message starts the step loop in messageHandler.
            setNextMessage(0);
            return true;
        }

    }

    /**
     * Receives the position in seconds (currLocation) and the animated flag given to
     * setCurrentItem, which is true for drag and fling steps.
     */
    public interface OnRulerChangeListener {

        /**
         * Ruler position changed.
         *
         * @param pos      Position of the current item value
         * @param fromUser True if changed by an user
         */
        void onRulerChanged(float pos, boolean fromUser);
    }

}
