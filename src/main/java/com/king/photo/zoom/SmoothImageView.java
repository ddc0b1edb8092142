/*
 * Moves the view between the thumbnail's rectangle and its own full size by scaling and
 * translating it around its centre, using four ObjectAnimators played together for 300 ms.
 * setOriginalInfo must be called before either transform, since the start or end values come from
 * those fields. With no info set, the scale stays 1 and the view moves only by minus half its own
 * size.
 */
package com.king.photo.zoom;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

/**
 * Full-screen image that zooms in from the thumbnail's place on screen (setOriginalInfo) and back out.
 * OnTransformListener gets 1 after transformIn and 2 after transformOut.
 */
public class SmoothImageView extends ImageView {
    public static final int STATE_TRANSFORM_IN = 1;
    public static final int STATE_TRANSFORM_OUT = 2;
    private static final long DURATION = 300;

    private int originalWidth;
    private int originalHeight;
    private int originalLocationX;
    private int originalLocationY;
    private OnTransformListener onTransformListener;

    public SmoothImageView(Context context) {
        super(context);
    }

    /**
     * Location is treated as the thumbnail's top-left corner relative to this view's own left and
     * top, since animate measures the offset from a view that starts at 0,0.
     */
    public void setOriginalInfo(int width, int height, int locationX, int locationY) {
        this.originalWidth = width;
        this.originalHeight = height;
        this.originalLocationX = locationX;
        this.originalLocationY = locationY;
    }

    public void setOnTransformListener(OnTransformListener onTransformListener) {
        this.onTransformListener = onTransformListener;
    }

    public void setOnViewTapListener(final ImageZoomAttacher.OnViewTapListener listener) {
        setOnClickListener(listener == null ? null : new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the tap at the view's centre, since a click carries no touch
                // coordinates.
                listener.onViewTap(v, v.getWidth() / 2f, v.getHeight() / 2f);
            }
        });
    }

    public void transformIn() {
        // Posted so the animation starts after layout, when getWidth and getHeight are no longer
        // 0; otherwise sx and sy would fall back to 1 and no zoom would show.
        post(new Runnable() {
            @Override
            public void run() {
                animate(true);
            }
        });
    }

    public void transformOut() {
        // Runs at once, without posting, so the view is expected to be laid out already.
        animate(false);
    }

    private void animate(final boolean in) {
        // Scale that shrinks this view to the thumbnail's size: a 200 px thumbnail on a 1000 px
        // wide view gives sx 0.2. A zero on either side gives 1 instead of dividing by zero.
        float sx = getWidth() == 0 || originalWidth == 0 ? 1f : (float) originalWidth / getWidth();
        float sy = getHeight() == 0 || originalHeight == 0 ? 1f : (float) originalHeight / getHeight();
        // Offset from this view's centre to the thumbnail's centre, needed because scaling pivots
        // on the centre by default: a thumbnail at x 100 with width 200, on a view 1000 wide,
        // gives 100 + 100 - 500 = -300.
        float tx = originalLocationX + originalWidth / 2f - getWidth() / 2f;
        float ty = originalLocationY + originalHeight / 2f - getHeight() / 2f;
        // Transforming in runs from the thumbnail values to identity and transforming out runs the
        // reverse, so one method serves both directions.
        float[] scaleX = in ? new float[]{sx, 1f} : new float[]{1f, sx};
        float[] scaleY = in ? new float[]{sy, 1f} : new float[]{1f, sy};
        float[] transX = in ? new float[]{tx, 0f} : new float[]{0f, tx};
        float[] transY = in ? new float[]{ty, 0f} : new float[]{0f, ty};
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(this, "scaleX", scaleX),
                ObjectAnimator.ofFloat(this, "scaleY", scaleY),
                ObjectAnimator.ofFloat(this, "translationX", transX),
                ObjectAnimator.ofFloat(this, "translationY", transY));
        set.setDuration(DURATION);
        set.addListener(new AnimatorListenerAdapter() {
            // The listener field is read when the animation ends, so a listener set during the
            // animation still receives the state.
            @Override
            public void onAnimationEnd(Animator animation) {
                if (onTransformListener != null) {
                    onTransformListener.onTransformComplete(in ? STATE_TRANSFORM_IN : STATE_TRANSFORM_OUT);
                }
            }
        });
        set.start();
    }

    public interface OnTransformListener {
        void onTransformComplete(int state);
    }
}
