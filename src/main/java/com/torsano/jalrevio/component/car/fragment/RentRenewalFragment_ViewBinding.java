/*
 * Connects a RentRenewalFragment to the views of its inflated layout and later tears that link
 * down again. The constructor looks up each view by resource id under the given root, casts it and
 * stores it in a fragment field. It also attaches debounced click listeners to four of those
 * views, all of which call the fragment's single onClick. The four clickable views are kept here
 * as well, so that unbind can detach their listeners. unbind then nulls every field it set and may
 * be called only once per binding.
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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

public class RentRenewalFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value here marks the binding as already cleared.
   */
  private RentRenewalFragment target;

  /**
   * Kept only so that unbind can remove the listener from the transfer-property row.
   */
  private View transferPropertyView;

  private View plateRentParkDetailView;

  private View endRentParkDetailView;

  private View payRentParkDetailView;

  /**
   * Must run on the UI thread after the layout holding all these ids has been inflated into
   * source. Any missing id throws, and the error message names the field.
   */
  @UiThread
  public RentRenewalFragment_ViewBinding(final RentRenewalFragment target, View source) {
    this.target = target;

    // Scratch reference reused for each view that needs both a field and a click listener.
    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not a TextView; the quoted
    // text is used only in that error message.
    target.mTvTransferProperty = Utils.findRequiredViewAsType(source, R.id.tv_transfer_property, "field 'mTvTransferProperty'", TextView.class);
    target.mIvArrowRent = Utils.findRequiredViewAsType(source, R.id.iv_arrow_rent, "field 'mIvArrowRent'", ImageView.class);
    // Clickable views are fetched untyped first, so the same View can be cast for the field and
    // also kept for the listener. The description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.rl_transfer_property, "field 'mRlTransferProperty' and method 'onClick'");
    target.mRlTransferProperty = Utils.castView(view, R.id.rl_transfer_property, "field 'mRlTransferProperty'", RelativeLayout.class);
    transferPropertyView = view;
    // The listener captures target, so it keeps the fragment reachable until unbind clears it.
    // Debouncing filters out repeat taps that arrive before the main thread has handled the first
    // one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All four clickable views share target.onClick, so the fragment must tell them apart by
        // the id of v.
        target.onClick(v);
      }
    });
    target.mTvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'mTvBankName'", TextView.class);
    target.mTvBanknumber = Utils.findRequiredViewAsType(source, R.id.tv_banknumber, "field 'mTvBanknumber'", TextView.class);
    target.mTvWyName = Utils.findRequiredViewAsType(source, R.id.tv_wy_name, "field 'mTvWyName'", TextView.class);
    target.mLlWyInfo = Utils.findRequiredViewAsType(source, R.id.ll_wy_info, "field 'mLlWyInfo'", LinearLayout.class);
    // mLineTransferProperty is bound as a TextView, so the layout element with this id must be a
    // TextView or a subclass of it.
    target.mLineTransferProperty = Utils.findRequiredViewAsType(source, R.id.line_transfer_property, "field 'mLineTransferProperty'", TextView.class);
    target.mImgArrowPlateRentParkDetail = Utils.findRequiredViewAsType(source, R.id.img_arrowPlate_rentParkDetail, "field 'mImgArrowPlateRentParkDetail'", ImageView.class);
    target.mTvPlateRentParkDetail = Utils.findRequiredViewAsType(source, R.id.tv_plate_rentParkDetail, "field 'mTvPlateRentParkDetail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_plate_rentParkDetail, "field 'mRlPlateRentParkDetail' and method 'onClick'");
    target.mRlPlateRentParkDetail = Utils.castView(view, R.id.rl_plate_rentParkDetail, "field 'mRlPlateRentParkDetail'", RelativeLayout.class);
    plateRentParkDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mImgArrowAreaRentParkDetail = Utils.findRequiredViewAsType(source, R.id.img_arrowArea_rentParkDetail, "field 'mImgArrowAreaRentParkDetail'", ImageView.class);
    target.mTvAreaRentParkDetail = Utils.findRequiredViewAsType(source, R.id.tv_area_rentParkDetail, "field 'mTvAreaRentParkDetail'", TextView.class);
    // The area, start and cost rows are bound as fields but get no click listener here, unlike the
    // plate and end rows.
    target.mRlAreaRentParkDetail = Utils.findRequiredViewAsType(source, R.id.rl_area_rentParkDetail, "field 'mRlAreaRentParkDetail'", RelativeLayout.class);
    target.mImgArrowStartRentParkDetail = Utils.findRequiredViewAsType(source, R.id.img_arrowStart_rentParkDetail, "field 'mImgArrowStartRentParkDetail'", ImageView.class);
    target.mTvStartRentParkDetail = Utils.findRequiredViewAsType(source, R.id.tv_start_rentParkDetail, "field 'mTvStartRentParkDetail'", TextView.class);
    target.mRlStartRentParkDetail = Utils.findRequiredViewAsType(source, R.id.rl_start_rentParkDetail, "field 'mRlStartRentParkDetail'", RelativeLayout.class);
    target.mImgArrowEndRentParkDetail = Utils.findRequiredViewAsType(source, R.id.img_arrowEnd_rentParkDetail, "field 'mImgArrowEndRentParkDetail'", ImageView.class);
    target.mTvEndRentParkDetail = Utils.findRequiredViewAsType(source, R.id.tv_end_rentParkDetail, "field 'mTvEndRentParkDetail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_end_rentParkDetail, "field 'mRlEndRentParkDetail' and method 'onClick'");
    target.mRlEndRentParkDetail = Utils.castView(view, R.id.rl_end_rentParkDetail, "field 'mRlEndRentParkDetail'", RelativeLayout.class);
    endRentParkDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mImgArrowCostRentParkDetail = Utils.findRequiredViewAsType(source, R.id.img_arrowCost_rentParkDetail, "field 'mImgArrowCostRentParkDetail'", ImageView.class);
    target.mTvCostUnitRentParkDetail = Utils.findRequiredViewAsType(source, R.id.tv_costUnit_rentParkDetail, "field 'mTvCostUnitRentParkDetail'", TextView.class);
    target.mTvCostRentParkDetail = Utils.findRequiredViewAsType(source, R.id.tv_cost_rentParkDetail, "field 'mTvCostRentParkDetail'", TextView.class);
    target.mRlCostRentParkDetail = Utils.findRequiredViewAsType(source, R.id.rl_cost_rentParkDetail, "field 'mRlCostRentParkDetail'", RelativeLayout.class);
    // The pay button is cast to Button, so the layout must declare a Button at this id or the cast
    // check throws.
    view = Utils.findRequiredView(source, R.id.btn_pay_rentParkDetail, "field 'mBtnPayRentParkDetail' and method 'onClick'");
    target.mBtnPayRentParkDetail = Utils.castView(view, R.id.btn_pay_rentParkDetail, "field 'mBtnPayRentParkDetail'", Button.class);
    payRentParkDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound last; if this or any earlier lookup fails, the constructor throws and leaves the
    // fields assigned before it already set on the fragment.
    target.mLLBankInfoLayout = Utils.findRequiredViewAsType(source, R.id.ll_bankInfoLayout_rentParkDetail, "field 'mLLBankInfoLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is read into a local before the field is cleared. This lets the nulling below still
    // reach the fragment, while a second call sees null and throws.
    RentRenewalFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields drops the fragment's references to the old view tree.
    target.mTvTransferProperty = null;
    target.mIvArrowRent = null;
    target.mRlTransferProperty = null;
    target.mTvBankName = null;
    target.mTvBanknumber = null;
    target.mTvWyName = null;
    target.mLlWyInfo = null;
    target.mLineTransferProperty = null;
    target.mImgArrowPlateRentParkDetail = null;
    target.mTvPlateRentParkDetail = null;
    target.mRlPlateRentParkDetail = null;
    target.mImgArrowAreaRentParkDetail = null;
    target.mTvAreaRentParkDetail = null;
    target.mRlAreaRentParkDetail = null;
    target.mImgArrowStartRentParkDetail = null;
    target.mTvStartRentParkDetail = null;
    target.mRlStartRentParkDetail = null;
    target.mImgArrowEndRentParkDetail = null;
    target.mTvEndRentParkDetail = null;
    target.mRlEndRentParkDetail = null;
    target.mImgArrowCostRentParkDetail = null;
    target.mTvCostUnitRentParkDetail = null;
    target.mTvCostRentParkDetail = null;
    target.mRlCostRentParkDetail = null;
    target.mBtnPayRentParkDetail = null;
    target.mLLBankInfoLayout = null;

    // Each stored clickable view has its listener removed, which breaks the listener's hold on the
    // fragment, and then the reference itself is dropped.
    transferPropertyView.setOnClickListener(null);
    transferPropertyView = null;
    plateRentParkDetailView.setOnClickListener(null);
    plateRentParkDetailView = null;
    endRentParkDetailView.setOnClickListener(null);
    endRentParkDetailView = null;
    payRentParkDetailView.setOnClickListener(null);
    payRentParkDetailView = null;
  }
}
