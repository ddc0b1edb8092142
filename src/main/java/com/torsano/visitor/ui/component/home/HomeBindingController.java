/*
 * Drives the home screen's device-binding title and switches between the access panel and the pass
 * panel. The constructor builds both panels from their view stubs and sends title taps to the
 * activity's onTitleClick. It then draws the binding state and shows the pass panel only if the
 * stored auth has not expired. Binding state comes from SpfUtils.hasBindedDevice: unbound shows
 * the binding prompt, and bound shows the device name with a yellow dot. New auth either
 * relaunches the home screen or toggles the panels in place, and the activity must forward
 * onResume, onPause and onStop here.
 */
package com.torsano.visitor.ui.component.home;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.torsano.accesscontrol.model.TallenoDevice;
import com.torsano.visitor.R;
import com.torsano.visitor.core.CountdownFormatter;
import com.torsano.visitor.core.HomeLauncher;
import com.torsano.visitor.loading.DotsTextAnimator;
import com.torsano.visitor.model.bean.Auth;
import com.torsano.visitor.model.c.SpfUtils;
import com.torsano.visitor.timer.AuthTimerManager;

public class HomeBindingController {
    //设备绑定状态
    TextView bindStatusView;
    //设备绑定提示
    TextView bindingView;
    DotsTextAnimator bindingHint;
    UnAuthLogic accessPanel;
    HomePassPanel passPanel;
    HomeActivity activity;

    /**
     * Both panels and bindingHint are created before refreshBindingState and setPassPanelShown
     * run, because both calls use them.
     */
    public HomeBindingController(HomeActivity activity, ViewStub accessStub, ViewStub passStub) {
        this.activity = activity;
        accessPanel = new UnAuthLogic(this, accessStub);
        passPanel = new HomePassPanel(this, passStub);
        bindingView = (TextView) activity.findViewById(R.id.home_tv_binding);
        bindStatusView = (TextView) activity.findViewById(R.id.home_tv_bind_status);
        bindStatusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onTitleClick();
            }
        });
        bindingHint = new DotsTextAnimator(bindingView, "");
        refreshBindingState(true);
        setPassPanelShown(hasValidAuth());
    }

    /**
     * isFirstEnter is true only from the constructor; onResume and applyDevice pass false.
     */
    private void refreshBindingState(boolean isFirstEnter) {
        if (!SpfUtils.hasBindedDevice()) {
            bindStatusView.setVisibility(View.VISIBLE);
            bindingView.setVisibility(View.VISIBLE);
            bindStatusView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            // updateBindHint is reached only while the hint animation runs; with a null hint it
            // returns at once anyway.
            if (bindingHint == null || bindingHint.isRunning()) {
                updateBindHint();
            }

            if (!isFirstEnter && getVisitorCount() <= 0) {
                bindStatusView.setText(R.string.home_binding_device);
            } else {
                bindStatusView.setText(R.string.home_binding_device);
            }
        } else {
            bindStatusView.setVisibility(View.VISIBLE);
            bindingView.setVisibility(View.INVISIBLE);
            bindStatusView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shape_circle_yellow_visitor, 0, 0, 0);
            bindStatusView.setText(getDeviceName());
            hideBindHint();
        }
    }

    private void updateBindHint() {
        // Returns early when a device is bound, there is no hint, the auth is still valid, or the
        // status text is not the binding prompt; only otherwise is the animation stopped.
        if (SpfUtils.hasBindedDevice() || bindingHint == null || hasValidAuth() || !bindStatusView.getText().toString().equals(getContext().getString(R.string.home_binding_device))) {
            return;
        }   //有授权的情况下不需要显示扫描状态

        bindingHint.stopAnimation();
    }

    private void hideBindHint() {
        if (bindingHint != null) {
            bindingHint.stopAndClear();
        }
    }

    /**
     * While visible, the timer is stopped and receivers are unregistered before home is relaunched
     * with the current device list, and this activity finishes. Otherwise the panels toggle in
     * place, judged by the given auth rather than the stored one.
     */
    public void applyAuth(Auth auth) {
        if (activity.isActivityVisible()) {
            AuthTimerManager.getInstance().stop();
            getActivity().unregisterReceivers();
            HomeLauncher.openHomeWithDevices(activity, activity.getDeviceList());
            activity.finish();
        } else {
            setPassPanelShown(isAuthValid(auth));
        }
    }

    public void showEffectiveTime(Auth auth, String effectiveTime) {
        passPanel.onAuthUpdated(auth, effectiveTime);
    }

    /**
     * applyAuth runs first, so a visible activity is already finishing when the expire text is
     * pushed; a null auth formats a countdown from 0.
     */
    public void refreshAuth(Auth auth) {
        applyAuth(auth);
        String expireText = CountdownFormatter.formatCountdown(auth == null ? 0L : auth.getExpireTime());
        passPanel.onExpireUpdated(auth, expireText);
    }

    public void applyDevice(TallenoDevice device) {
        hideBindHint();
        refreshBindingState(false);
        accessPanel.onDeviceBound(device);
    }

    /**
     * Hiding stops the shared timer so no countdown runs behind the access panel; showing leaves
     * the timer to passPanel.show, which hands it the current auth.
     */
    public void setPassPanelShown(boolean isShown) {
        if (isShown) {
            passPanel.show();
            accessPanel.hideInputPage();
        } else {
            AuthTimerManager.getInstance().stop();
            passPanel.hide();
            accessPanel.showInputPage();
        }
    }

    public TallenoDevice getDevice() {
        return activity.getBoundDevice();
    }

    public String getDeviceName() {
        TallenoDevice device = activity.getBoundDevice();
        if (device == null) {
            return null;
        } else {
            return device.getName();
        }
    }

    public Auth getAuth() {
        return activity.getAuth();
    }

    public boolean hasValidAuth() {
        return isAuthValid(getAuth());
    }

    public boolean isAuthValid(Auth auth) {
        // Expire time is compared with the wall clock in milliseconds; for example, expire 10000
        // at now 9999 leaves 1 and is valid, while equal values are expired.
        return auth != null && auth.getExpireTime() - System.currentTimeMillis() > 0L;
    }

    public String getExpireText() {
        Auth auth = getAuth();
        // Returns null only when there is no auth; an expired auth is still formatted.
        return auth == null ? null : CountdownFormatter.formatCountdown(auth.getExpireTime());
    }

    public Context getContext() {
        return activity;
    }

    public HomeActivity getActivity() {
        return activity;
    }

    public int getVisitorCount() {
        return activity.getDeviceCount();
    }

    /**
     * Redraws binding state as a non-first entry before the access panel re-enters.
     */
    public void onResume() {
        refreshBindingState(false);
        accessPanel.onEnter();
    }

    public void onPause() {
        updateBindHint();
        accessPanel.onPause();

    }

    public void onStop() {
        hideBindHint();
        accessPanel.onResume();
    }

    public boolean isAccessPanelShown() {
        // Reports the access panel's busy flag only when the panel exists and is visible,
        // otherwise false.
        return accessPanel != null && accessPanel.isVisible() ? accessPanel.isBusy() :false;
    }

    public void dismissAccessPanel() {
        // Acts only when the access panel is visible, showing its second guide.
        if (accessPanel != null && accessPanel.isVisible()) {
            accessPanel.showSecondGuide();
        }
    }

    public View getBindStatusView() {
        return bindStatusView;
    }
}
