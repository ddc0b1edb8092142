/*
 * Builds one settings-style row by inflating a layout with a left icon and text, a right field, a
 * right icon, an arrow and a divider, then setting them up from XML attributes. init reads the
 * styled attributes and stores rightInputMode. That mode decides whether the read-only TextView or
 * the EditText is the visible right field, and setRightText, setRightTextColor and getRightText
 * all route to the field it picked. leftTextMargin is saved once from the layout, so hiding the
 * left icon can drop the gap and showing it again can restore it.
 */
package com.torsano.jalrevio.component.me.item;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torsano.jalrevio.R;

public class UserMsgItem extends LinearLayout
{
    private View rootView;

    private ImageView ivLeftIcon;

    private TextView tvLeftText;

    private ImageView ivItemTorightChecked;

    private TextView ivRightText;

    private EditText etInputMsg;


    private ImageView ivRightTextIcon;

    private View vDivder;

    private int rightInputMode;

    private int leftTextMargin;

    public UserMsgItem(Context context)
    {
        super(context);

        init(context, null);
    }

    public UserMsgItem(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        init(context, attrs);
    }

    public UserMsgItem(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        init(context, attrs);
    }

    public void init(Context context, AttributeSet attrs)
    {
        rootView = LayoutInflater.from(context).inflate(R.layout.fragment_me_msg_item, this, true);

        tvLeftText = (TextView)rootView.findViewById(R.id.tvLeftText);

        // The cast requires tvLeftText to sit in a LinearLayout in the inflated layout. The margin
        // is read before anything changes it, so it is the layout's own value that
        // setLeftIconVisibility restores later.
        leftTextMargin = ((LayoutParams) tvLeftText.getLayoutParams()).leftMargin;

        ivRightText = (TextView)rootView.findViewById(R.id.tvRightText);

        ivLeftIcon = (ImageView)rootView.findViewById(R.id.ivLeftTextIcon);

        ivRightTextIcon = (ImageView)rootView.findViewById(R.id.ivRightTextIcon);

        etInputMsg = (EditText)rootView.findViewById(R.id.etInputMsg);

        ivItemTorightChecked = (ImageView)rootView.findViewById(R.id.ivTriangle);

        vDivder = rootView.findViewById(R.id.vDivder);

        // With no attributes (the one-argument constructor), every view keeps its layout XML state
        // and rightInputMode stays at its default 0, so the row works in read-only text mode.
        if (attrs == null)
        {
            return;
        }

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.UserMsgItem);

        // Attributes are read by position in the UserMsgItem styleable array, so reordering that
        // array changes which value lands in which variable. Any nonzero mode selects the
        // EditText.
        rightInputMode = typedArray.getInt(5, 0);

        // 是否显示箭头
        boolean isShowCheckArrow = typedArray.getBoolean(6, true);

        // 是否显示左侧图标
        boolean isShowLeftIcon = typedArray.getBoolean(7, true);

        // Besides the icon's visibility, this sets the left text margin to 0 when the icon is
        // hidden.
        setLeftIconVisibility(isShowLeftIcon ? VISIBLE : GONE);

        Drawable leftIcon = typedArray.getDrawable(0);

        Drawable rightIcon = typedArray.getDrawable(1);

        String tvLeft = typedArray.getString(3);

        String tvRight = typedArray.getString(2);

        String tvRightHint = typedArray.getString(8);

        // 是否显示分割线
        boolean isShowDivder = typedArray.getBoolean(4, true);

        // The TypedArray must not be read after recycle, so every value is pulled out above this
        // line.
        typedArray.recycle();

        if (isShowCheckArrow)
        {
            ivItemTorightChecked.setVisibility(View.VISIBLE);
        }
        else
        {
            ivItemTorightChecked.setVisibility(View.GONE);
        }

        // Without a drawable, the icon keeps the visibility it already had.
        if (leftIcon != null)
        {
            ivLeftIcon.setVisibility(View.VISIBLE);
            ivLeftIcon.setImageDrawable(leftIcon);
        }

        if (rightIcon != null)
        {
            ivRightTextIcon.setVisibility(View.VISIBLE);
            ivRightTextIcon.setImageDrawable(rightIcon);
        }

        if (tvLeft != null)
        {
            tvLeftText.setText(tvLeft);
        }

        // Mode 0 shows the TextView and hides the input; any other value does the reverse. The
        // text and hint go only to the field that is shown.
        if (rightInputMode == 0)
        {
            etInputMsg.setVisibility(GONE);
            ivRightText.setVisibility(VISIBLE);

            if (tvRight != null)
            {
                ivRightText.setText(tvRight);
            }

            if (tvRightHint != null)
            {
                ivRightText.setHint(tvRightHint);
            }
        }
        else
        {
            etInputMsg.setVisibility(VISIBLE);
            ivRightText.setVisibility(GONE);

            if (tvRight != null)
            {
                etInputMsg.setText(tvRight);
            }

            if (tvRightHint != null)
            {
                etInputMsg.setHint(tvRightHint);
            }
        }

        if (isShowDivder)
        {
            vDivder.setVisibility(VISIBLE);
        }
        else
        {
            vDivder.setVisibility(GONE);
        }
    }


    /**
     * 设置右侧图标
     * @param id
     */
    public void setRightTextIcon(int id)
    {
        // Always makes the icon visible, even if the layout or attributes left it hidden.
        ivRightTextIcon.setVisibility(VISIBLE);
        ivRightTextIcon.setImageResource(id);
    }

    /**
     * 设置左侧文本
     * @param leftText
     */
    public void setLeftText(String leftText)
    {
        tvLeftText.setText(leftText);
    }

    /**
     * 设置左侧图标
     * @param id
     */
    public void setLeftIcon(int id)
    {
        // Only swaps the image; visibility and the text margin are left as they are.
        ivLeftIcon.setImageResource(id);
    }

    /**
     * 设置左侧图标是否可见
     * @param visible
     */
    public void setLeftIconVisibility(int visible)
    {
        ivLeftIcon.setVisibility(visible);

        LinearLayout.LayoutParams params = (LayoutParams) tvLeftText.getLayoutParams();

        // Only VISIBLE restores the saved margin; INVISIBLE and GONE both give 0.
        params.leftMargin = visible == VISIBLE ? leftTextMargin : 0;

        tvLeftText.setLayoutParams(params);
    }

    /**
     * 设置箭头是否可见
     * @param visible
     */
    public void setTriangleVisible(int visible)
    {
        ivItemTorightChecked.setVisibility(visible);
    }

    /**
     * 设置右侧文本
     * @param rightText
     */
    public void setRightText(String rightText)
    {
        // Writes only to the field chosen in init, so the hidden field keeps its old text.
        if (rightInputMode == 0)
        {
            ivRightText.setText(rightText);
        }
        else
        {
            etInputMsg.setText(rightText);
        }
    }


    /**
     * Acts on the EditText even in mode 0, where that EditText is hidden.
     */
    public void setInputType(int type)
    {
        etInputMsg.setInputType(type);
    }


    public void setCursorVisible(boolean cursorVisible)
    {
        etInputMsg.setCursorVisible(cursorVisible);
    }

    /**
     * 设置右侧文本颜色
     * @param color
     */
    public void setRightTextColor(int color)
    {
        if (rightInputMode == 0)
        {
            ivRightText.setTextColor(color);
        }
        else
        {
            etInputMsg.setTextColor(color);
        }
    }


    /**
     * Returns the read-only TextView whatever the mode, including when it is hidden.
     */
    public TextView getRightTextView()
    {
        return ivRightText;
    }

    public String getRightText()
    {
        if (rightInputMode == 0)
        {
            // Surrounding whitespace is trimmed, so " 12 " comes back as "12".
            return ivRightText.getText().toString().trim();
        }
        else
        {
            return etInputMsg.getText().toString().trim();
        }
    }
}
