/*
 * Handles taps on the "+" and "-" children after the layout is inflated. Each tap reads the
 * current number back from the digit text, changes it by one within the bounds, writes it back and
 * then notifies the listener. The text view is the only state, so a number set elsewhere is picked
 * up on the next tap.
 */
package com.torsano.commerce.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torsano.commerce.R;

/**
 * Quantity stepper: a "-" button, the number and a "+" button (ids times_sub_tv, times_digit_edit,
 * times_add_tv in the row layout). The number stays between 1 and the maximum.
 */
public class AddAndSubView extends LinearLayout implements View.OnClickListener {

    private int maxNum = Integer.MAX_VALUE;
    private OnNumChangeListener onNumChangeListener;

    public AddAndSubView(Context context) {
        super(context);
    }

    public AddAndSubView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View add = findViewById(R.id.times_add_tv);
        View sub = findViewById(R.id.times_sub_tv);
        if (add != null) {
            add.setOnClickListener(this);
        }
        if (sub != null) {
            sub.setOnClickListener(this);
        }
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    public void setOnNumChangeListener(OnNumChangeListener listener) {
        this.onNumChangeListener = listener;
    }

    @Override
    public void onClick(View v) {
        TextView digit = (TextView) findViewById(R.id.times_digit_edit);
        if (digit == null) {
            return;
        }
        int num;
        try {
            num = Integer.parseInt(digit.getText().toString().trim());
        } catch (NumberFormatException e) {
            // Text that is not a number counts as 1: a "+" tap on "abc" shows 2, while a "-" tap
            // leaves it unchanged.
            num = 1;
        }
        // Any clicked view other than the add button is treated as subtract.
        if (v.getId() == R.id.times_add_tv) {
            // At the bounds the method returns early, so neither the text nor the listener
            // changes: with maxNum 5, a tap on "+" at 5 does nothing.
            if (num >= maxNum) {
                return;
            }
            num++;
        } else {
            if (num <= 1) {
                return;
            }
            num--;
        }
        digit.setText(String.valueOf(num));
        if (onNumChangeListener != null) {
            onNumChangeListener.onNumChange(this, num);
        }
    }

    public interface OnNumChangeListener {
        void onNumChange(View view, int num);
    }
}
