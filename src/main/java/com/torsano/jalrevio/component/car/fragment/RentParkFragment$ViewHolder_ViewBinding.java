/*
 * Fills the view fields of a RentParkFragment.ViewHolder from one inflated list row, and later
 * clears them. The constructor looks up each view by id in the row and casts it to the field's
 * type. unbind nulls the same fields and works once per instance.
 */
package com.torsano.jalrevio.component.car.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

/**
 * Class with view bindings injected
 */
public class RentParkFragment$ViewHolder_ViewBinding implements Unbinder {

    /**
     * Holds the holder whose fields were filled. unbind sets it to null, which marks the bindings
     * as cleared.
     */
    private RentParkFragment.ViewHolder holder;

    @UiThread
    public RentParkFragment$ViewHolder_ViewBinding(RentParkFragment.ViewHolder viewHolder, View contentView) {
        // Kept so that unbind can clear the fields of this same holder later.
        this.holder = viewHolder;
        // If a view is missing or has the wrong class, the lookup throws, and the quoted field
        // name appears in the error message.
        viewHolder.mTvRentBillLocation = Utils.findRequiredViewAsType(contentView, R.id.tv_rentbill_location, "field 'mTvRentBillLocation'", TextView.class);
        viewHolder.mTvRentbillPlate = Utils.findRequiredViewAsType(contentView, R.id.tv_rentbill_plate, "field 'mTvRentbillPlate'", TextView.class);
        viewHolder.mTvRentBillStart = Utils.findRequiredViewAsType(contentView, R.id.tv_rentbill_start, "field 'mTvRentBillStart'", TextView.class);
        viewHolder.mTvRentBillEnd = Utils.findRequiredViewAsType(contentView, R.id.tv_rent_end, "field 'mTvRentBillEnd'", TextView.class);
        viewHolder.mTvRentBillLocationType = Utils.findRequiredViewAsType(contentView, R.id.tv_rentbill_type, "field 'mTvRentBillLocationType'", TextView.class);
        viewHolder.mTvRentBillCost = Utils.findRequiredViewAsType(contentView, R.id.tv_rent_cost, "field 'mTvRentBillCost'", TextView.class);
        viewHolder.mBtRentBillPay = Utils.findRequiredViewAsType(contentView, R.id.bt_rentbill_pay, "field 'mBtRentBillPay'", Button.class);
        // This divider is bound as a TextView, so the layout view with this id must be a TextView
        // or a subclass of it.
        viewHolder.mLineRentBillE = Utils.findRequiredViewAsType(contentView, R.id.line_rent_end, "field 'mLineRentBillE'", TextView.class);
        viewHolder.mRlRentBillE = Utils.findRequiredViewAsType(contentView, R.id.rl_rent_end, "field 'mRlRentBillE'", RelativeLayout.class);
        viewHolder.mLlRentTime = Utils.findRequiredViewAsType(contentView, R.id.ll_rent_time, "field 'mLlRentTime'", LinearLayout.class);
        viewHolder.mRlRentPay = Utils.findRequiredViewAsType(contentView, R.id.rl_rent_pay, "field 'mRlRentPay'", RelativeLayout.class);
        viewHolder.mFlagRent = Utils.findRequiredViewAsType(contentView, R.id.iv_rent_flag, "field 'mFlagRent'", ImageView.class);
        viewHolder.mTvLine = Utils.findRequiredViewAsType(contentView, R.id.line_rent_pay, "field 'mTvLine'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies the reference into a local first, so the holder's fields can still be nulled
        // after the field itself is cleared.
        RentParkFragment.ViewHolder viewHolder = this.holder;
        // A second call finds holder already null and throws, so each binding can be released only
        // once.
        if (viewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.holder = null;
        viewHolder.mTvRentBillLocation = null;
        viewHolder.mTvRentbillPlate = null;
        viewHolder.mTvRentBillStart = null;
        viewHolder.mTvRentBillEnd = null;
        viewHolder.mTvRentBillLocationType = null;
        viewHolder.mTvRentBillCost = null;
        viewHolder.mBtRentBillPay = null;
        viewHolder.mLineRentBillE = null;
        viewHolder.mRlRentBillE = null;
        viewHolder.mLlRentTime = null;
        viewHolder.mRlRentPay = null;
        viewHolder.mFlagRent = null;
        viewHolder.mTvLine = null;
    }
}
