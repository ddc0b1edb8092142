/*
 * Lets the user drag, pinch-zoom and turn the image by editing one Matrix that the view draws
 * through, and the matrix is passed to setImageMatrix again after every edit. Each touch event
 * goes to a ScaleGestureDetector first, and its callback scales about the pinch focus. One-finger
 * moves outside a pinch shift the image by the distance since the previous event, which is tracked
 * in last.
 */
package com.torsano.jalrevio.component.hiplay.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView the user can drag, pinch-zoom (between the min and max zoom) and turn by 90 degrees.
 */
public class TouchImageView extends ImageView {

    private final Matrix imageMatrix = new Matrix();
    private final PointF last = new PointF();
    private ScaleGestureDetector scaleDetector;
    private float minZoom = 1f;
    private float maxZoom = 3f;
    /**
     * Product of all applied scale steps, kept between minZoom and maxZoom; 1 means no scaling.
     */
    private float zoom = 1f;

    public TouchImageView(Context context) {
        super(context);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setScaleType(ScaleType.MATRIX);
        setImageMatrix(imageMatrix);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // Clamp the wanted zoom, then cut the step to what fits: at zoom 2.5 with max 3
                // and a pinch factor of 1.5, 3.75 clamps to 3 and the matrix scales by 3 / 2.5 =
                // 1.2.
                float target = Math.max(minZoom, Math.min(maxZoom, zoom * factor));
                factor = target / zoom;
                zoom = target;
                imageMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(imageMatrix);
                return true;
            }
        });
    }

    /**
     * New limits apply from the next pinch; the current zoom is not re-clamped.
     */
    public void setMaxZoom(float maxZoom) {
        this.maxZoom = maxZoom;
    }

    public void setMinZoom(float minZoom) {
        this.minZoom = minZoom;
    }

    public void rotate() {
        imageMatrix.postRotate(90, getWidth() / 2f, getHeight() / 2f);
        setImageMatrix(imageMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                last.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                // Skipped during a pinch so two fingers do not also pan the image; last is still
                // updated so panning resumes without a jump.
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    imageMatrix.postTranslate(event.getX() - last.x, event.getY() - last.y);
                    setImageMatrix(imageMatrix);
                }
                last.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // After a finger lifts, the drag continues from a finger still down (index 1 if
                // index 0 lifted, else index 0), so the next move does not jump.
                int index = event.getActionIndex() == 0 ? 1 : 0;
                last.set(event.getX(index), event.getY(index));
                break;
            default:
                break;
        }
        return true;
    }
}
