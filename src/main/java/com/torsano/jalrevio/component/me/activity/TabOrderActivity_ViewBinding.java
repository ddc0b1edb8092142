/*
 * Connects TabOrderActivity's fields and click handling to the views in its layout. The
 * constructor finds each view by id and assigns it to the activity. The back, cart and title views
 * get click listeners that forward to the activity's onClick. Those three views are also kept here
 * so unbind can remove their listeners as well as clear the activity's fields.
 */
package com.torsano.jalrevio.component.me.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

public class TabOrderActivity_ViewBinding implements Unbinder {
    private TabOrderActivity target;

    /**
     * Held only so unbind can detach the listener; the activity field that points at the same view
     * is nulled separately.
     */
    private View tabOrderBackView;
    private View tabOrderCartView;
    private View tabOrderTitleView;

    @UiThread
    public TabOrderActivity_ViewBinding(final TabOrderActivity target, View source) {
        this.target = target;

        View view;
        // One lookup serves both the field and the click binding, which is why the error text
        // names both the field and onClick.
        view = Utils.findRequiredView(source, R.id.tab_order_back, "field 'mTabOrderBack' and method 'onClick'");
        target.mTabOrderBack = Utils.castView(view, R.id.tab_order_back, "field 'mTabOrderBack'", ImageView.class);
        tabOrderBackView = view;
        // DebouncingOnClickListener drops a second click that arrives right after the first, so a
        // quick double tap does not call onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tab_order_cart, "field 'mTabOrderCart' and method 'onClick'");
        target.mTabOrderCart = Utils.castView(view, R.id.tab_order_cart, "field 'mTabOrderCart'", ImageView.class);
        tabOrderCartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tab_order_title, "field 'mTabOrderTitle' and method 'onClick'");
        target.mTabOrderTitle = Utils.castView(view, R.id.tab_order_title, "field 'mTabOrderTitle'", TextView.class);
        tabOrderTitleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // The remaining views have no click handling and only need a typed lookup.
        target.mTabOrderContainer = Utils.findRequiredViewAsType(source, R.id.tab_order_container, "field 'mTabOrderContainer'", FrameLayout.class);
        target.mBackGround = Utils.findRequiredViewAsType(source, R.id.tab_order_backgound, "field 'mBackGround'", FrameLayout.class);
        target.mBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mBar'", RelativeLayout.class);
        target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.activity_tab_order, "field 'mLinearLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TabOrderActivity target = this.target;
        // Throws on a second call, since the first call already cleared target.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabOrderBack = null;
        target.mTabOrderCart = null;
        target.mTabOrderTitle = null;
        target.mTabOrderContainer = null;
        target.mBackGround = null;
        target.mBar = null;
        target.mLinearLayout = null;

        // Removing the listeners drops the anonymous classes that hold the activity, and then the
        // view references are cleared.
        tabOrderBackView.setOnClickListener(null);
        tabOrderBackView = null;
        tabOrderCartView.setOnClickListener(null);
        tabOrderCartView = null;
        tabOrderTitleView.setOnClickListener(null);
        tabOrderTitleView = null;
    }
}
