/*
 * A text view that by default is a thin full-width strip of secondary background, space10 high,
 * for use as a divider. setTextType turns it into a padded row that wraps its text height. The
 * default and wrap layout params are static objects created lazily and shared by every instance.
 */
package com.torsano.jalrevio.common.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torsano.jalrevio.R;

public class TextViewDivider extends AppCompatTextView {
    /**
     * Shared by every instance; sDefaultParams takes its height from the resources of the first
     * view that creates it.
     */
    private static ViewGroup.LayoutParams sDefaultParams = null;
    private static ViewGroup.LayoutParams sWrapParams = null;

    public TextViewDivider(Context context) {
        super(context);
        init();
    }

    public TextViewDivider(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TextViewDivider(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void init() {
        initDefaultParams();
        // Every constructor calls init, so each new view starts as a divider with the shared
        // default params.
        setLayoutParams(sDefaultParams);

        setBackgroundColor(getResources().getColor(R.color.background_secondary));
    }

    /**
     * Swaps the shared default params for the shared wrap params, or resizes the view's own params
     * when it has them, and applies padding and font size in pixels.
     */
    public void setTextType() {
        initWrapParams();
        ViewGroup.LayoutParams params = getLayoutParams();
        // Identity checks: the shared static params are swapped out rather than changed, so
        // resizing them would not affect other views; only params the view owns are edited in
        // place.
        if (params == null || params == sDefaultParams || params == sWrapParams) {
            setLayoutParams(sWrapParams);
        } else {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            setLayoutParams(params);
        }

        int padding = getResources().getDimensionPixelOffset(R.dimen.space10);
        int font = getResources().getDimensionPixelSize(R.dimen.font_normal);

        setPadding(padding, padding, padding, padding);
        // Setting the size in pixels uses the dimension exactly as resolved, with no second
        // scaling by font density.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, font);
    }


    /**
     * Only delegates to the superclass; it adds no behaviour.
     */
    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        super.setText(text, type);
    }

    private void initDefaultParams() {
        // Created once per process, on first use.
        if(sDefaultParams == null) {
            sDefaultParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    getResources().getDimensionPixelOffset(R.dimen.space10));
        }
    }

    private void initWrapParams() {
        if(sWrapParams == null) {
            sWrapParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

}
