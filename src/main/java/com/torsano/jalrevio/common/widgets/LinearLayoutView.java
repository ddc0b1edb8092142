package com.torsano.jalrevio.common.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A root layout that tells when the soft keyboard opens or closes, seen as the layout shrinking
 * or growing by more than a quarter of the screen height.
 */
public class LinearLayoutView extends LinearLayout {

    public static final int KEYBOARD_STATE_INIT = -1;

    public static final int KEYBOARD_STATE_HIDE = -2;

    public static final int KEYBOARD_STATE_SHOW = -3;

    public interface KeyBordStateListener {
        void stateChange(int state);
    }

    private KeyBordStateListener keyBordStateListener;

    private Context context;

    public LinearLayoutView(Context context) {
        super(context);
        this.context = context;
    }

    public LinearLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void setKeyBordStateListener(KeyBordStateListener listener) {
        this.keyBordStateListener = listener;
    }

    /**
     * The context whose screen height sets the threshold.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (keyBordStateListener == null) {
            return;
        }
        if (oldh == 0) {
            keyBordStateListener.stateChange(KEYBOARD_STATE_INIT);
            return;
        }
        int threshold = context.getResources().getDisplayMetrics().heightPixels / 4;
        if (oldh - h > threshold) {
            keyBordStateListener.stateChange(KEYBOARD_STATE_SHOW);
        } else if (h - oldh > threshold) {
            keyBordStateListener.stateChange(KEYBOARD_STATE_HIDE);
        }
    }
}
