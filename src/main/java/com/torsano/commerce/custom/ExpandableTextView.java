/*
 * A TextView that folds long text to three lines and switches between folded and full text on each
 * tap. setTextWithState measures the text at a given width with a StaticLayout to decide whether
 * folding is needed at all, then sets the line limit. onClick flips between collapsed and expanded
 * and tells an optional ExpandListener. The state lives in the view, and setTextWithState takes a
 * state argument so a caller can restore one read earlier from getExpandState.
 */
package com.torsano.commerce.custom;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * Text that shows at most {@link #COLLAPSED_LINES} lines until tapped. Expand state: 0 short text
 * (nothing to fold), 1 collapsed, 2 expanded.
 */
public class ExpandableTextView extends TextView implements View.OnClickListener {

    public static final int STATE_NONE = 0;
    public static final int STATE_COLLAPSED = 1;
    public static final int STATE_EXPANDED = 2;
    private static final int COLLAPSED_LINES = 3;

    private int expandState = STATE_NONE;
    private ExpandListener expandListener;

    public ExpandableTextView(Context context) {
        super(context);
        // The view listens to its own taps, so setting another click listener on it later stops
        // the toggling.
        setOnClickListener(this);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setExpandListener(ExpandListener listener) {
        this.expandListener = listener;
    }

    public int getExpandState() {
        return expandState;
    }

    /**
     * Shows the text in the given state; with a known width, a text that fits in the collapsed
     * lines gets state 0.
     */
    public void setTextWithState(String text, int width, int state) {
        // lines stays 0 when the width is unknown, so the short-text check below is skipped and
        // the requested state decides.
        int lines = 0;
        if (width > 0) {
            // Measures with this view's own paint and no extra line spacing, so the width passed
            // in must be the text area width; for example 5 measured lines exceed 3, so the text
            // can fold.
            StaticLayout layout = new StaticLayout(text, getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
                    1.0f, 0f, false);
            lines = layout.getLineCount();
        }
        // Example: width 300 with 2 measured lines gives state 0 whatever was asked; width 0 with
        // state 0 asked gives collapsed, since an unmeasured text is treated as foldable.
        if (width > 0 && lines <= COLLAPSED_LINES) {
            expandState = STATE_NONE;
        } else if (state == STATE_NONE) {
            expandState = STATE_COLLAPSED;
        } else {
            expandState = state;
        }
        // Only the collapsed state limits the lines; states 0 and 2 show the whole text.
        setMaxLines(expandState == STATE_COLLAPSED ? COLLAPSED_LINES : Integer.MAX_VALUE);
        setText(text);
    }

    @Override
    public void onClick(View v) {
        // A tap in state 0 changes nothing, so short text never toggles or reaches the listener.
        if (expandState == STATE_COLLAPSED) {
            expandState = STATE_EXPANDED;
            setMaxLines(Integer.MAX_VALUE);
            if (expandListener != null) {
                expandListener.onExpandChanged(this);
            }
        } else if (expandState == STATE_EXPANDED) {
            expandState = STATE_COLLAPSED;
            setMaxLines(COLLAPSED_LINES);
            if (expandListener != null) {
                expandListener.onCollapseChanged(this);
            }
        }
    }

    public interface ExpandListener {
        void onExpandChanged(ExpandableTextView view);

        void onCollapseChanged(ExpandableTextView view);
    }
}
