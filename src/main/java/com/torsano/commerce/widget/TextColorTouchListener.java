/*
 * Gives a text row pressed feedback by hand. On touch down it paints the touched view's background
 * and swaps the text color and left drawable on a separate TextView. On up or cancel it restores
 * them. The two drawable ids set in the constructor are the only per-instance state.
 */
package com.torsano.commerce.widget;

import android.content.res.Resources;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.torsano.commerce.R;

/**
 * @des 设置文本字体颜色与图标类型的触摸封装类
 */

public class TextColorTouchListener implements View.OnTouchListener {
    /**
     * Target of the color and drawable changes; it may differ from the view that receives touches.
     */
    private TextView textView;
    private int normalDrawableRes;
    private int pressedDrawableRes;

    public TextColorTouchListener(TextView textView, int normalDrawableRes, int pressedDrawableRes) {
        this.textView = textView;
        this.normalDrawableRes = normalDrawableRes;
        this.pressedDrawableRes = pressedDrawableRes;
    }

    /**
     * Other actions, such as ACTION_MOVE, fall through the switch and leave the current look in
     * place.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Resources resources = v.getContext().getResources();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 按下颜色改变
                v.setBackgroundResource(R.color.background_special);
                textView.setTextColor(resources.getColor(R.color.font_white));
                // Sets only the left drawable at its intrinsic size; top, right and bottom
                // drawables are cleared to null.
                textView.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(pressedDrawableRes), null, null, null);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 抬起颜色改变
                v.setBackgroundResource(R.color.background_transparent);
                textView.setTextColor(resources.getColor(R.color.font_special));
                textView.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(normalDrawableRes), null, null, null);
                break;
        }
        // Returning false leaves the event unconsumed, so the view's own click handling still
        // runs.
        return false;
    }
}
