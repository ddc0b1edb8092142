package com.torsano.jalrevio.common.widgets.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.torsano.jalrevio.R;

/**
 * A setting row text that shows whether the permission it stands for is granted.
 */
public class LightScreenTextView extends TextView {

    public LightScreenTextView(Context context) {
        super(context);
    }

    public LightScreenTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LightScreenTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows "granted" when true, otherwise the prompt to grant it.
     */
    public void setGetText(boolean granted) {
        setText(granted ? R.string.light_screen_permission_on : R.string.light_screen_permission_off);
    }
}
