/*
 * Clickable button view that inflates a layout with one TextView and fills it from custom
 * attributes: a left drawable with optional tint, drawable padding, text, text colour and text
 * size. setTintColor later recolours both the left drawable and the text from a colour resource.
 */
package com.torsano.visitor.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torsano.visitor.R;

public class LargeBgWithImgBtn extends FrameLayout {
    public LargeBgWithImgBtn(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
    }

    public LargeBgWithImgBtn(@NonNull Context context) {
        this(context, null);
    }

    public LargeBgWithImgBtn(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    TextView contentView;

    /**
     * Default passed when reading the tint attribute; the tint is applied only when the colour
     * read differs from it.
     */
    int unsetColor = 999999999;
    private void initAttrs(@NonNull Context context, @Nullable AttributeSet attrs) {
        View v = LayoutInflater.from(context).inflate(R.layout.view_large_bg_with_img_btn, this);
        contentView = (TextView) v.findViewById(R.id.tv_large_bg_with_img_content);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LargeBgWithImgBtnAttr);
        Drawable img = a.getDrawable(R.styleable.LargeBgWithImgBtnAttr_img);
        int color = a.getColor(R.styleable.LargeBgWithImgBtnAttr_img_color, unsetColor);
        // Defaults when attributes are absent: padding space7, text colour font_primary and size
        // 16. The size goes to setTextSize, which treats it as sp.
        int padding = a.getDimensionPixelSize(R.styleable.LargeBgWithImgBtnAttr_img_padding, getResources().getDimensionPixelSize(R.dimen.space7));
        int textColor = a.getColor(R.styleable.LargeBgWithImgBtnAttr_text_color,
                getResources().getColor(R.color.font_primary));
        int fontSize = a.getInt(R.styleable.LargeBgWithImgBtnAttr_text_font_size, 16);
        String text = a.getString(R.styleable.LargeBgWithImgBtnAttr_text);
        // The typed array is recycled after all values are copied out and before any of them is
        // used.
        a.recycle();
        if(color != unsetColor && img != null) {
            // Wrapping and mutating gives the drawable its own state, so the tint does not spread
            // to other users of the same resource drawable.
            img = DrawableCompat.wrap(img).mutate();
            DrawableCompat.setTint(img, color);
        }
        contentView.setCompoundDrawablesWithIntrinsicBounds(img, null, null, null);
        contentView.setCompoundDrawablePadding(padding);
        contentView.setText(text);
        contentView.setTextColor(textColor);
        contentView.setTextSize(fontSize);
        setClickable(true);
    }

    public void setTintColor(int color) {
        Drawable[] imgs = contentView.getCompoundDrawables();
        // The argument must be a colour resource id; it is resolved here to a colour value.
        color = getResources().getColor(color);
        if(imgs != null && imgs.length > 0){
            Drawable img = imgs[0];
            if(img != null) {
                img = DrawableCompat.wrap(img).mutate();
                DrawableCompat.setTint(img, color);
                // Only the left slot is kept; this call clears any top, right or bottom drawables.
                contentView.setCompoundDrawablesWithIntrinsicBounds(img, null, null, null);
            }
        }
        contentView.setTextColor(color);
    }
}
