/*
 * Shows and controls a screen-wake door service whose state is derived from a stored on/off flag,
 * a stored auto-start flag and live notification listener access. The flow is fixed: onCreate
 * injects settings and adjusts the layout, then every onStart rereads permissions, recomputes the
 * state and restyles the views through setState. Taps on the bound views go through onClick. That
 * handler either opens system or vendor settings screens, shows tip dialogs, or flips the stored
 * flags and calls refreshState again. Each user action is also logged as a numbered page view
 * through trackEvent.
 */
package com.torsano.jalrevio.component.lockscreen;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.OnClick;

import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.base.CommunityActivity;
import com.torsano.jalrevio.common.widgets.wheelview.LightScreenTextView;
import com.torsano.jalrevio.session.PrefsManager;
import com.torsano.statistics.collect.StatisticCollector;

public class LightDoorActivity extends CommunityActivity {
    @BindView(R.id.left_back)
    ImageView mLeftBack;
    @BindView(R.id.right_close)
    TextView mRightClose;
    @BindView(R.id.look_out)
    TextView mLookOut;
    @BindView(R.id.circle_status)
    TextView mCircleStatus;
    @BindView(R.id.center_button)
    RelativeLayout mCenterButton;
    @BindView(R.id.top_container)
    RelativeLayout mTopContainer;
    @BindView(R.id.tv_notify)
    LightScreenTextView mTvNotify;
    @BindView(R.id.tv_auto)
    LightScreenTextView mTvAuto;
    @BindView(R.id.title_tip)
    TextView mTitleTip;
    @BindView(R.id.bottom_title1)
    TextView mBottomTitle1;
    @BindView(R.id.bottom_title2)
    TextView mBottomTitle2;
    @BindView(R.id.tv_other_hint)
    TextView mTvOtherHint;
    /**
     * Mirrors the last value passed to setState, and onClick reads it to choose the center-button
     * tip. It starts at 0, but refreshState overwrites it in every onStart before any tap can
     * arrive.
     */
    private int state = 0;
    @BindView(R.id.ll_content)
    ScrollView mLlContent;
    /**
     * Filled by the component injection in onCreate; refreshState in onStart and every click path
     * read it, so they rely on that injection having run first.
     */
    @Inject
    PrefsManager settings;
    @BindView(R.id.tv_light_door)
    TextView mTvLightDoor;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_light_door_final;
    }


    @Override
    protected void onStart() {
        // Runs on first show and again each time the user returns from a settings screen opened
        // below, so permission changes made there show up without restarting the activity.
        super.onStart();
        mTvNotify.setGetText(ScreenUtils.isNotificationListenerEnabled(this));
        refreshState();
        updateBottomTitles();
    }

    private void updateBottomTitles() {
        // Case-sensitive substring test on the raw manufacturer string. One manufacturer gets a
        // highlighted prompt that leads to its protect screen; every other device gets a neutral
        // hint in gray.
        if (Build.MANUFACTURER.contains("HUAWEI")) {
            mBottomTitle1.setText("华为手机请点击这里");
            mBottomTitle1.setTextColor(getResources().getColor(R.color.font_activity_doing));
            mBottomTitle2.setText("开启白名单权限才能体验开门保活");
        } else {
            mBottomTitle1.setText("在唤醒状态下获取最佳开门体验");
            mBottomTitle1.setTextColor(getResources().getColor(R.color.font_gray6));
            mBottomTitle2.setText("可在手机管家中将示例社区app加入白名单");
        }
    }

    private void refreshState() {
        // Derives the state: the stored service flag off gives 2 regardless of anything else; with
        // it on, the auto-start flag and listener access together give 1, and anything less gives
        // 0. Example: service on, auto-start true, listener access revoked gives 0.
        if (!settings.isScreenOpenDoor()) {
            setState(2);
        } else if (settings.isAutoStart() && ScreenUtils.isNotificationListenerEnabled(this)) {
            setState(1);
        } else {
            setState(0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection happens here, before onStart, because refreshState in onStart dereferences
        // settings.
        App.getAppComponent().inject(this);
        adjustLayoutForManufacturer();
    }

    private void adjustLayoutForManufacturer() {
        // Pads the scroll content down by the status bar height so it is not drawn under a
        // translucent status bar.
        if (ScreenUtils.hasTranslucentStatusBar()) {
            mLlContent.setPadding(0, ScreenUtils.getStatusBarHeight(getResources()), 0, 0);
        }
        String manufacturer = android.os.Build.MANUFACTURER;
        // A null manufacturer becomes empty so toLowerCase cannot throw; the match below is
        // therefore case-insensitive.
        if (manufacturer == null) {
            manufacturer = "";
        }
        manufacturer = manufacturer.toLowerCase();
        // The extra hint appears only on API 26 and above for one manufacturer; that branch also
        // pushes the notify label down by the space5 dimension. Elsewhere the hint is GONE and
        // takes no layout space.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manufacturer.contains("huawei")) {
            SpannableString spannableString = new SpannableString(mTvOtherHint.getText().toString());
            // Colors characters 0 to 4, because the end index 5 is exclusive; the hint text from
            // the layout must be at least five characters or setSpan throws.
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.font_red)), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvOtherHint.setText(spannableString);
            mTvOtherHint.setVisibility(View.VISIBLE);

            ((RelativeLayout.LayoutParams) mTvNotify.getLayoutParams()).topMargin += (getResources().getDimensionPixelOffset(R.dimen.space5));
        } else {
            mTvOtherHint.setVisibility(View.GONE);
        }

    }

    /**
     * 0：睡眠中
     * 1：工作中
     * 2：关闭
     */
    void setState(int state) {
        // The field is stored first, even for values outside 0 to 2. Such values match no case, so
        // they change the field but leave every view as it was.
        this.state = state;
        switch (state) {
            case 0:
                // Only the sleeping state pulses the center button; the other two cases clear the
                // animation so it stops when the state changes.
                startButtonAnimation();
                mTopContainer.setBackgroundResource(R.drawable.shape_gradient_color_sleep);
                mCircleStatus.setText(R.string.light_door_status_sleep);
                mCircleStatus.setTextColor(getResources().getColor(R.color.circle_textcolor));
                mTvLightDoor.setTextColor(getResources().getColor(R.color.circle_textcolor));
                mCenterButton.setBackgroundResource(R.mipmap.sleep_bg);
                mRightClose.setText(R.string.close_service);
                mRightClose.setTextColor(getResources().getColor(R.color.font_activity_signup_doing));
                mLookOut.setTextColor(getResources().getColor(R.color.look_out_gray));
                break;
            case 1:
                mCenterButton.clearAnimation();
                mTopContainer.setBackgroundResource(R.drawable.shape_gradient_color_work);
                mCircleStatus.setText(R.string.light_door_status_work);
                mCircleStatus.setTextColor(getResources().getColor(R.color.background_activity_signup_doing));
                mTvLightDoor.setTextColor(getResources().getColor(R.color.background_activity_signup_doing));
                mCenterButton.setBackgroundResource(R.mipmap.work_bg);
                mRightClose.setText(R.string.close_service);
                mRightClose.setTextColor(getResources().getColor(R.color.background_white));
                mLookOut.setTextColor(getResources().getColor(R.color.look_out_white));
                break;

            case 2:
                mCenterButton.clearAnimation();
                mTopContainer.setBackgroundResource(R.drawable.shape_gradient_color_close);
                mCircleStatus.setText(R.string.light_door_status_close);
                mCircleStatus.setTextColor(getResources().getColor(R.color.font_primary));
                mTvLightDoor.setTextColor(getResources().getColor(R.color.font_primary));
                mCenterButton.setBackgroundResource(R.mipmap.close_bg);
                // Only the closed state labels the right button as open. This matches
                // toggleService, which treats the same tap as enable whenever the stored flag is
                // off.
                mRightClose.setText(R.string.open_service);
                mRightClose.setTextColor(getResources().getColor(R.color.font_activity_signup_doing));
                mLookOut.setTextColor(getResources().getColor(R.color.look_out_gray));
                break;
        }
    }

    void startButtonAnimation() {
        // Loaded fresh on each call, so repeated calls to setState(0) restart the pulse from its
        // beginning.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.alpha_light_screen);
        mCenterButton.startAnimation(animation);
    }


    private void showTipDialog(int state) {
        String message;
        // Only states 0 and 1 have a message. onClick already filters out 2, and any other value
        // shows no dialog.
        switch (state) {
            case 0:
                message = "在睡觉呢,可通过以下两步唤醒我哟";
                new android.support.v7.app.AlertDialog.Builder(this).setTitle("温馨提示").setMessage(message)
                        .setPositiveButton("知道了", null).show();
                break;
            case 1:
                message = "在工作呢,请不要打扰我哦!";
                new android.support.v7.app.AlertDialog.Builder(this).setTitle("温馨提示").setMessage(message)
                        .setPositiveButton("知道了", null).show();
                break;
        }
    }

    private void showAutoStartTip() {
        new android.support.v7.app.AlertDialog.Builder(this).setTitle("提示").setMessage("请在手机设置或手机管家中开启示例社区App自启动权限!")
                .setPositiveButton("知道了", null).show();
    }

    /**
     * One handler for the seven clickable views wired up by the view binding; it dispatches on the
     * view id.
     */
    @OnClick({R.id.left_back,R.id.right_close, R.id.center_button, R.id.tv_notify, R.id.tv_auto, R.id.bottom_title1, R.id.bottom_title2})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_back:
                finish();
                break;
            case R.id.right_close:
                toggleService();
                break;
            case R.id.center_button:
                // Taps on the center button in the closed state do nothing; reopening goes through
                // the right button.
                if (state == 0 || state == 1) {
                    showTipDialog(state);
                }
                break;
            case R.id.tv_auto:
                trackEvent(2);
                // The auto-start flag is stored as soon as the user taps, before the settings
                // screen opens and whether or not it opens. refreshState can therefore switch to 1
                // at once when listener access is already granted.
                settings.setAutoStart(true);
                refreshState();
                openAutoStartSettings();
                break;
            case R.id.tv_notify:
                trackEvent(1);
                // If this settings action is missing, startActivity throws, and the catch shows a
                // short toast instead of crashing. Any permission the user grants there is picked
                // up by onStart when they return.
                try {
                    Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, "低版本无此设置项", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.bottom_title1:
            // Both bottom titles open the same screen; on devices the method does not match, the
            // tap has no effect.
            case R.id.bottom_title2:
                openHuaweiProtectSettings();
                break;
        }
    }

    private void openHuaweiProtectSettings() {
        // Does nothing unless the manufacturer matches. If the vendor screen cannot be started,
        // the exception is caught and a toast asks the user to do it by hand.
        if (Build.MANUFACTURER.contains("HUAWEI")) {
            try {
                Intent intent = new Intent("/");
                intent.setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity"));
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, "请去手机管家中打开 示例社区 白名单", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Picks a vendor auto-start screen by case-sensitive substring match on the manufacturer;
     * checks run in order and the first match wins. An unmatched manufacturer, or any exception
     * from startActivity such as a missing activity, falls back to the plain tip dialog.
     */
    private void openAutoStartSettings() {
        try {
            Intent intent;
            if (Build.MANUFACTURER.contains("Xiaomi")) {
                intent = new Intent("/");
                ComponentName cn = new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity");
                intent.setComponent(cn);
                startActivity(intent);
            } else if (Build.MANUFACTURER.contains("Meizu")) {
                intent = new Intent("/");
                intent.setComponent(new ComponentName("com.meizu.safe", "com.meizu.safe.permission.SmartBGActivity"));
                startActivity(intent);
            } else if (Build.MANUFACTURER.contains("HUAWEI")) {
                intent = new Intent("/");
                intent.setComponent(new ComponentName("com.huawei.systemmanager",
                        "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"));
                startActivity(intent);
            } else if (Build.MANUFACTURER.contains("OPPO")) {
                intent = new Intent("/");
                intent.setComponent(new ComponentName("com.coloros.safecenter",
                        "com.coloros.safecenter.startupapp.StartupAppListActivity"));
                startActivity(intent);
            } else if (Build.MANUFACTURER.contains("vivo")) {
                intent = new Intent("/");
                intent.setComponent(new ComponentName("com.iqoo.secure",
                        "com.iqoo.secure.MainGuideActivity"));
                startActivity(intent);
            } else if (Build.MANUFACTURER.contains("Coolpad")) {
                intent = new Intent("/");
                intent.setComponent(new ComponentName("com.letv.android.letvsafe",
                        "com.letv.android.letvsafe.AutobootManageActivity"));
                startActivity(intent);
            } else {
                showAutoStartTip();
            }

        } catch (Exception e) {
            e.printStackTrace();
            showAutoStartTip();
        }
    }

    /*
        点关闭服务按钮，弹出“确定要关闭亮屏保活服务吗”，确定后跳到关闭状态
     */
    private void showCloseConfirm() {
        // Only the positive button changes anything: it stores the off flag, logs event 4 and
        // refreshes, which always lands in state 2. Cancel just dismisses.
        new AlertDialog.Builder(this).setTitle("确定要关闭亮屏保活服务吗?").setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                settings.setScreenOpenDoor(false);
                trackEvent(4);
                refreshState();
            }
        }).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }


    private void toggleService() {
        // open is the value to switch to. If the service is on now, open is false and turning it
        // off waits for confirmation; if it is off, it is enabled at once, event 3 is logged, and
        // refreshState yields 0 or 1 from the permissions.
        boolean open = !settings.isScreenOpenDoor();
        if (!open) {
            showCloseConfirm();
        } else {
            settings.setScreenOpenDoor(true);
            trackEvent(3);
            refreshState();
        }
    }

    void trackEvent(int id) {
        // Page names are lpkm/ plus the id, so trackEvent(3) logs lpkm/3. Ids used in this class:
        // 1 notify tap, 2 auto-start tap, 3 service enabled, 4 disable confirmed.
        String page = "lpkm/" + id;
        // The timestamp is in whole seconds because integer division drops the milliseconds; for
        // example, 12,345,678 ms becomes 12,345.
        StatisticCollector.getInstance().logPageView(page,null,System.currentTimeMillis()/1000);
    }
}
