/*
 * Drives paging from a main-looper Handler. The next runnable advances one page and reschedules
 * itself through schedule(), which first drops any pending post. Posting happens only while
 * autoScroll is on and no finger is down, so start/stop calls and touch events all meet in
 * schedule().
 */
package com.torsano.cwidget.BannerView;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;

import java.lang.reflect.Field;

/**
 * A ViewPager that moves to the next page every interval while auto scroll is on, wrapping to the
 * first page after the last. A touch pauses it until the finger is lifted.
 */
public class AutoScrollViewPager extends ViewPager {

    private static final long DEFAULT_INTERVAL = 3000;

    /**
     * Main looper, so page changes run on the UI thread wherever startAutoScroll is called.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long interval = DEFAULT_INTERVAL;
    private boolean autoScroll = false;
    /**
     * Kept apart from autoScroll so that lifting a finger resumes scrolling only if auto scroll is
     * still on.
     */
    private boolean pausedByTouch = false;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            // No adapter counts as zero pages. With zero or one page nothing moves, but the loop
            // keeps rescheduling.
            int count = adapter == null ? 0 : adapter.getCount();
            if (count > 1) {
                int item = getCurrentItem() + 1;
                // With count 3, from item 0 it moves to 1 with animation. From item 2, item
                // becomes 3 and it jumps to 0 without animation.
                setCurrentItem(item >= count ? 0 : item, item < count);
            }
            schedule();
        }
    };

    public AutoScrollViewPager(Context context) {
        this(context, null);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        slowDownScroller();
    }

    /**
     * Page changes take twice the default time so the automatic move reads as a slide.
     */
    private void slowDownScroller() {
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            DurationScroller scroller = new DurationScroller(getContext(), new DecelerateInterpolator());
            scroller.setDurationScale(2);
            field.set(this, scroller);
        } catch (Exception ignored) {
            // The default scroller stays.
        }
    }

    public void setInterval(long interval) {
        // Applies from the next schedule() call; a move already posted keeps the old delay.
        this.interval = interval;
    }

    public void startAutoScroll() {
        autoScroll = true;
        schedule();
    }

    public void stopAutoScroll() {
        autoScroll = false;
        handler.removeCallbacks(next);
    }

    private void schedule() {
        // Removing first keeps at most one pending move, so repeated startAutoScroll calls do not
        // speed the pager up.
        handler.removeCallbacks(next);
        if (autoScroll && !pausedByTouch) {
            handler.postDelayed(next, interval);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            pausedByTouch = true;
            // Drops the pending move so the page cannot change under the finger.
            handler.removeCallbacks(next);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            pausedByTouch = false;
            // After the finger lifts, a full interval passes before the next move.
            schedule();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // autoScroll is left unchanged here, so after reattaching nothing moves until
        // startAutoScroll or a finger lift calls schedule().
        handler.removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
