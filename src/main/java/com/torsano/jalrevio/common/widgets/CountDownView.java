/*
 * Text view that counts down whole seconds, showing the remaining count with an "S" suffix, and
 * tells a listener when it reaches zero. start sets the count and posts a tick to the view's own
 * message queue; each tick posts the next one until the count runs out.
 */
package com.torsano.jalrevio.common.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class CountDownView extends AppCompatTextView {

    private int mCount = 0;
    private CountEndListener mListener;

    public CountDownView(Context context) {
        super(context);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Runs once per second. For start(3) it shows 3S, then 2S and 1S, and at the third tick shows
     * 0S and calls countEnd. If start gets 0 or less, the first tick goes below zero, matches
     * neither branch and stops without calling the listener.
     */
    private final Runnable mTickRunnable = new Runnable() {
        @Override
        public void run() {
            mCount--;
            if(mCount > 0) {
                setText(mCount + "S");
                postDelayed(mTickRunnable, 1000);
            }
            else if(mCount == 0) {
                setText("0S");
                if(mListener != null) {
                    mListener.countEnd();
                }
            }
        }
    };

    public interface CountEndListener{
        public void countEnd();
    }
    public void start(int count, CountEndListener listener) {
        mCount = count;
        mListener = listener;
        setText(mCount + "S");
        // Removing any pending tick first stops a restart from running two chains at once, which
        // would count twice as fast.
        removeCallbacks(mTickRunnable);
        postDelayed(mTickRunnable, 1000);
    }



}
