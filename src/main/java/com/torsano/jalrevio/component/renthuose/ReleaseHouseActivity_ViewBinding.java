/*
 * Connects ReleaseHouseActivity's view fields to views found under a root view, and sends clicks
 * from eleven of them to the activity's single onViewClicked handler. The constructor looks up
 * each id, casts the view and stores it on the target, and keeps its own reference to each
 * clickable view. unbind later nulls the target's fields and detaches those listeners.
 * Construction must come before unbind, and unbind can succeed only once per binding.
 */
package com.torsano.jalrevio.component.renthuose;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;
import com.torsano.jalrevio.common.widgets.ClearEditText;
import com.torsano.jalrevio.component.me.item.UserMsgItem;

public class ReleaseHouseActivity_ViewBinding implements Unbinder {
  /**
   * This is the activity whose fields get filled. unbind sets it to null, and that null is how a
   * second unbind call is detected.
   */
  private ReleaseHouseActivity target;

  /**
   * Each clickable view is kept here as well as on the target. That lets unbind still reach it to
   * remove its listener after the target's own fields have been nulled.
   */
  private View viewUmiHouse;

  private View viewUmiTenancyTerm;

  private View viewUmiRentWay;

  private View viewUmiAndToPayTheWay;

  private View viewUmiHouseType;

  private View viewUmiFitment;

  private View viewUmiOrientation;

  private View viewUmiFloor;

  private View viewUmiOtherRestrictions;

  private View viewUmiElevator;

  private View viewBtnNextStep;

  /**
   * Must run on the UI thread. Every lookup is a required one, so a missing id or a view of the
   * wrong type throws, and the message names the field. The layout must therefore contain all 22
   * ids.
   */
  @UiThread
  public ReleaseHouseActivity_ViewBinding(ReleaseHouseActivity target, View source) {
    this.target = target;

    // Scratch reference reused for each clickable view, covering its lookup, its cast and the
    // attaching of its listener.
    View view;
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", ClearEditText.class);
    // A clickable view is first found as a plain View and then cast in a separate step, so the
    // same reference serves both the typed field and the listener. The description names both the
    // field and onViewClicked, so a failure points at both.
    view = Utils.findRequiredView(source, R.id.umi_house, "field 'umiHouse' and method 'onViewClicked'");
    target.umiHouse = Utils.castView(view, R.id.umi_house, "field 'umiHouse'", UserMsgItem.class);
    viewUmiHouse = view;
    // DebouncingOnClickListener suppresses a click that arrives right after another, so a quick
    // double tap reaches onViewClicked once. Because all eleven views share the handler, it has to
    // tell them apart by the view it is passed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Views bound this way, such as the picture lists and the edit fields, get no listener and so
    // have no saved reference here.
    target.rvUploadHouseSourcePictures = Utils.findRequiredViewAsType(source, R.id.rv_upload_house_source_pictures, "field 'rvUploadHouseSourcePictures'", RecyclerView.class);
    target.rvUploadFirePictures = Utils.findRequiredViewAsType(source, R.id.rv_upload_fire_pictures, "field 'rvUploadFirePictures'", RecyclerView.class);
    target.etMonthlyRent = Utils.findRequiredViewAsType(source, R.id.et_monthly_rent, "field 'etMonthlyRent'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.umi_tenancy_term, "field 'umiTenancyTerm' and method 'onViewClicked'");
    target.umiTenancyTerm = Utils.castView(view, R.id.umi_tenancy_term, "field 'umiTenancyTerm'", UserMsgItem.class);
    viewUmiTenancyTerm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.umi_rent_way, "field 'umiRentWay' and method 'onViewClicked'");
    target.umiRentWay = Utils.castView(view, R.id.umi_rent_way, "field 'umiRentWay'", UserMsgItem.class);
    viewUmiRentWay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.umi_and_to_pay_the_way, "field 'umiAndToPayTheWay' and method 'onViewClicked'");
    target.umiAndToPayTheWay = Utils.castView(view, R.id.umi_and_to_pay_the_way, "field 'umiAndToPayTheWay'", UserMsgItem.class);
    viewUmiAndToPayTheWay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.umi_house_type, "field 'umiHouseType' and method 'onViewClicked'");
    target.umiHouseType = Utils.castView(view, R.id.umi_house_type, "field 'umiHouseType'", UserMsgItem.class);
    viewUmiHouseType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.etAcreage = Utils.findRequiredViewAsType(source, R.id.et_acreage, "field 'etAcreage'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.umi_fitment, "field 'umiFitment' and method 'onViewClicked'");
    target.umiFitment = Utils.castView(view, R.id.umi_fitment, "field 'umiFitment'", UserMsgItem.class);
    viewUmiFitment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.umi_orientation, "field 'umiOrientation' and method 'onViewClicked'");
    target.umiOrientation = Utils.castView(view, R.id.umi_orientation, "field 'umiOrientation'", UserMsgItem.class);
    viewUmiOrientation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.umi_floor, "field 'umiFloor' and method 'onViewClicked'");
    target.umiFloor = Utils.castView(view, R.id.umi_floor, "field 'umiFloor'", UserMsgItem.class);
    viewUmiFloor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The configuration list, the description editor with its length label and the contact fields
    // are bound as plain typed lookups with no click handling.
    target.rvConfiguration = Utils.findRequiredViewAsType(source, R.id.rv_configuration, "field 'rvConfiguration'", RecyclerView.class);
    target.etDescriptionContent = Utils.findRequiredViewAsType(source, R.id.et_description_content, "field 'etDescriptionContent'", ClearEditText.class);
    target.tvDescriptionLength = Utils.findRequiredViewAsType(source, R.id.tv_description_length, "field 'tvDescriptionLength'", TextView.class);
    target.etContactsName = Utils.findRequiredViewAsType(source, R.id.et_contacts_name, "field 'etContactsName'", ClearEditText.class);
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'etPhoneNumber'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.umi_other_restrictions, "field 'umiOtherRestrictions' and method 'onViewClicked'");
    target.umiOtherRestrictions = Utils.castView(view, R.id.umi_other_restrictions, "field 'umiOtherRestrictions'", UserMsgItem.class);
    viewUmiOtherRestrictions = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.umi_elevator, "field 'umiElevator' and method 'onViewClicked'");
    target.umiElevator = Utils.castView(view, R.id.umi_elevator, "field 'umiElevator'", UserMsgItem.class);
    viewUmiElevator = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The next-step control is cast to Button rather than UserMsgItem, yet it goes to the same
    // onViewClicked handler as the rows.
    view = Utils.findRequiredView(source, R.id.btn_next_step, "field 'btnNextStep' and method 'onViewClicked'");
    target.btnNextStep = Utils.castView(view, R.id.btn_next_step, "field 'btnNextStep'", Button.class);
    viewBtnNextStep = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * Subclasses that override unbind must call this version, or the target's fields and the click
   * listeners stay in place.
   */
  @Override
  @CallSuper
  public void unbind() {
    ReleaseHouseActivity target = this.target;
    // A second call throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before any other work, so this binding no longer refers to the
    // activity even as the rest of the cleanup runs.
    this.target = null;

    // After this, any access to these fields in the activity sees null rather than a view from the
    // old layout.
    target.scrollView = null;
    target.etTitle = null;
    target.umiHouse = null;
    target.rvUploadHouseSourcePictures = null;
    target.rvUploadFirePictures = null;
    target.etMonthlyRent = null;
    target.umiTenancyTerm = null;
    target.umiRentWay = null;
    target.umiAndToPayTheWay = null;
    target.umiHouseType = null;
    target.etAcreage = null;
    target.umiFitment = null;
    target.umiOrientation = null;
    target.umiFloor = null;
    target.rvConfiguration = null;
    target.etDescriptionContent = null;
    target.tvDescriptionLength = null;
    target.etContactsName = null;
    target.etPhoneNumber = null;
    target.umiOtherRestrictions = null;
    target.umiElevator = null;
    target.btnNextStep = null;

    // Listeners are removed through the saved views because the target's fields were just nulled.
    // Each anonymous listener holds the target, so detaching it stops the views from keeping the
    // activity reachable.
    viewUmiHouse.setOnClickListener(null);
    viewUmiHouse = null;
    viewUmiTenancyTerm.setOnClickListener(null);
    viewUmiTenancyTerm = null;
    viewUmiRentWay.setOnClickListener(null);
    viewUmiRentWay = null;
    viewUmiAndToPayTheWay.setOnClickListener(null);
    viewUmiAndToPayTheWay = null;
    viewUmiHouseType.setOnClickListener(null);
    viewUmiHouseType = null;
    viewUmiFitment.setOnClickListener(null);
    viewUmiFitment = null;
    viewUmiOrientation.setOnClickListener(null);
    viewUmiOrientation = null;
    viewUmiFloor.setOnClickListener(null);
    viewUmiFloor = null;
    viewUmiOtherRestrictions.setOnClickListener(null);
    viewUmiOtherRestrictions = null;
    viewUmiElevator.setOnClickListener(null);
    viewUmiElevator = null;
    viewBtnNextStep.setOnClickListener(null);
    viewBtnNextStep = null;
  }
}
