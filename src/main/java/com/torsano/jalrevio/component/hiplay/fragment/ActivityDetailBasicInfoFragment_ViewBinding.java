/*
 * Connects the fragment's fields to views in the inflated layout and routes clicks on the two
 * address views to the fragment's onClick. The constructor, run from ButterKnife.bind in
 * onCreateView, finds each view by id in source, checks its type and assigns it to the fragment;
 * ButterKnife's Utils throw when a required view is missing, naming the field in the message. The
 * two clickable views are also kept here so that unbind can remove their listeners. unbind clears
 * every field and listener and may be called only once.
 */
package com.torsano.jalrevio.component.hiplay.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsano.cwidget.widget.MoneyTextView;
import com.torsano.jalrevio.R;

public class ActivityDetailBasicInfoFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields are filled; unbind sets it to null, which is how a second unbind is
     * detected.
     */
    private ActivityDetailBasicInfoFragment target;

    /**
     * Kept only so that unbind can detach the click listeners from these views.
     */
    private View addressView;
    private View gatherAddressView;

    @UiThread
    public ActivityDetailBasicInfoFragment_ViewBinding(final ActivityDetailBasicInfoFragment target, View source) {
        this.target = target;

        target.layout_basicinfo = Utils.findRequiredViewAsType(source, R.id.scrollview_activitydetail_basicinfo, "field 'layout_basicinfo'", NestedScrollView.class);
        // This view both fills a field and carries the click handler, so it is found untyped
        // first, then cast, and the same instance gets the listener.
        View view = Utils.findRequiredView(source, R.id.tv_activitydetail_basicinfo_address, "field 'mTextView_address' and method 'onClick'");
        target.mTextView_address = Utils.castView(view, R.id.tv_activitydetail_basicinfo_address, "field 'mTextView_address'", TextView.class);
        addressView = view;
        // ButterKnife's debouncing listener drops further clicks until the main thread has handled
        // the first, so a rapid double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTextView_starttime = Utils.findRequiredViewAsType(source, R.id.tv_activitydetail_basicinfo_begintime, "field 'mTextView_starttime'", TextView.class);
        target.mTextView_endtime = Utils.findRequiredViewAsType(source, R.id.tv_activitydetail_basicinfo_endtime, "field 'mTextView_endtime'", TextView.class);
        target.mTextView_money = Utils.findRequiredViewAsType(source, R.id.tv_activitydetail_basicinfo_money, "field 'mTextView_money'", MoneyTextView.class);
        target.mTextView_prepayments = Utils.findRequiredViewAsType(source, R.id.tv_activitydetail_basicinfo_prepayments, "field 'mTextView_prepayments'", MoneyTextView.class);

        // Same pattern as the place address: one lookup serves the gathering-address field and its
        // click listener.
        View view2 = Utils.findRequiredView(source, R.id.tv_activitydetail_basicinfo_gather_address, "field 'mTextView_gatheraddress' and method 'onClick'");
        target.mTextView_gatheraddress = Utils.castView(view2, R.id.tv_activitydetail_basicinfo_gather_address, "field 'mTextView_gatheraddress'", TextView.class);
        gatherAddressView = view2;

        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTextView_gathertime = Utils.findRequiredViewAsType(source, R.id.tv_activitydetail_basicinfo_gather_time, "field 'mTextView_gathertime'", TextView.class);
        target.mTextView_signed_endime = Utils.findRequiredViewAsType(source, R.id.tv_activitydetail_basicinfo_signup_endtime, "field 'mTextView_signed_endime'", TextView.class);
        target.mTextView_organizers = Utils.findRequiredViewAsType(source, R.id.tv_activitydetail_basicinfo_organizers, "field 'mTextView_organizers'", TextView.class);
        target.mTextView_co = Utils.findRequiredViewAsType(source, R.id.tv_activitydetail_basicinfo_co, "field 'mTextView_co'", TextView.class);
        target.mTextView_remark = Utils.findRequiredViewAsType(source, R.id.tv_activitydetail_basicinfo_remark, "field 'mTextView_remark'", TextView.class);
        target.layout_gather_root = Utils.findRequiredViewAsType(source, R.id.layout_activitydetail_gatherroot, "field 'layout_gather_root'", LinearLayout.class);
        target.mLayoutActivitydetailHolderRoot = Utils.findRequiredViewAsType(source, R.id.layout_activitydetail_holder_root, "field 'mLayoutActivitydetailHolderRoot'", LinearLayout.class);
        // Dividers are plain Views, so no cast is needed.
        target.mDividerActivitydetailHolderRoot = Utils.findRequiredView(source, R.id.divider_activitydetail_holder_root, "field 'mDividerActivitydetailHolderRoot'");
        target.mLayoutActivitydetailCoRoot = Utils.findRequiredViewAsType(source, R.id.layout_activitydetail_co_root, "field 'mLayoutActivitydetailCoRoot'", LinearLayout.class);
        target.mDividerActivitydetailCoRoot = Utils.findRequiredView(source, R.id.divider_activitydetail_co_root, "field 'mDividerActivitydetailCoRoot'");
        target.mLayoutActivitydetailRemark = Utils.findRequiredViewAsType(source, R.id.layout_activitydetail_remark, "field 'mLayoutActivitydetailRemark'", LinearLayout.class);
        target.mTvUnitPrepay = Utils.findRequiredViewAsType(source, R.id.tv_unit_prePay, "field 'mTvUnitPrepay'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ActivityDetailBasicInfoFragment target = this.target;
        // A second call finds target null and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layout_basicinfo = null;
        target.mTextView_address = null;
        target.mTextView_starttime = null;
        target.mTextView_endtime = null;
        target.mTextView_money = null;
        target.mTextView_prepayments = null;
        target.mTextView_gatheraddress = null;
        target.mTextView_gathertime = null;
        target.mTextView_signed_endime = null;
        target.mTextView_organizers = null;
        target.mTextView_co = null;
        target.mTextView_remark = null;
        target.layout_gather_root = null;
        target.mLayoutActivitydetailHolderRoot = null;
        target.mDividerActivitydetailHolderRoot = null;
        target.mLayoutActivitydetailCoRoot = null;
        target.mDividerActivitydetailCoRoot = null;
        target.mLayoutActivitydetailRemark = null;
        target.mTvUnitPrepay = null;

        // Removing the listeners breaks the link from the views back to the fragment, since each
        // anonymous listener captures target.
        addressView.setOnClickListener(null);
        addressView = null;

        gatherAddressView.setOnClickListener(null);
        gatherAddressView = null;
    }
}
