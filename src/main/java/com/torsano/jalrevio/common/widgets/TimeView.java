/*
 * Shows either a live countdown or a static date and time in an inflated layout of month, day,
 * hour, minute and second fields. setLongMills starts a countdown. It records how far a supplied
 * current time is from the device clock, then calls run. run uses countTime to compute the time
 * left, updates the fields and reposts itself on this view every second while anything is left.
 * countTime notifies TimeOverListener when every component reaches zero. setDownTimes, setDayTimes
 * and setTimes cancel any pending tick and show fixed values from an int array, which setText can
 * later redraw.
 */
package com.torsano.jalrevio.common.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torsano.jalrevio.R;

/**
 * 活动时间控件
 */
public class TimeView extends RelativeLayout implements Runnable {


    private TextView timedown_day;
    private TextView timedown_hour;
    private TextView timedown_min;
    private TextView timedown_second;
    private TextView timedown_month;
    private TextView tv_month;
    private TextView tv_day;
    private TextView tv_mile;

    /**
     * End instant in milliseconds, on the same clock as the timeNow passed to setLongMills.
     */
    private long mEndLongMills;
    /**
     * Remaining milliseconds. run reads the value from the previous computation to decide whether
     * to go on.
     */
    private long mLeftLongMills;
    /**
     * Components of the remaining time. countTime fills them, and setDownTimes and setDayTimes
     * copy them from an array.
     */
    private long mday;
    private long mhour;
    private long mmin;
    private long msecond;

    private TimeOverListener timeOverListener;

    private long mTimeNow;
    /**
     * timeNow minus the device clock at the moment setLongMills ran. Adding it to
     * System.currentTimeMillis() gives the caller's current time, so a skewed device clock does
     * not shift the countdown.
     */
    private long mExtraTime;
    private int type;


    public TimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public TimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TimeView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with this view as root attaches the layout as its child, so every field below
        // is looked up among this view's own children.
        View inflate = View.inflate(context, R.layout.time_layout, this);

        timedown_month = (TextView) inflate.findViewById(R.id.timedown_month);
        tv_month = (TextView) inflate.findViewById(R.id.tv_month);
        tv_day = (TextView) inflate.findViewById(R.id.tv_day);

        timedown_day = (TextView) inflate.findViewById(R.id.timedown_day);
        timedown_hour = (TextView) inflate.findViewById(R.id.timedown_hour);
        timedown_min = (TextView) inflate.findViewById(R.id.timedown_min);
        timedown_second = (TextView) inflate.findViewById(R.id.timedown_second);
        tv_mile = (TextView) inflate.findViewById(R.id.tv_mile);

    }

    /**
     * Starts a countdown to longMills. Type 1 shows hours to seconds, type 2 days to minutes and
     * type 3 all four. Any other type keeps the visibility left by earlier calls. run still
     * overrides day and second visibility on each tick.
     */
    public void setLongMills(long longMills, int type, long timeNow) {
        timedown_month.setVisibility(GONE);
        tv_month.setVisibility(GONE);
        mTimeNow = timeNow;
        mExtraTime = timeNow - System.currentTimeMillis();
        this.type = type;
        if (type == 1) {
            timedown_second.setVisibility(VISIBLE);
            tv_mile.setVisibility(VISIBLE);
            timedown_day.setVisibility(GONE);
            tv_day.setVisibility(GONE);
        } else if (type == 2) {
            timedown_second.setVisibility(GONE);
            tv_mile.setVisibility(GONE);
            timedown_day.setVisibility(VISIBLE);
            tv_day.setVisibility(VISIBLE);

        } else if (type == 3) {
            timedown_second.setVisibility(VISIBLE);
            tv_mile.setVisibility(VISIBLE);
            timedown_day.setVisibility(VISIBLE);
            tv_day.setVisibility(VISIBLE);
        }
        mEndLongMills = longMills;
        // Until run overwrites them, these fields show whatever components were last computed or
        // set.
        timedown_day.setText(mday + "");
        timedown_hour.setText(mhour + "");
        timedown_min.setText(mmin + "");
        timedown_second.setText(msecond + "");
        // This must be set before run(), which returns at once when it is zero or negative. An end
        // time already past therefore leaves the fields as they are and never ticks.
        mLeftLongMills = mEndLongMills - (System.currentTimeMillis() + mExtraTime);
        // Called directly, so the first update happens right away on the calling thread instead of
        // one second later.
        run();
    }

    /**
     * Shows fixed values without zero padding. times needs at least four entries: day, hour,
     * minute and second. Cancelling first stops a running countdown from overwriting them.
     */
    public void setDownTimes(int[] times) {
        removeCallbacks(this);
        timedown_second.setVisibility(VISIBLE);
        tv_mile.setVisibility(VISIBLE);
        timedown_month.setVisibility(GONE);
        tv_month.setVisibility(GONE);
        timedown_day.setVisibility(GONE);
        tv_day.setVisibility(GONE);

        this.times = times;

        mday = times[0];
        mhour = times[1];
        mmin = times[2];
        msecond = times[3];

        timedown_day.setText(times[0] + "");
        timedown_hour.setText(times[1] + "");
        timedown_min.setText(times[2] + "");
        timedown_second.setText(times[3] + "");
    }

    /**
     * Works like setDownTimes, but shows the day field and hides the seconds.
     */
    public void setDayTimes(int[] times) {
        removeCallbacks(this);
        timedown_second.setVisibility(GONE);
        tv_mile.setVisibility(GONE);
        timedown_month.setVisibility(GONE);
        tv_month.setVisibility(GONE);
        timedown_day.setVisibility(VISIBLE);
        tv_day.setVisibility(VISIBLE);

        this.times = times;

        mday = times[0];
        mhour = times[1];
        mmin = times[2];
        msecond = times[3];

        timedown_day.setText(times[0] + "");
        timedown_hour.setText(times[1] + "");
        timedown_min.setText(times[2] + "");
        timedown_second.setText(times[3] + "");
    }

    /**
     * Shows a fixed date and time. Here times holds month, day, hour and minute, each padded to
     * two digits, so 7 becomes "07". Unlike the other setters, it leaves mday through msecond as
     * they were.
     */
    public void setTimes(int[] times) {
        removeCallbacks(this);
        timedown_month.setVisibility(VISIBLE);
        tv_month.setVisibility(VISIBLE);
        timedown_second.setVisibility(GONE);
        tv_mile.setVisibility(GONE);
        tv_day.setText("日");

        this.times = times;

        timedown_month.setText(times[0] < 10 ? "0" + times[0] : "" + times[0]);
        timedown_month.setBackgroundColor(Color.TRANSPARENT);
        timedown_day.setText(times[1] < 10 ? "0" + times[1] : "" + times[1]);
        timedown_day.setBackgroundColor(Color.TRANSPARENT);
        timedown_hour.setText(times[2] < 10 ? "0" + times[2] : "" + times[2]);
        timedown_hour.setBackgroundColor(Color.TRANSPARENT);
        timedown_min.setText(times[3] < 10 ? "0" + times[3] : "" + times[3]);
        timedown_min.setBackgroundColor(Color.TRANSPARENT);
    }

    private int[] times;

    /**
     * Truncating division splits the remaining time into whole units. Example: 90,061,000 ms is 1
     * day (86,400,000), which leaves 3,661,000. That gives 1 hour, leaving 61,000, which gives 1
     * minute and 1 second.
     */
    private void countTime() {
        mLeftLongMills = mEndLongMills - (System.currentTimeMillis() + mExtraTime);

        mday = mLeftLongMills / (1000 * 60 * 60 * 24);
        mhour = (mLeftLongMills - mday * (1000 * 60 * 60 * 24))
                / (1000 * 60 * 60);
        mmin = (mLeftLongMills - mday * (1000 * 60 * 60 * 24) - mhour
                * (1000 * 60 * 60))
                / (1000 * 60);
        msecond = (mLeftLongMills - mday * (1000 * 60 * 60 * 24) - mhour
                * (1000 * 60 * 60) - mmin * (1000 * 60))
                / 1000;
        // Once less than a second remains, or the end passed less than a second ago, every
        // component truncates to zero and the listener is called. run then stops reposting.
        if (mday == 0 && mhour == 0 && mmin == 0 && msecond == 0 && timeOverListener != null) {
            timeOverListener.onTimeOver();
        }

    }

    @Override
    public void run() {
        // Removing pending callbacks first keeps at most one tick queued, even when setLongMills
        // calls run again.
        removeCallbacks(this);
        // This tests the remainder from the previous calculation, before countTime refreshes it.
        if (mLeftLongMills <= 0) {
            return;
        }
        countTime();
        String day = mday < 10 ? "0" + mday : "" + mday;
        String hour = mhour < 10 ? "0" + mhour : "" + mhour;
        String min = mmin < 10 ? "0" + mmin : "" + mmin;
        String second = msecond < 10 ? "0" + msecond : "" + msecond;
        // With less than a day left, the day field is hidden and the seconds are forced visible,
        // whatever type was chosen.
        if (mday <= 0) {
            timedown_day.setText("00");
            tv_day.setVisibility(GONE);
            timedown_day.setVisibility(GONE);
            tv_mile.setVisibility(VISIBLE);
            timedown_second.setVisibility(VISIBLE);
        } else {
            tv_day.setVisibility(VISIBLE);
            timedown_day.setVisibility(VISIBLE);
            timedown_day.setText(day);
        }
        if (mhour <= 0) {
            timedown_hour.setText("00");
        } else {
            timedown_hour.setText(hour);
        }
        if (mmin <= 0) {
            timedown_min.setText("00");
        } else {
            timedown_min.setText(min);
        }
        if (msecond <= 0) {
            timedown_second.setText("00");
        } else {
            timedown_second.setText(second);
        }
        // While any component is positive, the next tick is posted 1000 ms later on this view's
        // message queue.
        if (mday > 0 || mhour > 0 || mmin > 0 || msecond > 0) {
            postDelayed(this, 1000);
        }
    }

    public void stop() {
        removeCallbacks(this);
    }

    /**
     * Redraws the fields from the array stored by the last static setter, so one of those setters
     * must run first or times is null. Positions 0 to 3 go to day, hour, minute and second, in
     * that order and without padding.
     */
    public void setText() {
        timedown_day.setText(times[0] + "");
        timedown_hour.setText(times[1] + "");
        timedown_min.setText(times[2] + "");
        timedown_second.setText(times[3] + "");
    }

    public void setTimeOverListener(TimeOverListener timeOverListener) {
        this.timeOverListener = timeOverListener;
    }

    /**
     * Callback that countTime calls on the tick where every component of the remaining time is
     * zero.
     */
    public interface TimeOverListener {
        public void onTimeOver();
    }

}
