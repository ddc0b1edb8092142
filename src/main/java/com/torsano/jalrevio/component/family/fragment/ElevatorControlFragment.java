/*
 * Shows the elevator floors a user may reach, grouped by building in a three-column grid, and
 * either calls a lift to a tapped floor or, in default mode, lets the user pick and save a default
 * floor. Floor data comes from the ElevatorReceiver cache. floorRights is the adapter's backing
 * list, so it is cleared and refilled in place. Taps reach the fragment as messages on
 * FloorMessageHandler. A call passes a 2.5 s rate limit, a permission check and a
 * Bluetooth-or-Wi-Fi check before AccessServiceHelper receives the building's lifts and the floor
 * number. Lift events from liftListener rebuild the list and reset the idle flag. Changes are
 * announced as local broadcasts on one action, with a TYPE extra of 1, 2 or 3.
 */
package com.torsano.jalrevio.component.family.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.google.gson.Gson;
import com.torsano.accesscontrol.AccessControlManager;
import com.torsano.cbase.http.BaseResponse;
import com.torsano.cbase.ui.BaseFragment;
import com.torsano.cbase.ui.pullrefresh.BasePullRefreshList;
import com.torsano.cbase.ui.pullrefresh.PullRefreshRecyclerView;
import com.torsano.cwidget.widget.MultiStateView;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.cwidget.WeakHandler;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.ElevatorApi;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.common.ThrowableAction;
import com.torsano.jalrevio.common.tools.OEHelper;
import com.torsano.jalrevio.common.tools.ProgressDlgHelper;
import com.torsano.jalrevio.common.widgets.EmptyViewBuilder;
import com.torsano.jalrevio.component.family.activity.ElevatorSetDefaultActivity;
import com.torsano.jalrevio.component.family.adapter.ElevatorAdapter;
import com.torsano.jalrevio.models.FloorPerResponse;
import com.torsano.jalrevio.models.request.SetFloorRequest;
import com.torsano.jalrevio.prefs.HouseStore;
import com.torsano.jalrevio.receivers.ElevatorReceiver;
import com.torsano.jalrevio.session.AccessServiceHelper;
import com.torsano.jalrevio.session.PrefsManager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * selectedFloor and selectedIndex track the floor being called, which has state 1. pendingFloor
 * and pendingPosition hold a tapped floor while permissions are requested. defaultFloor and
 * defaultIndex hold an unsaved pick made in default mode.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class ElevatorControlFragment extends BaseFragment {
    @Inject
    ElevatorApi api;
    @Inject
    PrefsManager sessionStore;
    @Inject
    HouseStore appSettings;

    @BindView(R.id.prrv_floors)
    PullRefreshRecyclerView mPrrvFloors;

    private ElevatorAdapter adapter;
    /**
     * The adapter is built on this exact list in initRecyclerView, so it must be mutated with
     * clear/addAll and never reassigned.
     */
    private List<FloorPerResponse.ElevatorFloorRight> floorRights = new ArrayList<>();
    /**
     * Set only after a call succeeds in switchToFloor; onFloorTapped rejects taps closer than
     * switchIntervalMillis to it.
     */
    private long lastSwitchTime;
    private boolean applyEnabled = false;
    private FloorPerResponse response = null;
    /**
     * True while no lift call is running; pull-to-refresh is allowed only while it is true.
     */
    private boolean idle = true;
    /**
     * Becomes true once a usual floor is toggled after edit mode starts; submitFloors posts to the
     * server only in that case.
     */
    private boolean editing = false;
    /**
     * 99 is the code matched in onRequestPermissionsResult; 100 is matched in onActivityResult.
     */
    private final int permissionRequestCode = 99, enableBluetoothRequestCode = 100;
    private BluetoothManager bluetoothManager;
    private BluetoothAdapter bluetoothAdapter;
    private WifiManager wifiManager;
    private boolean defaultMode = false;
    /**
     * Once true, autoSelectFloor does nothing and onStart skips its device check.
     */
    private boolean floorLoaded = false;
    private final long switchIntervalMillis = 2500;
    /**
     * -1 means nothing is being called; reloadFloors only searches for a called row when this is 0
     * or more.
     */
    private int selectedIndex = -1, pendingPosition;
    private boolean initialLoaded = false;
    private FloorPerResponse.ElevatorFloorInfo selectedFloor = null, pendingFloor;
    /**
     * Handed to ElevatorAdapter so that item clicks come back as messages to this fragment.
     */
    private FloorMessageHandler handler = new FloorMessageHandler(this);

    /**
     * Holds the fragment weakly. Message what 1 is a floor tap, 2 toggles a usual floor and 3
     * picks a default floor; obj carries the floor, and arg1 carries its adapter position for 1
     * and 3.
     */
    private static class FloorMessageHandler extends WeakHandler<ElevatorControlFragment> {
        public FloorMessageHandler(ElevatorControlFragment aFragment) {
            super(aFragment);
        }

        @Override
        public void onHandleMessage(Message message) {
            int what = message.what;
            switch (what) {
                case 1:
                    FloorPerResponse.ElevatorFloorInfo floor = (FloorPerResponse.ElevatorFloorInfo) message.obj;
                    int position = message.arg1;
                    getTarget().onFloorTapped(position, floor);
                    break;
                case 2:
                    FloorPerResponse.ElevatorFloorInfo info = (FloorPerResponse.ElevatorFloorInfo) message.obj;
                    getTarget().toggleUsualFloor(info);
                    break;
                case 3:
                    FloorPerResponse.ElevatorFloorInfo defaultInfo = (FloorPerResponse.ElevatorFloorInfo) message.obj;
                    int defaultPosition = message.arg1;
                    getTarget().setDefaultFloor(defaultPosition, defaultInfo);
                    break;
                default:
                    break;
            }
        }
    }

    public static ElevatorControlFragment newInstance(boolean defaultMode) {
        ElevatorControlFragment fragment = new ElevatorControlFragment();
        fragment.defaultMode = defaultMode;
        return fragment;
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // Injection must come before initRecyclerView, whose initial refresh and later callbacks
        // use api and sessionStore.
        App.getAppComponent().inject(this);
        initRecyclerView();
    }

    /**
     * Returns true only when the lift permissions are held and either Bluetooth is on
     * (advertising-capable device) or Wi-Fi is on (other devices); on success it sends the TYPE 3
     * broadcast. The advertising capability is cached in sessionStore, and null there means it has
     * not been determined yet.
     */
    private boolean ensureDeviceReady() {
        //是否有必要授权限
        if (!ScreenUtils.hasPermissions(getActivity(), OEHelper.getLiftAppPermission())) {
            return false;
        }
        //蓝牙广播
        Boolean supportBleAdv = sessionStore.getSupportBleAdv();
        // The probe runs only while the capability is unknown. With Bluetooth present but off, the
        // value stays null, so the user is asked to turn Bluetooth on and onActivityResult caches
        // the value afterwards.
        if (supportBleAdv == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                bluetoothManager = (BluetoothManager) getActivity().getSystemService(Context.BLUETOOTH_SERVICE);
                bluetoothAdapter = bluetoothManager.getAdapter();
                if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
                    supportBleAdv = bluetoothAdapter.isMultipleAdvertisementSupported();
                    sessionStore.setSupportBleAdv(supportBleAdv);
                } else if (bluetoothAdapter == null) {
                    supportBleAdv = false;
                    sessionStore.setSupportBleAdv(supportBleAdv);
                }
            } else {
                supportBleAdv = false;
                sessionStore.setSupportBleAdv(supportBleAdv);
            }
        }
        //是否支持广播
        if (supportBleAdv == null || supportBleAdv) {
            //是否确保蓝牙开启
            if (bluetoothAdapter == null) {
                bluetoothManager = (BluetoothManager) getActivity().getSystemService(Context.BLUETOOTH_SERVICE);
                bluetoothAdapter = bluetoothManager.getAdapter();
            }
            if (!bluetoothAdapter.isEnabled()) {
                Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                // Returns false at once; the outcome arrives in onActivityResult under code 100.
                startActivityForResult(enableIntent, enableBluetoothRequestCode);
                return false;
            }
        } else {
            //确保WiFi开启
            wifiManager = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (!wifiManager.isWifiEnabled()) {
                // Wi-Fi is switched on directly and a toast asks the user to try again, so the
                // caller must not proceed yet.
                wifiManager.setWifiEnabled(true);
                showLongToastRes(R.string.family_after_processed);
                return false;
            }
        }
        broadcastElevatorSwitch();
        return true;
    }

    /**
     * Finishes the activity straight away if no floor was picked. Otherwise it compares the pick
     * with the stored default and posts a type-1 request holding one FloorData only when they
     * differ. On success it stores the names, republishes the receiver cache and marks
     * floorChanged so onDestroy reloads permissions.
     */
    public void saveDefaultFloor() {
        if (defaultFloor == null) {
            getActivity().finish();
            return;
        }
        SetFloorRequest.FloorData floorData = sessionStore.getDefaultFloor();
        final FloorPerResponse.ElevatorFloorRight building = adapter.findBuildingAt(defaultIndex);
        final FloorPerResponse.ElevatorFloorInfo floor = defaultFloor;
        // floorCode is parsed as an integer, so a stored "05" in the same building matches floor
        // 5, and no request is made.
        if (floorData == null || !floorData.buildingCode.equals(building.getBuildingCode())
                || Integer.parseInt(floorData.floorCode) != floor.getFloorNo()) {
            List<SetFloorRequest.FloorData> floors = new ArrayList<>();
            final SetFloorRequest.FloorData newDefaultFloor = new SetFloorRequest.FloorData(building.getBuildingCode(), floor.getFloorNo());
            floors.add(newDefaultFloor);
            Gson gson = new Gson();
            String floorJson = gson.toJson(floors);
            // Type 1 carries the default floor; submitFloors sends type 2 for usual floors.
            SetFloorRequest request = new SetFloorRequest(sessionStore.getXid(), 1, sessionStore.getUnitId(), floorJson);
            ProgressDlgHelper.openDialog(getActivity());
            api.setFloor(request)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new ResponseSubscriber<BaseResponse>(this) {
                        @Override
                        public void onSuccessedCall(BaseResponse response) {
                            newDefaultFloor.buildingName = building.getBuildingName();
                            newDefaultFloor.floorName = floor.getFloorName();
                            sessionStore.setDefaultFloor(newDefaultFloor);
                            ElevatorReceiver.republishCache(getActivity());
                            floorChanged = true;
                            getActivity().finish();
                        }

                        @Override
                        public void onCompletedCall(BaseResponse response) {
                            super.onCompletedCall(response);
                            // The progress dialog is closed on both the completion path and the
                            // error path, so a failed request does not leave it open.
                            ProgressDlgHelper.closeDialog();
                        }
                    }, new ThrowableAction(this) {
                        @Override
                        public void onError(Throwable ex) {
                            super.onError(ex);
                            ProgressDlgHelper.closeDialog();
                        }
                    });
        } else {
            getActivity().finish();
        }
    }

    private void broadcastElevatorSwitch() {
        Intent event = new Intent("com.torsano.lift.event");
        event.putExtra("TYPE", 3);
        getBroadcastManager().sendBroadcast(event);
    }

    private boolean floorChanged = false;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (floorChanged) {
            // Reloads permissions after the default floor has changed on the server, so the
            // receiver cache picks up the new default.
            ElevatorReceiver.loadFloorPermissions(api);
        }
    }

    /**
     * Rebuilds the list from the receiver cache after a refresh. isApply == 1 in the config
     * enables applying, and a missing config counts as 0. When onLoadSuccessed rejects the rights
     * and applying is disabled, view state 99 (the no-lift view set up in initRecyclerView) is
     * shown.
     */
    public void loadFloorData() {
        response = ElevatorReceiver.getFloorResponse(getActivity());
        List<FloorPerResponse.ElevatorFloorRight> rights = null;
        int isApply = 0;
        if (response != null) {
            rights = response.getLiftRight();
            isApply = response.getConfig() == null ? 0 : response.getConfig().getIsApply();
        }
        applyEnabled = (1 == isApply);
        floorRights.clear();
        adapter.notifyDataSetChanged();
        if (mPrrvFloors.onLoadSuccessed(rights)) {
            floorRights.addAll(rights);
            adapter.notifyDataSetChanged();
            // autoSelectFloor acts only while floorLoaded is false, so it must run before
            // floorLoaded is set below.
            autoSelectFloor();
            notifyFloorSelected();
        } else if (!applyEnabled) {
            mPrrvFloors.setViewState(99);
            adapter.notifyDataSetChanged();
        }
        floorLoaded = true;
        mPrrvFloors.refreshComplete();
    }

    /**
     * Registered in onStart and removed in onStop, so lift events and refresh results arrive only
     * while the fragment is started.
     */
    public ElevatorReceiver.ElevatorListener liftListener = new ElevatorReceiver.ElevatorListener() {

        @Override
        public void onElevatorResult(AccessControlManager.NoticeType type, int[] floors) {
            onLiftEvent(type, floors);
        }

        @Override
        public void onRefreshed() {
            loadFloorData();
            // After the first completed refresh, onLiftEvent stops scheduling its extra reload.
            initialLoaded = true;
        }

        @Override
        public void onFailed() {
            mPrrvFloors.refreshComplete();
            // A failed refresh shows the error view only when nothing is displayed; an existing
            // list stays visible.
            if (floorRights.isEmpty()) {
                mPrrvFloors.setViewState(MultiStateView.VIEW_STATE_ERROR);
            }
        }
    };

    /**
     * Rebuilds the list from the cache on every lift event. Until a refresh has completed, it also
     * schedules a permission reload one second later. VIBRATE re-sends the access request when the
     * reported floors lack the selected floor, and otherwise marks the fragment idle. FORCE_END,
     * FAR_AWAY_DEVICE and OPERATE_OVERTIME only mark it idle.
     */
    public void onLiftEvent(AccessControlManager.NoticeType type, int[] floors) {
        reloadFloors();
        if (!initialLoaded) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshFloors();
                }
            }, 1000);
        }
        switch (type) {
            case VIBRATE:
                if (isNotInFloors(floors, selectedFloor)) {
                    openLiftDetail();
                } else {
                    idle = true;
                }
                break;
            case FORCE_END:
            case FAR_AWAY_DEVICE:
                idle = true;
                break;
            case OPERATE_OVERTIME:
                idle = true;
                break;
        }
    }

    /**
     * With floors {3, 5} and floor 7 selected, this returns true; with floor 5 selected, it
     * returns false; with no selection or null floors, it returns false.
     */
    private boolean isNotInFloors(int[] floors, FloorPerResponse.ElevatorFloorInfo selected) {
        boolean ok = false;
        if (selectedFloor != null && floors != null) {
            ok = true;
            for (int floor : floors) {
                if (floor == selected.getFloorNo()) {
                    ok = false;
                    break;
                }
            }
        }
        return ok;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_floors;
    }

    // 用户点击某一楼层
    private void onFloorTapped(int position, FloorPerResponse.ElevatorFloorInfo floor) {
        // Example: with the last switch at t=1000 ms and a tap at t=3000 ms, 2000 < 2500, so the
        // tap is rejected with a toast.
        if (System.currentTimeMillis() - lastSwitchTime < switchIntervalMillis) {
            showLongToastRes(R.string.family_elevator_swich_quickly);
            return;
        }
        // Only floors in state 0 can be called; other states, such as 1 for a floor already being
        // called, are ignored.
        switch (floor.getCurState()) {
            case 0:
                pendingFloor = floor;
                pendingPosition = position;
                //是否有必要授权限
                if (ScreenUtils.hasPermissions(getActivity(), OEHelper.getLiftAppPermission())) {
                    switchToFloor();
                } else {
                    // The pending floor is kept; onRequestPermissionsResult resumes the call with
                    // switchToFloor once all permissions are granted.
                    ScreenUtils.requestPermissions(getActivity(), permissionRequestCode, OEHelper.getLiftAppPermission());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing without a pending floor, or while the device is not ready. Otherwise it returns
     * any previous selection to state 0, marks the pending floor as state 1 and sends the access
     * request. The rate-limit clock restarts only here.
     */
    private void switchToFloor() {
        if (pendingFloor == null) {
            return;
        }
        if (ensureDeviceReady()) {
            if (selectedFloor != null) {
                revertSelection();
            }
            selectedFloor = pendingFloor;
            selectedIndex = pendingPosition;
            pendingFloor.setCurState(1);
            adapter.clearSelection();
            adapter.notifyItemChanged(selectedIndex);
            idle = false;
            openLiftDetail();
            lastSwitchTime = System.currentTimeMillis();
        }
    }

    private int defaultIndex = -1;
    private FloorPerResponse.ElevatorFloorInfo defaultFloor = null;

    // 设置默认楼层
    private void setDefaultFloor(int index, FloorPerResponse.ElevatorFloorInfo floor) {
        if (adapter.getDefaultPosition() != index && floor.getStatus() == 1) {
            defaultIndex = index;
            defaultFloor = floor;
            changeDefaultFloor(index, floor);
        }
    }

    /**
     * If nothing was toggled, it simply leaves edit mode. Otherwise it sends one FloorData per
     * building in getUsualRights, holding that building's floor numbers, as a type-2 request. Edit
     * mode ends only on success, so after a failure the user stays in edit mode with their
     * changes.
     */
    private void submitFloors() {
        if (!editing) {
            // 未修改常用楼层，直接退出编辑
            adapter.setSelectable(false);
            adapter.notifyDataSetChanged();
            broadcastModeChange();
        } else {
            List<FloorPerResponse.ElevatorFloorRight> rights = adapter.getUsualRights();
            List<SetFloorRequest.FloorData> floors = new ArrayList<>();
            for (FloorPerResponse.ElevatorFloorRight right : rights) {
                SetFloorRequest.FloorData floor = new SetFloorRequest.FloorData(right.getBuildingCode());
                for (FloorPerResponse.ElevatorFloorInfo info : right.getLiftFloor()) {
                    floor.addFloor(info.getFloorNo());
                }
                floors.add(floor);
            }
            Gson gson = new Gson();
            String floorJson = gson.toJson(floors);
            SetFloorRequest request = new SetFloorRequest(sessionStore.getXid(), 2, sessionStore.getUnitId(), floorJson);
            ProgressDlgHelper.openDialog(getActivity());
            api.setFloor(request)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new ResponseSubscriber<BaseResponse>(this) {
                        @Override
                        public void onSuccessedCall(BaseResponse response) {
                            adapter.setSelectable(false);
                            adapter.notifyDataSetChanged();
                            broadcastModeChange();
                        }

                        @Override
                        public void onCompletedCall(BaseResponse response) {
                            super.onCompletedCall(response);
                            ProgressDlgHelper.closeDialog();
                        }
                    }, new ThrowableAction(this) {
                        @Override
                        public void onError(Throwable ex) {
                            super.onError(ex);
                            ProgressDlgHelper.closeDialog();
                        }
                    });
        }
    }

    /**
     * The previous default floor, if any, is turned back into a usual floor before the new one is
     * marked. getFloorAt yields null when there is no current default.
     */
    private void changeDefaultFloor(int position, FloorPerResponse.ElevatorFloorInfo floorInfo) {
        int defaultPosition = adapter.getDefaultPosition();
        FloorPerResponse.ElevatorFloorInfo info = adapter.getFloorAt(defaultPosition);
        if (info != null) {
            info.changeToUsuallFloor();
            adapter.notifyItemChanged(defaultPosition);
        }
        floorInfo.changeToDefaultFloor();
        adapter.setDefaultPosition(position);
        adapter.notifyItemChanged(position);
    }

    // 切换常用楼层
    private void toggleUsualFloor(FloorPerResponse.ElevatorFloorInfo floor) {
        editing = true;
        if (floor.isUsuallFloor()) {
            floor.changeToCommonFloor();
        } else {
            floor.changeToUsuallFloor();
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Two custom views are attached: VIEW_STATE_EMPTY for no floor permission, and state 99 for no
     * lift, which loadFloorData uses. Each item's span is its view type, so type-1 floor cells
     * take one of the three columns.
     */
    private void initRecyclerView() {
        EmptyViewBuilder customViewState = new EmptyViewBuilder(
                R.string.family_floor_noperssion, R.mipmap.iv_floor_nodata);
        mPrrvFloors.attachState(MultiStateView.VIEW_STATE_EMPTY, customViewState);
        EmptyViewBuilder notfoundState = new EmptyViewBuilder(
                R.string.family_msg_no_lift, R.mipmap.iv_floor_nodata);
        mPrrvFloors.attachState(99, notfoundState);
        RecyclerView recyclerView = mPrrvFloors.getRecyclerView();
        adapter = new ElevatorAdapter(getActivity(), floorRights, handler);
        adapter.setCheckMode(defaultMode);
        recyclerView.setAdapter(adapter);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.resolveViewType(position);
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        mPrrvFloors.setPullRefreshListener(new BasePullRefreshList.PullRefreshListener() {
            @Override
            public void onPageRequest(int pageNo, int pageSize) {
                refreshFloors();
            }

            @Override
            public boolean isRefreshEnabled() {
                // Pulling is blocked while a call runs, in default mode and during editing, so the
                // list does not change under those interactions.
                return idle && !defaultMode && !isEditing() && super.isRefreshEnabled();
            }
        });

        // Starts the first load; the data is filled in later by liftListener.onRefreshed.
        mPrrvFloors.autoRefreshData();
    }

    /**
     * Stores the adapter's default floor, with building and floor names, in sessionStore, or
     * clears it when there is none, then sends the TYPE 2 broadcast.
     */
    private void notifyFloorSelected() {
        int selectedPosition = adapter.getDefaultPosition();
        FloorPerResponse.ElevatorFloorInfo selectedFloor = adapter.getFloorAt(selectedPosition);
        if (selectedFloor != null) {
            FloorPerResponse.ElevatorFloorRight building = adapter.findBuildingAt(selectedPosition);
            SetFloorRequest.FloorData floorData =
                    new SetFloorRequest.FloorData(building.getBuildingCode(), selectedFloor.getFloorNo());
            floorData.floorName = selectedFloor.getFloorName();
            floorData.buildingName = building.getBuildingName();
            sessionStore.setDefaultFloor(floorData);
        } else {
            sessionStore.setDefaultFloor(null);
        }
        Intent event = new Intent("com.torsano.lift.event");
        event.putExtra("TYPE", 2);
        getBroadcastManager().sendBroadcast(event);
    }

    /**
     * Each start resets idle, listens for lift events, rebuilds the list from the cache and
     * attempts auto-selection. The device check runs at most once per fragment instance, and only
     * in call mode before the floors have loaded.
     */
    @Override
    public void onStart() {
        super.onStart();
        idle = true;
        ElevatorReceiver.addListener(liftListener);
        reloadFloors();
        autoSelectFloor();
        if (!defaultMode && !floorLoaded) {
            if (!permissionChecked) {
                permissionChecked = true;
                ensureDeviceReady();
            }
        }
    }

    public void refreshData() {
        mPrrvFloors.autoRefreshData();
    }

    @Override
    public void onStop() {
        super.onStop();
        ElevatorReceiver.removeListener(liftListener);
        // Call mode republishes the receiver cache when it stops; default mode leaves the cache
        // alone until saveDefaultFloor succeeds.
        if (!defaultMode)
            ElevatorReceiver.republishCache(getActivity());
    }

    /**
     * Needs a valid selectedIndex and selectedFloor; it sends the lift list of the floor's
     * building with the floor number.
     */
    private void openLiftDetail() {
        FloorPerResponse.ElevatorFloorRight building = adapter.findBuildingAt(selectedIndex);
        List<FloorPerResponse.LiftInfo> liftInfo = building.getLiftInfo();
        int floorNo = selectedFloor.getFloorNo();
        AccessServiceHelper.sendLiftAccess(getActivity(), liftInfo, floorNo);
    }

    /**
     * Returns the called floor to state 0 and redraws its row; selectedIndex keeps its old value.
     */
    private void revertSelection() {
        selectedFloor.setCurState(0);
        adapter.notifyItemChanged(selectedIndex);
        selectedFloor = null;
    }

    @Override
    public void onRequestPermissionsResult(int code, @NonNull String[] permissions, @NonNull int[] grants) {
        super.onRequestPermissionsResult(code, permissions, grants);
        switch (code) {
            // Matches permissionRequestCode. A denial cancels any floor currently being called;
            // the pending floor is not called.
            case 99:
                if (ScreenUtils.isAllGranted(grants)) {
                    switchToFloor();
                } else if (selectedFloor != null) {
                    revertSelection();
                }
                break;
            default:
                break;
        }
    }

    private final int requestCode = 99;

    /**
     * Only the enable-Bluetooth result is handled. If the user declines, the cached capability
     * stays unknown, so the next check asks again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case enableBluetoothRequestCode:
                // Bluetooth is now on, so advertising support can be probed and cached.
                if (resultCode == Activity.RESULT_OK) {
                    sessionStore.setSupportBleAdv(bluetoothAdapter.isMultipleAdvertisementSupported());
                    broadcastElevatorSwitch();
                }
                break;
        }
    }

    /**
     * Rebuilds the shared list from the receiver cache. In default mode the unsaved pick is
     * reapplied. A selection is found again afterwards as the row of the floor being called (state
     * 1), since rows move when a default floor joins the usual group.
     */
    private void reloadFloors() {
        response = ElevatorReceiver.getFloorResponse(getActivity());
        floorRights.clear();
        // Cleared first so that it is derived again from the rebuilt rows below.
        selectedFloor = null;
        if (response != null && response.getLiftRight() != null) {
            floorRights.addAll(response.getLiftRight());
        }
        if (defaultMode) {
            adapter.notifyDataSetChanged();
            if (defaultFloor != null)
                adapter.setDefaultPosition(defaultIndex);
        } else {
            adapter.notifyDataSetChanged();
        }
        int row = -1;
        // Example: with selectedIndex 4 and rows 2 and 6 being floors where row 6 has state 1, row
        // becomes 6; if no row has state 1, row becomes -1.
        for (int i = 0; selectedIndex >= 0 && i < adapter.getItemCount(); i++) {
            if (adapter.resolveViewType(i) == 1 && adapter.getFloorAt(i).getCurState() == 1) row = i;
        }
        selectedIndex = row;
        selectedFloor = adapter.getFloorAt(selectedIndex);
    }

    public boolean isEditing() {
        // Returns false before initRecyclerView has created the adapter.
        return adapter == null ? false : adapter.isSelectable();
    }

    /**
     * Entering edit mode resets editing, so leaving without any toggle skips the server request;
     * leaving goes through submitFloors.
     */
    public void toggleEditMode() {
        if (adapter.isSelectable()) {
            submitFloors();
        } else {
            adapter.setSelectable(true);
            adapter.notifyDataSetChanged();
            broadcastModeChange();
            editing = false;
        }
    }

    /**
     * Runs only in call mode before the floors have loaded, and only when auto-lift is enabled. It
     * calls the default floor, or, when there is no default and exactly one floor is available,
     * that floor. If neither exists but some floor has status 1, it suggests setting a default.
     * With auto-lift off, floorLoaded stays false, so a later load tries again.
     */
    public void autoSelectFloor() {
        if (!floorLoaded && !defaultMode) {
            // 判断是否允许自动升梯
            if (sessionStore.isAutoLift()) {
                int position = adapter.getDefaultPosition();
                FloorPerResponse.ElevatorFloorInfo elevatorFloorInfo = adapter.getFloorAt(position);
                // 防止未设置默认楼层但只有一个楼栋时，电梯会按照未设置默认楼层走
                if (null == elevatorFloorInfo && adapter.getAvailableCount() == 1) {
                    position = adapter.findAvailablePosition();
                    elevatorFloorInfo = adapter.getFloorAt(position);
                }
                // 无默认楼层时，若有可用楼层则提示去设置默认楼层
                if (null == elevatorFloorInfo) {
                    boolean hasAutoFloor = false;
                    for (FloorPerResponse.ElevatorFloorRight right : floorRights) {
                        for (FloorPerResponse.ElevatorFloorInfo floor : right.getLiftFloor()) {
                            if (floor.getStatus() == 1) {
                                hasAutoFloor = true;
                                break;
                            }
                        }
                        if (hasAutoFloor)
                            break;
                    }
                    if (hasAutoFloor) {
                        floorLoaded = true;
                        showGotoDefaultDialog();
                    }
                    return;
                }
                if (elevatorFloorInfo.getStatus() == 1) {
                    floorLoaded = true;
                    // Goes through the normal tap path, so the rate limit and the permission and
                    // device checks still apply.
                    onFloorTapped(position, elevatorFloorInfo);
                } else {
                    floorLoaded = true;
                }
            } else {
                floorLoaded = false;
            }
        }
    }

    /**
     * Accepting opens ElevatorSetDefaultActivity with clear-top; cancelling only dismisses the
     * dialog.
     */
    private void showGotoDefaultDialog() {
        new AlertDialog.Builder(getActivity()).setMessage(R.string.family_elevator_goto_default)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        startActivityClearTop(ElevatorSetDefaultActivity.class);
                    }
                }).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Makes the device check in onStart run at most once for this fragment instance.
     */
    private boolean permissionChecked = false;

    /**
     * Sent with TYPE 1 whenever edit mode is entered or left.
     */
    private void broadcastModeChange() {
        Intent event = new Intent("com.torsano.lift.event");
        event.putExtra("TYPE", 1);
        getBroadcastManager().sendBroadcast(event);
    }

    private LocalBroadcastManager getBroadcastManager() {
        return LocalBroadcastManager.getInstance(getActivity());
    }

    /**
     * Starts a permission reload in ElevatorReceiver; the fragment later reads the result from the
     * receiver's cache in loadFloorData or reloadFloors.
     */
    private void refreshFloors() {
        ElevatorReceiver.loadFloorPermissions(api);
    }
}
