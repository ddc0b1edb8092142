/*
 * Action bar view that inflates its layout into itself and exposes the left and right containers
 * so callers can add their own items. The right container gets a 6 dp right padding, and the
 * divider line can be shown or hidden.
 */
package com.torsano.visitor.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torsano.lib.helper.ScreenUtils;
import com.torsano.visitor.R;

public class BaseActionBar extends RelativeLayout {

    private LayoutInflater inflater;
    private LinearLayout rightLayout;
    private LinearLayout leftLayout;
    private TextView lineView;
    private Context context;
    private PopupWindow popup = null;
    private int padding = 0;

    public BaseActionBar(Context context) {
        super(context);
        this.context = context;
        initView();

    }

    public BaseActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public BaseActionBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    /**
     * Both branches give the field's current value, so this returns null only when the layout
     * lookup found nothing.
     */
    public LinearLayout getRightLayout() {
        if (rightLayout != null) {
            return rightLayout;
        } else {
            return null;
        }
    }

    public LinearLayout getLeftLayout() {
        if (leftLayout != null) {
            return leftLayout;
        } else {
            return null;
        }
    }

    public void initView() {
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Passing this as the root attaches the inflated layout to the bar, so the returned view
        // is the bar itself, cast to RelativeLayout.
        RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.view_actionbar_base_visitor, this);
        rightLayout = (LinearLayout) view.findViewById(R.id.ll_right);
        leftLayout = (LinearLayout) view.findViewById(R.id.ll_left);
        lineView = (TextView) view.findViewById(R.id.line_actionbar_base);
        // 6 dp is converted to pixels for the current screen density and applied only as the right
        // padding of the right container.
        padding = ScreenUtils.dip2px(this.context, 6);
        rightLayout.setPadding(0, 0, padding, 0);

    }

    /**
     * Expects a View visibility constant such as View.VISIBLE or View.GONE.
     */
    public void setLineVisible(int visible) {
        lineView.setVisibility(visible);
    }


}
