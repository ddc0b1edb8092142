/*
 * Connects the dialog's annotated fields and click handler to the views in the inflated layout.
 * The constructor finds each required view, stores it in the matching dialog field and, for
 * clickable ids, attaches a debouncing listener that forwards to the dialog's onClick. unbind
 * reverses this by nulling the dialog fields and removing every listener, and it may run only once
 * per binding.
 */
package com.torsano.jalrevio.component.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

public class LightScreenSettingDialog_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null to mark the binding as cleared.
     */
    private LightScreenSettingDialog target;

    /**
     * Every view that gets a listener is kept here so unbind can detach it, including the six that
     * have no dialog field.
     */
    private View viewDialogClose;
    private View viewNeverHintAgain;
    private View viewNextTime;
    private View viewOpenPermission;
    private View viewKnowIt;
    private View viewSetAutoStart;
    private View viewOpenNotifyPermit;
    private View viewGotoOpen;

    @UiThread
    public LightScreenSettingDialog_ViewBinding(final LightScreenSettingDialog target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.ll_setting_entry, "field 'mVSettingEntry'");
        target.mVSettingEntry = view;
        view = Utils.findRequiredView(source, R.id.ll_setting_hint, "field 'mVSettingHint'");
        target.mVSettingHint = view;
        // The close view is both a field and a click target, so it is stored in the dialog and in
        // viewDialogClose.
        view = Utils.findRequiredView(source, R.id.iv_dialog_close, "field 'mVDialogClose' and method 'onClick'");
        target.mVDialogClose = view;
        viewDialogClose = view;
        // The debouncing listener ignores a second click that arrives before the first one has
        // been handled, so one tap cannot call onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_open_notification, "field 'mVOpenNotification'");
        target.mVOpenNotification = view;
        view = Utils.findRequiredView(source, R.id.tv_huawei_show, "field 'mVHuaweiShow'");
        target.mVHuaweiShow = view;
        view = Utils.findRequiredView(source, R.id.ll_auto_start_setting, "field 'mVAutoStartSetting'");
        target.mVAutoStartSetting = view;
        // Like the close view, this view is both a field and a click target.
        view = Utils.findRequiredView(source, R.id.tv_never_hint_again, "field 'mVNeverHintAgain' and method 'onClick'");
        target.mVNeverHintAgain = view;
        viewNeverHintAgain = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.v_divider, "field 'mVDivider'");
        target.mVDivider = view;
        view = Utils.findRequiredView(source, R.id.tv_huawei_show_1, "field 'mVHuaweiShow1'");
        target.mVHuaweiShow1 = view;
        // The views from here on only take clicks, so they are stored only in this class.
        view = Utils.findRequiredView(source, R.id.tv_next_time, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        viewNextTime = view;
        view = Utils.findRequiredView(source, R.id.tv_open_permission, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        viewOpenPermission = view;
        view = Utils.findRequiredView(source, R.id.tv_know_it, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        viewKnowIt = view;
        view = Utils.findRequiredView(source, R.id.ll_set_auto_start, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        viewSetAutoStart = view;
        view = Utils.findRequiredView(source, R.id.ll_open_notify_permit, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        viewOpenNotifyPermit = view;
        view = Utils.findRequiredView(source, R.id.tv_goto_open, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        viewGotoOpen = view;
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second call finds target already null and throws instead of nulling the fields again.
        LightScreenSettingDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After unbind the dialog's fields are null, so calling a show* method or onClick then
        // would fail.
        target.mVSettingEntry = null;
        target.mVSettingHint = null;
        target.mVDialogClose = null;
        target.mVOpenNotification = null;
        target.mVHuaweiShow = null;
        target.mVAutoStartSetting = null;
        target.mVNeverHintAgain = null;
        target.mVDivider = null;
        target.mVHuaweiShow1 = null;

        // Removing the listeners stops the views from holding the dialog through the anonymous
        // listener classes.
        viewDialogClose.setOnClickListener(null);
        viewDialogClose = null;
        viewNeverHintAgain.setOnClickListener(null);
        viewNeverHintAgain = null;
        viewNextTime.setOnClickListener(null);
        viewNextTime = null;
        viewOpenPermission.setOnClickListener(null);
        viewOpenPermission = null;
        viewKnowIt.setOnClickListener(null);
        viewKnowIt = null;
        viewSetAutoStart.setOnClickListener(null);
        viewSetAutoStart = null;
        viewOpenNotifyPermit.setOnClickListener(null);
        viewOpenNotifyPermit = null;
        viewGotoOpen.setOnClickListener(null);
        viewGotoOpen = null;
    }
}
