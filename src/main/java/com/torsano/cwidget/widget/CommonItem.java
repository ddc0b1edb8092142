/*
 * Builds a settings-style row by inflating R.layout.common_item into itself and configuring its
 * name, left icon, right icon, hint text, badge and divider from CommonItem XML attributes. Every
 * constructor ends in initView, which binds the child views first and then reads the attributes,
 * so the setters only work after construction, when the child fields are set. Later setters and
 * getters act on those same child views, and no other state is kept. Accessibility events and node
 * info report this class's name instead of RelativeLayout.
 */
package com.torsano.cwidget.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torsano.cwidget.R;
import com.readystatesoftware.viewbadger.BadgeView;

/**
 * App通用的Item
 */
public class CommonItem extends RelativeLayout {

    private TextView nameView;
    private ImageView iconView;
    private ImageView rightIconView;
    private TextView rightTextView;
    private BadgeView badgeView;
    private View dividerView;

    @TargetApi(11)
    public CommonItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public CommonItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public CommonItem(Context context) {
        // With null attributes, obtainStyledAttributes yields only defaults, so the row starts
        // with no name set, the left icon GONE, the badge hidden and the divider visible.
        this(context, null);
    }

    public TextView getRightView() {
        return rightTextView;
    }

    /**
     * The BadgeView child is returned typed as a TextView; it is hidden at inflation unless a
     * message count above 0 was given in XML.
     */
    public TextView getBadgeView() {
        return badgeView;
    }

    private void initView(Context context, AttributeSet attrs){
        inflate(context, R.layout.common_item, this);
        nameView = (TextView) findViewById(R.id.tvName);
        iconView = (ImageView) findViewById(R.id.ivIcon);
        rightIconView = (ImageView) findViewById(R.id.ivRight);
        badgeView = (BadgeView) findViewById(R.id.tvBadge);
        rightTextView = (TextView) findViewById(R.id.tvHint);
        dividerView = findViewById(R.id.vDivder);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommonItem);
        String name = a.getString(R.styleable.CommonItem_commonItemName);
        if (!TextUtils.isEmpty(name)){
            setName(name);
        }
        Drawable icon = a.getDrawable(R.styleable.CommonItem_commonItemIcon);
        if (icon != null) {
            setIcon(icon);
        } else {
            // Hidden when no icon attribute is given; setIcon does not change visibility, so an
            // icon set later stays invisible until the view is made visible.
            iconView.setVisibility(GONE);
        }
        Drawable rightIcon = a.getDrawable(R.styleable.CommonItem_commonItemRightIcon);
        if (rightIcon != null) {
            setRightIcon(rightIcon);
        }
        Drawable badge = a.getDrawable(R.styleable.CommonItem_commonItemBadge);
        if (badge != null) {
            setBadge(badge);
        }
        String rightText = a.getString(R.styleable.CommonItem_commonItemRightText);
        if (!TextUtils.isEmpty(rightText)){
            rightTextView.setText(rightText);
        }
        // Only a count above 0 shows the badge at inflation; the default 0 or a negative value
        // hides it.
        int msgCount = a.getInt(R.styleable.CommonItem_commonItemMsgCount, 0);
        if(msgCount>0){
            setMsgCount(msgCount);
        }else{
            badgeView.hide();
        }
        // The divider is shown when the attribute is absent.
        if (a.getBoolean(R.styleable.CommonItem_commonItemShowDivider,true)){
            dividerView.setVisibility(VISIBLE);
        }else{
            dividerView.setVisibility(GONE);
        }
        a.recycle();
    }

    public CharSequence getText(){
        return nameView.getText();
    }

    /**
     * Like setIcon and setBadge, this sets the view's background rather than its image, so the
     * drawable is stretched to the view's bounds.
     */
    private void setRightIcon(Drawable icon){
        rightIconView.setBackgroundDrawable(icon);
    }

    public void setBadge(Drawable badge){
        badgeView.setBackgroundDrawable(badge);
    }

    /**
     * Always makes the badge visible and shows the number as text, so passing 0 shows 0 instead of
     * hiding the badge.
     */
    public void setMsgCount(int msgCount){
        badgeView.setVisibility(VISIBLE);
        badgeView.setText(String.valueOf(msgCount));
    }

    public void setName(String text){
        nameView.setText(text);
    }

    public void setIcon(Drawable icon){
        iconView.setBackgroundDrawable(icon);
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);
        event.setClassName(CommonItem.class.getName());
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        info.setClassName(CommonItem.class.getName());
    }
}
