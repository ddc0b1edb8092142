/*
 * Draws a vertical picker wheel as a ViewGroup. rebuildItems keeps one child row per slot centered
 * on currentItem, from the adapter or as empty placeholders outside its range; onMeasure sizes
 * every row to the tallest child and onLayout shifts them by scrollOffset. Touch goes to a
 * GestureDetector: a scroll steps the current item by whole rows dragged, a fling jumps by
 * velocity, and on release a drag past half a row snaps one more. Every change of currentItem
 * rebuilds the rows and notifies the changing listeners.
 */
package com.torsano.jalrevio.common.widgets.wheelview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel: shows visibleItems rows of its adapter around the current item, between two
 * center lines. Dragging moves by whole rows; a fling moves further. Listeners hear each change of
 * the current item.
 */
public class WheelView extends ViewGroup {

    private static final int DEFAULT_VISIBLE_ITEMS = 5;

    private WheelPicker.DefaultWheelAdapter viewAdapter;

    private int visibleItems = DEFAULT_VISIBLE_ITEMS;

    /**
     * Each setter here clamps it to [0, count-1], or 0 when the adapter is missing or empty.
     */
    private int currentItem = 0;

    /**
     * Set in onMeasure; 0 until the first measure, which scrollBy and onFling check before
     * dividing by it.
     */
    private int itemHeight = 0;

    /**
     * The drag offset in pixels since the last whole-row step.
     */
    private float scrollOffset = 0;

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();

    private final Paint centerLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final GestureDetector gestureDetector;

    /**
     * Both events clamp the current item to the new count and rebuild, without telling the
     * changing listeners even when clamping moves the item.
     */
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            currentItem = clamp(currentItem);
            rebuildItems();
        }

        @Override
        public void onInvalidated() {
            currentItem = clamp(currentItem);
            rebuildItems();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        centerLinePaint.setColor(0xFFDDDDDD);
        centerLinePaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                scrollBy(distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (itemHeight > 0) {
                    // Rows are velocity over ten row heights, negated since an upward fling has
                    // negative velocity and moves to later items: -3000 px/s with 60 px rows gives
                    // 5. Truncation makes slow flings move nothing.
                    int rows = (int) (-velocityY / (itemHeight * 10));
                    setCurrentItem(currentItem + rows);
                }
                return true;
            }
        });
    }

    public void setVisibleItems(int count) {
        visibleItems = count > 0 ? count : DEFAULT_VISIBLE_ITEMS;
        rebuildItems();
    }

    public void setViewAdapter(WheelPicker.DefaultWheelAdapter adapter) {
        if (viewAdapter != null) {
            viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        viewAdapter = adapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
        }
        currentItem = clamp(currentItem);
        rebuildItems();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Moves to the item, kept inside the adapter's range, and tells the listeners when it
     * changes.
     */
    public void setCurrentItem(int index) {
        // Zeroing the offset lines the rows up again; an unchanged item only relayouts and tells
        // no listener.
        int newItem = clamp(index);
        scrollOffset = 0;
        if (newItem != currentItem) {
            int old = currentItem;
            currentItem = newItem;
            rebuildItems();
            notifyChangingListeners(old, currentItem);
        } else {
            requestLayout();
            invalidate();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void clearChangingListener() {
        changingListeners.clear();
    }

    public void setCenterLineColor(int color) {
        centerLinePaint.setColor(color);
        invalidate();
    }

    private void notifyChangingListeners(int oldValue, int newValue) {
        // A copy is iterated so a listener may add or clear listeners during the call.
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    private int itemCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemCount();
    }

    private int clamp(int index) {
        int count = itemCount();
        if (count == 0) {
            return 0;
        }
        return Math.max(0, Math.min(count - 1, index));
    }

    private void scrollBy(float distance) {
        if (itemHeight <= 0) {
            return;
        }
        scrollOffset += distance;
        // Whole rows come out of the accumulated offset and the remainder stays: 130 px with 60 px
        // rows steps 2 and keeps 10, and -130 steps -2 and keeps -10. At either end the clamped
        // target equals the current item, so the offset is dropped rather than piling up.
        int rows = (int) (scrollOffset / itemHeight);
        if (rows != 0) {
            scrollOffset -= rows * itemHeight;
            int target = clamp(currentItem + rows);
            if (target == currentItem) {
                scrollOffset = 0;
            }
            setCurrentItemKeepOffset(target);
        }
        requestLayout();
    }

    /**
     * setCurrentItem zeroes scrollOffset, so the remainder is saved and restored to keep the rows
     * shifted under the finger.
     */
    private void setCurrentItemKeepOffset(int target) {
        float offset = scrollOffset;
        setCurrentItem(target);
        scrollOffset = offset;
    }

    /**
     * Views for the rows around the current item; a row outside the adapter's range stays empty.
     */
    private void rebuildItems() {
        removeAllViewsInLayout();
        int count = itemCount();
        // Rows run from current-half to current+half, so an even count shows one extra row: 4
        // gives 5. Placeholders keep the current item in the middle slot near either end.
        int half = visibleItems / 2;
        for (int i = currentItem - half; i <= currentItem + half; i++) {
            View child;
            if (viewAdapter != null && i >= 0 && i < count) {
                child = viewAdapter.getItem(i, null, this);
            } else {
                child = new View(getContext());
            }
            addViewInLayout(child, -1, generateDefaultLayoutParams(), true);
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int maxChildHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();
            int childHeightSpec = lp != null && lp.height > 0
                    ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(childWidthSpec, childHeightSpec);
            maxChildHeight = Math.max(maxChildHeight, child.getMeasuredHeight());
        }
        // No row has a height, e.g. only placeholders, so 40 dp is assumed.
        if (maxChildHeight == 0) {
            maxChildHeight = (int) (40 * getResources().getDisplayMetrics().density);
        }
        itemHeight = maxChildHeight;
        // Asks for visibleItems rows of height, limited by the parent's spec; width always takes
        // the spec size.
        int height = resolveSize(itemHeight * visibleItems, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        // The rows are centered as a block and moved up by the drag offset, so at offset 0 the
        // middle row sits between the two center lines.
        int top = (b - t - itemHeight * getChildCount()) / 2 - (int) scrollOffset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(0, top, width, top + itemHeight);
            top += itemHeight;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float center = getHeight() / 2f;
        float half = itemHeight / 2f;
        canvas.drawLine(0, center - half, getWidth(), center - half, centerLinePaint);
        canvas.drawLine(0, center + half, getWidth(), center + half, centerLinePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || itemCount() == 0) {
            return false;
        }
        // Keeps the parent from taking the gesture while dragging; released again on up or cancel.
        getParent().requestDisallowInterceptTouchEvent(true);
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // A leftover beyond half a row, e.g. 35 of 60 px, snaps one more row its way; anything
            // smaller is dropped.
            if (itemHeight > 0 && Math.abs(scrollOffset) > itemHeight / 2f) {
                int target = currentItem + (scrollOffset > 0 ? 1 : -1);
                setCurrentItem(target);
            }
            scrollOffset = 0;
            requestLayout();
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        return true;
    }
}
