/*
 * Connects ShopListActivity's annotated view fields to views found by id in a source hierarchy,
 * and clears them again. The constructor looks up each id and casts the result to its field's
 * type. unbind nulls those fields and drops the target reference, so a second call throws.
 */
package com.torsano.jalrevio.component.shop.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.cbase.ui.pullrefresh.DefaultPtrlFrameLayout;
import com.torsano.jalrevio.R;

/**
 * Butter Knife 绑定类
 *
 */
public class ShopListActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind. It is also the marker that tells whether unbind
     * has already run.
     */
    private ShopListActivity target;

    @UiThread
    public ShopListActivity_ViewBinding(ShopListActivity target, View source) {
        this.target = target;

        // Each lookup is a required one: a missing id or a view of the wrong type makes Butter
        // Knife throw, and the description string names the field in that error.
        target.mLefttext = Utils.findRequiredViewAsType(source, R.id.tv_surroundlist_lefttext, "field 'mLefttext'", TextView.class);
        target.mLeftarrow = Utils.findRequiredViewAsType(source, R.id.iv_surroundlist_leftarrow, "field 'mLeftarrow'", ImageView.class);
        target.mRlLefttype = Utils.findRequiredViewAsType(source, R.id.rl_surroundlist_lefttype, "field 'mRlLefttype'", RelativeLayout.class);
        target.mRighttext = Utils.findRequiredViewAsType(source, R.id.tv_surroundlist_righttext, "field 'mRighttext'", TextView.class);
        target.mRightarrow = Utils.findRequiredViewAsType(source, R.id.iv_surroundlist_rightarrow, "field 'mRightarrow'", ImageView.class);
        target.mRlRighttype = Utils.findRequiredViewAsType(source, R.id.rl_surroundlist_righttype, "field 'mRlRighttype'", RelativeLayout.class);
        target.mVPop = Utils.findRequiredView(source, R.id.view_shoplist_pop, "field 'mVPop'");
        target.mPflLayoutContainer = Utils.findRequiredViewAsType(source, R.id.pr_shop_list, "field 'mPflLayoutContainer'", DefaultPtrlFrameLayout.class);
        target.mEListview = Utils.findRequiredViewAsType(source, R.id.elv_surroundlist_elistview, "field 'mEListview'", ExpandableListView.class);
        target.mIvToTop = Utils.findRequiredViewAsType(source, R.id.iv_surroundlist_totop, "field 'mIvToTop'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ShopListActivity target = this.target;
        // The target is taken and cleared before the fields are nulled, so a repeated unbind fails
        // here instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLefttext = null;
        target.mLeftarrow = null;
        target.mRlLefttype = null;
        target.mRighttext = null;
        target.mRightarrow = null;
        target.mRlRighttype = null;
        target.mVPop = null;
        target.mPflLayoutContainer = null;
        target.mEListview = null;
        target.mIvToTop = null;
    }
}
