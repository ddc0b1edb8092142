/*
 * Binds fourteen views from the person-data layout into fields of PersonDataActivity and sends
 * clicks on ten of them to the activity's single onClick(View). Each clickable view is also kept
 * in a private field here, so unbind can remove its listener after the activity's fields are
 * cleared. The constructor runs on the UI thread and must finish before the activity touches its
 * fields. unbind may run only once: the first call drops the target, and any later call throws
 * IllegalStateException.
 */
package com.torsano.jalrevio.component.me.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;
import com.torsano.jalrevio.component.me.item.UserMsgItem;

public class PersonDataActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind; a null value means unbind has already run.
   */
  private PersonDataActivity target;

  /**
   * Each view* field holds a view that got a click listener. unbind nulls the activity's own
   * references before it reaches these, so they are the only handles left for detaching listeners.
   */
  private View viewHeadContainer;

  private View viewNickName;

  private View viewSex;

  private View viewAddress;

  private View viewPhoneNumber;

  private View viewModifyPwd;

  private View viewLeftText;

  private View viewMineHouse;

  private View viewMineCars;

  private View viewPayPwd;

  @UiThread
  public PersonDataActivity_ViewBinding(PersonDataActivity target, View source) {
    this.target = target;

    View view;
    // If the ID is missing from source or the view has another type, this throws
    // IllegalStateException, and the message quotes the field name in the description string.
    target.ivUserheader = Utils.findRequiredViewAsType(source, R.id.iv_userheader, "field 'ivUserheader'", ImageView.class);
    target.mBackGround = Utils.findRequiredViewAsType(source, R.id.tab_order_backgound, "field 'mBackGround'", FrameLayout.class);
    // The description names both the field and the click method, so a missing view is reported
    // against both.
    view = Utils.findRequiredView(source, R.id.ll_head_container, "field 'mLlHeadContainer' and method 'onClick'");
    target.mLlHeadContainer = Utils.castView(view, R.id.ll_head_container, "field 'mLlHeadContainer'", LinearLayout.class);
    viewHeadContainer = view;
    // DebouncingOnClickListener drops clicks that arrive while an earlier debounced click is still
    // being dispatched, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view calls the same target.onClick(v), so the activity must branch on
        // v.getId() to tell the ten sources apart.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.umi_nickname, "field 'mUmiNickName' and method 'onClick'");
    target.mUmiNickName = Utils.castView(view, R.id.umi_nickname, "field 'mUmiNickName'", UserMsgItem.class);
    viewNickName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'mEtName'", EditText.class);
    target.mNameContainer = Utils.findRequiredViewAsType(source, R.id.ll_name_container, "field 'mNameContainer'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.umi_sex, "field 'mUmiIden' and method 'onClick'");
    target.mUmiIden = Utils.castView(view, R.id.umi_sex, "field 'mUmiIden'", UserMsgItem.class);
    viewSex = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.umi_address, "field 'mUmiAddress' and method 'onClick'");
    target.mUmiAddress = Utils.castView(view, R.id.umi_address, "field 'mUmiAddress'", UserMsgItem.class);
    viewAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.umi_phonenumber, "field 'mUmiPhonenumber' and method 'onClick'");
    target.mUmiPhonenumber = Utils.castView(view, R.id.umi_phonenumber, "field 'mUmiPhonenumber'", UserMsgItem.class);
    viewPhoneNumber = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.umi_modfiy_pwd, "field 'mUmiModfiyPwd' and method 'onClick'");
    target.mUmiModfiyPwd = Utils.castView(view, R.id.umi_modfiy_pwd, "field 'mUmiModfiyPwd'", UserMsgItem.class);
    viewModifyPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvLeftText, "field 'mTvLeftText' and method 'onClick'");
    target.mTvLeftText = Utils.castView(view, R.id.tvLeftText, "field 'mTvLeftText'", TextView.class);
    viewLeftText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_house, "field 'mMineHouse' and method 'onClick'");
    target.mMineHouse = Utils.castView(view, R.id.mine_house, "field 'mMineHouse'", UserMsgItem.class);
    viewMineHouse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_cars, "field 'mMineCars' and method 'onClick'");
    target.mMineCars = Utils.castView(view, R.id.mine_cars, "field 'mMineCars'", UserMsgItem.class);
    viewMineCars = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.umi_pay_pwd, "field 'mPayPwd' and method 'onClick'");
    target.mPayPwd = Utils.castView(view, R.id.umi_pay_pwd, "field 'mPayPwd'", UserMsgItem.class);
    viewPayPwd = view;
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
    // The target is copied and the field is nulled before anything else, so a repeated or
    // overlapping call fails the null check instead of clearing things twice.
    PersonDataActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUserheader = null;
    target.mBackGround = null;
    target.mLlHeadContainer = null;
    target.mUmiNickName = null;
    target.mEtName = null;
    target.mNameContainer = null;
    target.mUmiIden = null;
    target.mUmiAddress = null;
    target.mUmiPhonenumber = null;
    target.mUmiModfiyPwd = null;
    target.mTvLeftText = null;
    target.mMineHouse = null;
    target.mMineCars = null;
    target.mPayPwd = null;

    // Each anonymous listener captures target. Clearing the listener drops that reference, so the
    // views no longer hold the activity after unbinding.
    viewHeadContainer.setOnClickListener(null);
    viewHeadContainer = null;
    viewNickName.setOnClickListener(null);
    viewNickName = null;
    viewSex.setOnClickListener(null);
    viewSex = null;
    viewAddress.setOnClickListener(null);
    viewAddress = null;
    viewPhoneNumber.setOnClickListener(null);
    viewPhoneNumber = null;
    viewModifyPwd.setOnClickListener(null);
    viewModifyPwd = null;
    viewLeftText.setOnClickListener(null);
    viewLeftText = null;
    viewMineHouse.setOnClickListener(null);
    viewMineHouse = null;
    viewMineCars.setOnClickListener(null);
    viewMineCars = null;
    viewPayPwd.setOnClickListener(null);
    viewPayPwd = null;
  }
}
