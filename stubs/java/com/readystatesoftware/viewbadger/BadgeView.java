// Stands in for android-viewbadger's BadgeView (com.readystatesoftware.viewbadger, not served): a small badge over a target view.
package com.readystatesoftware.viewbadger;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TabWidget;
import android.widget.TextView;

public class BadgeView extends TextView {

    private View target;
    /**
     * Opaque red here, while android-viewbadger's default badge colour is a semi-transparent red.
     */
    private int badgeColor = 0xFFFF0000;
    /**
     * Starts at 0 and takes effect only through setBadgeMargin, while the library places the badge
     * with a default margin of 5 dip.
     */
    private int badgeMargin;

    public BadgeView(Context context) {
        this(context, (AttributeSet) null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public BadgeView(Context context, View target) {
        this(context, null, android.R.attr.textViewStyle, target, 0);
    }

    public BadgeView(Context context, TabWidget target, int index) {
        this(context, null, android.R.attr.textViewStyle, target, index);
    }

    public BadgeView(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, null, 0);
    }

    public BadgeView(Context context, AttributeSet attrs, int defStyle, View target, int tabIndex) {
        super(context, attrs, defStyle);
        setTextColor(0xFFFFFFFF);
        setGravity(Gravity.CENTER);
        if (target instanceof TabWidget) {
            target = ((TabWidget) target).getChildTabViewAt(tabIndex);
        }
        if (target != null) {
            applyTo(target);
            setVisibility(View.GONE);
        }
        applyBackground();
    }

    private void applyTo(View view) {
        this.target = view;
        ViewParent parent = view.getParent();
        if (!(parent instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) parent;
        int index = group.indexOfChild(view);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        group.removeView(view);
        FrameLayout container = new FrameLayout(getContext());
        group.addView(container, index, lp);
        container.addView(view);
        FrameLayout.LayoutParams badgeLp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT);
        container.addView(this, badgeLp);
    }

    private void applyBackground() {
        float r = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        ShapeDrawable drawable = new ShapeDrawable(new RoundRectShape(new float[]{r, r, r, r, r, r, r, r}, null, null));
        drawable.getPaint().setColor(badgeColor);
        setBackgroundDrawable(drawable);
    }

    public View getTarget() {
        return target;
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    public void toggle() {
        setVisibility(isShown() ? View.GONE : View.VISIBLE);
    }

    public void setBadgeBackgroundColor(int color) {
        badgeColor = color;
        applyBackground();
    }

    public int getBadgeBackgroundColor() {
        return badgeColor;
    }

    public void setBadgeMargin(int margin) {
        badgeMargin = margin;
        if (getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
            lp.setMargins(0, margin, margin, 0);
            setLayoutParams(lp);
        }
    }

    public int getBadgeMargin() {
        return badgeMargin;
    }
}
