/*
 * Shows the pull state as one centred row: a small spinner, hidden at first, next to a text label.
 * The frame drives it through the PtrUIHandler callbacks. Reset and prepare restore the pull-down
 * text, refresh begin shows the spinner with the refreshing text, and complete hides the spinner
 * and shows the complete text. Each position change may switch the label between pull-down and
 * release, and is then passed on to the optional scroll listener.
 */
package com.torsano.cwidget.ultra_ptr.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torsano.cwidget.R;
import com.torsano.cwidget.ultra_ptr.PtrFrameLayout;
import com.torsano.cwidget.ultra_ptr.PtrUIHandler;
import com.torsano.cwidget.ultra_ptr.indicator.PtrIndicator;

/**
 * The default pull header: a spinner and a line of text that follow the pull, and a listener that
 * gets every move.
 */
public class PullRefreshHeader extends LinearLayout implements PtrUIHandler {

    /**
     * Called on every move of the pull with the current position.
     */
    public interface OnScrollListener {
        void onDragLayout(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator indicator);
    }

    /**
     * Hidden until onUIRefreshBegin, and hidden again by the reset, prepare and complete
     * callbacks.
     */
    private ProgressBar progressBar;
    private TextView titleView;
    /**
     * Optional; while it is null, moves are not passed on.
     */
    private OnScrollListener onScrollListener;

    public PullRefreshHeader(Context context) {
        this(context, null);
    }

    public PullRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // 16dp converted to pixels and truncated. At density 2.0 this gives 32px above and below,
        // and half of it, 16px, between the spinner and the text.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progressBar.setVisibility(View.GONE);
        addView(progressBar);
        titleView = new TextView(context);
        titleView.setPadding(pad / 2, 0, 0, 0);
        titleView.setText(R.string.ptr_pull_down);
        addView(titleView);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.onScrollListener = listener;
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        progressBar.setVisibility(View.GONE);
        titleView.setText(R.string.ptr_pull_down);
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        progressBar.setVisibility(View.GONE);
        titleView.setText(R.string.ptr_pull_down);
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        progressBar.setVisibility(View.VISIBLE);
        titleView.setText(R.string.ptr_refreshing);
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        progressBar.setVisibility(View.GONE);
        titleView.setText(R.string.ptr_complete);
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator indicator) {
        // The label changes only while the finger is down in the prepare state, so moves during a
        // refresh or while the header springs back leave the text alone.
        if (status == PtrFrameLayout.PTR_STATUS_PREPARE && isUnderTouch) {
            // The release threshold is the header's own height. With a 96px header, a pull to 95px
            // keeps the pull-down text, and 96px or more shows the release text.
            boolean overLine = indicator.getCurrentPosY() >= indicator.getHeaderHeight();
            titleView.setText(overLine ? R.string.ptr_release : R.string.ptr_pull_down);
        }
        // Passed on for every move, whatever the status, after the label has been updated.
        if (onScrollListener != null) {
            onScrollListener.onDragLayout(frame, isUnderTouch, status, indicator);
        }
    }
}
