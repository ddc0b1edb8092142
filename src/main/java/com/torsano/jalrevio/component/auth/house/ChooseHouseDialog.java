/*
 * Shows a dialog anchored to the bottom of the screen with two wheels, one of buildings and one of
 * rooms, for picking a house in a community. When no building list is held, buildings are fetched
 * through the room API. Each change on the building wheel fills the room wheel from a per-building
 * cache or starts a room fetch, and only one room fetch runs at a time. The chosen pair goes to
 * the HouseSelectListener once per dismissal: submit sends the current selection, cancel sends the
 * pair held at creation, and any other dismissal sends the current selection.
 */
package com.torsano.jalrevio.component.auth.house;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.RoomApi;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.component.car.adapter.TextWheelAdapter;
import com.torsano.jalrevio.common.widgets.wheelview.OnWheelChangedListener;
import com.torsano.jalrevio.common.widgets.wheelview.WheelView;
import com.torsano.jalrevio.models.BuildingBean;
import com.torsano.jalrevio.models.RoomInfo;
import com.torsano.jalrevio.session.PrefsManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChooseHouseDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Set by the member injector when the constructor calls inject, and used for both the building
     * and the room list requests.
     */
    RoomApi roomApi;

    private TextView submitView;
    private TextView cancelView;
    private WheelView roomWheel;
    private WheelView buildingWheel;

    private RoomWheelAdapter roomAdapter;
    private BuildingWheelAdapter buildingAdapter;

    /**
     * Passed as the community argument of both list requests.
     */
    private String communityId;
    /**
     * Null until a building request succeeds; onCreateView uses null to decide whether to fetch or
     * to reuse the list.
     */
    private List<BuildingBean> buildings;
    private BuildingBean selectedBuilding;
    /**
     * Replaced by setupRoomWheel whenever it is given a non-empty room list, so it follows the
     * room wheel's position.
     */
    private RoomInfo selectedRoom;
    HouseSelectListener listener;
    /**
     * True between a button press and the onDismiss that follows it, so the selection is not
     * reported twice.
     */
    private boolean selectionReported = false;
    private rx.Subscription roomSubscription;

    /**
     * Building whose rooms were last shown from the cache, or null while that building's rooms are
     * still being fetched; the room success handler compares it with selectedBuilding.
     */
    private BuildingBean currentBuilding;
    /**
     * Room lists keyed by the building id from getBuilding(), including empty lists, so each
     * building is fetched at most once per dialog instance.
     */
    private HashMap<String, List<RoomInfo>> roomCache = new HashMap<>();

    private BuildingBean initialBuilding;
    private RoomInfo initialRoom;

    private int itemHeight = 0;
    private int visibleItems = 8;

    /**
     * Guards loadRooms so that a second room request never starts while one is in flight.
     */
    private boolean loadingRooms = false;

    PrefsManager prefsManager;

    /**
     * Injection runs here so that roomApi and prefsManager are set before any lifecycle callback
     * uses them.
     */
    public ChooseHouseDialog() {
        App.getAppComponent().inject(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DefaultDialog);
        super.onCreate(savedInstanceState);
        // Kept so that cancel reports the selection the dialog was opened with.
        initialBuilding = selectedBuilding;
        initialRoom = selectedRoom;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read before any adapter is built, because both wheel adapters take this height when they
        // are constructed.
        itemHeight = getResources().getDimensionPixelOffset(R.dimen.space44);
        View rootView = inflater.inflate(R.layout.fragment_choose_house, container, false);
        roomWheel = (WheelView) rootView.findViewById(R.id.wv_houses);
        buildingWheel = (WheelView) rootView.findViewById(R.id.wv_buildings);
        submitView = (TextView) rootView.findViewById(R.id.tv_wheel_submit);
        cancelView = (TextView) rootView.findViewById(R.id.tv_wheel_cancel);
        View wheelPicker = rootView.findViewById(R.id.ll_wheel_picker);
        TextView titleView = (TextView) rootView.findViewById(R.id.tv_wheel_title);
        int dividerColor = getActivity().getResources().getColor(R.color.divider_light);
        buildingWheel.setCenterLineColor(dividerColor);
        roomWheel.setCenterLineColor(dividerColor);
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        // Sizes the picker to the full display width so the wheels span the screen.
        int width = wm.getDefaultDisplay().getWidth();
        wheelPicker.setLayoutParams(new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
        titleView.setText(getString(R.string.auth_name_room));
        submitView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        // When the view is recreated after buildings have arrived, the held list is reused instead
        // of being fetched again.
        if (buildings == null) {
            loadBuildings();
        } else {
            setupBuildingWheel();
        }
        return rootView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs on every dismissal and reports the current wheel selection, unless a button
        // handler has already made a report.
        if (!selectionReported) {
            dispatchSelection(selectedBuilding, selectedRoom);
        }
        // Cleared so that the next showing of this fragment reports again.
        selectionReported = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the room request stops its callbacks from touching views that no longer exist.
        // Clearing loadingRooms lets a later loadRooms start a fresh fetch.
        if (roomSubscription != null) {
            roomSubscription.unsubscribe();
            roomSubscription = null;
        }
        loadingRooms = false;
    }

    /**
     * Binds the building list to its wheel and positions the wheel on the previously selected
     * building by id, or on index 0. It then fires the change listener once so that the room wheel
     * is filled for that building.
     */
    private void setupBuildingWheel() {
        buildingAdapter = new BuildingWheelAdapter(getContext(), buildings, itemHeight);
        buildingAdapter.setTextType("");
        buildingWheel.setVisibleItems(visibleItems);
        buildingWheel.setViewAdapter(buildingAdapter);
        int defaultIndex = 0;
        if (selectedBuilding != null) {
            for (int i = 0; i < buildings.size(); i++) {
                // Matches by building id rather than by reference, because a list fetched again
                // holds new objects.
                if (buildings.get(i).getBuilding().equals(selectedBuilding.getBuilding())) {
                    defaultIndex = i;
                    break;
                }
            }
        }
        buildingWheel.setCurrentItem(defaultIndex);
        OnWheelChangedListener listener = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                buildingAdapter.setCurItem(newValue);
                selectedBuilding = buildings.get(newValue);
                loadRooms(selectedBuilding);
                buildingAdapter.notifyDataChangedEvent();
            }
        };
        if (!buildings.isEmpty()) {
            // Runs the listener by hand for the start position; for example, with three buildings
            // and a match at index 2, this loads the rooms of buildings[2]. It is skipped for an
            // empty list, where get(0) would throw.
            listener.onChanged(buildingWheel, -1, defaultIndex);
        }
        // Clearing first keeps repeated setups from stacking listeners on the same wheel.
        buildingWheel.clearChangingListener();
        buildingWheel.addChangingListener(listener);
    }

    /**
     * Rebuilds the room wheel for the given list. It keeps the previous room when that room
     * belongs to this building and is in the list, and otherwise starts at index 0.
     */
    private void setupRoomWheel(BuildingBean building, final List<RoomInfo> rooms) {
        int defaultIndex = 0;
        if (selectedRoom != null && !rooms.isEmpty() && selectedRoom.getBuilding().equals(building.getBuilding())) {
            for (int i = 0; i < rooms.size(); i++) {
                if (rooms.get(i).getRoomCode().equals(selectedRoom.getRoomCode())) {
                    defaultIndex = i;
                    break;
                }
            }
        }
        // With an empty list selectedRoom keeps its old value, which may name a room of another
        // building. dispatchSelection then sends a null room, because the building ids differ.
        if (!rooms.isEmpty()) {
            selectedRoom = rooms.get(defaultIndex);
        }
        roomAdapter = new RoomWheelAdapter(getContext(), rooms, itemHeight);
        roomAdapter.setTextType("");
        roomAdapter.setCurItem(defaultIndex);
        roomWheel.setVisibleItems(visibleItems);
        roomWheel.setViewAdapter(roomAdapter);
        roomWheel.setCurrentItem(defaultIndex);
        OnWheelChangedListener listener = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Guards against an index past the end of the list bound to this listener.
                if (rooms.size() > newValue) {
                    roomAdapter.setCurItem(newValue);
                    selectedRoom = rooms.get(newValue);
                    roomAdapter.notifyDataChangedEvent();
                }
            }
        };
        roomWheel.clearChangingListener();
        roomWheel.addChangingListener(listener);
    }

    /**
     * Shows the cached rooms of a building at once. Otherwise it shows an empty wheel and, unless
     * a fetch is already running, requests that building's rooms; the success handler catches up
     * with whatever building is selected when the response arrives.
     */
    private void loadRooms(final BuildingBean building) {
        List<RoomInfo> rooms = roomCache.get(building.getBuilding());
        if (rooms != null) {
            currentBuilding = building;
            setupRoomWheel(building, rooms);
        } else {
            currentBuilding = null;
            setupRoomWheel(building, new ArrayList<RoomInfo>());
            if (!loadingRooms) {
                loadingRooms = true;
                roomSubscription = roomApi.listRoomInfos(communityId, "", prefsManager.getXid(), 1, 100000, building.getBuilding())
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new ResponseSubscriber<BaseResponse<List<RoomInfo>>>(getContext()) {
                            @Override
                            public void onSuccessedCall(BaseResponse<List<RoomInfo>> response) {
                                List<RoomInfo> rooms = null;
                                if (response.getData() != null) {
                                    rooms = response.getData();
                                }
                                if (rooms == null) {
                                    rooms =  new ArrayList<>();
                                }
                                roomCache.put(building.getBuilding(), rooms);
                                loadingRooms = false;
                                // For example: a fetch for A is running and the user moves to an
                                // uncached B, so loadRooms(B) shows an empty wheel and starts
                                // nothing. When A's rooms arrive they are cached, and neither test
                                // matches B, so B is fetched now. If the user had instead moved to
                                // a cached building, currentBuilding equals the selection, and its
                                // wheel is already shown.
                                if (building == selectedBuilding || currentBuilding == selectedBuilding) {
                                    if (building == selectedBuilding) {
                                        setupRoomWheel(building, rooms);
                                    }
                                } else {
                                    // The selection moved on while loading: load rooms for the building now selected.
                                    loadRooms(selectedBuilding);
                                }
                            }

                            @Override
                            public void onFailedCall(BaseResponse<List<RoomInfo>> response) {
                                super.onFailedCall(response);
                                // Only the flag is cleared on failure; nothing is cached, so the
                                // next visit to this building retries.
                                loadingRooms = false;
                            }

                            @Override
                            public void onCompletedCall(BaseResponse<List<RoomInfo>> response) {
                                super.onCompletedCall(response);
                            }
                        }, new rx.functions.Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                                loadingRooms = false;
                            }
                        });
            }
        }
    }

    /**
     * Fetches the community's buildings, stores them with a null body turned into an empty list,
     * and builds the building wheel. No subscription is kept for this request.
     */
    private void loadBuildings() {
        roomApi.listBuildings(communityId, "", prefsManager.getXid(), 1, 100000)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse<List<BuildingBean>>>(getContext()) {
                    @Override
                    public void onSuccessedCall(BaseResponse<List<BuildingBean>> response) {
                        List<BuildingBean> buildings = null;
                        if (response.getData() != null) {
                            buildings = response.getData();
                        }
                        if (buildings == null) {
                            buildings =  new ArrayList<>();
                        }
                        ChooseHouseDialog.this.buildings = buildings;
                        setupBuildingWheel();
                    }

                    @Override
                    public void onFailedCall(BaseResponse<List<BuildingBean>> response) {
                        super.onFailedCall(response);
                    }
                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Sends the room only when its building id equals the building's id; otherwise the listener
     * gets the building with a null room. A null building is passed on as it is.
     */
    private void dispatchSelection(BuildingBean building, RoomInfo room) {
        if (listener != null) {
            if (room != null && building != null && room.getBuilding().equals(building.getBuilding())) {
                listener.onHouseSelected(building, room);
            } else {
                listener.onHouseSelected(building, null);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Set before dismiss(), because onDismiss runs after this and checks the flag.
        selectionReported = true;
        switch (v.getId()) {
            case R.id.tv_wheel_submit:
                dispatchSelection(selectedBuilding, selectedRoom);
                dismiss();
                break;
            case R.id.tv_wheel_cancel:
                // Sends the pair copied in onCreate, so the selection made on the wheels is
                // discarded.
                dispatchSelection(initialBuilding, initialRoom);
                dismiss();
                break;
        }
    }

    /**
     * Labels each wheel item with its room name and holds the given list by reference; the same
     * list is read by the room wheel's change listener.
     */
    public class RoomWheelAdapter extends TextWheelAdapter {
        private List<RoomInfo> rooms;

        public RoomWheelAdapter(Context context, List<RoomInfo> rooms, int height) {
            super(context, height);
            this.rooms = rooms;
        }

        @Override
        public int getItemCount() {
            return rooms.size();
        }

        @Override
        public CharSequence getItemText(int index) {
            return rooms.get(index).getRoomName();
        }
    }

    /**
     * Labels each wheel item with its building name and holds the given list by reference.
     */
    public class BuildingWheelAdapter extends TextWheelAdapter {
        private List<BuildingBean> buildings;

        public BuildingWheelAdapter(Context context, List<BuildingBean> buildings, int height) {
            super(context, height);
            this.buildings = buildings;
        }

        @Override
        public int getItemCount() {
            return buildings.size();
        }

        @Override
        public CharSequence getItemText(int index) {
            return buildings.get(index).getBuildName();
        }
    }

    /**
     * Receives the chosen building and room; the room, and the building when none is selected, may
     * be null.
     */
    public interface HouseSelectListener {
        void onHouseSelected(BuildingBean building, RoomInfo room);
    }
}
