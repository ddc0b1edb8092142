/*
 * A row with a left icon, a text and a right icon, inflated from R.layout.open_door_permision_item
 * into this layout and filled from OpenDoorPermisionItem XML attributes. The constructors taking
 * attributes run initView, and the one-argument constructor passes null attributes, so only
 * defaults apply. After that the setters change the bound child views directly.
 */
package com.torsano.cwidget.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torsano.cwidget.R;

/**
 * 通行权限item
 */
public class OpenDoorPermisionItem extends RelativeLayout {

    private ImageView iconView;
    private TextView contentView;
    private ImageView rightIconView;

    public OpenDoorPermisionItem(Context context) {
        this(context, null);
    }

    public OpenDoorPermisionItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    @TargetApi(11)
    public OpenDoorPermisionItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        inflate(context, R.layout.open_door_permision_item, this);
        iconView = (ImageView) findViewById(R.id.open_door_icon);
        contentView = (TextView) findViewById(R.id.tv_opendoor_content);
        rightIconView = (ImageView) findViewById(R.id.open_door_iv);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.OpenDoorPermisionItem);

        String name = a.getString(R.styleable.OpenDoorPermisionItem_OpenDoorItemName);
        // An empty or missing name keeps whatever text the layout defines.
        if (!TextUtils.isEmpty(name)) {
            contentView.setText(name);
        }
        Drawable icon = a.getDrawable(R.styleable.OpenDoorPermisionItem_OpenDoorItemIcon);
        if (icon != null) {
            // Icons are set as image content, not background, so the ImageView's scale type
            // applies.
            iconView.setImageDrawable(icon);
        }
        // Text color is always set, falling back to R.color.black when the attribute is absent, so
        // the layout's own text color is overridden.
        int textColor = a.getColor(R.styleable.OpenDoorPermisionItem_OpenDoorItemTextColor, getResources().getColor(R.color.black));
        contentView.setTextColor(textColor);
        Drawable rightIcon = a.getDrawable(R.styleable.OpenDoorPermisionItem_OpenDoorItemRightIcon);
        if (rightIcon != null) {
            rightIconView.setImageDrawable(rightIcon);
        }
        a.recycle();
    }

    public void setItemContent(String content) {
        contentView.setText(content);
    }

    /**
     * resId here is a string resource id, while the icon setters take drawable ids.
     */
    public void setItemContent(int resId) {
        contentView.setText(resId);
    }

    public void setLeftIcon(int resId) {
        iconView.setImageResource(resId);
    }

    public void setRightIcon(int resId) {
        rightIconView.setImageResource(resId);
    }

    public void setContenTextColor(int color) {
        contentView.setTextColor(color);
    }
}
