/*
 * Owns at most one Overlay at a time, attached at full size to the activity's decor view.
 * show(View) displays this guide alone. show(GuideConfig) copies the config's guides and uses each
 * only as a step, taking its target and components but this instance's options, trigger type and
 * listener. dismiss() detaches the current overlay and then either shows the next step or, after
 * the last step or a single guide, calls onDismissed with this instance.
 */
package com.torsano.visitor.ui.view.guideview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A dimmed overlay over the activity with a hole around a target view and a hint layout beside it.
 * A guide built from a GuideConfig shows its guides one after another: each dismiss() moves on to
 * the next one.
 */
public class GuideView {
    public enum TriggerType {
        CLICK
    }

    private final Activity activity;
    private TriggerType triggerType = TriggerType.CLICK;
    private GuideOverlayListener overlayListener;
    private final List<GuideComponent> components = new ArrayList<>();
    private GuideOptions options;
    private View targetView;

    /**
     * Null unless show(GuideConfig) ran; dismiss() moves through steps only when this is set.
     */
    private List<GuideView> steps;
    private int stepIndex;
    private Overlay overlay;

    private GuideView(Activity activity) {
        this.activity = activity;
    }

    public static GuideView create(Activity activity) {
        return new GuideView(activity);
    }

    public static GuideView with(Activity activity) {
        return new GuideView(activity);
    }

    public GuideView setTriggerType(TriggerType triggerType) {
        this.triggerType = triggerType;
        return this;
    }

    public GuideView setOverlayListener(GuideOverlayListener overlayListener) {
        this.overlayListener = overlayListener;
        return this;
    }

    public GuideView addComponent(GuideComponent component) {
        components.add(component);
        return this;
    }

    public GuideView setComponent(GuideComponent component) {
        components.clear();
        components.add(component);
        return this;
    }

    public GuideView setTargetView(View targetView) {
        this.targetView = targetView;
        return this;
    }

    public GuideView setOptions(GuideOptions options) {
        this.options = options;
        return this;
    }

    public GuideView show(View target) {
        targetView = target;
        showStep(this);
        return this;
    }

    public GuideView show(GuideConfig config) {
        // The config's options and listener replace this guide's own, and each step's own options
        // are never read. An empty list shows nothing.
        steps = new ArrayList<>(config.guides);
        options = config.options;
        overlayListener = config.listener;
        stepIndex = 0;
        if (!steps.isEmpty()) {
            showStep(steps.get(0));
        }
        return this;
    }

    public boolean isShowing() {
        return overlay != null && overlay.getParent() != null;
    }

    public void dismiss() {
        removeOverlay();
        // Advancing comes before the listener, so with three steps the first two dismisses show
        // steps 2 and 3, and only the third reaches onDismissed.
        if (steps != null && stepIndex + 1 < steps.size()) {
            stepIndex++;
            showStep(steps.get(stepIndex));
            return;
        }
        if (overlayListener != null) {
            overlayListener.onDismissed(this);
        }
    }

    private void removeOverlay() {
        if (overlay == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) overlay.getParent();
        if (parent != null) {
            if (options != null && options.exitAnimation != null) {
                overlay.startAnimation(options.exitAnimation);
            }
            parent.removeView(overlay);
        }
        // Cleared even when the overlay was already detached, so a second call returns early.
        overlay = null;
    }

    private void showStep(GuideView step) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // Removing any earlier overlay first keeps this guide from stacking two overlays in the
        // decor view.
        removeOverlay();
        overlay = new Overlay(activity, step.targetView, options);
        for (GuideComponent component : step.components) {
            overlay.addComponent(component);
        }
        // Only the first component's click listener is ever used. The click handler falls back to
        // the options' listener and then to dismiss().
        final GuideComponent first = step.components.isEmpty() ? null : step.components.get(0);
        overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (triggerType != TriggerType.CLICK) {
                    return;
                }
                if (first != null && first.clickListener != null) {
                    first.clickListener.onClick(v);
                } else if (options != null && options.onClickListener != null) {
                    options.onClickListener.onClick(v);
                } else {
                    dismiss();
                }
            }
        });
        // MATCH_PARENT in the decor view makes the overlay cover the whole window, above the
        // activity's content.
        decor.addView(overlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (options != null && options.enterAnimation != null) {
            overlay.startAnimation(options.enterAnimation);
        }
    }

    /**
     * Draws the dimmed background with the highlight hole and holds the hint layouts.
     */
    private static class Overlay extends FrameLayout {
        private final View target;
        private final GuideOptions options;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        private final RectF hole = new RectF();

        Overlay(Context context, View target, GuideOptions options) {
            super(context);
            this.target = target;
            this.options = options;
            // FrameLayout skips onDraw by default; clearing willNotDraw is what lets the dim and
            // the hole be painted.
            setWillNotDraw(false);
            // Being clickable makes the overlay take touches itself instead of passing them to the
            // views beneath.
            setClickable(true);
            paint.setColor(options == null ? 0xA0000000 : options.backgroundColor);
        }

        void addComponent(final GuideComponent component) {
            // A component with no layout adds no view, but its click listener is still used if it
            // comes first.
            if (component.layoutRes == 0) {
                return;
            }
            final View hint = LayoutInflater.from(getContext()).inflate(component.layoutRes, this, false);
            addView(hint);
            // Placement is posted because the hint's height and the screen locations are known
            // only after layout.
            post(new Runnable() {
                @Override
                public void run() {
                    computeHole();
                    float below = hole.bottom + component.offset;
                    // The hint goes below the hole plus offset if it fits, otherwise above it. For
                    // example, with a hole from 100 to 200, a hint 80 tall, an offset of 10 and an
                    // overlay height of 250: 210 + 80 > 250, so y = 100 - 80 + 10 = 30, clamped to
                    // at least 0.
                    float y = below + hint.getHeight() <= getHeight() ? below
                            : hole.top - hint.getHeight() + component.offset;
                    hint.setY(Math.max(0, y));
                }
            });
        }

        private void computeHole() {
            hole.setEmpty();
            if (target == null) {
                return;
            }
            // Subtracting the overlay's own screen position turns the target's screen coordinates
            // into overlay coordinates. A target at (50, 300) in an overlay at (0, 24) gives a
            // hole corner at (50, 276).
            int[] own = new int[2];
            int[] loc = new int[2];
            getLocationOnScreen(own);
            target.getLocationOnScreen(loc);
            Rect r = new Rect(loc[0] - own[0], loc[1] - own[1],
                    loc[0] - own[0] + target.getWidth(), loc[1] - own[1] + target.getHeight());
            if (options != null) {
                r.left -= options.marginLeft + options.paddingLeft;
                r.top -= options.marginTop + options.paddingTop;
                r.right += options.marginRight + options.paddingRight;
                r.bottom += options.marginBottom + options.paddingBottom;
            }
            hole.set(r);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Recomputed on every draw, so the hole follows the target. A null target leaves the
            // hole empty and dims everything.
            computeHole();
            path.reset();
            // With EVEN_ODD, the area covered by both the full rectangle and the hole counts as
            // outside, so the hole stays unpainted.
            path.setFillType(Path.FillType.EVEN_ODD);
            path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            if (!hole.isEmpty()) {
                boolean rounded = options != null && options.shape == GuideOptions.HighlightShape.ROUNDED_RECTANGLE;
                float radius = rounded ? options.radius : 0;
                path.addRoundRect(hole, radius, radius, Path.Direction.CW);
            }
            canvas.drawPath(path, paint);
            super.onDraw(canvas);
        }
    }
}
