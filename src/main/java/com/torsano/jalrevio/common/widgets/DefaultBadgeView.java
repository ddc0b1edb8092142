/*
 * Badge styled in one of two ways, a red counter or a small dot, chosen by mType when init runs
 * from the constructor. setCount then shows or hides it and sets text that suits that type.
 */
package com.torsano.jalrevio.common.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TabWidget;

import com.torsano.jalrevio.R;
import com.readystatesoftware.viewbadger.BadgeView;

public class DefaultBadgeView extends BadgeView {

    public static final int TYPE_DIGITAL = 0;
    public static final int TYPE_ONLY_POINT = 1;

    /**
     * Stays 0 (TYPE_DIGITAL) for every constructor except the one that takes a type, since only
     * that one sets it before init.
     */
    private int mType;

    public DefaultBadgeView(Context context) {
        super(context);
        init();
    }

    public DefaultBadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DefaultBadgeView(Context context, View target) {
        super(context, target);
        init();
    }

    public DefaultBadgeView(Context context, View target,int type) {
        super(context, target);
        mType = type;
        init();
    }

    public DefaultBadgeView(Context context, TabWidget target, int tabIndex) {
        super(context, target, tabIndex);
        init();
    }

    public DefaultBadgeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public DefaultBadgeView(Context context, AttributeSet attrs, int defStyle, View target, int tabIndex) {
        super(context, attrs, defStyle, target, tabIndex);
        init();
    }



    /**
     * Digital badges use font_sub_small as the text size with side padding of size / 2.5, so 25 px
     * text gives 10 px padding. Point badges use space4 as the text size and as the base for
     * padding of radius / 1.5, so 6 px gives 4 px and a one-space text draws as a small dot in a
     * fixed RGB colour.
     */
    private void init() {
        if(mType == TYPE_DIGITAL){
            int textSize = getResources().getDimensionPixelSize(R.dimen.font_sub_small);
            int hPadding = (int) (textSize / 2.5f);
            setBadgeBackgroundColor(Color.RED);
            setPadding(hPadding, 0, hPadding, 0);
            setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
            setBadgeMargin(0);
        }else{
            int radius = getResources().getDimensionPixelSize(R.dimen.space4);
            int hPadding = (int) (radius/1.5);
            setBadgeBackgroundColor(Color.rgb(255, 115, 57));
            setPadding(hPadding, 0, hPadding, 0);
            setTextSize(TypedValue.COMPLEX_UNIT_PX, radius);
            setBadgeMargin(0);
        }

    }

    /**
     * Zero hides the badge, and any other value, negative ones included, shows it. Digital badges
     * print the number, capped at "99+" above 99, so 150 shows "99+" and -3 shows "-3". Point
     * badges get a single space.
     */
    public void setCount(int count){
        if(count == 0){
            hide();
        }else {
            show();
            if(mType == TYPE_DIGITAL){
                if(count <= 99)
                    setText(String.valueOf(count));
                else
                    setText("99+");
            }else{
                setText(" ");
            }
        }
    }

}
