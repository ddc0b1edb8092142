/*
 * Drives the elevator settings screen, which shows the default floor, the connection type and the
 * auto-lift switch, and sends row taps to shortcut creation, default-floor setup, floor
 * application or help. All displayed state comes from the PrefsManager held in settingsStore,
 * which onViewCreated fetches before the first refresh of each label. While the fragment is
 * started, a broadcast receiver listens for "com.torsano.lift.event" and refreshes either the
 * floor label or the connection label, depending on the event's TYPE extra.
 */
package com.torsano.jalrevio.component.family.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torsano.cbase.ui.BaseFragment;
import com.torsano.lib.helper.ReceiverRegistry;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.common.tools.OEHelper;
import com.torsano.jalrevio.component.family.activity.ElevatorApplyActivity;
import com.torsano.jalrevio.component.family.activity.ElevatorSetDefaultActivity;
import com.torsano.jalrevio.component.family.activity.HelpInfoActivity;
import com.torsano.jalrevio.injection.ServiceModule2;
import com.torsano.jalrevio.models.FloorPerResponse;
import com.torsano.jalrevio.models.request.SetFloorRequest;
import com.torsano.jalrevio.receivers.ElevatorReceiver;
import com.torsano.jalrevio.session.PrefsManager;

public class ElevatorSettingFragment extends BaseFragment {

    @BindView(R.id.iv_auto_lift) ImageView mIvAutoLift;
    @BindView(R.id.ll_auto_lift) LinearLayout mLlAutoLift;
    @BindView(R.id.ll_create_launcher) LinearLayout mLlCreateLauncher;
    @BindView(R.id.tv_default_floor) TextView mTvDefaultFloor;
    @BindView(R.id.ll_set_default) LinearLayout mLlSetDefault;
    @BindView(R.id.ll_apply_floor) LinearLayout mLlApplyFloor;
    @BindView(R.id.ll_lift_help) LinearLayout mLlLiftHelp;
    @BindView(R.id.ll_connection_type) LinearLayout mLlConnectionType;
    @BindView(R.id.tv_connection_type) TextView mTvConnectionType;

    /**
     * Assigned in onViewCreated, and every update method dereferences it, so none of them may run
     * before the view is created.
     */
    PrefsManager settingsStore;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lift_setting;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must come before the three update calls below, which all read from it.
        settingsStore = ServiceModule2.getAppStorage(getActivity());
        updateDefaultFloor();
        updateConnectionType();
        updateAutoLiftState();
    }

    /**
     * The stored flag has three states: null gives an empty label, true gives the BLE label and
     * false the Wi-Fi label; the view null check makes a call after bindings are cleared do
     * nothing.
     */
    private void updateConnectionType() {
        if(mTvConnectionType!=null){
            // A boxed Boolean, so it is tested against null before being unboxed by the else-if.
            Boolean isSupportAdv=settingsStore.getSupportBleAdv();
            if(isSupportAdv==null){
                mTvConnectionType.setText("");
            }else if(isSupportAdv){
                mTvConnectionType.setText(R.string.family_elevator_type_ble);
            }else{
                mTvConnectionType.setText(R.string.family_elevator_type_wifi);
            }
        }
    }

    /**
     * Mirrors the stored flag into the icon's selected state; it is also called after each toggle
     * so the icon follows what was written.
     */
    private void updateAutoLiftState() {
        boolean autoLift = settingsStore.isAutoLift();
        mIvAutoLift.setSelected(autoLift);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered here and removed in onStop, so events only arrive while the fragment is
        // started; the floor label is refreshed on every start so a floor chosen on another screen
        // shows on return.
        ReceiverRegistry.register(getContext(), liftEventReceiver, new IntentFilter(
                "com.torsano.lift.event"), true);
        updateDefaultFloor();
    }

    @Override
    public void onStop() {
        super.onStop();
        ReceiverRegistry.unregister(getContext(), liftEventReceiver);
    }

    /**
     * A missing TYPE extra defaults to 2 and is treated as a floor change. Type 3 refreshes the
     * connection label whatever the fragment state, and any other type is ignored.
     */
    BroadcastReceiver liftEventReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "com.torsano.lift.event":
                    int eventTtpe = intent.getIntExtra("TYPE", 2);
                    switch (eventTtpe){
                        case 2:
                            // Floor refreshes are skipped unless the fragment is resumed; onStart
                            // refreshes the label anyway on the next return.
                            if (isFragmentResumed()) {
                                updateDefaultFloor();
                            }
                            break;
                        case 3:
                            updateConnectionType();
                            break;
                    }
                    break;
            }
        }
    };

    /**
     * Builds the label as building name followed by the floor name put through the floor format
     * string, so building "B2" with floor "7" gives "B2" plus that format applied to "7". With no
     * stored floor, the no-default text is shown.
     */
    public void updateDefaultFloor() {
        if (mTvDefaultFloor == null)
            return;
        SetFloorRequest.FloorData defaultFloor = settingsStore.getDefaultFloor();
        if (defaultFloor == null) {
            mTvDefaultFloor.setText(R.string.family_elevator_no_default);
        } else {
            mTvDefaultFloor.setText(
                    defaultFloor.buildingName + getActivity().getString(R.string.family_elevator_floor_format,
                            defaultFloor.floorName));
        }
    }

    /**
     * ll_connection_type is not in this list, so the connection row shows information but does not
     * react to taps.
     */
    @OnClick({R.id.ll_auto_lift,
            R.id.ll_create_launcher,
            R.id.ll_set_default,
            R.id.ll_apply_floor,
            R.id.ll_lift_help})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_auto_lift:
                // Flips the stored value, writes it and redraws the icon from storage; the dialog
                // appears only when switching on while no default floor exists, and choosing
                // cancel leaves auto-lift on.
                boolean autoLift = !settingsStore.isAutoLift();
                settingsStore.setAutoLift(autoLift);
                updateAutoLiftState();
                if (autoLift && settingsStore.getDefaultFloor() == null) {
                    new AlertDialog.Builder(getActivity())
                            .setMessage(R.string.family_elevator_goto_default)
                            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    startActivityClearTop(ElevatorSetDefaultActivity.class);
                                }
                            })
                            .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .show();
                }
                break;
            case R.id.ll_create_launcher:
                createLauncherShortcut();
                break;
            case R.id.ll_set_default:
                startActivityClearTop(ElevatorSetDefaultActivity.class);
                break;
            case R.id.ll_apply_floor:
                // Opens the apply screen only when isApplyAvailable allows it; otherwise a long
                // toast explains why.
                if (isApplyAvailable())
                    startActivityClearTop(ElevatorApplyActivity.class);
                else
                    showLongToastRes(R.string.family_msg_no_lift);
                break;
            case R.id.ll_lift_help:
                // Opens the help screen with extraType set to 4.
                startActivity(new Intent(getActivity(), HelpInfoActivity.class)
                        .putExtra(HelpInfoActivity.extraType, 4));
                break;
        }
    }

    /**
     * Creates the home-screen shortcut only when the install-shortcut permission is already held,
     * then confirms with a dialog; otherwise it asks for that permission under request code 1999
     * and creates nothing this time.
     */
    private void createLauncherShortcut() {
        if (ScreenUtils.hasPermissions(getActivity(),
                new String[][]{OEHelper.getInstallShortCutPermission()})) {
            OEHelper.createOneKeyLiftShortCut(getActivity(), false);
            new AlertDialog.Builder(getActivity())
                    .setMessage(R.string.family_elevator_create_launcher_hint)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        } else {
            ScreenUtils.requestPermissions(getActivity(), 1999,
                    new String[][]{OEHelper.getInstallShortCutPermission()});
        }
    }

    /**
     * Returns false when no floor response is stored, true when the response has no config, and
     * otherwise true unless isApply is 0. For example, a config with isApply 0 makes the tap show
     * the no-lift toast.
     */
    private boolean isApplyAvailable() {
        FloorPerResponse floorPerResponse = ElevatorReceiver.getFloorResponse(getActivity());
        return floorPerResponse != null &&
                (floorPerResponse.getConfig() == null ||
                        floorPerResponse.getConfig().getIsApply() != 0);
    }
}
