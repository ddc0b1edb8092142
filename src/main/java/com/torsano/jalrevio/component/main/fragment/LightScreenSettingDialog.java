/*
 * A dialog fragment that leads the user to grant notification-listener access and auto-start
 * permission, showing one of several panels by toggling view visibility. The caller passes
 * arguments through newInstance and registers a callback through setCallback. onCreateView
 * inflates and binds the views, onStart sizes the window and blocks outside taps and back, and
 * onActivityCreated reads "show_module" to pick the panel. Each tap in onClick either reports a
 * (panel, action) code pair to the callback, opens a system settings screen, or does both.
 */
package com.torsano.jalrevio.component.main.fragment;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torsano.jalrevio.R;
import com.torsano.statistics.collect.StatisticCollector;

import rx.functions.Action2;
import me.nereo.multi_image_selector.utils.ScreenUtils;

/**
 * 引导开启通知使用权限和自启动权限的对话框
 */

public class LightScreenSettingDialog extends DialogFragment implements DialogInterface.OnKeyListener {

    /**
     * Each show* method below sets these panels' visibility so that one panel is showing at a
     * time; the close button is shown or hidden along with them.
     */
    @BindView(R.id.ll_setting_entry)
    View mVSettingEntry;
    @BindView(R.id.ll_setting_hint)
    View mVSettingHint;
    @BindView(R.id.iv_dialog_close)
    View mVDialogClose;

    /**
     * Notification panel; the two extra rows below it appear only for one manufacturer on API 26
     * and up (see onActivityCreated).
     */
    @BindView(R.id.ll_open_notification)
    View mVOpenNotification;
    @BindView(R.id.tv_huawei_show)
    View mVHuaweiShow;
    @BindView(R.id.tv_huawei_show_1)
    View mVHuaweiShow1;

    /**
     * Auto-start panel; the divider and the "never hint again" row are shown or hidden together by
     * showAutoStartLayout.
     */
    @BindView(R.id.ll_auto_start_setting)
    View mVAutoStartSetting;
    @BindView(R.id.tv_never_hint_again)
    View mVNeverHintAgain;
    @BindView(R.id.v_divider)
    View mVDivider;

    /**
     * The arguments may hold "show_module" (2 = notification panel, 3 = auto-start panel) and
     * "never_hint_again", both read in onActivityCreated.
     */
    public static LightScreenSettingDialog newInstance(Bundle args) {
        LightScreenSettingDialog dialog = new LightScreenSettingDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@Nullable LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Cached here because onStart, which runs later, needs a Context for the screen size.
        context = getContext();
        // The no-title feature must be requested before the dialog's content is set, so it happens
        // before the view is returned.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        assert inflater != null;
        View rootView = inflater.inflate(R.layout.dialog_light_screen, container);
        // Fills the @BindView fields and wires onClick; onActivityCreated and the show* methods
        // rely on those fields being non-null.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            // With outside taps ignored and back swallowed in onKey, the dialog closes only
            // through what onClick or the host's callback does.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnKeyListener(this);
            Window window = dialog.getWindow();
            if (window != null) {
                Point screen = ScreenUtils.getScreenSize(context);
                int screenWidth = screen.x;
                // Multiplying before dividing keeps integer precision: a 1080 px wide screen gives
                // 1080 * 18 / 25 = 19440 / 25 = 777 px.
                int width = screenWidth * 18 / 25;
                window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
                // A fully transparent window background leaves only the inflated layout's own
                // drawing visible.
                window.setBackgroundDrawable(new ColorDrawable(0x00000000));
            }
        }
    }

    /**
     * Stays 0 when there are no arguments or the key is absent, and then no panel method is
     * called.
     */
    private int showModule;
    /**
     * Receives (panel code, action code) pairs from onClick.
     */
    private Action2<Integer, Integer> callback;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            showModule = args.getInt("show_module");
        }

        // contains is case-sensitive, so only an exact uppercase match on the manufacturer string
        // shows the extra rows.
        if (Build.MANUFACTURER.contains("HUAWEI") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mVHuaweiShow.setVisibility(View.VISIBLE);
            mVHuaweiShow1.setVisibility(View.VISIBLE);
        } else {
            mVHuaweiShow.setVisibility(View.GONE);
            mVHuaweiShow1.setVisibility(View.GONE);
        }

        // Any value other than 2 or 3 leaves the panels as the layout declares them.
        if (showModule == 2) {
            showNotificationLayout();
        } else if (showModule == 3) {
            // showModule can only be 3 if it was read from args, so args is non-null here.
            assert args != null;
            // Defaults to false, which hides the divider and the "never hint again" row.
            boolean neverHintAgain = args.getBoolean("never_hint_again", false);
            showAutoStartLayout(neverHintAgain);
        }
    }

    private Context context;

    @OnClick({R.id.iv_dialog_close,
        R.id.tv_next_time, R.id.tv_open_permission, R.id.tv_know_it,
        R.id.tv_never_hint_again, R.id.ll_set_auto_start, R.id.tv_goto_open, R.id.ll_open_notify_permit
    })
    public void onClick(View view) {
        Log.v("Linky", "onClick");

        // Codes sent: close gives (1,0), (3,0) or (0,0) depending on the visible panel; next time
        // (0,1); open permission (0,2); know it (2,3); never hint again (3,4); the two auto-start
        // buttons (1,5) and (3,5). The notification-permit button sends nothing.
        switch (view.getId()) {
            case R.id.iv_dialog_close:
                // If both panels were visible, the notification panel is checked first and wins.
                if (mVOpenNotification.getVisibility() == View.VISIBLE) {
                    callback.call(1, 0);
                } else if (mVAutoStartSetting.getVisibility() == View.VISIBLE) {
                    callback.call(3, 0);
                } else {
                    callback.call(0, 0);
                }
                break;
            case R.id.tv_next_time:
                callback.call(0, 1);
                break;
            case R.id.tv_open_permission:
                callback.call(0, 2);
                break;
            case R.id.tv_know_it:
                callback.call(2, 3);
                break;
            // Both auto-start buttons log step 2 and open settings before calling back, so
            // startActivity has already been requested when the callback runs; they differ only in
            // the first code.
            case R.id.ll_set_auto_start:
                reportStep(2);
                openAutoStartSettings();
                callback.call(1, 5);
                break;
            case R.id.tv_goto_open:
                reportStep(2);
                openAutoStartSettings();
                callback.call(3, 5);
                break;
            case R.id.ll_open_notify_permit:
                reportStep(1);
                // An exact match on a single device model skips the settings intent and shows a
                // text hint instead, then dismisses this dialog.
                if (Build.MODEL.equals("vivo X21UD A")) {
                    showHintDialog("请在手机设置或手机管家中开启邻里生活App通知使用权限!");
                    dismiss();
                } else {
                    try {
                        // This action string is the value of
                        // Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS; if no activity handles
                        // it, startActivity throws and the catch shows a short toast.
                        Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getContext(), "低版本无此设置项", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.tv_never_hint_again:
                callback.call(3, 4);
                break;
        }

    }

    /**
     * Logs a page view named "lpkm/" plus the type, for example type 2 gives "lpkm/2", with the
     * current time in epoch seconds.
     */
    void reportStep(int type) {
        String page = "lpkm/" + type;
        StatisticCollector.getInstance().logPageView(page, null, System.currentTimeMillis() / 1000);
    }

    /**
     * Picks an explicit settings component by manufacturer substring, and the first matching
     * branch wins. An unmatched manufacturer, or any exception from startActivity such as a
     * missing activity, falls back to the generic auto-start hint dialog.
     */
    private void openAutoStartSettings() {
        try {
            String manufacturer = Build.MANUFACTURER;
            if (manufacturer.contains("Xiaomi")) {
                Intent intent = new Intent("/");
                ComponentName cn = new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity");
                intent.setComponent(cn);
                startActivity(intent);
            } else if (manufacturer.contains("Meizu")) {
                Intent intent = new Intent("/");
                ComponentName comp = new ComponentName("com.meizu.safe", "com.meizu.safe.permission.SmartBGActivity");
                intent.setComponent(comp);
                startActivity(intent);
            } else if (manufacturer.contains("HUAWEI")) {
                Intent intent = new Intent("/");
                ComponentName comp = new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity");//华为自启动
                intent.setComponent(comp);
                startActivity(intent);
            } else if (manufacturer.contains("OPPO")) {
                Intent intent = new Intent("/");
                ComponentName comp = new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.startupapp.StartupAppListActivity");//自启动管理
                intent.setComponent(comp);
                startActivity(intent);
            } else if (manufacturer.contains("vivo")) {
                Intent intent = new Intent("/");
                ComponentName comp = new ComponentName("com.iqoo.secure", "com.iqoo.secure.MainGuideActivity");
                intent.setComponent(comp);
                startActivity(intent);
            } else if (manufacturer.contains("Coolpad")) {
                Intent intent = new Intent("/");
                ComponentName comp = new ComponentName("com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity");//自启动管理
                intent.setComponent(comp);
                startActivity(intent);
            } else {
                showHintDialog(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            showHintDialog(null);
        }
    }

    /**
     * A null hint shows the default auto-start message, and anything else is shown as given. Both
     * dialogs have a single button with no listener, which only closes the alert.
     */
    private void showHintDialog(String hint) {
        if (hint != null) {
            new AlertDialog.Builder(getContext())
                .setTitle("提示")
                .setMessage(hint)
                .setPositiveButton("知道了", null)
                .show();
        } else {
            new AlertDialog.Builder(getContext())
                .setTitle("提示")
                .setMessage("请在手机设置或手机管家中开启邻里生活App自启动权限!")
                .setPositiveButton("知道了", null)
                .show();
        }
    }

    /**
     * Must be set before any button other than notification-permit is tapped, because onClick
     * calls it directly.
     */
    public void setCallback(Action2<Integer, Integer> callback) {
        this.callback = callback;
    }

    /**
     * Shows only the hint panel and hides the close button as well.
     */
    public void showSettingHintLayout() {
        mVDialogClose.setVisibility(View.GONE);
        mVSettingEntry.setVisibility(View.GONE);
        mVOpenNotification.setVisibility(View.GONE);
        mVSettingHint.setVisibility(View.VISIBLE);
        mVAutoStartSetting.setVisibility(View.GONE);
    }

    public void showNotificationLayout() {
        mVDialogClose.setVisibility(View.VISIBLE);
        mVSettingEntry.setVisibility(View.GONE);
        mVOpenNotification.setVisibility(View.VISIBLE);
        mVSettingHint.setVisibility(View.GONE);
        mVAutoStartSetting.setVisibility(View.GONE);
    }

    /**
     * @param checkHintAgain  是否显示“不再提示”入口
     */
    public void showAutoStartLayout(boolean checkHintAgain) {
        mVDialogClose.setVisibility(View.VISIBLE);
        mVSettingEntry.setVisibility(View.GONE);
        mVOpenNotification.setVisibility(View.GONE);
        mVSettingHint.setVisibility(View.GONE);
        mVAutoStartSetting.setVisibility(View.VISIBLE);

        // true shows the divider and the "never hint again" row; false hides both.
        if (checkHintAgain) {
            mVDivider.setVisibility(View.VISIBLE);
            mVNeverHintAgain.setVisibility(View.VISIBLE);
        } else {
            mVDivider.setVisibility(View.GONE);
            mVNeverHintAgain.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true consumes the first back press, while repeated back events and other keys
        // return false and pass through.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) { // 屏蔽返回键
            return true;
        } else return false;
    }

}
