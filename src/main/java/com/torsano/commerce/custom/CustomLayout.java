/*
 * A ViewGroup that places its visible children left to right and starts a new row when the next
 * child would overflow the padded width. onMeasure and onLayout apply the same wrap rule, so the
 * positions set in layout match the measured size. Children get this view as their click listener
 * when they are added, and onClick sorts taps by the child's tag before calling the listener.
 */
package com.torsano.commerce.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out in rows that wrap at the right edge. When clickable, a tap on a child
 * reports it to the listener: a child tagged "1" (selected) is cancelled, one tagged "2" (no
 * stock) is ignored, any other is selected.
 */
public class CustomLayout extends ViewGroup implements View.OnClickListener {

    /**
     * A later change only affects onClick, because listeners are attached in addView based on the
     * value at that moment.
     */
    private boolean mCanClick = true;
    private ItemSelectListener itemSelectListener;

    public CustomLayout(Context context) {
        super(context);
    }

    public CustomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setmCanClick(boolean canClick) {
        this.mCanClick = canClick;
    }

    public void setOnItemClick(ItemSelectListener listener) {
        this.itemSelectListener = listener;
    }

    @Override
    public void addView(View child, int index, LayoutParams params) {
        super.addView(child, index, params);
        if (mCanClick) {
            child.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (!mCanClick || itemSelectListener == null) {
            return;
        }
        Object tag = v.getTag();
        // Tags are compared by equals with the strings "1" and "2", so a child tagged with the
        // Integer 1, or not tagged at all, is reported as a selection.
        if ("1".equals(tag)) {
            itemSelectListener.onItemCancel(v);
        } else if (!"2".equals(tag)) {
            itemSelectListener.onItemClick(v);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With maxWidth 300 and children 120 px wide including margins, the first two fill x to
        // 240; the third gives 360 > 300, so it starts a new row and y grows by the first row's
        // height.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // With no width limit every child stays on one row, and the width becomes the widest row
        // plus padding.
        boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // The x > 0 check keeps a child wider than the row on the current row, so no empty row
            // is ever created.
            if (!unbounded && x > 0 && x + w > maxWidth) {
                x = 0;
                y += rowHeight;
                rowHeight = 0;
            }
            x += w;
            widest = Math.max(widest, x);
            rowHeight = Math.max(rowHeight, h);
        }
        // The total height is every finished row plus the last row's height plus vertical padding,
        // and resolveSize applies the parent's limits.
        int width = unbounded ? widest + getPaddingLeft() + getPaddingRight() : MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                resolveSize(y + rowHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // This wrap test must stay the same as the one in onMeasure, or the children would be
            // placed in rows that do not match the measured height.
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += rowHeight;
                rowHeight = 0;
            }
            int left = getPaddingLeft() + x + lp.leftMargin;
            int top = getPaddingTop() + y + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += w;
            rowHeight = Math.max(rowHeight, h);
        }
    }

    /**
     * These four overrides make sure every child carries MarginLayoutParams, which the casts in
     * onMeasure and onLayout need.
     */
    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    public interface ItemSelectListener {
        void onItemClick(View view);

        void onItemCancel(View view);
    }
}
