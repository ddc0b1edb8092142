/*
 * Lets the user apply for permission on one floor of an elevator. onCreate loads all lifts for the
 * session's unit, and a non-empty result fills liftList, sets hasLifts and preselects the first
 * lift through selectLift. Tapping the row opens a two-wheel building and floor picker, whose
 * callbacks update unitIndex, floorIndex, selectedLift and the shown text. Tapping the button
 * sends the chosen building code and floor number when the user is logged in and that text is not
 * empty. A response of "1" sets applySucceeded, so onBackPressed returns RESULT_OK, and then
 * reloads floor permissions.
 */
package com.torsano.jalrevio.component.family.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.cbase.ui.ActionBarActivity;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.ElevatorApi;
import com.torsano.jalrevio.base.CommunityActivity;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.common.ThrowableAction;
import com.torsano.jalrevio.common.widgets.wheelview.WheelPickerFloor;
import com.torsano.jalrevio.component.car.adapter.TextWheelAdapter;
import com.torsano.jalrevio.models.ElevatorLiftInfo;
import com.torsano.jalrevio.receivers.ElevatorReceiver;
import com.torsano.jalrevio.session.PrefsManager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 电梯楼层权限申请
 */

public class ElevatorApplyActivity extends CommunityActivity {
    @BindView(R.id.tv_apply_new)
    TextView mTvApplyNew;
    @BindView(R.id.tv_elevator_apply)
    TextView mTvElevatorApply;
    @BindView(R.id.rl_elevator_apply)
    RelativeLayout mRlElevatorApply;
    @BindView(R.id.bt_elevator_apply)
    Button mBtElevatorApply;
    @Inject
    ElevatorApi apiService;
    @Inject
    PrefsManager userSession;
    /**
     * Filled only by a successful loadLiftInfo response. The picker and selectLift index into it
     * by position.
     */
    private List<ElevatorLiftInfo.ElevatorLiftItem> liftList =new ArrayList<>();
    private ElevatorLiftInfo.ElevatorLiftItem selectedLift;
    private List<ElevatorLiftInfo.CellItem> selectedFloors;
    /**
     * Stays false when the response has no lifts, so the picker is never opened on an empty
     * liftList.
     */
    private boolean hasLifts = false;
    /**
     * The same list instance is given to floorAdapter. It is therefore always cleared and refilled
     * in place, never reassigned, so the adapter sees the new contents.
     */
    private List<String> floorNames = new ArrayList<>();
    private List<String> selectedFloorNames = new ArrayList<>();
    /**
     * Set only on response "1". onBackPressed reads it to choose the result code.
     */
    private boolean applySucceeded = false;
    /**
     * Position in liftList. floorIndex is the position in that lift's floor list, and submitApply
     * reads it to pick the floor number.
     */
    private int unitIndex = 0;
    private int floorIndex = 0;

    private TextWheelAdapter buildingAdapter;
    private TextWheelAdapter floorAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_elevator_apply;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.getAppComponent().inject(this);
        setBarMode(ActionBarActivity.BarMode.DEFAULT);
        loadLiftInfo();

    }


    private void loadLiftInfo() {
        liftList.clear();
        apiService.getLiftAll(userSession.getUnitId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse<ElevatorLiftInfo>>(this) {
                    @Override
                    public void onSuccessedCall(BaseResponse<ElevatorLiftInfo> elevatorLiftInfoBaseResponse) {
                        ElevatorLiftInfo liftInfo = elevatorLiftInfoBaseResponse.getData();
                        // The list is cleared again when the response arrives, so it holds only
                        // this response's lifts.
                        liftList.clear();
                        if (liftInfo != null) {
                            List<ElevatorLiftInfo.ElevatorLiftItem> itemLists = liftInfo.getLiftInfo();
                            if (itemLists != null && itemLists.size() > 0) {
                                hasLifts = true;
                                liftList.addAll(itemLists);
                                // Fills floorNames for the first lift and resets both indices to
                                // 0, so a submit before any picking refers to the first floor of
                                // the first building.
                                selectLift(0);
                            }
                        }
                    }
                }, new ThrowableAction(this));
    }


    /**
     * Both the picker row and the submit button route here.
     */
    @OnClick({R.id.rl_elevator_apply, R.id.bt_elevator_apply})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_elevator_apply:
                if (hasLifts) {
                    showPickerDialog();
                } else {
                    showToastRes(R.string.family_msg_no_lift);
                }
                break;
            case R.id.bt_elevator_apply:
                // When not logged in, tapping the button does nothing.
                if (userSession.isLogined()) {
                    // The text stays empty until OnWheelChange writes a building and floor into
                    // it, so a submit needs a picker selection first.
                    if (!TextUtils.isEmpty(mTvElevatorApply.getText().toString())) {
                        submitApply();
                    } else {
                        showToastRes2(R.string.family_elevator_apply_hint);
                    }
                }
                break;
        }
    }

    private void submitApply() {
        // Needs selectedLift to be non-null and floorIndex to be within its floor list. Both are
        // set by selectLift and the picker callbacks.
        apiService.applyLiftRight(userSession.getXid(), userSession.getUnitId(), selectedLift.getBuildingCode(), selectedLift.getFloorInfo().get(floorIndex).getFloorNo())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse<String>>(this) {
                    @Override
                    public void onSuccessedCall(BaseResponse<String> baseResponse) {
                        handleApplyResult(baseResponse);
                    }

                    public void handleApplyResult(BaseResponse<String> response) {
                        // Only "1", "-1", "-2" and "-3" show a toast. Any other value matches no
                        // case and produces no feedback.
                        switch (response.getData()) {
                            case "1":
                                ScreenUtils.showToast(ElevatorApplyActivity.this, R.string.family_floor_apply_success);
                                //申请成功
                                applySucceeded = true;
                                // applySucceeded is set before this call, so onBackPressed sets
                                // RESULT_OK before the activity finishes.
                                onBackPressed();
                                //刷新电梯权限列表
                                ElevatorReceiver.loadFloorPermissions(apiService);
                                break;
                            case "-1":
                                ScreenUtils.showToast(ElevatorApplyActivity.this, R.string.family_floor_apply_over);
                                break;
                            case "-2":
                                ScreenUtils.showToast(ElevatorApplyActivity.this, R.string.family_floor_apply_double);
                                //permission already exists
                                break;
                            case "-3":
                                ScreenUtils.showToast(ElevatorApplyActivity.this, R.string.family_floor_apply_faild);
                                //failed to apply
                                break;
                        }
                    }
                }, new ThrowableAction(this));
    }

    private void showPickerDialog() {
        // Refills floorNames for the current building and keeps both indices. This matches the
        // initial wheel positions passed below.
        int lastUnitIndex = unitIndex;
        int lastFloorIndex = floorIndex;
        selectLift(lastUnitIndex);
        unitIndex = lastUnitIndex;
        floorIndex = lastFloorIndex;
        // Names follow liftList order, so wheel position N maps to liftList.get(N).
        List<String> buildingNames = new ArrayList<>();
        for (ElevatorLiftInfo.ElevatorLiftItem liftItem : liftList) {
            buildingNames.add(liftItem.getBuildingName());
        }
        //only one building: select it directly
        if (liftList != null && liftList.size() == 1) {
            selectedLift = liftList.get(0);
        }
        // Both adapters are created on the first opening and reused afterwards. Later openings
        // only signal that the data changed.
        if (buildingAdapter == null) {
            buildingAdapter = new TextWheelAdapter(this, buildingNames, getResources().getDimensionPixelOffset(R.dimen.space45));
        } else {
            buildingAdapter.notifyDataInvalidatedEvent();
        }
        if (floorAdapter == null) {
            floorAdapter = new TextWheelAdapter(this, floorNames, getResources().getDimensionPixelOffset(R.dimen.space45));
        } else {
            floorAdapter.notifyDataInvalidatedEvent();
        }
        // The wheels start at unitIndex and floorIndex, the current selection. The third wheel
        // has no adapter.
        WheelPickerFloor.createDialog(buildingAdapter, floorAdapter, null, unitIndex, floorIndex, 0, new String[]{getString(R.string.family_item_unit), getString(R.string.family_item_floor)}, 3, getString(R.string.family_elevator_apply_title)).
                setOnWheelChangeListener(new WheelPickerFloor.OnWheelChangeListener() {
                    @Override
                    public void OnWheelChange(int first, int second, int three, boolean hasAnim) {
                        // For example, first=1 and second=3 give the building name of liftList[1],
                        // followed by the name of that lift's fourth floor and the floor suffix
                        // string.
                        unitIndex = first;
                        floorIndex = second;
                        selectedLift = liftList.get(unitIndex);
                        mTvElevatorApply.setText(selectedLift.getBuildingName() + selectedLift.getFloorInfo().get(floorIndex).getFloorName() + getResources().getString(R.string.family_name_floor));
                    }

                    @Override
                    public void OnChangeFirst(int position) {
                        // When the building wheel moves, floorNames is rebuilt in place from the
                        // new lift's floors and the floor adapter is told to refresh.
                        floorNames.clear();
                        ElevatorLiftInfo.ElevatorLiftItem liftItem = liftList.get(position);
                        List<ElevatorLiftInfo.CellItem> units = liftItem.getFloorInfo();
                        for (ElevatorLiftInfo.CellItem item : units) {
                            floorNames.add(item.getFloorName());
                        }
                        selectedLift = liftItem;
                        floorAdapter.notifyDataInvalidatedEvent();
                        //only one floor: keep this building's floor list
                        if (floorNames != null && floorNames.size() == 1) {
                            selectedFloors = liftItem.getFloorInfo();
                        }
                    }

                    @Override
                    public void OnChangeSecond(int position) {
                    }
                    @Override
                    public void OnChangeThird(int position) {
                    }
                }).show(getSupportFragmentManager(), ElevatorApplyActivity.class.getName());
    }

    /**
     * index must be a valid position in liftList. Both indices are reset to 0, which is why
     * showPickerDialog saves and restores them around this call.
     */
    private void selectLift(int index) {
        floorNames.clear();
        selectedFloorNames.clear();
        ElevatorLiftInfo.ElevatorLiftItem liftItem = liftList.get(index);
        List<ElevatorLiftInfo.CellItem> units = liftItem.getFloorInfo();
        for (ElevatorLiftInfo.CellItem item : units) {
            floorNames.add(item.getFloorName());
        }
        selectedLift = liftItem;
        selectedFloors = selectedLift.getFloorInfo();
        for (ElevatorLiftInfo.CellItem item : selectedFloors) {
            selectedFloorNames.add(item.getFloorName());
        }
        unitIndex = 0;
        floorIndex = 0;
    }

    @Override
    public void onBackPressed() {
        // Only a successful application reports RESULT_OK to the caller. Otherwise the result is
        // left unchanged.
        if (applySucceeded) {
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }
}
