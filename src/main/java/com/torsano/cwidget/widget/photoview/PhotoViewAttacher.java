/*
 * Combines three matrices: a base matrix that fits the drawable, centred, into the view; a user
 * matrix changed by pinch, drag and double tap; and their product, which is sent to the view as
 * its image matrix. update rebuilds the base, each gesture edits the user matrix, and apply
 * recomputes the product. The attacher installs itself as the view's touch listener and feeds
 * every event to both a scale detector and a gesture detector.
 */
package com.torsano.cwidget.widget.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * Adds pinch zoom, drag and tap to an ImageView. The image is shown centred to fit, and can be
 * zoomed between 1x and 3x; a double tap toggles 1x and 2x.
 */
public class PhotoViewAttacher implements View.OnTouchListener {

    /**
     * A single tap on the photo, with the tap's position as fractions of the image size.
     */
    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);
    }

    /**
     * Upper bound checked in onScale; the 2x zoom from a double tap lies inside it.
     */
    private static final float MAX_SCALE = 3f;

    private final ImageView imageView;
    /**
     * The fit of the drawable into the view's padded area, rebuilt by update.
     */
    private final Matrix baseMatrix = new Matrix();
    /**
     * User zoom and pan in view coordinates; getScale reports its x scale.
     */
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private OnPhotoTapListener photoTapListener;

    public PhotoViewAttacher(ImageView view) {
        this.imageView = view;
        view.setScaleType(ImageView.ScaleType.MATRIX);
        view.setOnTouchListener(this);
        scaleDetector = new ScaleGestureDetector(view.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float target = getScale() * detector.getScaleFactor();
                // A step that would cross a bound is dropped, not clamped. At 2.8x, a factor of
                // 1.2 would give 3.36x, so the image stays at 2.8x.
                if (target < 1f || target > MAX_SCALE) {
                    return true;
                }
                suppMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                apply();
                return true;
            }
        });
        gestureDetector = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // Dragging pans only a zoomed image; at 1x the drag still returns true but does
                // not move anything.
                if (getScale() > 1f) {
                    suppMatrix.postTranslate(-dx, -dy);
                    apply();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Any zoom above 1x, including a pinch to 1.5x, goes back to the fitted image; at
                // 1x the image doubles around the tap point.
                if (getScale() > 1f) {
                    suppMatrix.reset();
                } else {
                    suppMatrix.postScale(2f, 2f, e.getX(), e.getY());
                }
                apply();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (photoTapListener != null) {
                    RectF rect = getDisplayRect();
                    if (rect != null && rect.contains(e.getX(), e.getY())) {
                        // The tap position as a fraction of the displayed image. If the image is
                        // drawn from x 50 to x 250, a tap at x 150 gives 0.5.
                        photoTapListener.onPhotoTap(imageView, (e.getX() - rect.left) / rect.width(),
                                (e.getY() - rect.top) / rect.height());
                    }
                }
                return true;
            }
        });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        this.photoTapListener = listener;
    }

    /**
     * Reads only the user matrix, so 1 means the fitted size, however the base matrix scales the
     * drawable.
     */
    private float getScale() {
        float[] values = new float[9];
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private RectF getDisplayRect() {
        Drawable d = imageView.getDrawable();
        if (d == null) {
            return null;
        }
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        // Maps the drawable's bounds through the combined matrix to get where it is drawn in the
        // view.
        drawMatrix.mapRect(rect);
        return rect;
    }

    /**
     * Fits the image into the view, keeping any zoom.
     */
    public void update() {
        Drawable d = imageView.getDrawable();
        int vw = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
        int vh = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
        // Reset first, so the base stays identity when there is no drawable, the view has no size
        // yet, or the intrinsic size is unknown.
        baseMatrix.reset();
        if (d != null && vw > 0 && vh > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            // A 1000x500 drawable in a 500x500 area is scaled by 0.5 and shifted down 125 to
            // centre it.
            baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, vw, vh), Matrix.ScaleToFit.CENTER);
        }
        apply();
    }

    private void apply() {
        drawMatrix.set(baseMatrix);
        // postConcat applies the user matrix after the base, which is why gesture focus points can
        // be given in view coordinates.
        drawMatrix.postConcat(suppMatrix);
        imageView.setImageMatrix(drawMatrix);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean handled = scaleDetector.onTouchEvent(event);
        // The gesture detector sits on the left of the or, so it sees every event even when the
        // scale detector has already handled it.
        handled = gestureDetector.onTouchEvent(event) || handled;
        if (v.getParent() != null) {
            // While zoomed, the parent may not intercept, so drags pan the image instead of, for
            // example, paging a ViewPager. At 1x the parent gets the drags back.
            v.getParent().requestDisallowInterceptTouchEvent(getScale() > 1f);
        }
        return handled;
    }
}
