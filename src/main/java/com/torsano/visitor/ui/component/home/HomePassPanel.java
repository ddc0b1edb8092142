/*
 * Shows the pass panel from a view stub, with the remaining validity text and two buttons, open
 * door and recall. show inflates the stub on first use, then enables or disables the buttons by
 * auth validity and hands the auth to AuthTimerManager. Open door starts PassedActivity carrying
 * the auth and device name. Recall drops the stored auth and relaunches the home screen. Updates
 * from the controller change the views only while the panel is visible.
 */
package com.torsano.visitor.ui.component.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.torsano.visitor.R;
import com.torsano.visitor.core.HomeLauncher;
import com.torsano.visitor.model.bean.Auth;
import com.torsano.visitor.model.c.SpfUtils;
import com.torsano.visitor.timer.AuthTimerManager;
import com.torsano.visitor.ui.component.pass.PassedActivity;
import com.torsano.visitor.ui.view.LargeBgWithImgBtn;

public class HomePassPanel implements View.OnClickListener {
    View panelView;
    TextView effectiveTimeView;
    LargeBgWithImgBtn recallButton;
    LargeBgWithImgBtn openDoorButton;
    HomeBindingController controller;
    ViewStub stub;

    public HomePassPanel(HomeBindingController controller, ViewStub stub) {
        this.controller = controller;
        this.stub = stub;
    }

    public void show() {
        // A stub inflates only once, so panelView doubles as the inflated flag that hide and
        // isShown also check.
        if (panelView == null) {
            panelView = stub.inflate();
            effectiveTimeView = panelView.findViewById(R.id.home_tv_effective_time);
            openDoorButton = panelView.findViewById(R.id.home_btn_open_door);
            recallButton = panelView.findViewById(R.id.home_btn_re_call);

            openDoorButton.setOnClickListener(this);
            recallButton.setOnClickListener(this);

            onInflated();
        }

        panelView.setVisibility(View.VISIBLE);
        // With valid auth, both buttons are enabled; expired or missing auth shows the expired
        // label and disables them.
        if (controller.hasValidAuth()) {
            setEffectiveTime(controller.getExpireText());
            recallButton.setClickable(true);
            recallButton.setEnabled(true);
            openDoorButton.setClickable(true);
            openDoorButton.setEnabled(true);
        } else {
            showExpired();
        }

        // The timer gets the current auth even when it is expired or null.
        AuthTimerManager.getInstance().updateAuth(controller.getAuth());
    }

    private void onInflated() {

    }

    public void hide() {
        if (panelView != null) {
            panelView.setVisibility(View.GONE);
        }
    }

    public void setEffectiveTime(String effectiveTime) {
        // Null or empty text keeps the previous label; otherwise the text fills the
        // pass_effective_time pattern.
        if (!TextUtils.isEmpty(effectiveTime)) {
            effectiveTimeView.setText(String.format(effectiveTimeView.getResources().getString(R.string.pass_effective_time), effectiveTime));
        }
    }

    /**
     * Must run only after show has inflated the panel, since the views are null before that.
     */
    public void showExpired() {
        effectiveTimeView.setText(effectiveTimeView.getResources().getString(R.string.expired));
        recallButton.setClickable(false);
        recallButton.setEnabled(false);
        openDoorButton.setClickable(false);
        openDoorButton.setEnabled(false);
    }


    public void onAuthUpdated(Auth auth, String effectiveTime) {
        // A hidden panel keeps its old text until show refreshes it.
        if (isShown()) {
            setEffectiveTime(effectiveTime);
        }
    }

    public void onExpireUpdated(Auth auth, String expireTime) {
        // Any expire update while visible puts the panel into the expired state.
        if (isShown()) {
            showExpired();
        }
    }

    @Override
    public void onClick(View v) {
        // One listener serves both buttons, so the action is chosen by view id.
        if (v.getId() == R.id.home_btn_open_door) {
            openPass();
        } else if (v.getId() == R.id.home_btn_re_call) {
            recall();
        }
    }

    private void openPass() {
        Context context = controller.getContext();
        Intent intent = new Intent(context, PassedActivity.class);
        // Auth and device name travel to PassedActivity under these extra keys.
        intent.putExtra("extra_auth_obj", controller.getAuth());
        intent.putExtra("extra_device_name", controller.getDeviceName());
        context.startActivity(intent);
    }

    /**
     * Stops the timer and removes the stored auth, unregisters receivers, relaunches home with the
     * current device list, then finishes; the cast holds because the controller's context is the
     * HomeActivity.
     */
    private void recall() {
        AuthTimerManager.getInstance().stop();
        SpfUtils.removeAuth(controller.getAuth());
        Context context = controller.getContext();
        controller.getActivity().unregisterReceivers();
        HomeLauncher.openHomeWithDevices(context, controller.getActivity().getDeviceList());
        ((Activity) context).finish();
    }

    public boolean isShown() {
        // True only once inflated and currently visible.
        return panelView != null && panelView.getVisibility() == View.VISIBLE;
    }
}
