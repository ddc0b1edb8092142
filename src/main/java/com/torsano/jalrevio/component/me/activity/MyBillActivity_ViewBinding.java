/*
 * Binds the bill screen's list, option container, calendar icon and caption text onto
 * MyBillActivity. It also attaches debounced click listeners to the calendar icon and the option
 * layout, and both forward to the activity's onClick. unbind clears those fields and listeners
 * once; a second call throws.
 */
package com.torsano.jalrevio.component.me.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsano.cbase.ui.pullrefresh.PullRefreshListView;
import com.torsano.jalrevio.R;

public class MyBillActivity_ViewBinding implements Unbinder {
    private MyBillActivity target;
    /**
     * Kept only so unbind can remove their listeners.
     */
    private View calendarView;
    private View optionLayoutView;

    @UiThread
    public MyBillActivity_ViewBinding(final MyBillActivity target, View source) {
        this.target = target;
        View view;
        target.mLvMyChange = Utils.findRequiredViewAsType(source, R.id.lv_myChange, "field 'mLvMyChange'", PullRefreshListView.class);
        target.mOptionMain = Utils.findRequiredViewAsType(source, R.id.rl_optionMain_myChange, "field 'mOptionMain'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_calendar, "field 'mIvCalendar' and method 'onClick'");
        target.mIvCalendar = Utils.castView(view, R.id.iv_calendar, "field 'mIvCalendar'", ImageView.class);
        calendarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTvOptionText = Utils.findRequiredViewAsType(source, R.id.tv_optionText, "field 'mTvOptionText'", TextView.class);
        // This view is bound only for its click. The activity has no field for it, so the
        // description names just the method.
        view = Utils.findRequiredView(source, R.id.ll_optionLayout_myChange, "method 'onClick'");
        optionLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MyBillActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, mLvMyChange is null, which the activity's response callbacks check before
        // touching the list.
        target.mLvMyChange = null;
        target.mOptionMain = null;
        target.mIvCalendar = null;
        target.mTvOptionText = null;

        calendarView.setOnClickListener(null);
        calendarView = null;
        optionLayoutView.setOnClickListener(null);
        optionLayoutView = null;
    }
}
