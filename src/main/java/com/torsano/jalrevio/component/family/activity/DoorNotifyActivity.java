/*
 * Runs a door popup for one unit and device: an open-door button plus either a cached visitor code
 * or a panel for fetching one. The intent's flag extra steers it: flag 1 selects the unit and
 * device and looks up a valid cached code, and flag 2 closes the popup. When no code is available,
 * the panel's button either opens wireless settings or asks VisitorHelper to fetch codes,
 * depending on the network. The VisitorHelper listener and the NetStatusReceiver listener feed
 * their results back into refreshView and updateNetworkButton. Because later intents arrive
 * through onNewIntent, the same instance can switch to another device.
 */
package com.torsano.jalrevio.component.family.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torsano.accesscontrol.AccessControlManager;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.common.tools.DoorUsageHelper;
import com.torsano.jalrevio.common.tools.VisitorHelper;
import com.torsano.jalrevio.session.PrefsManager;
import com.torsano.jalrevio.models.VisitorInfo;
import com.torsano.jalrevio.receivers.NetStatusReceiver;

import java.util.List;

import javax.inject.Inject;

public class DoorNotifyActivity extends Activity {

    @BindView(R.id.iv_door_close)
    ImageView mIvDoorClose;
    @BindView(R.id.tv_door_code_hint)
    TextView mTvDoorCodeHint;
    @BindView(R.id.btn_door_get_code)
    Button mBtnDoorGetCode;
    @BindView(R.id.pb_door_wait_data)
    ProgressBar mPbDoorWaitData;
    @Inject
    PrefsManager userSession;
    /**
     * Static so other code can tell whether the popup is up; it is true from onCreate until
     * onDestroy or a flag 2 intent.
     */
    public static boolean isShowing = false;
    @BindView(R.id.ll_door_get_code)
    LinearLayout mLlDoorGetCode;
    @BindView(R.id.btn_door_open)
    ImageView mBtnDoorOpen;
    @BindView(R.id.pb_door_wait)
    ProgressBar mPbDoorWait;

    /**
     * Null until the first flag 1 intent; it is boxed so that "no device yet" differs from device
     * 0.
     */
    private Integer deviceId;
    private String unitId;
    @BindView(R.id.ll_door_code)
    LinearLayout mLlDoorCode;
    @BindView(R.id.tv_door_code)
    TextView mTvDoorCode;
    @BindView(R.id.tv_door_address)
    TextView mTvDoorAddress;
    private VisitorHelper visitorHelper = new VisitorHelper(this);
    /**
     * Non-null only when a matching code passed isValidPwdCache or came from a successful fetch.
     * refreshView uses it to choose which panel to show.
     */
    private VisitorInfo cachedVisitor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keyguard flags are added when ScreenUtils.checkPermission reports the overlay
        // permission, or on Android 6.0 and later when the app cannot draw overlays.
        if(ScreenUtils.checkPermission(this, "android.permission.SYSTEM_ALERT_WINDOW")
                || Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                !Settings.canDrawOverlays(this)){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }
        isShowing = true;
        setContentView(R.layout.activity_door_notify);
        // Views are bound and userSession is injected before handleIntent runs, because
        // handleIntent may read userSession and then call refreshView, which touches the bound
        // views.
        ButterKnife.bind(this);
        App.getAppComponent().inject(this);
        registerListeners();
        handleIntent();
        new DoorUsageHelper(this).refreshCurData();
    }

    public void handleIntent(){
        Intent intent = getIntent();
        // An intent without a flag counts as flag 1, a request to show a device.
        int flag = intent.getIntExtra("flag", 1);
        switch (flag){
            case 1:
                String unitID = intent.getStringExtra("unitID");
                int deviceId = intent.getIntExtra("deviceId", 0);
                // A missing or empty unitID falls back to the session's unit.
                if(TextUtils.isEmpty(unitID)){
                    unitID = userSession.getUnitId();
                }
                // The lookup reruns only when the device changes. For example, a second intent for
                // device 5 while device 5 is shown keeps the current view and unit, even if it
                // names another unit.
                if(this.deviceId == null || deviceId != this.deviceId.intValue()){
                    this.deviceId = Integer.valueOf(deviceId);
                    this.unitId = unitID;
                    loadCachedVisitor();
                }
                break;
            case 2:
                isShowing = false;
                finish();
                break;
        }
    }

    public void loadCachedVisitor(){
        List<VisitorInfo> visitorCacheData = visitorHelper.getVisitorCacheData();
        VisitorInfo current = findMatchingVisitor(visitorCacheData);
        // A matching visitor whose password cache is not valid is handled as if no code were
        // found.
        if(current != null && visitorHelper.isValidPwdCache(current)){
            cachedVisitor = current;
        }else{
            cachedVisitor = null;
        }
        refreshView();
    }

    /**
     * With no code, the get-code panel is shown and the button and spinner are reset, which clears
     * a spinner left by an earlier fetch. With a code, only the code panel and its texts change.
     */
    public void refreshView() {
        if(cachedVisitor == null){
            mLlDoorGetCode.setVisibility(View.VISIBLE);
            mLlDoorCode.setVisibility(View.GONE);
            mBtnDoorGetCode.setVisibility(View.VISIBLE);
            mPbDoorWaitData.setVisibility(View.GONE);
            updateNetworkButton(ScreenUtils.isNetworkAvailable(this));
        }else{
            mLlDoorGetCode.setVisibility(View.GONE);
            mLlDoorCode.setVisibility(View.VISIBLE);
            mTvDoorCode.setText(cachedVisitor.getPwd());
            mTvDoorAddress.setText(cachedVisitor.getAddress());
        }
    }

    /**
     * The button's text and click action always change together, so the label matches what a tap
     * will do.
     */
    private void updateNetworkButton(boolean hasNetwork){
        if(!hasNetwork){
            mBtnDoorGetCode.setText(R.string.door_btn_set_network);
            mBtnDoorGetCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                    startActivity(intent);
                }
            });
        } else {
            mBtnDoorGetCode.setText(R.string.door_btn_retry_get);
            mBtnDoorGetCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The spinner replaces the button until a VisitorHelper callback calls
                    // refreshView, which restores the button.
                    mPbDoorWaitData.setVisibility(View.VISIBLE);
                    mBtnDoorGetCode.setVisibility(View.GONE);
                    visitorHelper.loadVisitorCode(false);
                }
            });
        }
    }
    /**
     * Created on the thread that builds the activity, so the delayed runnable in onClick runs on
     * the UI thread.
     */
    Handler handler = new Handler();

    public void registerListeners(){
        visitorHelper.setListener(new VisitorHelper.IVisitorListener() {
            @Override
            public void onSuccess(List<VisitorInfo> data) {
                // A fetched list with no match for this unit and device keeps the previous
                // cachedVisitor and shows the error toast.
                VisitorInfo info = findMatchingVisitor(data);
                if(info != null){
                    cachedVisitor = info;
                }else{
                    // 数据错乱，没找到对应的门禁
                    showLoadError();
                }
                refreshView();
            }

            @Override
            public void onFailed() {
                // The toast is shown and the view is refreshed so the fetch can be retried.
                showLoadError();
                refreshView();
            }
        });
        // Paired with removeListener in onDestroy.
        NetStatusReceiver.addListener(netStatusListener);
    }

    public void showLoadError(){
        ScreenUtils.showToast(this, R.string.error_http_response_null);
    }

    public VisitorInfo findMatchingVisitor(List<VisitorInfo> visitors){
        if(visitors != null){
            for (VisitorInfo visitor : visitors) {
                org.linphone.mediastream.Log.d("haha " + visitor.getUnitId() + "   " + visitor.getMachineNo()  + "    " + visitor.getAddress());
                // A visitor matches only when both its unit id equals unitId and its machine
                // number equals deviceId, and the first match in list order wins.
                if(visitor.getUnitId().equals(unitId) && visitor.getMachineNo() == deviceId.intValue()){
                    return visitor;
                }
            }
        }
        return null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes handleIntent read the new extras instead of the ones that first launched
        // the popup.
        setIntent(intent);
        handleIntent();
    }

    @OnClick({R.id.iv_door_close, R.id.btn_door_open, R.id.tv_door_code})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.iv_door_close:
                finish();
                break;
            case R.id.btn_door_open:
                // After the open command is sent, the button is swapped for a spinner for 2500 ms
                // and then restored. The null check skips the restore once the view fields have
                // been cleared.
                AccessControlManager.getInstance(this).sendDirectExecute();

                mBtnDoorOpen.setVisibility(View.GONE);
                mPbDoorWait.setVisibility(View.VISIBLE);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(mBtnDoorOpen != null){
                            mBtnDoorOpen.setVisibility(View.VISIBLE);
                            mPbDoorWait.setVisibility(View.GONE);
                        }
                    }
                }, 2500);

                break;
            case R.id.tv_door_code:
                // The popup closes first, then the visitor pass screen opens.
                finish();
                startActivity(new Intent(this, VisitorPassActivity.class));
                break;
        }
    }

    public NetStatusReceiver.NetStatusListener netStatusListener = new NetStatusReceiver.NetStatusListener() {
        @Override
        public void onNetworkChanged(final boolean hasNetwork) {
            // Posting to the UI thread keeps the button changes on the thread that owns the views.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateNetworkButton(hasNetwork);
                }
            });
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isShowing = false;
        NetStatusReceiver.removeListener(netStatusListener);
    }
}
