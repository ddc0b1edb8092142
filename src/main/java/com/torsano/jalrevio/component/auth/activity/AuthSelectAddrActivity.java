/*
 * Lets a logged-in user choose a community unit, then a building and room, a role and an
 * authentication method, and submit an application for that room. Unit and room choices come back
 * from child activities through onActivityResult, and each new room calls loadUnitElement to fetch
 * the unit configuration. Once a role is picked, setupAuthTypes builds the allowed methods from
 * the configured apply mode, and refreshAuthType attaches the matching input view into one
 * container. Submitting runs buildApplyRequest, then a repeat-user check, then per-view filling
 * (card views upload images first), and ends in submitRequest, which stores a House record
 * locally. Fields such as selectedUnit, selectedRoom, selectedRoleIndex, selectedElement and
 * hostAuthTypeView carry state between these steps, and text watchers on the unit and room labels
 * clear later choices when those labels change.
 */
package com.torsano.jalrevio.component.auth.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.torsano.cbase.http.BaseResponse;
import com.torsano.cbase.ui.ActionBarActivity;
import com.torsano.greendao.House;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.cwidget.WeakHandler;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.ApplyCardApi;
import com.torsano.jalrevio.api.CommunityApi;
import com.torsano.jalrevio.api.DoorAccessApi;
import com.torsano.jalrevio.api.RoomApi;
import com.torsano.jalrevio.base.CommunityActivity;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.common.Const;
import com.torsano.jalrevio.common.ThrowableAction;
import com.torsano.jalrevio.common.tools.AuthRefreshHelper;
import com.torsano.jalrevio.common.tools.ProgressDlgHelper;
import com.torsano.jalrevio.common.tools.UploadImageToQnUtils;
import com.torsano.jalrevio.common.widgets.wheelview.WheelPicker;
import com.torsano.jalrevio.component.auth.authtype.AuthTypeView;
import com.torsano.jalrevio.component.auth.authtype.CardAuthTypeView;
import com.torsano.jalrevio.component.auth.authtype.PhoneAuthTypeView;
import com.torsano.jalrevio.component.auth.authtype.PoliceAuthTypeView;
import com.torsano.jalrevio.component.auth.authtype.SMSAuthTypeView;
import com.torsano.jalrevio.component.car.activity.RentParkActivity;
import com.torsano.jalrevio.component.car.adapter.TextWheelAdapter;
import com.torsano.jalrevio.component.location.activity.AreaChooseActivity;
import com.torsano.jalrevio.injection.ServiceModule2;
import com.torsano.jalrevio.models.ApplyCardResponse;
import com.torsano.jalrevio.models.BuildingBean;
import com.torsano.jalrevio.models.MessageEvent;
import com.torsano.jalrevio.models.RoomInfo;
import com.torsano.jalrevio.models.UnitElement;
import com.torsano.jalrevio.models.User;
import com.torsano.jalrevio.models.request.ApplyCardRequest;
import com.torsano.jalrevio.models.request.UnitElementRequest;
import com.torsano.jalrevio.prefs.HouseStore;
import com.torsano.jalrevio.session.PrefsManager;
import com.torsano.jalrevio.session.PushNotifier;
import com.torsano.router.model.bean.Unit;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 选择小区/房间，填写业主资料
 */

public class AuthSelectAddrActivity extends CommunityActivity {
    /**
     * Intent extra read by loadRoleNames; a missing extra leaves MODE_DEFAULT. In MODE_RENT_SELECT
     * the unit row is disabled, and a successful application opens RentParkActivity instead of
     * finishing with RESULT_OK.
     */
    public static String EXTRA_TYPE = "type";
    public static int MODE_DEFAULT = 0; // 默认模式，即授权
    public static int MODE_RENT_SELECT = 1; // 选择车位模式

    @BindView(R.id.rl_auth_unit)
    RelativeLayout mRlAuthUnit;
    @BindView(R.id.tv_auth_unit)
    TextView mTvAuthUnit;
    @BindView(R.id.tv_auth_unit_info)
    TextView mTvAuthUnitInfo;
    @BindView(R.id.rl_auth_room)
    RelativeLayout mRlAuthRoom;
    @BindView(R.id.tv_auth_room)
    TextView mTvAuthRoom;
    @BindView(R.id.tv_auth_room_info)
    TextView mTvAuthRoomInfo;
    @BindView(R.id.rl_auth_type)
    RelativeLayout mRlAuthType;
    @BindView(R.id.tv_auth_type)
    TextView mTvAuthType;
    @BindView(R.id.tv_auth_type_info)
    TextView mTvAuthTypeInfo;
    @BindView(R.id.rl_auth_role)
    RelativeLayout mRlAuthRole;
    @BindView(R.id.tv_auth_role)
    TextView mTvAuthRole;
    @BindView(R.id.tv_auth_role_info)
    TextView mTvAuthRoleInfo;
    /**
     * Auth input views are attached here and detached through hostAuthTypeView before another one
     * is attached.
     */
    @BindView(R.id.ll_authtype_container)
    LinearLayout mLlAuthtypeContainer;
    @BindView(R.id.save_confirm)
    Button mSave;
    @BindView(R.id.rl_auth_relation)
    RelativeLayout mRlAuthRelation;
    @BindView(R.id.tv_auth_relation)
    TextView mTvAuthRelation;
    @BindView(R.id.tvAuthTypeLable)
    TextView mTvAuthTypeLable;
    @BindView(R.id.v_relation_divider)
    View mVRelationDivider;
    @BindView(R.id.v_type_divider)
    View mVTypeDivider;

    /**
     * Shown only by updateValidDays, and only for the renter role with a non-zero valid-days
     * setting.
     */
    @BindView(R.id.tv_valid)
    TextView mTvValid;

    @Inject
    PrefsManager session;

    @Inject
    PushNotifier eventTracker;

    @Inject
    CommunityApi profileApi;

    /**
     * Serves the unit configuration query, the relationship list, the SMS code request
     * (queryApplyCard) and the final applyCard call.
     */
    @Inject
    ApplyCardApi unitApi;

    /**
     * Used for the room-count check zipped into loadUnitElement and for the repeat-user check in
     * sendAuthRequest.
     */
    @Inject
    RoomApi houseApi;

    @Inject
    DoorAccessApi cacheHelper;

    /**
     * Receives the House record built in submitRequest after the server accepts an application.
     */
    @Inject
    HouseStore houseDao;

    /**
     * Request codes for the area and building pickers; onActivityResult also handles 103 and 104,
     * both of which only refresh the police view.
     */
    private final int REQUEST_AREA = 101;
    private final int REQUEST_BUILDING = 102;

    /**
     * Starts from the session's unit in setupListeners and is replaced in onActivityResult only
     * when a unit with a different id comes back.
     */
    private Unit selectedUnit;
    private BuildingBean selectedBuilding;
    private RoomInfo selectedRoom;
    /**
     * Index into authTypes; the unit watcher sets it to 0, and setupAuthTypes clamps it whenever
     * the list is rebuilt.
     */
    private int selectedTypeIndex;
    /**
     * Time of the last accepted tap on the save button, used by the two-second gate in
     * setupListeners.
     */
    private long lastSubmitTime = 0;
    private int mode = MODE_DEFAULT;
    private final int SMS_COUNTDOWN_SECONDS = 120;
    /**
     * Written only inside the zip combiner of loadUnitElement, so it keeps its last value when no
     * room is selected; read only in apply mode 3 to decide whether SMS auth is offered.
     */
    private boolean hasAuthorized = false; // 是否已经认证过

    /**
     * Rebuilt by loadRoleNames; in the default three-entry list the positions match the ROLE_
     * constants below.
     */
    final List<String> roleNames = new ArrayList<>();

    /**
     * Stays null until the relation row is first tapped; once it is non-empty it is reused for
     * every later pick in this activity.
     */
    List<String> relationNames = null;

    /**
     * Positions in the default roleNames list (family, owner, renter); setupAuthTypes,
     * buildApplyRequest and updateValidDays compare selectedRoleIndex against them.
     */
    private final int ROLE_FAMILY = 0;
    private final int ROLE_OWNER = 1;
    private final int ROLE_RENTER = 2;

    /**
     * -1 means no role picked yet; setupAuthTypes returns at once while it is -1, so no auth
     * method appears before a role is chosen.
     */
    private int selectedRoleIndex = -1;

    /**
     * Methods that setupAuthTypes may offer. labelRes is the string shown in the type picker and
     * in the type row.
     */
    private enum AuthType {
        MESSAGE(R.string.auth_name_type_sms),
        PROPERTY_PHONE(R.string.auth_name_type_property),
        PROPERTY_CARD(R.string.auth_name_type_property),
        PROPERTY_USER_PHOTO(R.string.auth_name_type_property),
        PROPERTY_POLICE(R.string.auth_name_type_police);

        private int labelRes;

        AuthType(int label) {
            labelRes = label;
        }

    }

    /**
     * Emptied by resetAuthTypes and refilled by setupAuthTypes; its order is the order of the type
     * picker, and selectedTypeIndex points into it.
     */
    private List<AuthType> authTypes = new ArrayList<>();
    /**
     * Unit configuration from the last successful loadUnitElement; the unit watcher clears it, and
     * buildApplyRequest refuses to build a request while it is null.
     */
    private UnitElement selectedElement;
    /**
     * Parsed with Gson from the config's apply-mode info string; it controls the police view, its
     * relation row and which fields submitByType copies.
     */
    private UnitElement.AuthModeInfo authModeInfo;

    /**
     * The view last chosen by refreshAuthType; submitByType picks how to fill the request by
     * checking its class.
     */
    private AuthTypeView hostAuthTypeView;// 子model view
    /**
     * Non-null only from bindSmsView until the next resetAuthTypes; the countdown and the resend
     * dialog act on the verify button only through this field.
     */
    private SMSAuthTypeView smsAuthView; // 根据子model view填充
    /**
     * Cached views reused across refreshes. cardView serves both the card and the user-photo modes
     * and is rebuilt when its auth type (1 or 2) does not match; policeView is created anew on
     * each refresh.
     */
    private SMSAuthTypeView smsView;
    private PhoneAuthTypeView phoneView;
    private CardAuthTypeView cardView;
    private PoliceAuthTypeView policeView;

    final int DEFAULT_INDEX = 1;

    /**
     * Set to null in onDestroy; the SMS success callback checks for null before starting a
     * countdown.
     */
    CountdownHandler countdownHandler = new CountdownHandler(this);

    /**
     * True while an SMS code request is in flight, so repeated taps do not send a second request.
     */
    private boolean smsSending = false;

    private final String uploadPicDir = Const.AppUserDir + "upload_pic/";

    /**
     * Injection must run before session is read. loadRoleNames runs before setupListeners because
     * it reads the mode extra that setupListeners uses to disable the unit row, and setupListeners
     * fills selectedUnit from the session, so the null check after it sees that unit. A user who
     * is not logged in is sent to login, but EventBus is still registered; onDestroy unregisters
     * it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.getAppComponent().inject(this);

        setBarMode(ActionBarActivity.BarMode.DEFAULT);

        if (!session.isLogined()) {
            toLogin();
            finish();
        }
        else {
            loadRoleNames();
            setupListeners();
            if (selectedUnit != null) {
                loadUnitElement();
            }
        }

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Called by EventBus on the main thread; an IdentityEvent with state "1" redraws the police
     * view if one exists.
     */
    public void onEventMainThread(MessageEvent.IdentityEvent event) {
        if (policeView != null && "1".equals(event.getState())) {
            policeView.updateView();
        }
    }

    /**
     * Builds the default family/owner/renter list. When the loaded config has apply mode 3 and
     * nature above 1, the list becomes staff and admin instead. Index 0 and 1 still meet the
     * ROLE_FAMILY and ROLE_OWNER checks elsewhere. It runs once in onCreate, before any config
     * exists, and again after each config load.
     */
    private void loadRoleNames() {
        roleNames.clear();

        Intent i = getIntent();
        mode = i.getIntExtra(EXTRA_TYPE, MODE_DEFAULT);
        roleNames.add(getString(R.string.auth_name_role_family));
        roleNames.add(getString(R.string.auth_name_role_onwer));
        roleNames.add(getString(R.string.auth_name_role_renter));

        if (selectedElement != null) {
            UnitElement.UnitConfig uc = selectedElement.getConfig();

            if (uc != null && (3 == uc.getAppApplyMode()) && (uc.getNature() > 1)) {
                roleNames.clear();
                roleNames.add(getString(R.string.auth_name_role_staff));
                roleNames.add(getString(R.string.auth_name_role_admin));
            }
        }
    }

    /**
     * The initial unit name is written before the watchers are registered, so filling it from the
     * session does not trigger the unit reset below.
     */
    void setupListeners() {
        selectedUnit = session.getUnit();
        if (selectedUnit != null) {
            mTvAuthUnitInfo.setText(selectedUnit.getName());
        }

        if (mode == MODE_RENT_SELECT) {
            mRlAuthUnit.setEnabled(false);
        }

        // 房间被清空时同时清空认证方式
        mTvAuthRoomInfo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only an emptied label resets the methods, and only after some auth view has been
                // set up; setting a new room name does not come through here.
                if (TextUtils.isEmpty(s.toString()) && hostAuthTypeView != null) {
                    resetAuthTypes();
                }
            }
        });

        // 小区改变后，房间、角色、认证方式都要重新选择
        mTvAuthUnitInfo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Setting the unit label in onActivityResult lands here and drops room, building,
                // role, config and mode info. Clearing the room text below also fires the room
                // watcher, which calls resetAuthTypes.
                selectedRoleIndex = -1;
                selectedTypeIndex = 0;
                selectedElement = null;
                authModeInfo = null;
                selectedRoom = null;
                selectedBuilding = null;
                mRlAuthType.setVisibility(View.GONE);
                mVTypeDivider.setVisibility(View.GONE);
                mTvAuthRoomInfo.setText("");
                mTvAuthRoleInfo.setText("");
            }
        });

        // 防止重复提交，两次提交间隔需大于2秒
        mSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: an accepted tap at 10,000 ms followed by a tap at 11,500 ms gives
                // 1,500, which is ignored; a tap at 12,100 ms gives 2,100 and submits.
                if (System.currentTimeMillis() - lastSubmitTime > 2000L) {
                    lastSubmitTime = System.currentTimeMillis();
                    submitAuth();
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_auth_select_addr;
    }

    @OnClick({R.id.rl_auth_unit, R.id.rl_auth_room, R.id.rl_auth_role, R.id.rl_auth_relation, R.id.rl_auth_type})
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.rl_auth_unit:
                Intent intent = new Intent(AuthSelectAddrActivity.this, AreaChooseActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("getLevel", 3);
                intent.putExtras(bundle);
                startActivityForResult(intent, REQUEST_AREA);
                break;
            case R.id.rl_auth_room:
                // A room can be picked only after a unit, because its id is passed to the building
                // picker.
                if (TextUtils.isEmpty(mTvAuthUnitInfo.getText())) {
                    ScreenUtils.showToast(this, R.string.auth_msg_no_unit);
                    return;
                }

                Intent buildingIntent = new Intent(AuthSelectAddrActivity.this, SelectBuildingActivity.class);
                // The chosen building and room come back as REQUEST_BUILDING in onActivityResult.
                buildingIntent.putExtra("unitId", selectedUnit.getUnitId());
                startActivityForResult(buildingIntent, REQUEST_BUILDING);
                break;
            case R.id.rl_auth_role:
                // Roles are tied to a room, so the picker is refused while the room label is
                // empty.
                if (TextUtils.isEmpty(mTvAuthRoomInfo.getText().toString())) {
                    showToastRes(R.string.auth_hint_choose_house);
                    return;
                }

                if (selectedRoleIndex >= 0) {
                    mTvAuthRoleInfo.setText(roleNames.get(selectedRoleIndex));
                }
                else {
                    mTvAuthRoleInfo.setText("");
                }

                WheelPicker.createDialog(
                        new TextWheelAdapter(this, roleNames,
                                getResources().getDimensionPixelOffset(R.dimen.space44)),
                        selectedRoleIndex >= 0 ? selectedRoleIndex : 0,
                        getString(R.string.auth_hint_choose_role),
                        3)
                        .setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
                            @Override
                            public void OnWheelChange(int index) {
                                // Each wheel move rebuilds the method list for the new role; in
                                // apply mode 3, for example, moving to the owner role removes the
                                // SMS method.
                                selectedRoleIndex = index;
                                mTvAuthRoleInfo.setText(roleNames.get(selectedRoleIndex));
                                setupAuthTypes(selectedElement);
                            }
                        })
                        .show(getSupportFragmentManager(), AuthAddAccountActivity.class.getName());
                break;
            case R.id.rl_auth_relation:
                // A list loaded earlier, from either source, is shown again without another parse
                // or request.
                if (relationNames != null && relationNames.size() > 0) {
                    showRelationPicker();
                    return;
                }

                // For police auth the choices come from the comma-separated relation types in
                // authModeInfo, so "a,b" gives two entries. Other modes fetch the list from the
                // server.
                if (hostAuthTypeView instanceof PoliceAuthTypeView) {
                    relationNames = new ArrayList<>();
                    String strRelations = authModeInfo.getRelationTypes();
                    if (!TextUtils.isEmpty(strRelations)) {
                        String[] ss = strRelations.split(",");
                        if (ss != null && ss.length > 0) {
                            for(String s : ss) {
                                relationNames.add(s);
                            }
                        }
                    }

                    if (relationNames.isEmpty()) {
                        ScreenUtils.showToast(this, R.string.lottery_toast_load_message_failed);
                        return;
                    }

                    showRelationPicker();
                }
                else {
                    requestRelations();
                }
                break;
            case R.id.rl_auth_type:
                // Picker rows follow authTypes order, so the picked index can be used directly as
                // selectedTypeIndex.
                List<String> authTypeNames = new ArrayList<>();
                for(int i = 0 ; i < authTypes.size(); i++) {
                    authTypeNames.add(getString(authTypes.get(i).labelRes));
                }

                WheelPicker.createDialog(
                        new TextWheelAdapter(this, authTypeNames,
                                getResources().getDimensionPixelOffset(R.dimen.space44)),
                        selectedTypeIndex,
                        getString(R.string.auth_hint_choose_auth),
                        3)
                        .setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
                            @Override
                            public void OnWheelChange(int index) {
                                // Choosing the row already selected does nothing, which keeps the
                                // attached view and anything typed into it.
                                if (selectedTypeIndex != index) {
                                    selectedTypeIndex = index;

                                    refreshAuthType();
                                }
                            }
                        })
                        .show(getSupportFragmentManager(), AuthAddAccountActivity.class.getName());
                break;
        }
    }

    /**
     * Loads relationships for the session user. A null or empty list shows a toast and no picker,
     * and the progress dialog is closed on both completion and error.
     */
    private void requestRelations() {
        ProgressDlgHelper.openDialog(this);
        unitApi.listRelationships(session.getXid()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse<List<String>>>(this) {
                    @Override
                    public void onSuccessedCall(BaseResponse<List<String>> response) {
                        relationNames = response.getData();
                        if(relationNames == null || relationNames.isEmpty()) {
                            ScreenUtils.showToast(AuthSelectAddrActivity.this, R.string.lottery_toast_load_message_failed);
                            return;
                        }

                        showRelationPicker();
                    }

                    @Override
                    public void onCompletedCall(BaseResponse<List<String>> response) {
                        super.onCompletedCall(response);
                        ProgressDlgHelper.closeDialog();
                    }
                }, new ThrowableAction(this) {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        ProgressDlgHelper.closeDialog();
                    }
                });
    }

    /**
     * Always opens at the first entry; the picked text goes into the relation label, which
     * buildApplyRequest copies into the relationship field.
     */
    private void showRelationPicker() {
        WheelPicker.createDialog(
                new TextWheelAdapter(this, relationNames,
                        getResources().getDimensionPixelOffset(R.dimen.space44)),
                0,
                getString(R.string.auth_hint_what_relation),
                5)
                .setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
                    @Override
                    public void OnWheelChange(int index) {
                        mTvAuthRelation.setText(relationNames.get(index));
                    }
                })
                .show(getSupportFragmentManager(), AuthAddAccountActivity.class.getName());
    }

    /**
     * Called on each countdown tick. While seconds remain, the verify button is disabled and shows
     * the count; at 0 it is enabled again with its normal text. Nothing happens when no SMS view
     * is bound.
     */
    private void updateVerifyButton(int remainingSeconds) {
        if (smsAuthView != null) {
            Button btnVerifyCode = smsAuthView.getBtnGetVerifyCode();

            if (remainingSeconds > 0) {
                btnVerifyCode.setEnabled(false);
                btnVerifyCode.setText(getString(R.string.auth_hint_wait_verifycode, remainingSeconds));
            }
            else {
                btnVerifyCode.setEnabled(true);
                btnVerifyCode.setText(getString(R.string.auth_btn_verify_code));
            }
        }
    }

    /**
     * Results that come back without data are ignored whatever the result code, so cancelling a
     * picker leaves the current choices as they are.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (data != null) {
            switch (requestCode) {
                case REQUEST_AREA:
                    Unit newUnit = (Unit)data.getSerializableExtra("areaData");
                    // Choosing the same unit again keeps the room and role. A new unit also fires
                    // the unit watcher through setText, which clears the rest of the form before
                    // the new config is loaded.
                    if (selectedUnit == null || !selectedUnit.getUnitId().equals(newUnit.getUnitId())) {
                        selectedUnit = newUnit;
                        // building/房间要重新选择
                        selectedRoom = null;
                        mTvAuthRoomInfo.setText("");
                        mTvAuthUnitInfo.setText(selectedUnit.getName());
                        mTvAuthUnitInfo.setError(null);
                        loadUnitElement();
                    }
                    break;
                case REQUEST_BUILDING:
                    BuildingBean building = (BuildingBean)data.getSerializableExtra(SelectHouseActivity.buildResultKey);
                    RoomInfo room = (RoomInfo)data.getSerializableExtra(SelectHouseActivity.houseResultKey);

                    // 房间未改变，就不刷新了
                    if (selectedBuilding != null && selectedBuilding.getBuilding().equals(building.getBuilding()) &&
                            selectedRoom != null && selectedRoom.getRoomCode().equals(room.getRoomCode())) {
                        break;
                    }

                    // The room is new here; the early break above fires only when both building
                    // and room codes match the current ones.
                    selectedBuilding = building;
                    selectedRoom = room;

                    // 更新显示的房间号，重设房间role
                    mTvAuthRoomInfo.setText(selectedBuilding.getBuildName() + selectedRoom.getRoomName());
                    mTvAuthRoomInfo.setError(null);

                    // 重新加载unit_element
                    loadUnitElement();

                    // The config request is asynchronous, so this reset happens before its
                    // response arrives. Its setupAuthTypes then returns early, and methods
                    // reappear only after a role is picked again.
                    selectedRoleIndex = -1;

                    mTvAuthRoleInfo.setText("");
                    mTvAuthRelation.setText("");
                    mRlAuthRelation.setVisibility(View.GONE);
                    resetAuthTypes();
                    break;
                // Requests 103 and 104 are handled the same way: the police view, if any, is
                // refreshed.
                case 103:
                    if (policeView != null) {
                        policeView.updateView();
                    }
                    break;
                case 104:
                    if (policeView != null) {
                        policeView.updateView();
                    }
                    break;
            }

        }
    }

    /**
     * Builds the config query from selectedUnit, which must be non-null, and the session user id.
     * The progress dialog opened here is closed in onCompletedCall.
     */
    private void loadUnitElement() {
        UnitElementRequest request = new UnitElementRequest();
        request.setUnitId(selectedUnit.getUnitId());
        request.setCity(selectedUnit.getCityCode());
        request.setXid(session.getXid());

        ProgressDlgHelper.openDialog(this);

        rx.Observable<BaseResponse<UnitElement>> elementRx = unitApi.queryUnit(ScreenUtils.toParams(request));

        // With a room selected, the config request is zipped with the room-count check, so the
        // subscriber is called only after both finish, and it still receives the config response.
        if (selectedRoom != null) {
            elementRx = rx.Observable.zip(elementRx,
                    houseApi.checkMaxRoomCount(
                            selectedUnit.getUnitId(), selectedRoom.getRoomCode(), session.getXid()),
                    new rx.functions.Func2<BaseResponse<UnitElement>, BaseResponse<Object>, BaseResponse<UnitElement>>() {
                        @Override
                        public BaseResponse<UnitElement> call(BaseResponse<UnitElement> responseA, BaseResponse<Object> responseB) {
                            // Code "464" from the room-count check sets hasAuthorized; any other
                            // code clears it. This runs on the io scheduler, before the result
                            // reaches the main thread.
                            if (responseB.getCode().equals("464")) {
                                hasAuthorized = true;
                            }
                            else {
                                hasAuthorized = false;
                            }

                            return responseA;
                        }
                    });
        }

        elementRx.subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ResponseSubscriber<BaseResponse<UnitElement>>(this){

            @Override
            public void onSuccessedCall(BaseResponse<UnitElement> response) {
                // Responses that arrive after the activity is destroyed are dropped, so no views
                // are touched.
                if (isActivityDestroyed()) {
                    return ;
                }

                selectedElement = response.getData();
                if (selectedElement != null) {
                    // 更新authModeInfo
                    String modeInfo = selectedElement.getConfig().getAppApplyModeInfo();
                    if (!TextUtils.isEmpty(modeInfo)) {
                        Gson gson = new Gson();
                        authModeInfo = gson.fromJson(modeInfo, UnitElement.AuthModeInfo.class);
                    }

                    // Role names depend on the config, so they are rebuilt once it is known.
                    loadRoleNames();
                }

                setupAuthTypes(selectedElement);
            }

            // Both a failed response and a thrown error go to onUnitLoadFailed, which forces the
            // room to be picked again.
            @Override
            public void onFailedCall(BaseResponse<UnitElement> response) {
                if (isActivityDestroyed()) {
                    return ;
                }

                onUnitLoadFailed();
            }

            @Override
            public void onCompletedCall(BaseResponse<UnitElement> response) {
                super.onCompletedCall(response);
                if (isActivityDestroyed()) {
                    return ;
                }

                ProgressDlgHelper.closeDialog();
            }
        }, new ThrowableAction(this) {
            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);

                if (isActivityDestroyed()) {
                    return ;
                }

                onUnitLoadFailed();
            }
        });
    }

    /**
     * Clears the room choice and marks the room label with the load-failed error. Emptying its
     * text also fires the room watcher; resetAuthTypes is called here as well, to cover the case
     * where no auth view was set up yet.
     */
    private void onUnitLoadFailed() {
        selectedRoom = null;
        mTvAuthRoomInfo.setError(getString(R.string.auth_hint_load_unit_failed));
        mTvAuthRoomInfo.setText("");

        resetAuthTypes();
    }

    /**
     * Rebuilds the method list from scratch for the current role and config. The relation row and
     * type label start hidden, and each apply-mode case below may show them again. It then shows
     * or hides the type row and attaches the selected view.
     */
    private void setupAuthTypes(UnitElement e) {
        if (selectedRoleIndex < 0) {
            return ;
        }

        resetAuthTypes();

        mTvAuthTypeLable.setVisibility(View.VISIBLE);
        mRlAuthRelation.setVisibility(View.GONE); // 默认不显示关系
        mVRelationDivider.setVisibility(View.GONE);

        updateValidDays();

        // Apply modes 1 to 5 each add the methods commented below. Any other value leaves
        // authTypes empty, so refreshAuthType returns without attaching a view.
        switch (e.getConfig().getAppApplyMode()) {
            case 1:
                // 用卡审核模式
                authTypes.add(AuthType.PROPERTY_CARD);
                break;
            case 2:
                // 手机审核模式
                authTypes.add(AuthType.PROPERTY_PHONE);
                break;
            case 3:
                // 混合模式
                authTypes.add(AuthType.PROPERTY_PHONE);

                // 短信认证需要：有业主手机号、房间未被认证过、角色不是业主
                if (selectedRoom != null && !TextUtils.isEmpty(selectedRoom.getTelephone()) &&
                        !hasAuthorized && selectedRoleIndex != ROLE_OWNER) {
                    authTypes.add(AuthType.MESSAGE);
                }
                break;
            case 4:
                // 用户照片审核模式
                authTypes.add(AuthType.PROPERTY_USER_PHOTO);

                // In photo mode the relation row is shown only for the family role, and only when
                // the role label is filled.
                if (selectedRoleIndex == ROLE_FAMILY &&
                        !TextUtils.isEmpty(mTvAuthRoleInfo.getText().toString())) {
                    mRlAuthRelation.setVisibility(View.VISIBLE);
                    mVRelationDivider.setVisibility(View.VISIBLE);
                }
                break;
            case 5:
                // 警方认证
                mTvAuthTypeLable.setVisibility(View.GONE);
                authTypes.add(AuthType.PROPERTY_POLICE);
                // In police mode the family role needs a relation only when the config's relation
                // flag is 1.
                if (selectedRoleIndex == ROLE_FAMILY && authModeInfo != null && authModeInfo.getRelation() == 1) {
                    mRlAuthRelation.setVisibility(View.VISIBLE);
                    mVRelationDivider.setVisibility(View.VISIBLE);
                }
                break;
        }

        // Example: in mode 3 with PHONE and MESSAGE offered and index 1 picked, switching to the
        // owner role leaves one entry, so index 1 falls back to 0.
        selectedTypeIndex = (selectedTypeIndex < authTypes.size()) ? selectedTypeIndex : 0;

        // With one or no method there is nothing to choose, so the type row and its divider are
        // hidden.
        if (authTypes.size() <= 1) {
            mRlAuthType.setVisibility(View.GONE);
            mVTypeDivider.setVisibility(View.GONE);
        }
        else {
            mRlAuthType.setVisibility(View.VISIBLE);
            mVTypeDivider.setVisibility(View.VISIBLE);
        }

        refreshAuthType();
    }

    private void refreshAuthType() {
        if (authTypes.isEmpty()) { // 不做任何刷新
            return ;
        }

        if (selectedTypeIndex < 0) { // index有效检测
            return ;
        }

        // The type row always names the method whose view is about to be attached.
        mTvAuthTypeInfo.setText(authTypes.get(selectedTypeIndex).labelRes);

        // 隐藏当前的模块
        hideCurrentAuthView();

        AuthType t = authTypes.get(selectedTypeIndex);
        switch(t) {
            case MESSAGE:
                // The SMS view is created once and reused, and it is rebound to the current room's
                // phone every time it is shown.
                if (smsView == null) {
                    smsView = new SMSAuthTypeView(this);
                }

                hostAuthTypeView = smsView;
                showAuthView(smsView);
                bindSmsView(smsView);
                break;
            case PROPERTY_PHONE:
                if (phoneView == null) {
                    phoneView = new PhoneAuthTypeView(this);
                }

                hostAuthTypeView = phoneView;
                showAuthView(phoneView);
                break;
            case PROPERTY_CARD:
                // 以authType来做唯一识别
                if (cardView == null || cardView.getAuthType() != 1) {
                    cardView = new CardAuthTypeView(this, 1);
                }

                hostAuthTypeView = cardView;
                showAuthView(cardView);
                break;
            case PROPERTY_USER_PHOTO:
                // The photo mode reuses the cardView field with auth type 2, so switching between
                // card and photo modes builds a new view.
                if (cardView == null || cardView.getAuthType() != 2) {
                    cardView = new CardAuthTypeView(this, 2);
                }

                hostAuthTypeView = cardView;
                showAuthView(cardView);
                break;
            case PROPERTY_POLICE:
                // The police view is built only when the config asks for ID info or a face image,
                // that is, when either flag is "1"; otherwise no view is attached.
                if (authModeInfo != null) {
                    String authId = authModeInfo.getIdInfo();
                    String icon = authModeInfo.getFaceImg();

                    if ("1".equals(authId) || ("1".equals(icon))) {
                        policeView = new PoliceAuthTypeView(this, authModeInfo);
                        hostAuthTypeView = policeView;
                        showAuthView(policeView);
                    }
                }

                break;
        }
    }

    /**
     * Takes the interface from the authtype package, not the private enum above.
     */
    private void showAuthView(com.torsano.jalrevio.component.auth.authtype.AuthType authView) {
        authView.attach(mLlAuthtypeContainer);
    }

    /**
     * Writes the current room's owner phone into the view and keeps the view for the countdown.
     * This is reached only through the MESSAGE case, which setupAuthTypes adds only when
     * selectedRoom has a phone. The verify button checks the renter name first and then requests a
     * code for that phone.
     */
    private void bindSmsView(final SMSAuthTypeView smsAuthView) {
        final String telephone = selectedRoom.getTelephone();
        smsAuthView.getOwnerPhonenumberView().setText(telephone);

        this.smsAuthView = smsAuthView;

        this.smsAuthView.getBtnGetVerifyCode().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!smsAuthView.isRenterNameValid()) {
                    return ;
                }

                sendSmsCode(AuthSelectAddrActivity.this.smsAuthView.getUsername(), telephone);
            }
        });
    }

    /**
     * Also cancels any pending countdown ticks and drops the SMS view reference, so a later tick
     * or a resend cannot touch a view that is no longer shown.
     */
    private void resetAuthTypes() {
        authTypes.clear();

        mTvAuthTypeLable.setVisibility(View.GONE);

        if (hostAuthTypeView != null) {
            hostAuthTypeView.detach(mLlAuthtypeContainer);
        }

        smsAuthView = null;
        countdownHandler.cancelCountdown();
    }

    private void hideCurrentAuthView() {
        if (hostAuthTypeView != null) {
            hostAuthTypeView.detach(mLlAuthtypeContainer);
        }
    }

    /**
     * Returns null, after a toast, when any required label is empty or no config is loaded;
     * otherwise it fills the shared request fields and sets the type for the given action.
     */
    private ApplyCardRequest buildApplyRequest(ApplyAction action) {
        boolean ok = true;

        // ok is on the right of each &&, so every check still runs after an earlier one fails, and
        // each empty field is checked rather than only the first.
        ok = ScreenUtils.checkNotEmpty(mTvAuthUnitInfo, getString(R.string.auth_msg_no_unit)) && ok;
        ok = ScreenUtils.checkNotEmpty(mTvAuthRoomInfo, getString(R.string.auth_msg_no_house)) && ok;
        ok = ScreenUtils.checkNotEmpty(mTvAuthRoleInfo, getString(R.string.auth_msg_no_role)) && ok;

        // The relation is required only when setupAuthTypes has made its row visible.
        if(mRlAuthRelation.getVisibility() == View.VISIBLE) {
            ok = ScreenUtils.checkNotEmpty(mTvAuthRelation, getString(R.string.auth_hint_choose_relation)) && ok;
        }

        if (!ok || selectedElement == null) {
            ScreenUtils.showToast(this, R.string.auth_msg_complete_info);
            return null;
        }

        User user = User.getIns(this);

        ApplyCardRequest request = new ApplyCardRequest();

        request.setXid(session.getXid());
        request.setCity(selectedUnit.getCityCode());
        request.setUnit(selectedUnit.getUnitId());
        request.setBuilding(selectedBuilding.getBuilding());
        request.setRoom(selectedRoom.getRoomCode());

        // 手机号
        request.setTelephone(user.getTel());
        request.setRoomName(selectedRoom.getRoomName());
        request.setBuildingName(selectedBuilding.getBuildName());
        request.setUnitName(selectedUnit.getName());
        request.setBusiness(0);
        request.setTown("");
        request.setId_type("0");
        request.setId_code("");
        request.setId_pic1("");
        request.setId_pic2("");
        // The phone written above is replaced with an empty value here; submitByType later writes
        // the value that fits the chosen auth view.
        request.setTelephone("");
        request.setRelationship(mTvAuthRelation.getText().toString());

        // Role position maps to the application type: 0 (family) gives 3, 1 (owner) gives 2, 2
        // (renter) gives 1.
        if (action == ApplyAction.AUTH_APPLY) {
            switch(selectedRoleIndex) {
                case 0:
                    request.setType(3);
                    break;
                case 1:
                    request.setType(2);
                    break;
                case 2:
                    request.setType(1);
                    break;
            }

            // 短信认证type做特殊处理
            if (hostAuthTypeView instanceof SMSAuthTypeView) {
                // SMS auth turns family 3 into 9 and renter 1 into 8; submitRequest treats 8 and 9
                // as passed at once.
                if (request.getType() == 3) {
                    request.setType(9);
                }
                else if (request.getType() == 1) {
                    request.setType(8);
                }
            }
        }
        else if (action == ApplyAction.SEND_SMS) {
            // Code-sending types are 7 for family and 6 for renter; the owner role sets no type
            // here, and setupAuthTypes never offers SMS to an owner.
            switch(selectedRoleIndex) {
                case 0:
                    request.setType(7);
                    break;
                case 2:
                    request.setType(6);
                    break;
            }
        }

        return request;
    }

    /**
     * Holds a built request while the phone-state permission is being asked for, so
     * onRequestPermissionsResult can send it without rebuilding it.
     */
    private ApplyCardRequest pendingRequest;

    private void submitAuth() {
        ApplyCardRequest request = buildApplyRequest(ApplyAction.AUTH_APPLY);

        if (request == null) {
            return ;
        }

        // fillCardRequest reads the IMEI for card views with auth type 2. For the family role with
        // such a view, the request waits until READ_PHONE_STATE is granted.
        if (selectedRoleIndex == 0 && hostAuthTypeView instanceof CardAuthTypeView &&
                ((CardAuthTypeView) hostAuthTypeView).getAuthType() == 2) {
            if (!ScreenUtils.hasPermission(this, Manifest.permission.READ_PHONE_STATE)) {
                pendingRequest = request;
                ScreenUtils.requestPermission(this, 1, Manifest.permission.READ_PHONE_STATE);
                ScreenUtils.showToast(this, R.string.msg_no_phone_permission);
                return ;
            }
        }

        sendAuthRequest(request);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                // Request code 1 matches the permission request in submitAuth. A denied permission
                // leaves the pending request unsent.
                if (ScreenUtils.isAllGranted(grantResults)) {
                    sendAuthRequest(pendingRequest);
                }
                break;
        }
    }

    /**
     * Runs the repeat-user check for unit, room, user and type first, and continues only on
     * success. The progress dialog stays open into submitByType and is closed by the later steps
     * or by the failure paths here.
     */
    private void sendAuthRequest(final ApplyCardRequest request) {
        ProgressDlgHelper.openDialog(this);

        houseApi.checkRepeatUser(request.getUnit(),
                request.getRoom(), session.getXid(), request.getType())
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse>(this) {

                    @Override
                    public void onSuccessedCall(BaseResponse response) {
                        submitByType(request);
                    }

                    @Override
                    public void onFailedCall(BaseResponse response) {
                        super.onFailedCall(response);
                        ProgressDlgHelper.closeDialog();
                    }
                }, new ThrowableAction(this) {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        ProgressDlgHelper.closeDialog();
                    }
                });
    }

    private void submitByType(ApplyCardRequest request) {
        // The attached view's own validation must pass; otherwise the dialog opened in
        // sendAuthRequest is closed and nothing is sent.
        if (hostAuthTypeView != null && hostAuthTypeView.validate(this)) {
            if (hostAuthTypeView instanceof CardAuthTypeView) {
                fillCardRequest((CardAuthTypeView)hostAuthTypeView, request);
            }
            else if (hostAuthTypeView instanceof SMSAuthTypeView) {
                SMSAuthTypeView hostAuthView = (SMSAuthTypeView)hostAuthTypeView;

                // For SMS auth the telephone field carries the verification code typed by the
                // user.
                request.setTelephone(hostAuthView.getVerifyCode());
                request.setName(hostAuthView.getUsername());
                submitRequest(request);
            }
            else if (hostAuthTypeView instanceof PhoneAuthTypeView) {
                PhoneAuthTypeView hostAuthView = (PhoneAuthTypeView)hostAuthTypeView;
                request.setName(hostAuthView.getPersonName());
                request.setTelephone(hostAuthView.getPhone());
                submitRequest(request);
            }
            else if (hostAuthTypeView instanceof PoliceAuthTypeView) {
                PoliceAuthTypeView hostAuthView = (PoliceAuthTypeView)hostAuthTypeView;
                User user = User.getIns(this);
                request.setTelephone(user.getTel());

                request.setName("");
                // Each config flag equal to "1" adds a group of fields. The ID-info flag copies
                // identity data from the stored user profile, while the ID-card and user-name
                // flags then overwrite the number and name with values typed in the police view.
                if ("1".equals(authModeInfo.getIdInfo())) {
                  request.setName(user.getRealName());
                  request.setId_type("1");
                  request.setId_code(user.getIdentityCard());
                  request.setId_pic1(user.getIdCardFrontUrl());
                  request.setId_pic2(user.getIdCardBackUrl());
                }

                // 身份证号，由用户填写
                if ("1".equals(authModeInfo.getIdCard())) {
                  request.setId_type("1");
                  request.setId_code(hostAuthView.getAuthId());
                }

                // 身份证姓名
                if ("1".equals(authModeInfo.getUserName())) {
                  request.setName(hostAuthView.getAuthName());
                }

                // 上传人脸图片
                if ("1".equals(authModeInfo.getFaceImg())) {
                  request.setIcon(user.getFaceUrl());
                }

                submitRequest(request);
            }
        }
        else {
            ProgressDlgHelper.closeDialog();
        }
    }

    /**
     * The request is built first, so an incomplete form only shows the missing-field errors. The
     * in-flight flag is checked after that, so a second tap during a request sends nothing.
     */
    private void sendSmsCode(String name, final String telephone) {
        final ApplyCardRequest request = buildApplyRequest(ApplyAction.SEND_SMS);
        if (request == null) {
            return ;
        }

        request.setName(name);
        // Cleared in onCompletedCall and in onError, so a failed request does not block later
        // attempts.
        if (smsSending) {
            return ;
        }

        smsSending = true;

        ProgressDlgHelper.openDialog(this);
        unitApi.queryApplyCard(ScreenUtils.toParams(request))
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse>(this) {
                    @Override
                    public void onSuccessedCall(BaseResponse response) {
                        // 发送成功
                        if (countdownHandler != null) {
                            // Starts the countdown with SMS_COUNTDOWN_SECONDS in arg1; the handler
                            // then reposts itself every second.
                            showResultDialog(getString(R.string.auth_msg_sms_send_successful, telephone), false);

                            // 开始倒计时
                            countdownHandler.sendMessage(Message.obtain(countdownHandler, CountdownHandler.COUNTING, SMS_COUNTDOWN_SECONDS, 0));
                        }
                    }

                    @Override
                    public void onFailedCall(BaseResponse response) {
                        // Code "444" shows the too-many-SMS dialog without a resend button; any
                        // other failure goes to the default handling.
                        if (response.getCode().equals("444")) {
                            showMessageDialog(getString(R.string.auth_msg_sms_too_much), false);
                        }
                        else {
                            super.onFailedCall(response);
                        }
                    }

                    @Override
                    public void onCompletedCall(BaseResponse response) {
                        super.onCompletedCall(response);
                        ProgressDlgHelper.closeDialog();
                        smsSending = false;
                    }
                }, new ThrowableAction(this) {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        smsSending = false;
                    }
                });
    }

    private void submitRequest(final ApplyCardRequest request) {
        ProgressDlgHelper.openDialog(this);
        unitApi.applyCard(request).asObservable().subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<ApplyCardResponse>(this) {
                    @Override
                    public void onSuccessedCall(ApplyCardResponse response) {
                        ApplyCardResponse.Data data = response.getData();

                        // The local record copies the request's ids and names and starts with
                        // status 3; the branch below raises it to 5 when the application passed at
                        // once.
                        House house = new House();
                        house.setRid(request.getRoom());
                        house.setBid(request.getBuilding());
                        house.setUid(request.getUnit());
                        house.setStatus(3);
                        house.setAddress(request.getUnitName() + request.getBuildingName() + request.getRoomName());
                        house.setType(request.getType());
                        house.setName(request.getName());
                        house.setUnit_name(request.getUnitName());
                        house.setRoom_name(request.getRoomName());
                        house.setBuilding_name(request.getBuildingName());

                        // In rent mode the status stays 3 and no toast is shown, because
                        // goToRentPark leaves the screen instead.
                        if (mode == MODE_RENT_SELECT) {
                            // 跳到车位租赁页面去
                            goToRentPark(request);
                        }
                        else {
                            refreshHouseInfo();

                            // An empty receipt, or SMS types 8 and 9, counts as passed: the
                            // tracker is notified, the status becomes 5 and the passed toast is
                            // shown. Otherwise the user is told the application is waiting for
                            // review.
                            if (TextUtils.isEmpty(data.getReceipt()) || request.getType() == 8 || request.getType() == 9) {
                                eventTracker.handleAuthNotify(null, null, 699, null);
                                house.setStatus(5);
                                showToast2(getString(R.string.auth_msg_passed));
                            } else {
                                showToast2(getString(R.string.auth_msg_waitting_check));
                            }
                            setResult(RESULT_OK);
                            finish();
                        }

                        // finish() does not end this method, so the record is inserted in both
                        // branches.
                        houseDao.insert(house);
                    }

                    @Override
                    public void onFailedCall(ApplyCardResponse response) {
                        // Codes 438, 452 and 431 get their own messages, and only 452 offers a
                        // resend; other codes use the default failure handling.
                        if (response.getCode().equals("438")) {
                            ScreenUtils.showToast(AuthSelectAddrActivity.this, R.string.auth_msg_sms_error);
                        } else if (response.getCode().equals("452")) {
                            showMessageDialog(getString(R.string.auth_msg_sms_invalid), true);
                        }
                        else if (response.getCode().equals("431")) {
                            ScreenUtils.showToast(AuthSelectAddrActivity.this, R.string.auth_hint_has_auth);
                        }
                        else {
                            super.onFailedCall(response);
                        }
                    }

                    @Override
                    public void onCompletedCall(ApplyCardResponse response) {
                        super.onCompletedCall(response);
                        ProgressDlgHelper.closeDialog();
                    }
                }, new ThrowableAction(this) {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        throwable.printStackTrace();
                    }
                });
    }

    public void showMessageDialog(String message, final boolean resend) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setMessage(message)
                .setNegativeButton(R.string.auth_btn_sumbit_perorite, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Switches back to the first method in authTypes, which in apply mode 3 is
                        // the property-phone method.
                        selectedTypeIndex = 0;
                        refreshAuthType();
                    }
                });

        // The resend button sends a new code only when the verify button is enabled again, that
        // is, after the countdown reaches zero; otherwise it shows the too-quick toast.
        if (resend) {
            builder.setPositiveButton(R.string.auth_btn_resend_sms, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // 重填验证码逻辑
                    if (smsAuthView != null && smsAuthView.getBtnGetVerifyCode() != null && smsAuthView.getBtnGetVerifyCode().isEnabled()) {
                        if (!smsAuthView.isRenterNameValid()) {
                            return ;
                        }

                        sendSmsCode(smsAuthView.getUsername(), selectedRoom.getTelephone());
                    }
                    else {
                        ScreenUtils.showToast(AuthSelectAddrActivity.this, R.string.auth_msg_sms_too_quick);
                    }
                }
            });
        }
        else {
            builder.setPositiveButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }

        builder.create().show();
    }

    /**
     * The dialog cannot be cancelled, so it closes only through OK; with finish set, OK also ends
     * the activity with RESULT_OK. The SMS success path passes false.
     */
    void showResultDialog(String message, final boolean finish) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (finish) {
                            setResult(RESULT_OK);
                            finish();
                        }
                    }
                })
                .create().show();
    }

    /**
     * Ticks the SMS countdown on the main thread. The activity is held through WeakHandler and
     * read back with getTarget().
     */
    private static class CountdownHandler extends WeakHandler<AuthSelectAddrActivity> {

        public static final int COUNTING = 0x1;

        public CountdownHandler(AuthSelectAddrActivity owner) {
            super(owner);
        }

        @Override
        public void onHandleMessage(Message msg) {
            switch(msg.what) {
                case COUNTING:
                    // arg1 holds the seconds to show. Example: 3 shows 3 and posts 2 a second
                    // later, then 1, then 0; at 0 the button is enabled again and nothing more is
                    // posted. A start of 120 therefore gives 121 updates over about 120 seconds.
                    int secondLeft = msg.arg1;
                    AuthSelectAddrActivity outer = getTarget();
                    outer.updateVerifyButton(secondLeft);

                    if (secondLeft > 0) {
                        secondLeft--;
                        sendMessageDelayed(Message.obtain(this, COUNTING, secondLeft, 0), 1000);
                    }
                    break;
            }
        }

        public void cancelCountdown() {
            removeMessages(COUNTING);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending ticks are removed before the reference is dropped; the SMS success callback
        // checks for null, so no new countdown starts after this.
        countdownHandler.cancelCountdown();
        countdownHandler = null;
        EventBus.getDefault().unregister(this);
    }

    /**
     * Chooses which type mapping buildApplyRequest applies: the application itself or the SMS code
     * request.
     */
    private static enum ApplyAction {
        AUTH_APPLY,
        SEND_SMS,
        ;
    }

    /**
     * Starts a reload of the user's house data through AuthRefreshHelper without a callback.
     */
    private void refreshHouseInfo() {
        // 开始刷新用户数据
        AuthRefreshHelper refreshHelper = new AuthRefreshHelper();
        refreshHelper.loadHouseInfo(this, null);
    }

    /**
     * Opens RentParkActivity with NEW_TASK and CLEAR_TOP flags and the authhouse extra, then
     * finishes this screen.
     */
    private void goToRentPark(ApplyCardRequest request) {
        refreshHouseInfo();

        Intent startRent = new Intent(this, RentParkActivity.class);
        startRent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startRent.putExtra("authhouse", true);
        startActivity(startRent);
        finish();
    }

    /**
     * Card and photo views supply the name and mobile number; auth type 2 also adds the MAC
     * address and IMEI.
     */
    private void fillCardRequest(CardAuthTypeView hostCard, ApplyCardRequest request) {
        request.setName(hostCard.getRenterName());
        request.setTelephone(hostCard.getMobile());

        if (hostCard.getAuthType() == 2) {
            request.setMac(ScreenUtils.getMacAddress(this));
            request.setImei(ScreenUtils.getImei(this));
        }

        if (hostCard.isAdult()) {  // 成年人
            // The ID type is one more than the picked card type position, so position 0 gives "1";
            // the images are uploaded, and submitRequest runs from the upload callback.
            request.setId_type((hostCard.getCardTypeIndex() + 1) + "");
            request.setId_code(hostCard.getCardNo());
            uploadImages(request, hostCard.getPicFiles());
        }
        else { // 标记为儿童模式
            request.setId_type("0");
            submitRequest(request);
        }
    }

    //上传图片到七牛
    private void uploadImages(final ApplyCardRequest request, final List<File> files){
        ProgressDlgHelper.openDialog(this);

        // The apply mode is read before the asynchronous upload, so the callback uses the mode
        // that was active when uploading began.
        final int applyMode = selectedElement.getConfig().getAppApplyMode();
        final UploadImageToQnUtils uploadToQnUtils = new UploadImageToQnUtils(this);
        uploadToQnUtils.uploadImage("commonImgyj", files,
                ServiceModule2.getAppStorage(this).getXid(),
                "0", "base");
        uploadToQnUtils.setPicCallback(new UploadImageToQnUtils.QiniuTokenListener() {
            @Override
            public void onSuccessedcallBack(List<String> picNames, List<String> tokens, String domain) {
                // The upload counts as done only when one name is returned for each file and the
                // domain is not empty. Each URL is the domain followed by a name: mode 4 uses the
                // first one as the icon, and other modes use the first two as the ID pictures.
                if (picNames.size() == files.size() && !TextUtils.isEmpty(domain)) {
                    if (applyMode == 4) {
                        request.setIcon(domain + picNames.get(0));
                    }
                    else {
                        request.setId_pic1(domain + picNames.get(0));
                        request.setId_pic2(domain + picNames.get(1));
                    }
                    submitRequest(request);
                }
                else {
                    ProgressDlgHelper.closeDialog();
                    ScreenUtils.showToast(App.getContext(), R.string.auth_msg_upload_file_failed);
                }
            }

            @Override
            public void onFailedcallBack() {
                showToastRes(R.string.auth_msg_upload_file_failed);
                ProgressDlgHelper.closeDialog();
            }
        });
    }

    private void updateValidDays() {
        // The notice is shown only when a config is loaded, its tenant valid days are not 0, and
        // the renter role is selected; a value of 30, for example, is formatted into the
        // house-valid string.
        if (selectedElement == null
                || selectedElement.getConfig().getDcTenantValidDays() == 0
                || selectedRoleIndex != ROLE_RENTER) {
            mTvValid.setVisibility(View.GONE);
            return;
        }

        mTvValid.setVisibility(View.VISIBLE);
        mTvValid.setText(getString(R.string.auth_msg_house_valid, selectedElement.getConfig().getDcTenantValidDays()));
    }
}
