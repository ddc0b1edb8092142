/*
 * Butter Knife view binding for HiplayOrderDetailActivity. The constructor looks up each required
 * view in source by id, casts it and stores it in the activity's fields, and wires three clickable
 * views to the activity's onClick. It keeps its own references to those three views so unbind can
 * remove their listeners. unbind clears every field the constructor set and may run only once per
 * binding.
 */
package com.torsano.jalrevio.component.hiplay.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsano.cwidget.widget.MoneyTextView;
import com.torsano.jalrevio.R;

/**
 * Holds the activity only until unbind; a null target marks the binding as already cleared.
 */
public class HiplayOrderDetailActivity_ViewBinding implements Unbinder {
    private HiplayOrderDetailActivity target;

    /**
     * Clickable views kept here so unbind can remove the listeners this class installed.
     */
    private View viewPay;
    private View viewCacelOrder;
    private View viewOrderDetail;

    /**
     * Each findRequired call throws if the id is missing from source or the view has the wrong
     * type, and its description string names the field or method in that error. Ids in the layout,
     * field names and these lookups must therefore stay in step.
     */
    @UiThread
    public HiplayOrderDetailActivity_ViewBinding(final HiplayOrderDetailActivity target, View source) {
        this.target = target;

        View view;
        target.tvHiplayorderdetailOrderstatus = Utils.findRequiredViewAsType(source, R.id.tv_hiplayorderdetail_orderstatus, "field 'tvHiplayorderdetailOrderstatus'", TextView.class);
        target.tvHiplayorderdetailRemaintime = Utils.findRequiredViewAsType(source, R.id.tv_hiplayorderdetail_remaintime, "field 'tvHiplayorderdetailRemaintime'", TextView.class);
        target.layoutOrderStatus = Utils.findRequiredViewAsType(source, R.id.layout_order_status, "field 'layoutOrderStatus'", RelativeLayout.class);
        target.imgHiplayorderdetailrConverimage = Utils.findRequiredViewAsType(source, R.id.img_hiplayorderdetailr_converimage, "field 'imgHiplayorderdetailrConverimage'", ImageView.class);
        target.tvHiplayorderdetailActivityname = Utils.findRequiredViewAsType(source, R.id.tv_hiplayorderdetail_activityname, "field 'tvHiplayorderdetailActivityname'", TextView.class);
        target.tvHiplayorderdetailUnits = Utils.findRequiredViewAsType(source, R.id.tv_hiplayorderdetail_units, "field 'tvHiplayorderdetailUnits'", TextView.class);
        target.tvHiplayorderdetailMoney = Utils.findRequiredViewAsType(source, R.id.tv_hiplayorderdetail_money, "field 'tvHiplayorderdetailMoney'", MoneyTextView.class);
        target.tvHiplayorderdetailNumber = Utils.findRequiredViewAsType(source, R.id.tv_hiplayorderdetail_number, "field 'tvHiplayorderdetailNumber'", TextView.class);
        target.tvHiplayorderdetailTotalPay = Utils.findRequiredViewAsType(source, R.id.tv_hiplayorderdetail_total_pay, "field 'tvHiplayorderdetailTotalPay'", MoneyTextView.class);
        target.tvHiplayorderdetailRealPay = Utils.findRequiredViewAsType(source, R.id.tv_hiplayorderdetail_real_pay, "field 'tvHiplayorderdetailRealPay'", MoneyTextView.class);
        target.tvHiplayorderdetailActivitycode = Utils.findRequiredViewAsType(source, R.id.tv_hiplayorderdetail_activitycode, "field 'tvHiplayorderdetailActivitycode'", TextView.class);
        target.tvHiplayorderdetailOrdercode = Utils.findRequiredViewAsType(source, R.id.tv_hiplayorderdetail_ordercode, "field 'tvHiplayorderdetailOrdercode'", TextView.class);
        target.tvHiplayorderdetailSigntime = Utils.findRequiredViewAsType(source, R.id.tv_hiplayorderdetail_signtime, "field 'tvHiplayorderdetailSigntime'", TextView.class);
        target.tvHiplayorderdetailPaytime = Utils.findRequiredViewAsType(source, R.id.tv_hiplayorderdetail_paytime, "field 'tvHiplayorderdetailPaytime'", TextView.class);
        // The pay and cancel views both get a field and a click handler, so each is found untyped
        // first and then cast to TextView for the field.
        view = Utils.findRequiredView(source, R.id.tv_hiplayorderdetail_pay, "field 'tvHiplayorderdetailPay' and method 'onClick'");
        target.tvHiplayorderdetailPay = Utils.castView(view, R.id.tv_hiplayorderdetail_pay, "field 'tvHiplayorderdetailPay'", TextView.class);
        viewPay = view;
        // DebouncingOnClickListener drops rapid repeat taps, so one tap runs target.onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_hiplayorderdetail_cacelOrder, "field 'tvHiplayorderdetailCacelOrder' and method 'onClick'");
        target.tvHiplayorderdetailCacelOrder = Utils.castView(view, R.id.tv_hiplayorderdetail_cacelOrder, "field 'tvHiplayorderdetailCacelOrder'", TextView.class);
        viewCacelOrder = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.layoutUnpayStatus = Utils.findRequiredViewAsType(source, R.id.layout_unpay_status, "field 'layoutUnpayStatus'", RelativeLayout.class);
        target.ivOrderStatusPic = Utils.findRequiredViewAsType(source, R.id.iv_hiplayorderdetail_orderstatus_pic, "field 'ivOrderStatusPic'", ImageView.class);
        target.mLlHipayDetailPay = Utils.findRequiredViewAsType(source, R.id.ll_hipay_detail_pay, "field 'mLlHipayDetailPay'", LinearLayout.class);
        // This container is bound only for its click handler; no field in the activity receives
        // it.
        view = Utils.findRequiredView(source, R.id.ll_hiplayorderdetail, "method 'onClick'");
        viewOrderDetail = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HiplayOrderDetailActivity target = this.target;
        // A second unbind fails here instead of working on an activity whose fields were already
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the view fields drops the activity's references to the inflated layout.
        target.tvHiplayorderdetailOrderstatus = null;
        target.tvHiplayorderdetailRemaintime = null;
        target.layoutOrderStatus = null;
        target.imgHiplayorderdetailrConverimage = null;
        target.tvHiplayorderdetailActivityname = null;
        target.tvHiplayorderdetailUnits = null;
        target.tvHiplayorderdetailMoney = null;
        target.tvHiplayorderdetailNumber = null;
        target.tvHiplayorderdetailTotalPay = null;
        target.tvHiplayorderdetailRealPay = null;
        target.tvHiplayorderdetailActivitycode = null;
        target.tvHiplayorderdetailOrdercode = null;
        target.tvHiplayorderdetailSigntime = null;
        target.tvHiplayorderdetailPaytime = null;
        target.tvHiplayorderdetailPay = null;
        target.tvHiplayorderdetailCacelOrder = null;
        target.layoutUnpayStatus = null;
        target.ivOrderStatusPic = null;
        target.mLlHipayDetailPay = null;

        // Removing the listeners stops the clicked views from holding handlers that point back at
        // the activity.
        viewPay.setOnClickListener(null);
        viewPay = null;
        viewCacelOrder.setOnClickListener(null);
        viewCacelOrder = null;
        viewOrderDetail.setOnClickListener(null);
        viewOrderDetail = null;
    }
}
