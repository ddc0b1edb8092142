/*
 * Drives the form for publishing or editing one rental house listing. Every text field, selection
 * dialog, wheel picker, configuration chip and picture grid writes into the shared `request`, and
 * `updateNextButton` re-checks that request each time to enable the submit button. `onCreate`
 * builds the adapters and their placeholder entries, adds the text watchers, and reads the intent
 * extras. It then fills the form from an existing listing (passed in, or fetched by id) and loads
 * the room list. Submitting runs `validateAndSubmit`, then `uploadPictures`, then `submitHouse`.
 * The house-picture branch and the fire-picture branch each set one flag in `imageUploadStatus`,
 * and whichever branch finishes second sends the request. On back, `hasUnsavedChanges` compares
 * the request with the `originalRequest` snapshot and the picture URIs with `picSignature`, and
 * offers to save a draft.
 */
package com.torsano.jalrevio.component.renthuose;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.cbase.ui.ActionBarActivity;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.RentHouseApi;
import com.torsano.jalrevio.base.CommunityActivity;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.common.ThrowableAction;
import com.torsano.jalrevio.common.ToastUtil;
import com.torsano.jalrevio.common.tools.ProgressDlgHelper;
import com.torsano.jalrevio.common.tools.UploadImageToQnUtils;
import com.torsano.jalrevio.common.widgets.ClearEditText;
import com.torsano.jalrevio.common.widgets.MultiSelectDialog;
import com.torsano.jalrevio.common.widgets.SelectionDialog;
import com.torsano.jalrevio.common.widgets.wheelview.WheelPickerFloor;
import com.torsano.jalrevio.component.me.adapter.ReleaseHouseConfigAdapter;
import com.torsano.jalrevio.component.me.adapter.ReleaseHouseUploadPicAdapter;
import com.torsano.jalrevio.component.me.item.UserMsgItem;
import com.torsano.jalrevio.component.renthuose.activity.MyRentHuoseActivity;
import com.torsano.jalrevio.component.renthuose.util.RentHouseUtils;
import com.torsano.jalrevio.injection.ServiceModule2;
import com.torsano.jalrevio.models.ImageUploadStatus;
import com.torsano.jalrevio.models.PicStatus;
import com.torsano.jalrevio.models.ReleaseHouseRoomList;
import com.torsano.jalrevio.models.RentHuoseInfoBean;
import com.torsano.jalrevio.models.UploadPicEntry;
import com.torsano.jalrevio.models.User;
import com.torsano.jalrevio.models.request.HouseAddOrUpdateRequest;
import com.torsano.jalrevio.models.request.RentHuoseInfoRequest;
import com.torsano.jalrevio.models.request.RoomListRequest;
import com.torsano.jalrevio.session.PrefsManager;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements the configuration adapter's selection listener, so tapping configuration chips pushes
 * the selected ids straight into the request through `onSelectChanged`.
 */
public class ReleaseHouseActivity extends CommunityActivity implements ReleaseHouseConfigAdapter.OnSelectChangeListener {

    @BindView(R.id.et_contacts_name)
    ClearEditText etContactsName;
    @BindView(R.id.et_phone_number)
    ClearEditText etPhoneNumber;
    @BindView(R.id.et_acreage)
    ClearEditText etAcreage;
    @BindView(R.id.et_title)
    ClearEditText etTitle;
    @BindView(R.id.et_description_content)
    ClearEditText etDescriptionContent;
    @BindView(R.id.tv_description_length)
    TextView tvDescriptionLength;
    @BindView(R.id.rv_upload_house_source_pictures)
    RecyclerView rvUploadHouseSourcePictures;
    @BindView(R.id.rv_upload_fire_pictures)
    RecyclerView rvUploadFirePictures;
    @BindView(R.id.rv_configuration)
    RecyclerView rvConfiguration;
    @BindView(R.id.umi_house)
    UserMsgItem umiHouse;
    @BindView(R.id.et_monthly_rent)
    ClearEditText etMonthlyRent;
    @BindView(R.id.umi_rent_way)
    UserMsgItem umiRentWay;
    @BindView(R.id.umi_tenancy_term)
    UserMsgItem umiTenancyTerm;
    @BindView(R.id.umi_and_to_pay_the_way)
    UserMsgItem umiAndToPayTheWay;
    @BindView(R.id.umi_house_type)
    UserMsgItem umiHouseType;
    @BindView(R.id.umi_other_restrictions)
    UserMsgItem umiOtherRestrictions;
    @BindView(R.id.umi_fitment)
    UserMsgItem umiFitment;
    @BindView(R.id.umi_orientation)
    UserMsgItem umiOrientation;
    @BindView(R.id.umi_floor)
    UserMsgItem umiFloor;
    @BindView(R.id.umi_elevator)
    UserMsgItem umiElevator;
    @BindView(R.id.btn_next_step)
    Button btnNextStep;
    @BindView(R.id.scrollView)
    ScrollView scrollView;

    /**
     * 部署ADAPTER
     */
    private ReleaseHouseConfigAdapter deployAdapter;
    /**
     * Backing list of the configuration grid. The adapter keeps this same list object, so
     * `fillForm` and the room-list response clear and refill it in place and then notify the
     * adapter.
     */
    private List<ReleaseHouseRoomList.DeployItemModel> deployItems = new ArrayList<>();
    /**
     * Limit options. Their order must match `limitNames`, because the single-select path maps a
     * dialog position to `limitItems.get(which)`.
     */
    private List<ReleaseHouseRoomList.LimitItemModel> limitItems = new ArrayList<>();
    private List<Integer> limitIds = new ArrayList<>();
    /**
     * 房屋图片ADAPTER
     */
    private ReleaseHouseUploadPicAdapter houseImageAdapter;
    /**
     * Entries of the house picture grid. The last entry is a "blank" placeholder, so new pictures
     * are inserted at `size() - 1`. Once the list grows past 9, the last entry is dropped one
     * time.
     */
    private List<UploadPicEntry> roomPics = new ArrayList<>();

    /**
     * 消防图片ADAPTER
     */
    private ReleaseHouseUploadPicAdapter fireImageAdapter;
    /**
     * Entries of the fire picture grid. Slots 0 to 2 are fixed and all three must hold a picture
     * before submit is enabled. Further pictures are inserted before the last entry and carry the
     * miscellaneous description.
     */
    private List<UploadPicEntry> firePics = new ArrayList<>();

    /**
     * The same instance is handed to both picture adapters. After the image picker returns, its
     * `isAdd`, `selectHouse` and `selectIndex` fields decide which list, and which slot, receives
     * the chosen paths.
     */
    private PicStatus picStatus = new PicStatus();
    private boolean picsChanged;
    private String fromPage;
    private boolean pendingUpload = false;
    private boolean pendingSubmit = false;

    /**
     * Listing passed in through the intent. When it is present, `loadRentInfo` fills the form from
     * it instead of fetching the detail by id.
     */
    private RentHuoseInfoBean rentInfo;
    /**
     * Snapshot of the request taken after loading, so that `hasUnsavedChanges` can tell whether
     * the user edited anything since then.
     */
    private HouseAddOrUpdateRequest originalRequest;

    @Inject
    RentHouseApi apiService;
    @Inject
    PrefsManager userSession;

    private HouseAddOrUpdateRequest request = new HouseAddOrUpdateRequest();//新增房源请求
    /**
     * Initial request type. `submitHouse` recomputes it anyway, as 2 when the request carries an
     * id above 0 and as 1 otherwise.
     */
    private int requestType = 1;

    private List<ReleaseHouseRoomList.RoomItemModel> roomList = new ArrayList<>();
    private ArrayList<String> roomNames = new ArrayList<>();
    private int rentId;//house ID
    /**
     * Holds two flags, one for house pictures and one for fire pictures. Each upload branch sets
     * its own flag, and the branch that sees both set triggers the submit.
     */
    private ImageUploadStatus imageUploadStatus = new ImageUploadStatus();


    private List<String> limitNames = new ArrayList<>();
    /**
     * Concatenation of every picture URI, recorded after setup and after loading a listing. A
     * different value at back-press time counts as an unsaved change.
     */
    private String picSignature = "";

    private List<Integer> uploadedRoomIndexes = new ArrayList<>();
    /**
     * Like `uploadedRoomIndexes`, but for `firePics`. It also holds blank entries among the first
     * three slots, so that their positions are kept.
     */
    private List<Integer> uploadedFireIndexes = new ArrayList<>();

    /**
     * Last non-empty domain reported by an upload callback. `fillUploadedUris` strips it from
     * existing URIs so that only the remaining path is sent.
     */
    private String uploadDomain = "";

    private boolean submitAfterUpload;
    /**
     * True when the submit comes from the exit dialog. It makes `submitHouse` send status 0
     * (draft) instead of 1, and changes the success toast and the result extra.
     */
    private boolean saveDraft;
    /**
     * Dictionary codes of the selected configuration chips, as reported by the adapter callback.
     */
    private List<Integer> deployCodes = new ArrayList<>();
    /**
     * Static handle to the live screen. It is set in `onCreate` and cleared in `onDestroy`.
     */
    public static ReleaseHouseActivity instance;
    private DialogLauncher dialogLauncher = new DialogLauncher();
    private HouseRequestHelper houseRequestHelper = new HouseRequestHelper();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_release_house;
    }

    /**
     * The order matters. Injection must come before `readIntentExtras`, which reads `userSession`.
     * `initViews` must fill both picture lists before any watcher runs, because `updateNextButton`
     * reads entries 0 to 2 by index. Watchers are attached before `readIntentExtras`, so its
     * `setText` calls on the contact fields also copy those values into `request`.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;

        App.getAppComponent().inject(this);
        setBarMode(ActionBarActivity.BarMode.DEFAULT);
        setActionBarLineVisible(0);
        initViews();
        setupTextWatchers();
        readIntentExtras();
        loadRentInfo();
    }

    /**
     * With a non-zero `rentId`, the form is filled from the passed bean, or from the detail
     * fetched from the server when no bean was passed. The room list is loaded in every case, and
     * it can finish before or after the detail fetch.
     */
    private void loadRentInfo() {
        if (rentId != 0) {
            if (rentInfo == null) {
                // The detail request runs on the IO scheduler. The base subscriber then calls
                // `onSuccessedCall` or `onFailedCall` on the main thread, and these cast the
                // response and forward it.
                apiService.getOrderDetail(new RentHuoseInfoRequest(rentId, userSession.getXid()))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ResponseSubscriber(ReleaseHouseActivity.this) {
                                       @Override
                                       public void onFailedCall(Object o) {
                                           onRentInfoFailed((BaseResponse<RentHuoseInfoBean>) o);
                                       }

                                       @Override
                                       public void onSuccessedCall(Object o) {
                                           onRentInfoLoaded((BaseResponse<RentHuoseInfoBean>) o);
                                       }

                                       public void onRentInfoLoaded(BaseResponse<RentHuoseInfoBean> response) {
                                           fillForm(response.getData());
                                       }

                                       // Failures fall back to the base subscriber's handling. The
                                       // form stays as initialised.
                                       public void onRentInfoFailed(BaseResponse<RentHuoseInfoBean> response) {
                                           super.onFailedCall(response);
                                       }
                                   },
                                new ThrowableAction(this) {
                                    @Override
                                    public void onError(Throwable e) {
                                        super.onError(e);
                                    }
                                });
            } else {
                fillForm(rentInfo);
            }
        }
        houseRequestHelper.loadRoomList(ReleaseHouseActivity.this);
    }

    /**
     * Each view is set only when the server value is non-zero or non-empty, so that unset items
     * keep their hint-colored placeholder. Coded choices are 1-based: the string-array index is
     * `code - 1`, clamped at zero by `nonNegative`. For example, pay type 2 shows element 1 of the
     * pay-way array.
     */
    private void fillForm(RentHuoseInfoBean rentInfo) {
        RentHuoseInfoBean.RentOrder rentOrder = rentInfo.getRentOrder();
        if (rentOrder.getArea() != 0) {
            etAcreage.setText(rentOrder.getArea() + "");
        }
        if (!TextUtils.isEmpty(rentOrder.getContactName())) {
            etContactsName.setText(RentHouseUtils.emptyIfNull(rentOrder.getContactName()));
        }
        if (!TextUtils.isEmpty(rentOrder.getContactPhone())) {
            etPhoneNumber.setText(RentHouseUtils.emptyIfNull(rentOrder.getContactPhone()));
        }

        if (!TextUtils.isEmpty(rentOrder.getDescription())) {
            etDescriptionContent.setText(RentHouseUtils.emptyIfNull(rentOrder.getDescription()));
        }
        if (rentOrder.getRent() != 0) {
            etMonthlyRent.setText(rentOrder.getRent() + "");
        }
        if (!TextUtils.isEmpty(rentOrder.getTitle())) {
            etTitle.setText(RentHouseUtils.emptyIfNull(rentOrder.getTitle()));
        }
        if (!TextUtils.isEmpty(rentOrder.getRoomName())) {
            // The header text is unit, building and room names concatenated. The null parts become
            // empty strings, so a missing unit name does not print "null".
            umiHouse.setRightText(RentHouseUtils.emptyIfNull(rentOrder.getUnitName()) + RentHouseUtils.emptyIfNull(rentOrder.getBuildingName()) + RentHouseUtils.emptyIfNull(rentOrder.getRoomName()));
        }
        if (rentOrder.getPayType() != 0) {
            umiAndToPayTheWay.setRightText(getResources().getStringArray(R.array.rent_pay_way_arr2)[RentHouseUtils.nonNegative(rentOrder.getPayType() - 1)]);
            umiAndToPayTheWay.setRightTextColor(getResources().getColor(R.color.black));
        }
        if (rentOrder.getElevator() != 0) {
            // Elevator code 1 shows array element 1, and any other non-zero code shows element 0.
            // This mirrors the selection dialog, which stores 2 for position 0 and 1 for position
            // 1.
            umiElevator.setRightText(getResources().getStringArray(R.array.has_elevator2)[RentHouseUtils.nonNegative(rentOrder.getElevator() == 1 ? 1 : 0)]);
            umiElevator.setRightTextColor(getResources().getColor(R.color.black));
        }
        if (rentOrder.getDecorGrade() != 0) {
            umiFitment.setRightText(getResources().getStringArray(R.array.rent_decoration_arr2)[RentHouseUtils.nonNegative(rentOrder.getDecorGrade() - 1)]);
            umiFitment.setRightTextColor(getResources().getColor(R.color.black));
        }
        if (rentOrder.getTotalFloor() != 0) {
            // Combines the current-floor and total-floor formatted strings into one label. The
            // label is shown only when a total floor count exists.
            umiFloor.setRightText(getResources().getString(R.string.current_floors, rentOrder.getRoomFloor()) + getResources().getString(R.string.total_floors, rentOrder.getTotalFloor()));
            umiFloor.setRightTextColor(getResources().getColor(R.color.black));

        }
        if (rentOrder.getHouseType1() != 0) {
            umiHouseType.setRightText(getResources().getString(R.string.house_type_, rentOrder.getHouseType1(), rentOrder.getHouseType2(), rentOrder.getHouseType3()));
            umiHouseType.setRightTextColor(getResources().getColor(R.color.black));
        }
        if (rentOrder.getOrientation() != 0) {
            umiOrientation.setRightText(getResources().getStringArray(R.array.huose_towards_arr2)[RentHouseUtils.nonNegative(rentOrder.getOrientation() - 1)]);
            umiOrientation.setRightTextColor(getResources().getColor(R.color.black));
        }
        if (rentOrder.getRentalType() != 0) {
            umiRentWay.setRightText(getResources().getStringArray(R.array.rent_way2)[RentHouseUtils.nonNegative(rentOrder.getRentalType() - 1)]);
            umiRentWay.setRightTextColor(getResources().getColor(R.color.black));
        }

        if (rentOrder.getRentTermType() != 0) {
            umiTenancyTerm.setRightText(getResources().getStringArray(R.array.rent_tenancy_term2)[RentHouseUtils.nonNegative(rentOrder.getRentTermType() - 1)]);
            umiTenancyTerm.setRightTextColor(getResources().getColor(R.color.black));
        }
        // `convertTo` fills `request` from the bean after the `setText` calls above, whose
        // watchers had already written some fields. The status is then forced to draft, and the
        // result is copied into `originalRequest`, so an untouched form shows no unsaved changes.
        rentInfo.convertTo(request);
        request.setCurrentStatus(0);//默认草稿箱状态
        originalRequest.copy(request);

        // Turns the listing's limit names back into ids by matching them against the dictionary
        // array. The id is the matching position plus 1. For example, if the listing has the
        // dictionary's second name, id 2 is stored. A name that appears twice in the listing is
        // added twice.
        if (rentInfo.getLimit() != null && rentInfo.getLimit().length() > 0) {
            limitItems.clear();
            List<String> dicNames = Arrays.asList(getResources().getStringArray(R.array.other_claim_arr2));
            List<String> myLimitNames = rentInfo.getHasLimitNames();
            List<Integer> ids = new ArrayList<>();
            for (int j = 0; j < dicNames.size(); j++) {
                for (int i = 0; i < myLimitNames.size(); i++) {
                    if (dicNames.get(j).equals(myLimitNames.get(i))) {
                        ReleaseHouseRoomList.LimitItemModel limitItemModel = new ReleaseHouseRoomList.LimitItemModel(j + 1, myLimitNames.get(i));
                        limitItems.add(limitItemModel);
                        ids.add(j + 1);
                    }
                }
            }
            request.setLimitIds(ids);
            umiOtherRestrictions.setRightText(RentHouseUtils.joinClaimNames(ReleaseHouseActivity.this, rentInfo).toString());
            umiOtherRestrictions.setRightTextColor(getResources().getColor(R.color.black));
        }
        // When the listing carries its full configuration list, the grid options are replaced with
        // it, in the listing's order.
        List<RentHuoseInfoBean.Deploy> list = rentInfo.getAllDepolys();

        if (list != null && list.size() > 0) {
            deployItems.clear();
            for (int i = 0; i < list.size(); i++) {
                deployItems.add(new ReleaseHouseRoomList.DeployItemModel(list.get(i).getDicCode(), list.get(i).getDicName()));
            }
        }
        // Each chosen configuration code becomes adapter position `code - 1`. For example, code 3
        // selects position 2. Positions are added to the adapter's existing selection without
        // clearing it first.
        List<Integer> chosenDeployCodes = rentInfo.getHasDepolyCodes();

        if (chosenDeployCodes != null && chosenDeployCodes.size() > 0) {
            for (int j = 0; j < chosenDeployCodes.size(); j++) {
                deployAdapter.getSelectedPositions().add(RentHouseUtils.nonNegative(chosenDeployCodes.get(j) - 1));
            }
        }
        deployAdapter.notifyDataSetChanged();

        //房屋照片
        String roomImages = rentOrder.getRoomImages();
        // Stored URLs are comma-separated. Each one is inserted before the trailing placeholder in
        // the same way as a picked picture, and `picsChanged` is set.
        if (!TextUtils.isEmpty(roomImages)) {
            String[] houseImgArr = roomImages.split(",");
            for (int i = 0; i < houseImgArr.length; i++) {
                UploadPicEntry entry = new UploadPicEntry("house", houseImgArr[i]);
                picsChanged = true;
                roomPics.add(roomPics.size() - 1, entry);
            }
            if (roomPics.size() > 9) {
                roomPics.remove(roomPics.size() - 1);
            }
            houseImageAdapter.notifyDataSetChanged();
        }

        //消防照片
        String fireImages = rentOrder.getFireImages();
        if (!TextUtils.isEmpty(fireImages)) {
            String[] fireImgArr = fireImages.split(",");
            for (int i = 0; i < fireImgArr.length; i++) {
                picsChanged = true;
                // The first three parts overwrite the fixed slots in place, and an empty part
                // becomes "blank". Later parts are inserted as miscellaneous entries. For example,
                // "a,,b,c" gives slots a, blank and b, then adds c as an extra. `split` drops
                // trailing empties, so "a,b," leaves slot 2 unchanged.
                if (i < 3) {
                    firePics.get(i).uri = TextUtils.isEmpty(fireImgArr[i]) ? "blank" : fireImgArr[i];
                } else {
                    UploadPicEntry entry = new UploadPicEntry("fire", fireImgArr[i], getString(R.string.miscellaneous));
                    firePics.add(firePics.size() - 1, entry);
                }
            }
            if (firePics.size() > 9) {
                firePics.remove(firePics.size() - 1);
            }
            fireImageAdapter.notifyDataSetChanged();
        }

        //记录当前照片状态，用于判断是否有改动
        picSignature = buildPicSignature();
        // After loading, the button state reflects the filled values and the restored pictures.
        updateNextButton();
    }

    /**
     * Every watcher copies its text into `request` and re-evaluates the submit button, so the
     * request always mirrors what is on screen.
     */
    private void setupTextWatchers() {
        etDescriptionContent.setLengthHintVisible(false);
        tvDescriptionLength.setText(getString(R.string.release_house_description_length, "0"));
        // The description is capped at 200 characters by the length filter. The counter label
        // shows the current length after each change.
        etDescriptionContent.setFilters(new InputFilter[]{new TextInputFilter(), new InputFilter.LengthFilter(200)});
        etDescriptionContent.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    tvDescriptionLength.setText(getString(R.string.release_house_description_length, s.toString().length() + ""));
                    request.setDescription(s.toString());
                    updateNextButton();
                }
            }
        });
        // When the description box can scroll in either direction, the outer `ScrollView` is told
        // not to steal the touch, so the gesture scrolls the text instead of the page.
        etDescriptionContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (etDescriptionContent.canScrollVertically(-1) || etDescriptionContent.canScrollVertically(1)) {
                    scrollView.requestDisallowInterceptTouchEvent(true);

                }
                return etDescriptionContent.onTouchEvent(event);
            }
        });
        etTitle.setLengthHintVisible(false);
        // The title is capped at 30 characters.
        etTitle.setFilters(new InputFilter[]{new TextInputFilter(), new InputFilter.LengthFilter(30)});
        etTitle.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                request.setTitle(s.toString());
                updateNextButton();
            }
        });
        etAcreage.setLengthHintVisible(false);
        etAcreage.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String area = s.toString();
                // An empty field means area 0, and so does text that is not an integer or
                // exceeds the int range.
                if (area.length() <= 0) {
                    area = "0";
                }
                try {
                    request.setArea(Integer.parseInt(area));
                } catch (NumberFormatException e) {
                    request.setArea(0);
                }
                updateNextButton();
            }
        });
        etMonthlyRent.setLengthHintVisible(false);
        // A lone "0" is cleared so that the rent cannot start with zero. `clear()` fires this
        // watcher again, and that nested call stores rent 0. An empty field, non-numeric text or
        // an out-of-range value also stores 0.
        etMonthlyRent.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String rent = s.toString();
                if (s.toString().length() == 1 && "0".equals(s.toString())) {
                    s.clear();
                }
                if (s.toString().length() <= 0) {
                    rent = "0";
                }
                try {
                    request.setRent(Integer.parseInt(rent));
                } catch (NumberFormatException e) {
                    request.setRent(0);
                }

                updateNextButton();
            }
        });
        etContactsName.setLengthHintVisible(false);
        // The contact name takes both filters, and each change is copied into the request.
        etContactsName.setFilters(new InputFilter[]{new LetterOnlyInputFilter(), new InputFilter.LengthFilter(8)});//限制输入的字符数
        etContactsName.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                request.setContactName(s.toString());
                updateNextButton();
            }
        });
        etPhoneNumber.setLengthHintVisible(false);
        // The phone text is stored as typed. Its format, 11 characters starting with "1", is
        // checked only when submitting, in `validateAndSubmit`.
        etPhoneNumber.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                request.setContactPhone(s.toString());
                updateNextButton();
            }
        });
    }

    /**
     * Reads three extras: "id", "from" and "RentHuoseInfoBean". The `instanceof` check also
     * rejects a missing extra. A unit id that is not an integer makes `parseInt` throw here.
     */
    private void readIntentExtras() {
        this.rentId = getIntent().getIntExtra("id", 0);
        this.fromPage = getIntent().getStringExtra("from");
        Serializable extraInfo = getIntent().getSerializableExtra("RentHuoseInfoBean");
        if (extraInfo != null && extraInfo instanceof RentHuoseInfoBean) {
            this.rentInfo = (RentHuoseInfoBean) extraInfo;
        }
        // `request` and `originalRequest` are seeded with the same unit, token, type and unit
        // name, so they start out equal apart from what later steps write into `request`.
        request.setUnitId(Integer.parseInt(userSession.getUnitId())).setToken(userSession.getXid()).setType(requestType).setUnitName(userSession.getUnitName());
        originalRequest = new HouseAddOrUpdateRequest();
        originalRequest.setUnitId(Integer.parseInt(userSession.getUnitId())).setToken(userSession.getXid()).setType(requestType).setUnitName(userSession.getUnitName());
        // The first signature covers only the placeholder entries that `initViews` created.
        picSignature = buildPicSignature();
        // The contact fields are prefilled from the current user. Because the watchers are already
        // attached, these values also reach `request`.
        etContactsName.setText(User.getIns(this).getRealName());
        etPhoneNumber.setText(User.getIns(this).getTel());
        limitNames.addAll(Arrays.asList(getResources().getStringArray(R.array.other_claim_arr2)));
    }

    /**
     * Each adapter is constructed with its list before the list is filled. The adapter keeps that
     * same list object, so the entries added right after it are what it displays. The picture
     * grids have 3 columns and the configuration grid has 4.
     */
    private void initViews() {
        resetItemColors(new UserMsgItem[]{
                umiRentWay, umiTenancyTerm, umiAndToPayTheWay, umiHouseType, umiFitment,
                umiOtherRestrictions, umiOrientation, umiFloor, umiElevator
        });
        houseImageAdapter = new ReleaseHouseUploadPicAdapter(this, roomPics, picStatus);
        roomPics.addAll(RentHouseUtils.createHouseEntries());
        rvUploadHouseSourcePictures.setAdapter(houseImageAdapter);
        rvUploadHouseSourcePictures.addItemDecoration(new ReleaseHouseUploadPicAdapter.ItemSpacingDecoration(ScreenUtils.dp2px(this, 6), ScreenUtils.dp2px(this, 4)));
        rvUploadHouseSourcePictures.setLayoutManager(new GridLayoutManager(this, 3));

        fireImageAdapter = new ReleaseHouseUploadPicAdapter(this, firePics, picStatus);
        firePics.addAll(RentHouseUtils.createFireEntries(this));
        rvUploadFirePictures.setAdapter(fireImageAdapter);
        rvUploadFirePictures.addItemDecoration(new ReleaseHouseUploadPicAdapter.ItemSpacingDecoration(ScreenUtils.dp2px(this, 6), ScreenUtils.dp2px(this, 4)));
        rvUploadFirePictures.setLayoutManager(new GridLayoutManager(this, 3));

        deployAdapter = new ReleaseHouseConfigAdapter(deployItems);
        deployAdapter.setOnSelectChangeListener(this);
        deployItems.addAll(RentHouseUtils.buildDeployItems(ReleaseHouseActivity.this));
        rvConfiguration.setAdapter(deployAdapter);
        rvConfiguration.addItemDecoration(new ReleaseHouseConfigAdapter.SpaceItemDecoration(ScreenUtils.dp2px(this, 4), ScreenUtils.dp2px(this, 6)));
        rvConfiguration.setLayoutManager(new GridLayoutManager(this, 4));
    }

    /**
     * Shows the right-hand text of each given item in the hint color until a value is chosen.
     */
    private void resetItemColors(UserMsgItem[] items) {
        for (int i = 0; i < items.length; i++) {
            items[i].setRightTextColor(getResources().getColor(R.color.hint_text_color));
        }
    }

    /**
     * Only successful results that carry data are handled. Request codes 1001 and 1102 go to
     * `handlePickedImages`, which either replaces or appends depending on `picStatus`. Code 1101
     * always appends. The button is re-checked afterwards.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 1001:
                case 1102:
                    handlePickedImages(data);
                    break;

                case 1101:
                    appendPickedImages(data);
                    break;
            }
            updateNextButton();
        }
    }

    /**
     * In replace mode, the house list is rebuilt from the returned paths plus a trailing "blank"
     * placeholder. For fire pictures, if the number of paths equals every entry but the last, the
     * paths overwrite those entries in order.
     */
    private void handlePickedImages(Intent data) {
        picsChanged = true;
        if (picStatus.isAdd) {
            appendPickedImages(data);
        } else {
            ArrayList<String> paths = data != null ? data.getStringArrayListExtra("paths") : null;
            if (picStatus.selectHouse) {
                roomPics.clear();
                for (int i = 0; i < paths.size(); i++) {
                    roomPics.add(new UploadPicEntry("house", paths.get(i)));
                }
                roomPics.add(new UploadPicEntry("house", "blank"));
                houseImageAdapter.notifyDataSetChanged();
            } else {
                if ((firePics.size() - 1) == paths.size()) {
                    for (int i = 0; i < paths.size(); i++) {
                        firePics.get(i).uri = paths.get(i);
                    }
                } else {
                    // Otherwise, entries past the returned paths are handled one by one.
                    // Miscellaneous ones are removed, with `i--` so that the entry shifted into
                    // this position is checked next. Fixed ones are reset to "blank". A fresh
                    // blank miscellaneous placeholder is then appended.
                    for (int i = 0; i < firePics.size(); i++) {
                        if (i < paths.size()) {
                            firePics.get(i).uri = paths.get(i);
                        } else {
                            if (getString(R.string.miscellaneous).equals(firePics.get(i).description)) {
                                firePics.remove(i);
                                i--;
                            } else {
                                firePics.get(i).uri = "blank";
                            }
                        }
                    }
                    firePics.add(new UploadPicEntry("fire", "blank", getString(R.string.miscellaneous)));
                }
                fireImageAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * A result without paths changes nothing. House paths are inserted before the trailing
     * placeholder, and the last entry is dropped once if the list exceeds 9.
     */
    private void appendPickedImages(Intent data) {
        ArrayList<String> paths = data != null ? data.getStringArrayListExtra("paths") : null;
        if (paths != null) {
            if (picStatus.selectHouse) {
                for (int i = 0; i < paths.size(); i++) {
                    UploadPicEntry entry = new UploadPicEntry("house", paths.get(i));
                    picsChanged = true;
                    roomPics.add(roomPics.size() - 1, entry);
                }
                if (roomPics.size() > 9) {
                    roomPics.remove(roomPics.size() - 1);
                }
                houseImageAdapter.notifyDataSetChanged();
            } else {
                for (int i = 0; i < paths.size(); i++) {
                    picsChanged = true;
                    // A `selectIndex` of -1 means the add tile was tapped, so each path becomes a
                    // new miscellaneous entry. Otherwise every path overwrites the same slot, and
                    // the last path wins. For example, two paths with index 1 leave slot 1 holding
                    // the second path.
                    if (picStatus.selectIndex == -1) {
                        UploadPicEntry entry = new UploadPicEntry("fire", paths.get(i), getString(R.string.miscellaneous));
                        firePics.add(firePics.size() - 1, entry);
                    } else {
                        firePics.get(picStatus.selectIndex).uri = paths.get(i);
                    }
                }
                if (firePics.size() > 9) {
                    firePics.remove(firePics.size() - 1);
                }
                fireImageAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Until a room has been chosen (empty room code), every control except the house selector only
     * shows a toast. Each selection dialog receives the clicked view's id, so its callback knows
     * which field to write.
     */
    @OnClick({R.id.umi_house, R.id.umi_rent_way, R.id.umi_tenancy_term, R.id.umi_and_to_pay_the_way, R.id.umi_other_restrictions,
            R.id.umi_house_type, R.id.umi_fitment, R.id.umi_orientation, R.id.umi_floor, R.id.umi_elevator, R.id.btn_next_step})
    public void onViewClicked(View view) {
        if (view.getId() != R.id.umi_house && TextUtils.isEmpty(request.getRoomCode())) {
            ToastUtil.showToast(ReleaseHouseActivity.this, getString(R.string.please_select_the_house_first));
            return;
        }
        switch (view.getId()) {
            case R.id.umi_house://房源选择
                dialogLauncher.showSelectionDialog(R.id.umi_house, RentHouseUtils.toStringArray(roomNames), this);
                break;
            case R.id.umi_rent_way://租赁方式
                dialogLauncher.showSelectionDialog(R.id.umi_rent_way, getResources().getStringArray(R.array.rent_way2), this);
                break;
            case R.id.umi_tenancy_term://租期
                dialogLauncher.showSelectionDialog(R.id.umi_tenancy_term, getResources().getStringArray(R.array.rent_tenancy_term2), this);
                break;
            case R.id.umi_and_to_pay_the_way://付款方式
                dialogLauncher.showSelectionDialog(R.id.umi_and_to_pay_the_way, getResources().getStringArray(R.array.rent_pay_way_arr2), this);
                break;
            case R.id.umi_other_restrictions://其他限制
                dialogLauncher.showMultiSelectDialog(request.getLimitIds(), RentHouseUtils.toStringArray(limitNames), this, getString(R.string.select_other_restrictions));
                break;
            case R.id.umi_house_type://房屋户型
                dialogLauncher.showHouseTypePicker(this);
                break;
            case R.id.umi_fitment://装修
                dialogLauncher.showSelectionDialog(R.id.umi_fitment, getResources().getStringArray(R.array.rent_decoration_arr2), this);
                break;
            case R.id.umi_orientation://房屋朝向
                dialogLauncher.showSelectionDialog(R.id.umi_orientation, getResources().getStringArray(R.array.huose_towards_arr2), this);
                break;
            case R.id.umi_floor:
                dialogLauncher.showFloorPicker(this);
                break;
            case R.id.umi_elevator:
                dialogLauncher.showSelectionDialog(R.id.umi_elevator, getResources().getStringArray(R.array.has_elevator2), this);
                break;
            case R.id.btn_next_step:
                dialogLauncher.validateAndSubmit(this);
                break;
        }
    }

    /**
     * Both flags are reset first, so a submit needs both branches of this call. Entries with an
     * http(s) URI are treated as already uploaded and only their positions are recorded. Other
     * non-blank URIs are read as local file paths and uploaded.
     */
    public void uploadPictures() {
        //房屋照片上传
        imageUploadStatus.roomPicturesOK = false;
        imageUploadStatus.firePicturesOK = false;
        List<File> roomFileList = new ArrayList<>();
        uploadedRoomIndexes.clear();
        for (int i = 0; i < roomPics.size(); i++) {
            UploadPicEntry entry = roomPics.get(i);
            if (!TextUtils.isEmpty(entry.uri) && (entry.uri.startsWith("http://") || entry.uri.startsWith("https://"))) {
                uploadedRoomIndexes.add(i);
            } else if (!TextUtils.isEmpty(entry.uri)) {
                if (!"blank".equals(entry.uri)) {
                    roomFileList.add(new File(entry.uri));
                }
            }
        }
        // With local files, the upload runs asynchronously, and this branch sets its flag only in
        // the success callback. Without files, the flag is set at once. When neither list has
        // files, the fire branch below sees `roomPicturesOK` already true and submits exactly
        // once.
        if (roomFileList.size() > 0) {
            RentHouseUtils.showProgressDialog();
            UploadImageToQnUtils qnHouse = new UploadImageToQnUtils(ReleaseHouseActivity.this);
            Log.i("RESP", "houseFileList:" + roomFileList.toString());
            qnHouse.uploadImage("common", roomFileList, ServiceModule2.getAppStorage(this).getXid(), "0", "property");
            qnHouse.setPicCallback(new UploadImageToQnUtils.QiniuTokenListener() {
                @Override
                public void onSuccessedcallBack(List<String> qiniuPicUrls, List<String> smailPicUrls, String mDomain) {
                    if (!TextUtils.isEmpty(mDomain)) {
                        uploadDomain = mDomain;
                    }
                    fillUploadedUris(uploadedRoomIndexes, roomPics, qiniuPicUrls);
                    request.setRoomImages(RentHouseUtils.joinPaddedNames(qiniuPicUrls, 0).toString());
                    imageUploadStatus.roomPicturesOK = true;
                    if (imageUploadStatus.firePicturesOK) {
                        houseRequestHelper.submitHouse(ReleaseHouseActivity.this);
                    }
                }

                // A failed upload closes the progress dialog and shows a toast. Its flag stays
                // false, so no submit happens until the user tries again.
                @Override
                public void onFailedcallBack() {
                    dismissProgress();
                    showToast(getString(R.string.failed_to_upload_pictures));
                }
            });
        } else {
            List<String> roomUris = new ArrayList<>();
            fillUploadedUris(uploadedRoomIndexes, roomPics, roomUris);
            request.setRoomImages(RentHouseUtils.joinPaddedNames(roomUris, 0).toString());
            imageUploadStatus.roomPicturesOK = true;
            if (imageUploadStatus.firePicturesOK) {
                houseRequestHelper.submitHouse(ReleaseHouseActivity.this);
            }
        }

        //消防照片上传
        List<File> fireFileList = new ArrayList<File>();
        uploadedFireIndexes.clear();
        for (int i = 0; i < firePics.size(); i++) {
            UploadPicEntry entry = firePics.get(i);
            if (!TextUtils.isEmpty(entry.uri) && (entry.uri.startsWith("http://") || entry.uri.startsWith("https://"))) {
                uploadedFireIndexes.add(i);
            } else if (i < 3 && "blank".equals(entry.uri)) {
                uploadedFireIndexes.add(i);
            } else if (!TextUtils.isEmpty(entry.uri)) {
                if (!"blank".equals(entry.uri)) {
                    fireFileList.add(new File(entry.uri));
                }
            }
        }
        if (fireFileList.size() > 0) {
            RentHouseUtils.showProgressDialog();
            UploadImageToQnUtils qnFire = new UploadImageToQnUtils(ReleaseHouseActivity.this);
            Log.i("RESP", "fireFileList:" + fireFileList.toString());
            qnFire.uploadImage("common", fireFileList, ServiceModule2.getAppStorage(this).getXid(), "0", "property");
            qnFire.setPicCallback(new UploadImageToQnUtils.QiniuTokenListener() {
                @Override
                public void onSuccessedcallBack(List<String> qiniuPicUrls, List<String> smailPicUrls, String mDomain) {
                    if (!TextUtils.isEmpty(mDomain)) {
                        uploadDomain = mDomain;
                    }
                    fillUploadedUris(uploadedFireIndexes, firePics, qiniuPicUrls);

                    // Pads the uploaded list to at least three entries with empty strings. For
                    // example, one URL gets two "" entries added.
                    if (qiniuPicUrls.size() < 3) {
                        for (int i = 0; i < 3 - qiniuPicUrls.size(); i++) {
                            qiniuPicUrls.add("");
                        }
                    }
                    request.setFireImages(RentHouseUtils.joinPaddedNames(qiniuPicUrls, 3).toString());
                    imageUploadStatus.firePicturesOK = true;
                    if (imageUploadStatus.roomPicturesOK) {
                        houseRequestHelper.submitHouse(ReleaseHouseActivity.this);
                    }
                }

                @Override
                public void onFailedcallBack() {
                    dismissProgress();
                    showToast(getString(R.string.failed_to_upload_pictures));
                }
            });
        } else {
            List<String> fireUris = new ArrayList<>();
            fillUploadedUris(uploadedFireIndexes, firePics, fireUris);
            request.setFireImages(RentHouseUtils.joinPaddedNames(fireUris, 3).toString());
            imageUploadStatus.firePicturesOK = true;
            if (imageUploadStatus.roomPicturesOK) {
                houseRequestHelper.submitHouse(ReleaseHouseActivity.this);
            }
        }
    }

    /**
     * Inserts each recorded entry's URI into the result list at that entry's own index. A URI
     * containing `uploadDomain` loses its first match. Otherwise, everything up to and including
     * the first ".com/" is cut. URIs matching neither rule are kept whole. The parameter names
     * shadow the fields, and the method is used for both picture lists.
     */
    private void fillUploadedUris(List<Integer> uploaded, List<UploadPicEntry> roomPics, List<String> roomUris) {
        for (int i = 0; i < uploaded.size(); i++) {
            int index = uploaded.get(i);
            if (!TextUtils.isEmpty(uploadDomain) && roomPics.get(index).uri.contains(uploadDomain)) {
                roomUris.add(index, roomPics.get(index).uri.replaceFirst(uploadDomain, ""));
            } else {
                if (roomPics.get(index).uri.indexOf(".com/") >= 0) {
                    roomUris.add(index, roomPics.get(index).uri.substring(roomPics.get(index).uri.indexOf(".com/") + 5));
                } else {
                    roomUris.add(index, roomPics.get(index).uri);
                }
            }
        }
    }

    /**
     * Time of the last accepted submit click. `validateAndSubmit` ignores clicks that arrive less
     * than 1000 ms after it.
     */
    private long lastSubmitTime;

    /**
     * Asks before leaving only when `hasUnsavedChanges` reports edits. Otherwise the default back
     * behaviour runs.
     */
    @Override
    public void onBackPressed() {
        if (hasUnsavedChanges()) {
            confirmExit();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * A field edit counts only once a building and a room are set, and only when `request` no
     * longer equals the snapshot under the request's own `equals`. A picture change counts at any
     * time.
     */
    private boolean hasUnsavedChanges() {
        return (!TextUtils.isEmpty(request.getBuildingCode())
                && !TextUtils.isEmpty(request.getRoomCode())
                && !originalRequest.equals(request)) || picSignatureChanged();
    }

    private boolean picSignatureChanged() {
        return !picSignature.equals(buildPicSignature());
    }

    /**
     * Builds the signature by concatenating the house URIs and then the fire URIs, with no
     * separator. The result is compared as a plain string.
     */
    private String buildPicSignature() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < roomPics.size(); i++) {
            sb.append(roomPics.get(i).uri);
        }
        for (int i = 0; i < firePics.size(); i++) {
            sb.append(firePics.get(i).uri);
        }
        return sb.toString();
    }

    /**
     * Requires `request.isOK()`, a real picture in the first house slot, and pictures in all three
     * fixed fire slots. It reads those indexes directly, so the lists must already hold their
     * initial entries.
     */
    public void updateNextButton() {
        btnNextStep.setEnabled(request.isOK()
                && !"blank".equals(roomPics.get(0).uri)
                && !"blank".equals(firePics.get(0).uri)
                && !"blank".equals(firePics.get(1).uri)
                && !"blank".equals(firePics.get(2).uri));
    }

    /**
     * The positive button saves a draft by running the full upload-and-submit path with
     * `saveDraft` set. The negative button leaves with result OK and "update" false. Any other
     * button does nothing.
     */
    private void confirmExit() {
        RentHouseUtils.showExitDialog(ReleaseHouseActivity.this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    dialogInterface.dismiss();
                    submitAfterUpload = true;
                    saveDraft = true;
                    uploadPictures();

                } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                    dialogInterface.dismiss();
                    Intent intent = new Intent();
                    intent.putExtra("update", false);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    private void dismissProgress() {
        ProgressDlgHelper.closeDialog();
    }


    /**
     * The configuration adapter reports both the selected ids, which are sent in the request, and
     * their dictionary codes, which are kept locally.
     */
    @Override
    public void onSelectChanged(List<Integer> ids, List<Integer> dicCodes) {
        request.setDeployIds(ids);
        this.deployCodes = dicCodes;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    /**
     * Network calls for the room list and for the final submit. The methods take the activity as a
     * parameter but also read the enclosing instance's fields, so they are always called with this
     * same activity.
     */
    private class HouseRequestHelper {

        /**
         * Shows progress and fetches the rooms of the session's unit. Every outcome path (success,
         * failure and throwable) closes the progress dialog.
         */
        private void loadRoomList(ReleaseHouseActivity activity) {
            RentHouseUtils.showProgressDialog();
            activity.apiService.listRooms(new RoomListRequest()
                    .setUnitId(activity.userSession.getUnitId())
                    .setXid(activity.userSession.getXid()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ResponseSubscriber(activity) {
                                   @Override
                                   public void onFailedCall(Object o) {
                                       onRoomListFailed((BaseResponse<ReleaseHouseRoomList>) o);
                                   }

                                   @Override
                                   public void onSuccessedCall(Object o) {
                                       onRoomListLoaded((BaseResponse<ReleaseHouseRoomList>) o);
                                   }

                                   // For a new listing (`rentId` 0), the first room is selected
                                   // automatically. The snapshot is then taken, so this auto-fill
                                   // does not count as an unsaved change. Each room also adds a
                                   // "building + room" label to the names shown by the house
                                   // dialog.
                                   public void onRoomListLoaded(BaseResponse<ReleaseHouseRoomList> response) {
                                       activity.dismissProgress();
                                       if (response != null) {
                                           ReleaseHouseRoomList data = response.getData();
                                           if (data.getRoomList() != null) {
                                               activity.roomList.clear();
                                               activity.roomList.addAll(data.getRoomList());
                                               if (activity.roomList.size() > 0) {
                                                   if (ReleaseHouseActivity.this.rentId == 0) {
                                                       applyRoomSelection(0, ReleaseHouseActivity.this);
                                                   }
                                                   //获取完成后记录
                                                   originalRequest.copy(request);
                                               }
                                           }
                                           for (ReleaseHouseRoomList.RoomItemModel model : activity.roomList) {
                                               String roomName = model.getBuildingName() + model.getRoom();
                                               activity.roomNames.add(roomName);
                                           }
                                           // Server configuration and limit lists replace the
                                           // local defaults only when they are non-empty.
                                           // `limitNames` is cleared in that case, and the loop
                                           // below appends every name in `limitItems`, so the
                                           // names line up with the items by position.
                                           List<ReleaseHouseRoomList.DeployItemModel> deployList = data.getDeployList();
                                           if (deployList != null && deployList.size() > 0) {
                                               activity.deployItems.clear();
                                               activity.deployItems.addAll(deployList);
                                               activity.deployAdapter.notifyDataSetChanged();
                                           }

                                           List<ReleaseHouseRoomList.LimitItemModel> limitList = data.getLimitList();
                                           if (limitList != null && limitList.size() > 0) {
                                               activity.limitItems.clear();
                                               activity.limitItems.addAll(limitList);
                                               activity.limitNames.clear();
                                           }
                                           for (ReleaseHouseRoomList.LimitItemModel limitItemModel : activity.limitItems) {
                                               activity.limitNames.add(limitItemModel.getDicName());
                                           }
                                       }
                                   }

                                   public void onRoomListFailed(BaseResponse<ReleaseHouseRoomList> response) {
                                       activity.dismissProgress();
                                       super.onFailedCall(response);
                                   }
                               },
                            new ThrowableAction(activity) {
                                @Override
                                public void onError(Throwable e) {
                                    activity.dismissProgress();
                                    super.onError(e);
                                }
                            });
        }

        /**
         * Sends status 1 (publish) or 0 (draft) according to `saveDraft`, and type 2 (update) when
         * the request has an id above 0, otherwise 1 (add). The id lists are converted by their
         * `Str` setters before sending.
         */
        private void submitHouse(ReleaseHouseActivity activity) {
            Log.i("RESP", "roomImages:" + request.getRoomImages() + "|fireImages:" + request.getFireImages());
            activity.request.setCurrentStatus(activity.saveDraft ? 0 : 1);
            activity.request.setType(request.getId() > 0 ? 2 : 1);
            activity.request.setLimitIdsStr().setDeployIdsStr();
            RentHouseUtils.showProgressDialog();
            activity.apiService.addOrUpdateOrder(activity.request)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ResponseSubscriber(activity) {
                                   @Override
                                   public void onFailedCall(Object o) {
                                       onSubmitFailed((BaseResponse<Object>) o);
                                   }

                                   @Override
                                   public void onSuccessedCall(Object o) {
                                       onSubmitSuccess((BaseResponse<Object>) o);
                                   }

                                   // If another activity is on top, it is finished first. A screen
                                   // opened from "rentlist" starts the listing page with
                                   // "needUpdate" and finishes itself, passing "publish". Other
                                   // callers receive "update" true plus "publish".
                                   public void onSubmitSuccess(BaseResponse<Object> response) {
                                       activity.dismissProgress();
                                       boolean publish;
                                       if (!activity.saveDraft) {
                                           ScreenUtils.showToast(getContext(), getContext().getString(R.string.family_apply_success));
                                           publish = true;
                                       } else {
                                           ScreenUtils.showToast(getContext(), getContext().getString(R.string.activitydraft_save_successed));
                                           publish = false;
                                       }
                                       Activity topActivity = ((App) App.getContext()).getTopActivity();
                                       if (!(topActivity instanceof ReleaseHouseActivity)) {
                                           topActivity.finish();
                                       }

                                       //此处作判断，分别展示发布的跳转的结果
                                       if (fromPage != null && fromPage.equals("rentlist")) {
                                           Intent intent = new Intent(ReleaseHouseActivity.this, MyRentHuoseActivity.class);
                                           intent.putExtra("needUpdate", true);
                                           topActivity.startActivity(intent);
                                           ReleaseHouseActivity.this.setResult(RESULT_OK, new Intent().putExtra("publish", publish));
                                           ReleaseHouseActivity.this.finish();
                                       } else {
                                           Intent intent = new Intent();
                                           intent.putExtra("update", true);
                                           intent.putExtra("publish", publish);
                                           ReleaseHouseActivity.this.setResult(RESULT_OK, intent);
                                           topActivity.finish();
                                       }
                                   }

                                   public void onSubmitFailed(BaseResponse<Object> response) {
                                       activity.dismissProgress();
                                       super.onFailedCall(response);
                                   }
                               },
                            new ThrowableAction(activity) {
                                @Override
                                public void onError(Throwable e) {
                                    activity.dismissProgress();
                                    super.onError(e);
                                }
                            });
        }
    }

    /**
     * Copies the chosen room's building and room codes and names into the request, and shows unit
     * + building + room. Area, contact name and phone are auto-filled only when the room supplies
     * them, which overrides the user-profile values set earlier.
     */
    private void applyRoomSelection(final int which, final ReleaseHouseActivity activity) {
        activity.request.setBuildingName(activity.roomList.get(which).getBuildingName());
        activity.request.setBuildingCode(activity.roomList.get(which).getBuilding());
        activity.request.setRoomName(activity.roomList.get(which).getRoom());
        activity.request.setRoomCode(activity.roomList.get(which).getRoomCode());
        activity.umiHouse.setRightText(activity.request.getUnitName() + activity.request.getBuildingName() + activity.request.getRoomName());

        //房源自动填充区域
        if (roomList.get(which).getArea() != 0) {
            activity.etAcreage.setText(roomList.get(which).getArea() + "");
            activity.request.setArea(roomList.get(which).getArea());
        }
        if (!TextUtils.isEmpty(roomList.get(which).getName())) {
            activity.request.setContactName(roomList.get(which).getName());
            etContactsName.setText(roomList.get(which).getName());
        }
        if (!TextUtils.isEmpty(roomList.get(which).getTelephone())) {
            activity.request.setContactPhone(roomList.get(which).getTelephone());
            etPhoneNumber.setText(roomList.get(which).getTelephone());
        }
    }

    /**
     * Dialog and picker helpers. Each one writes the user's choice into `request`, updates the
     * matching item's text and color, and re-checks the submit button.
     */
    public class DialogLauncher {
        /**
         * The checks run in this order: room floor not above total floor, then the phone format,
         * then the 1-second debounce. For example, floor 5 of 3 shows the floor toast and stops.
         * Only a click that passes all three clears `saveDraft` and starts the upload.
         */
        private void validateAndSubmit(ReleaseHouseActivity activity) {
            if (ReleaseHouseActivity.this.request.getRoomFloor() > ReleaseHouseActivity.this.request.getTotalFloor()) {
                Toast.makeText(activity, R.string.incorrect_floor_settings, Toast.LENGTH_SHORT).show();
            } else if (ReleaseHouseActivity.this.request.getContactPhone() == null || ReleaseHouseActivity.this.request.getContactPhone().length() != 11 || !ReleaseHouseActivity.this.request.getContactPhone().startsWith("1")) {
                Toast.makeText(activity, R.string.phone_numbers_tips, Toast.LENGTH_SHORT).show();
            } else if (System.currentTimeMillis() - lastSubmitTime >= 1000) {//防暴力点击请求
                lastSubmitTime = System.currentTimeMillis();
                saveDraft = false;
                uploadPictures();//上传图片
            }
        }

        /**
         * The dialog reports the originating view id and the chosen position. Most choices are
         * stored as `position + 1`, matching the 1-based codes that `fillForm` decodes. For
         * example, choosing the third rent way stores 3.
         */
        private void showSelectionDialog(int viewId, String[] universalDialogMessage, ReleaseHouseActivity activity) {
            final SelectionDialog dialog = SelectionDialog.createDialog(activity, viewId, universalDialogMessage);
            dialog.setListener(new SelectionDialog.OnItemSelectListener() {
                @Override
                public void OnItemSelected(int id, int which, String itemText) {
                    View view = activity.findViewById(id);
                    if (view instanceof UserMsgItem) {
                        ((UserMsgItem) view).setRightText(itemText);
                        ((UserMsgItem) view).setRightTextColor(getResources().getColor(R.color.black));
                        switch (id) {
                            case R.id.umi_house://房源
                                applyRoomSelection(which, activity);
                                break;
                            case R.id.umi_rent_way://租赁方式
                                activity.request.setRentalType(which + 1);
                                break;
                            case R.id.umi_tenancy_term://租期
                                activity.request.setRentTermType(which + 1);
                                break;
                            case R.id.umi_and_to_pay_the_way://付款方式
                                activity.request.setPayType(which + 1);
                                break;
                            case R.id.umi_other_restrictions:
                                activity.request.setLimitIds(Arrays.asList(activity.limitItems.get(which).getDicCode()));
                                break;
                            case R.id.umi_fitment:
                                activity.request.setDecorGrade(which + 1);
                                break;
                            case R.id.umi_orientation:
                                activity.request.setOrientation(which + 1);
                                break;
                            case R.id.umi_elevator:
                                // Position 0 stores elevator code 2 and position 1 stores code 1,
                                // which is the inverse of the mapping in `fillForm`.
                                activity.request.setElevator(which == 0 ? which + 2 : which);
                                break;
                        }
                        activity.updateNextButton();
                    }
                    dialog.dismiss();
                }
            });
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        }

        /**
         * Opens with the currently selected limit ids checked. An empty selection shows the
         * "please choose" text again, in the hint color.
         */
        private void showMultiSelectDialog(List<Integer> default_ids, String[] rentRestrictionDialogMessage, ReleaseHouseActivity activity, String selectOtherRestrictions) {
            MultiSelectDialog dialog = MultiSelectDialog.createDialog(activity, default_ids, rentRestrictionDialogMessage, selectOtherRestrictions);
            dialog.setOnConfirmListener(new MultiSelectDialog.OnConfirmListener() {
                @Override
                public void onConfirm(ArrayList<Integer> ids, List<Integer> lc, String names) {
                    activity.request.setLimitIds(ids);
                    umiOtherRestrictions.setRightText(TextUtils.isEmpty(names) ? getString(R.string.please_choose) : names);
                    if (umiOtherRestrictions.getRightText().equals(getString(R.string.please_choose))) {
                        umiOtherRestrictions.setRightTextColor(getResources().getColor(R.color.hint_text_color));
                    } else {
                        umiOtherRestrictions.setRightTextColor(getResources().getColor(R.color.black));
                    }
                }
            });
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();

        }

        /**
         * The three label lists start empty, and the listener reads them by wheel position. The
         * first house-type value is kept 1-based, while the other two are stored as raw wheel
         * positions. For example, wheels 2, 1, 0 store 3, 1, 0.
         */
        private void showHouseTypePicker(ReleaseHouseActivity activity) {
            List<String> first = new ArrayList<>();
            List<String> second = new ArrayList<>();
            List<String> third = new ArrayList<>();
            RentHouseUtils.showRoomPicker(activity, first, second, third,
                    activity.request.getHouseType1() - 1, activity.request.getHouseType2(),
                    activity.request.getHouseType3())
                    .setOnWheelChangeListener(new WheelPickerFloor.OnWheelChangeListenerAdapter() {
                        @Override
                        public void OnWheelChange(int selectedValue1, int selectedValue2, int selectedValue3, boolean finished) {
                            if (!finished) {
                                String selectedValueStr = first.get(selectedValue1) + second.get(selectedValue2) + third.get(selectedValue3);
                                activity.umiHouseType.setRightText(selectedValueStr);
                                activity.umiHouseType.setRightTextColor(ReleaseHouseActivity.this.getResources().getColor(R.color.black));
                                activity.request.setHouseType1(selectedValue1 + 1);
                                activity.request.setHouseType2(selectedValue2);
                                activity.request.setHouseType3(selectedValue3);
                                activity.updateNextButton();
                            }
                        }
                    });
        }

        /**
         * Maps floors to wheel positions. A negative floor is shown at floor + 3, and other floors
         * at floor + 2. The listener reverses this: positions 0 to 2 become -3 to -1, and position
         * 3 and above become position - 2. So position 3 is floor 1. The total-floor wheel is
         * offset by 1, so 6 floors sit at position 5.
         */
        private void showFloorPicker(ReleaseHouseActivity activity) {
            List<String> first = new ArrayList<>();
            List<String> second = new ArrayList<>();
            int roomFloor = activity.request.getRoomFloor(), totalFloor = activity.request.getTotalFloor();
            if (roomFloor < 0) {
                roomFloor += 3;
            } else {
                roomFloor += 2;
            }
            totalFloor = totalFloor - 1;
            RentHouseUtils.showFloorPicker(activity, first, second, roomFloor, totalFloor)
                    .setOnWheelChangeListener(
                            new WheelPickerFloor.OnWheelChangeListenerAdapter() {
                                @Override
                                public void OnWheelChange(int selectedValue1, int selectedValue2, int selectedValue3, boolean finished) {
                                    if (!finished) {
                                        String selectedValueStr = first.get(selectedValue1) + second.get(selectedValue2);
                                        activity.umiFloor.setRightText(selectedValueStr);
                                        activity.umiFloor.setRightTextColor(ReleaseHouseActivity.this.getResources().getColor(R.color.black));
                                        activity.request.setRoomFloor(selectedValue1 < 3 ? selectedValue1 - 3 : selectedValue1 - 2);
                                        activity.request.setTotalFloor(selectedValue2 + 1);
                                        activity.updateNextButton();
                                    }
                                }
                            });
        }
    }

}
