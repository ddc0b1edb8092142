/*
 * Provides a title bar view with left and right button rows and a divider line, inflated from a
 * base layout inside this RelativeLayout. Callers add views to either row; each view fills the
 * bar's height and is padded from a spacing value computed once in initView. Popup actions share a
 * single PopupWindow, which is rebuilt when a button with different content is clicked and toggled
 * when the same one is clicked again.
 */
package com.torsano.cbase.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torsano.cbase.R;
import com.torsano.lib.helper.ScreenUtils;

public class BaseActionBar extends RelativeLayout
{
    private LayoutInflater inflater;
    private Context context;

    private LinearLayout rightLayout;
    private LinearLayout leftLayout;
    private TextView lineView;
    /**
     * Shared by every popup button, so at most one popup exists at a time.
     */
    private PopupWindow popupWindow = null;

    /**
     * Horizontal spacing in pixels from 6dp. With P as this value, right-side views get P on each
     * side, left-side views get 2P, and the right row gets P at its end.
     */
    private int padding = 0;

    public BaseActionBar(Context c)
    {
        super(c);
        context = c;
        // Every constructor calls initView, so the rows exist whether the bar is built in code or
        // inflated from XML.
        initView();
    }

    public BaseActionBar(Context c, AttributeSet attrs)
    {
        super(c, attrs);
        context = c;
        initView();
    }

    public BaseActionBar(Context c, AttributeSet attrs, int defStyle)
    {
        super(c, attrs, defStyle);
        context = c;
        initView();
    }

    public LinearLayout getRightLayout()
    {
        if (rightLayout != null)
        {
            return rightLayout;
        }

        return null;
    }

    /**
     * Inflating with a null root drops the layout's root params, so addView gives the child
     * RelativeLayout's default params.
     */
    public void initView()
    {
        inflater = (LayoutInflater)(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        RelativeLayout actionBarLayout = (RelativeLayout)inflater.inflate(R.layout.view_actionbar_base, null);
        addView(actionBarLayout);

        rightLayout = (LinearLayout)actionBarLayout.findViewById(R.id.ll_right);
        leftLayout = (LinearLayout)actionBarLayout.findViewById(R.id.ll_left);
        lineView = (TextView)actionBarLayout.findViewById(R.id.line_actionbar_base);

        padding = ScreenUtils.dpToPx(context, 6);
        rightLayout.setPadding(0, 0, padding, 0);
    }

    public void setLineVisible(int visibility)
    {
        lineView.setVisibility(visibility);
    }

    /**
     * resid is read as a drawable for image views and as a string for text views; any other view
     * is added unchanged.
     */
    public void addLeftView(View btn, int resid, OnClickListener listener)
    {
        // Matches by type, so subclasses such as AppCompatImageView also get the image or text.
        if (btn instanceof ImageView)
        {
            ((ImageView)btn).setImageDrawable(context.getResources().getDrawable(resid));
        }
        else if (btn instanceof TextView)
        {
            ((TextView)btn).setText(context.getResources().getString(resid));
        }

        // FILL_PARENT height makes the touch area as tall as the row.
        LinearLayout.LayoutParams displayParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                                                                LinearLayout.LayoutParams.FILL_PARENT);
        int actionPadding = padding * 2;
        btn.setPadding(actionPadding, 0, actionPadding, 0);
        leftLayout.addView(btn, displayParams);
        btn.setOnClickListener(listener);
    }

    /**
     * 往Layout中添加tar view
     * @param btn 控件
     * @param listener 监听
     */
    public void addRightView(View btn, OnClickListener listener)
    {
        // Same layout as addLeftView, but with single padding and no image or text set here.
        LinearLayout.LayoutParams displayParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                                                                LinearLayout.LayoutParams.FILL_PARENT);
        btn.setPadding(padding, 0, padding, 0);
        rightLayout.addView(btn, displayParams);
        btn.setOnClickListener(listener);
    }

    /**
     * The button gets its image or text the same way as in addLeftView, and clicks then toggle
     * popupContentView in the shared PopupWindow.
     */
    public void addPopupView(final Activity activity, final View btn, int resid, final View popupContentView)
    {
        if (btn instanceof ImageView)
        {
            ((ImageView)btn).setImageDrawable(context.getResources().getDrawable(resid));
        }
        else if (btn instanceof TextView)
        {
            ((TextView)btn).setText(context.getResources().getString(resid));
        }

        LinearLayout.LayoutParams displayParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                                                                LinearLayout.LayoutParams.FILL_PARENT);
        btn.setPadding(padding, 0, padding, 0);
        rightLayout.addView(btn, displayParams);
        btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The popup is built on the first click and reused while its content matches
                // this button's, so later clicks toggle it.
                if (popupWindow == null || popupWindow.getContentView() != popupContentView)
                {
                    dismissPopup();
                    createPopup(popupContentView);
                }

                if (popupWindow.isShowing())
                {
                    popupWindow.dismiss();
                }
                else
                {
                    // The popup is placed from the top-right of the window: space5 in from the
                    // right edge and space36 below the top of the visible frame, which is the
                    // bottom of the status bar. The button only supplies the window token.
                    Rect frame = new Rect();
                    activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
                    int x = activity.getResources().getDimensionPixelSize(R.dimen.space5);
                    int y = frame.top + activity.getResources().getDimensionPixelSize(R.dimen.space36);
                    popupWindow.showAtLocation(btn, Gravity.TOP | Gravity.RIGHT, x, y);
                }
            }
        });
    }

    /**
     * Clicking inside the content does not dismiss it, and the window can take focus. A non-null
     * background is what lets the outside-touch dismissal take effect on older platform versions.
     */
    private void createPopup(View contentView)
    {
        popupWindow = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
    }

    /**
     * Only hides the window; the object is kept, so a later click on the same button reuses it.
     */
    public void dismissPopup()
    {
        if (popupWindow != null)
        {
            popupWindow.dismiss();
        }
    }

    /**
     * Also removes popup buttons, but the shared PopupWindow stays in the field.
     */
    public void clearRightViews()
    {
        if (rightLayout != null)
        {
            rightLayout.removeAllViews();
        }
    }

    public LinearLayout getLeftLayout()
    {
        return leftLayout != null ? leftLayout : null;
    }
}
