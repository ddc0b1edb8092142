/*
 * Compound view showing an icon, a title, a check mark and an amount for one payment choice. Each
 * constructor inflates R.layout.pay_item into the view itself. setupViews then finds the child
 * views and applies the itemTitle, itemValue and itemImage attributes. The checked state, the
 * enabled state and the amount are held by the child views rather than by fields of this class,
 * and accessibility reports the view under this class name.
 */
package com.torsano.oepay.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torsano.cwidget.widget.MoneyTextView;
import com.torsano.oepay.R;

public class PayItem extends LinearLayout {

    private ImageView icon;
    private TextView title;
    private CheckedTextView check;
    private MoneyTextView value;
    private Context context;

    public PayItem(Context context) {
        // Delegates with null attrs, so the layout is inflated and every attribute is read with
        // its default; the assignment after it repeats what the delegated constructor already did.
        this(context, null);
        this.context = context;
    }

    public PayItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflate(context, R.layout.pay_item, this);
        // Read with no default style; setupViews recycles the array at its end, so the array must
        // not be used after that call.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PayItem);
        setupViews(typedArray);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public PayItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        inflate(context, R.layout.pay_item, this);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PayItem);
        setupViews(typedArray);
    }

    private void setupViews(TypedArray typedArray) {
        icon = (ImageView) findViewById(R.id.icon_image);
        title = (TextView) findViewById(R.id.tv_title);
        check = (CheckedTextView) findViewById(R.id.tv_check);
        value = (MoneyTextView) findViewById(R.id.tv_value);
        // Starts with the unchecked image whatever the checked state is; setCheckedDraw can
        // replace it later.
        check.setCheckMarkDrawable(
                context.getResources().getDrawable(R.drawable.pay_choose_unchecked));
        setTitle(typedArray.getString(R.styleable.PayItem_itemTitle));
        setValue(typedArray.getString(R.styleable.PayItem_itemValue));
        Drawable drawable = typedArray.getDrawable(R.styleable.PayItem_itemImage);
        // Without itemImage, the icon keeps whatever image the layout gives it.
        if (drawable != null) {
            icon.setImageDrawable(drawable);
        }
        typedArray.recycle();
    }

    /**
     * true uses the light color and false the line color, both taken from resources.
     */
    public void setTextColor(boolean foucs) {
        if (foucs) {
            title.setTextColor(context.getResources().getColor(R.color.light));
        } else {
            title.setTextColor(context.getResources().getColor(R.color.line));
        }
    }

    public boolean isChecked() {
        return check.isChecked();
    }

    public void toggle() {
        check.toggle();
    }

    public void setChecked(boolean checked) {
        check.setChecked(checked);
    }

    public void setCheckedDraw(Drawable drawable) {
        // Both branches make the check visible; a null drawable falls back to the unchecked image.
        if (drawable != null) {
            check.setVisibility(VISIBLE);
            check.setCheckMarkDrawable(drawable);
        } else {
            check.setVisibility(VISIBLE);
            check.setCheckMarkDrawable(context.getResources().getDrawable(R.drawable.pay_choose_unchecked));
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Keeps the check's enabled state in step with the row's.
        check.setEnabled(enabled);
        super.setEnabled(enabled);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setValue(String text) {
        // Both overloads reset the sizes and call formatText after every text change, in the same
        // order.
        value.setTextSizes(16, 12);
        value.setText(text);
        value.formatText();
    }

    public void setValue(CharSequence text) {
        value.setTextSizes(16, 12);
        value.setText(text);
        value.formatText();
    }

    public String getValue() {
        // Returns the displayed text trimmed, which reflects any change formatText made rather
        // than the exact string passed to setValue.
        return value.getText().toString().trim();
    }

    @Override
    @TargetApi(14)
    public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);
        event.setClassName(PayItem.class.getName());
    }

    @Override
    @TargetApi(14)
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        info.setClassName(PayItem.class.getName());
    }
}
