/*
 * Holds the styling a GuideView overlay reads. The constructor fixes touchability, background
 * colour and highlight shape. The setters fill in radius, margins, padding, animations and a click
 * listener, which stay 0 or null until they are set.
 */
package com.torsano.visitor.ui.view.guideview;

import android.view.View;
import android.view.animation.Animation;

/**
 * Look of a guide overlay: background colour, highlight shape, corner radius, the space around the
 * target, animations and the overlay's click listener.
 */
public class GuideOptions {
    public enum HighlightShape {
        RECTANGLE, ROUNDED_RECTANGLE
    }

    final boolean outsideTouchable;
    final int backgroundColor;
    final HighlightShape shape;
    int radius;
    int marginLeft;
    int marginTop;
    int marginRight;
    int marginBottom;
    int paddingLeft;
    int paddingTop;
    int paddingRight;
    int paddingBottom;
    Animation enterAnimation;
    Animation exitAnimation;
    View.OnClickListener onClickListener;

    public GuideOptions(boolean outsideTouchable, int backgroundColor, HighlightShape shape) {
        this.outsideTouchable = outsideTouchable;
        this.backgroundColor = backgroundColor;
        this.shape = shape;
    }

    /**
     * Read only when the shape is ROUNDED_RECTANGLE; a RECTANGLE is drawn with square corners
     * whatever this holds.
     */
    public void setRadius(int radius) {
        this.radius = radius;
    }

    /**
     * The overlay adds margin and padding together on each side to grow the hole, so a left margin
     * of 4 and left padding of 6 push the hole's left edge 10 px out.
     */
    public void setMargins(int left, int top, int right, int bottom) {
        marginLeft = left;
        marginTop = top;
        marginRight = right;
        marginBottom = bottom;
    }

    public void setPadding(int left, int top, int right, int bottom) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
    }

    public void setEnterAnimation(Animation enterAnimation) {
        this.enterAnimation = enterAnimation;
    }

    public void setExitAnimation(Animation exitAnimation) {
        this.exitAnimation = exitAnimation;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
