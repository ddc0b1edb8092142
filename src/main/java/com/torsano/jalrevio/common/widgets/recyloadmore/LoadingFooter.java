/*
 * Builds a list footer in code: a horizontal, centered row holding a small progress spinner and a
 * text view. setState moves it among four states by showing or hiding the row and the spinner and
 * setting the text from string resources. The constructor ends in Normal, so the footer starts
 * hidden until a caller sets another state.
 */
package com.torsano.jalrevio.common.widgets.recyloadmore;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torsano.jalrevio.R;

/**
 * List footer that shows loading, the end of the data or a network error to tap for a retry.
 */
public class LoadingFooter extends LinearLayout {

    public enum State {
        /**
         * Nothing shown.
         */
        Normal,
        /**
         * No more data.
         */
        TheEnd,
        /**
         * Loading the next page.
         */
        Loading,
        /**
         * The last load failed.
         */
        NetWorkError
    }

    private State state = State.Normal;

    private final ProgressBar progressBar;

    private final TextView textView;

    public LoadingFooter(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // 12 dp converted to pixels with the display density, e.g. 36 px at density 3; it pads the
        // whole row and separates the text from the spinner.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        addView(progressBar);
        textView = new TextView(context);
        textView.setPadding(padding, 0, 0, 0);
        addView(textView);
        setState(State.Normal);
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
        // Normal hides only the whole footer and leaves the spinner's visibility and the text as
        // they were; Loading is the one state that turns the spinner back on after TheEnd or
        // NetWorkError hid it.
        switch (state) {
            case Loading:
                setVisibility(VISIBLE);
                progressBar.setVisibility(VISIBLE);
                textView.setText(R.string.list_footer_loading);
                break;
            case TheEnd:
                setVisibility(VISIBLE);
                progressBar.setVisibility(GONE);
                textView.setText(R.string.list_footer_end);
                break;
            case NetWorkError:
                setVisibility(VISIBLE);
                progressBar.setVisibility(GONE);
                textView.setText(R.string.list_footer_network_error);
                break;
            case Normal:
            default:
                setVisibility(GONE);
                break;
        }
    }
}
