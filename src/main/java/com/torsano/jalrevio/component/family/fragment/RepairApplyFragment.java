/*
 * Runs a form for creating a new property repair request or editing an existing one, then sends it
 * to the community API. onCreateView injects dependencies and calls setupViews, which sets up the
 * picture grid, loads the request's details when arguments are present (edit mode), and always
 * loads the complaint types. Clicks go through selectMyHouse to the house, type and time wheel
 * pickers or to submitRepair. The pickers and loaders share selection state that submitRepair
 * reads: selectedHouse, complaintTypes with selectedTypeIndex, the period lists with
 * selectedTimeIndex, and repairId with the loaded dates. submitRepair builds a SubmitRepair and
 * creates a new request when repairId is -1, otherwise it updates the existing one.
 */
package com.torsano.jalrevio.component.family.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.cbase.ui.BaseFragment;
import com.torsano.greendao.House;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.CommunityApi;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.common.DoubleClickHelper;
import com.torsano.jalrevio.common.ThrowableAction;
import com.torsano.jalrevio.common.tools.CheckEmoticonUtils;
import com.torsano.jalrevio.common.tools.FamilyHelper;
import com.torsano.jalrevio.common.tools.ImageTool;
import com.torsano.jalrevio.common.tools.ProgressDlgHelper;
import com.torsano.jalrevio.common.widgets.PickWMImageGridView;
import com.torsano.jalrevio.common.widgets.wheelview.WheelPicker;
import com.torsano.jalrevio.component.car.adapter.TextWheelAdapter;
import com.torsano.jalrevio.component.family.activity.EditRepairActivity;
import com.torsano.jalrevio.component.family.activity.RepairActivity;
import com.torsano.jalrevio.component.family.activity.RepairInfoActivity;
import com.torsano.jalrevio.models.ComplaintTypeModel;
import com.torsano.jalrevio.models.IdModule;
import com.torsano.jalrevio.models.ImageItemInfo;
import com.torsano.jalrevio.models.RepairInfo;
import com.torsano.jalrevio.models.RepairsTime;
import com.torsano.jalrevio.models.User;
import com.torsano.jalrevio.models.request.GetRepairsTime;
import com.torsano.jalrevio.models.request.GetTypeRequest;
import com.torsano.jalrevio.models.request.IdRequest;
import com.torsano.jalrevio.models.request.SubmitRepair;
import com.torsano.jalrevio.prefs.HouseStore;
import com.torsano.jalrevio.session.PrefsManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

public class RepairApplyFragment extends BaseFragment {

    @BindView(R.id.et_subject_title)
    EditText mSubjectTitle;
    @BindView(R.id.et_subject_content)
    EditText mSubjectContent;
    /**
     * Visible only when the user has more than one house to choose from; onStart and the house
     * click both toggle it.
     */
    @BindView(R.id.iv_arrow_chooseHouse)
    ImageView mArrowChooseHouse;
    @BindView(R.id.tv_houseName_chooseHouse)
    TextView mSelectHouse;
    @BindView(R.id.upload_container)
    LinearLayout mUploadContainer;
    @BindView(R.id.gv_pick_images)
    PickWMImageGridView mGridView;
    @BindView(R.id.bt_submit)
    Button mSubmit;
    @BindView(R.id.sv_container)
    ScrollView mSvContainer;
    @BindView(R.id.tv_houseHint)
    TextView mTvHouseHint;
    @BindView(R.id.tv_select_time)
    TextView mTvSelectTime;
    @BindView(R.id.ib_select_time)
    ImageView mSelectTime;
    @BindView(R.id.rl_choose_house)
    RelativeLayout mSelectMyHouse;
    @BindView(R.id.tv_select_repair_type)
    TextView mTvSelectRepairType;

    @Inject
    CommunityApi apiService;
    @Inject
    PrefsManager userInfo;
    @Inject
    HouseStore houseRepository;

    /**
     * Null until the first successful type load; each entry's remark is the label shown in the
     * pickers and its typeId is what submitRepair sends.
     */
    private List<ComplaintTypeModel> complaintTypes;

    /**
     * Raw response of the time-slot request; only its first element is used to fill the three
     * lists below.
     */
    List<RepairsTime> repairsTimes;
    /**
     * periodLabels, startTimes and endTimes are filled together by FamilyHelper.initRepairTime and
     * read with the same selectedTimeIndex, so the code treats position i in each list as the same
     * period.
     */
    ArrayList<String> periodLabels = new ArrayList<>();
    ArrayList<String> startTimes = new ArrayList<>();
    ArrayList<String> endTimes = new ArrayList<>();
    /**
     * Set when the time picker is asked for before any periods exist, so the load callback opens
     * the picker once the periods arrive.
     */
    boolean timesRequested = false;

    /**
     * -1 means the "尽快" (as soon as possible) row or no choice at all, so no expected dates are
     * sent; picker row n maps to n - 1, so row 2 becomes index 1.
     */
    int selectedTimeIndex = -1;

    /**
     * Reloaded on every onStart, while selectedHouse keeps the user's earlier pick across those
     * reloads.
     */
    List<House> houseList;
    House selectedHouse;
    /**
     * Expected time window parsed from the loaded request; submitRepair resends it in edit mode
     * when no new period was picked.
     */
    private Date startDate;
    private Date endDate;
    private RepairInfo repairInfo;
    /**
     * Read from EditRepairActivity in edit mode and 0 otherwise; values above 1 block changing the
     * expected time.
     */
    private int editState;
    /**
     * Set only in edit mode; the update callback uses it to return a result and close the screen.
     */
    private EditRepairActivity editActivity;

    /**
     * Set by the type click so the type picker opens when the reload finishes; submitRepair also
     * reads it to choose how to find the type id.
     */
    boolean showTypePickerOnLoad;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // setupViews touches bound views and injected fields, so it must run after both the
        // superclass inflation and inject.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        App.getAppComponent().inject(this);
        setupViews();
        return view;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_repair_apply;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The first house is picked only when nothing is selected yet, so a house chosen earlier
        // survives the user leaving and returning to the screen.
        houseList = houseRepository.findHouses(userInfo.getUnitId(), false);
        if (selectedHouse == null && houseList.size() > 0) {
            selectedHouse = houseList.get(0);
            mSelectHouse.setText(selectedHouse.getAddress());
        }
        if (selectedHouse != null) {
            mSelectHouse.setText(selectedHouse.getAddress());
        }
        // With zero or one house the arrow is hidden and the hint says "current house", because
        // the picker has nothing to choose between.
        if (houseList.size() > 1) {
            mArrowChooseHouse.setVisibility(View.VISIBLE);
            mTvHouseHint.setText(R.string.family_select_house);
        } else {
            mArrowChooseHouse.setVisibility(View.GONE);
            mTvHouseHint.setText(R.string.family_current_house);
        }
    }

    public void setupViews() {
        CheckEmoticonUtils.check(mSubjectTitle, getActivity());

        // Six matches the Image1 to Image6 fields that submitRepair fills from the grid's bitmaps.
        mGridView.setPicCount(6);
        mGridView.init(getFragmentManager());
        mGridView.initActivity(getActivity());
        mGridView.setAttachImageIcon(R.mipmap.ic_upload_pic);
        mGridView.setIsShowText(true);

        //不为空，则表示为编辑物业报修界面
        Bundle bundle = getArguments();
        if (bundle != null) {
            // repairId is set only here; it stays -1 for a new request, and loadRepairInfo,
            // showComplaintTypes and submitRepair all test that value.
            repairId = bundle.getInt("id");
            // Edit mode assumes the host is EditRepairActivity; the cast throws ClassCastException
            // for any other host that passes arguments.
            editActivity = (EditRepairActivity) getActivity();
            editState = editActivity.getEditStatus();
            loadRepairInfo();
        }
        // Types load in both modes; only in new mode does the callback preselect the first type.
        loadComplaintTypes();
    }

    @OnClick({R.id.bt_submit, R.id.tv_houseName_chooseHouse, R.id.tv_select_repair_type, R.id.rl_expect_time})
    public void selectMyHouse(View view) {
        // Rapid repeat taps are ignored, so a double tap on submit cannot send the request twice.
        if (DoubleClickHelper.isDoubleClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_houseName_chooseHouse:
                // With a single house a tap does nothing except keep the arrow hidden.
                if (houseList.size() > 1) {
                    mArrowChooseHouse.setVisibility(View.VISIBLE);
                    showHousePicker();
                } else {
                    mArrowChooseHouse.setVisibility(View.GONE);
                }
                break;
            case R.id.bt_submit:
                submitRepair();
                break;
            case R.id.tv_select_repair_type:
                // Every tap reloads the type list, and the picker opens from the load callback
                // instead of from here.
                showTypePickerOnLoad = true;
                loadComplaintTypes();
                break;
            case R.id.rl_expect_time:
                // New requests keep editState at 0, so they can always pick a time; edit states
                // above 1 show a cannot-edit message instead.
                if (editState <= 1) {
                    showTimePicker();
                } else {
                    showToastRes(R.string.can_not_edit);
                }
                break;
        }
    }

    /**
     * Called only from the type load callback, right after complaintTypes is assigned, so wheel
     * positions line up with that list.
     */
    private void showTypePicker() {
        List<String> list = new ArrayList<>();
        for (ComplaintTypeModel complaintTypeModel : complaintTypes) {
            list.add(complaintTypeModel.getRemark());
        }
        WheelPicker wheelPicker = WheelPicker.createDialog(new TextWheelAdapter(activity, list, getResources().getDimensionPixelOffset(R.dimen.space40)), 0,
                "", 3);
        wheelPicker.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void OnWheelChange(int item) {
                // The stored index is what submitRepair uses to look up the type id for a new
                // request.
                selectedTypeIndex =  item;
                mTvSelectRepairType.setText(complaintTypes.get(item).getRemark());
            }
        });
        wheelPicker.show(getFragmentManager(), RepairApplyFragment.class.getName());
    }

    /**
     * Fetches the stored request by repairId and fills the form with its detail, expected time,
     * type label and pictures.
     */
    private void loadRepairInfo() {
        apiService.getRepairDetail(new IdRequest(repairId))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber(getActivity()) {
                    @Override
                    public void onFailedCall(Object data) {
                        onRepairInfoFailed((BaseResponse<List<RepairInfo>>) data);
                    }

                    @Override
                    public void onSuccessedCall(Object data) {
                        showRepairInfo((BaseResponse<List<RepairInfo>>) data);
                    }

                    void showRepairInfo(BaseResponse<List<RepairInfo>> data) {
                        // Only the first element of the response list is used.
                        repairInfo = data.getData().get(0);
                        mSubjectContent.setText(repairInfo.getDetail());
                        if (repairInfo.getStartexpectdate() == null) {
                            mTvSelectTime.setText("尽快");
                        } else {
                            startDate = ScreenUtils.parseDate(repairInfo.getStartexpectdate());
                            endDate = ScreenUtils.parseDate(repairInfo.getEndexpectdate());
                            // Shows the date with the start and end times, for example a window
                            // from 09:00 to 11:00 shows the start day followed by 09:00~11:00;
                            // both times are placed on the start date's day.
                            mTvSelectTime.setText(ScreenUtils.formatDate(startDate,
                                    "yyyy-MM-dd") + " " + ScreenUtils.formatDate(startDate, "HH:mm") + "~" + ScreenUtils.formatDate(endDate, "HH:mm"));

                        }
                        mTvSelectRepairType.setText(repairInfo.getTitle());

                        // Pictures are added only while the list is empty, so loading the detail a
                        // second time does not duplicate them.
                        if (imageItems.size() <= 0) {
                            if (!TextUtils.isEmpty(repairInfo.getImage6())) {
                                // Adding at the front from image 6 down to image 1 leaves them in
                                // the order 1 to 6 with empty slots skipped; if only images 1 and
                                // 3 are set, the list is [image1, image3].
                                imageItems.addFirst(new ImageItemInfo(repairInfo.getImage6()));
                            }
                            if (!TextUtils.isEmpty(repairInfo.getImage5())) {
                                imageItems.addFirst(new ImageItemInfo(repairInfo.getImage5()));
                            }
                            if (!TextUtils.isEmpty(repairInfo.getImage4())) {
                                imageItems.addFirst(new ImageItemInfo(repairInfo.getImage4()));
                            }
                            if (!TextUtils.isEmpty(repairInfo.getImage3())) {
                                imageItems.addFirst(new ImageItemInfo(repairInfo.getImage3()));
                            }
                            if (!TextUtils.isEmpty(repairInfo.getImage2())) {
                                imageItems.addFirst(new ImageItemInfo(repairInfo.getImage2()));
                            }
                            if (!TextUtils.isEmpty(repairInfo.getImage1())) {
                                imageItems.addFirst(new ImageItemInfo(repairInfo.getImage1()));
                            }
                            mGridView.putImageList(imageItems);
                        }
                    }

                    // Failures fall back to ResponseSubscriber's default handling.
                    void onRepairInfoFailed(BaseResponse<List<RepairInfo>> data) {
                        super.onFailedCall(data);
                    }
                }, new ThrowableAction(getContext()) {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }
                });
    }

    /**
     * -1 marks a new request; any other value is the id of the request being edited.
     */
    private int repairId=-1;
    private void loadComplaintTypes() {
        final GetTypeRequest request = new GetTypeRequest();
        request.setComplaintType(2);
        request.setXid(userInfo.getXid());
        apiService.getComplaintTypes(request)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber(getContext()) {
                    @Override
                    public void onFailedCall(Object data) {
                        onComplaintTypesFailed((BaseResponse<List<ComplaintTypeModel>>) data);
                    }

                    @Override
                    public void onSuccessedCall(Object data) {
                        showComplaintTypes((BaseResponse<List<ComplaintTypeModel>>) data);
                    }

                    void showComplaintTypes(BaseResponse<List<ComplaintTypeModel>> data) {
                        complaintTypes = data.getData();
                        // The flag is cleared after the picker opens, so later loads do not reopen
                        // it on their own.
                        if (showTypePickerOnLoad) {
                            showTypePicker();
                            showTypePickerOnLoad = false;
                        }
                        // Only a new request gets the first type preselected; in edit mode the
                        // title loaded from the detail stays as the label.
                        if (repairId == -1 && complaintTypes != null && !complaintTypes.isEmpty()){
                            selectedTypeIndex = 0;
                            mTvSelectRepairType.setText(complaintTypes.get(0).getRemark());
                        }
                    }

                    void onComplaintTypesFailed(BaseResponse<List<ComplaintTypeModel>> data) {
                        super.onFailedCall(data);
                    }
                }, new ThrowableAction(getContext()) {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }
                });
    }

    /**
     * Addresses are built in houseList order, so the wheel position maps straight back to a house.
     */
    private void showHousePicker() {
        ArrayList<String> houseAddresses = new ArrayList<>();
        for (int i = 0; i < houseList.size(); i++) {
            House unit = houseList.get(i);
            houseAddresses.add(unit.getAddress());
        }
        WheelPicker wheelPicker = WheelPicker.createDialog(new TextWheelAdapter(getActivity(), houseAddresses, getResources().getDimensionPixelOffset(R.dimen.space40)), 0,
                getString(R.string.family_select_house), 3);
        wheelPicker.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void OnWheelChange(int item) {
                mSelectHouse.setText(houseAddresses.get(item));
                selectedHouse = houseList.get(item);
            }
        });
        wheelPicker.show(getFragmentManager(), RepairApplyFragment.class.getName());
    }

    /**
     * Checks the form, builds a SubmitRepair from the fields, the selections and the grid
     * pictures, then creates or updates the request depending on repairId.
     */
    void submitRepair() {
        SubmitRepair submitRepair = new SubmitRepair();
        List<Bitmap> list = mGridView.getAllBitmaps();

        User info = User.getIns(activity);

        boolean isType = ScreenUtils.checkNotEmpty(mTvSelectRepairType, activity.getResources().getString(R.string.family_msg_type));
        boolean isContent = ScreenUtils.checkNotEmpty(mSubjectContent, activity.getResources().getString(R.string.family_msg_content));

        // Submission needs a type label, a description and a selected house; any missing one shows
        // the single "fill in the info" toast.
        isContent = isContent && isType && selectedHouse != null;

        // A type label that still equals the choose hint means no type was ever set.
        if (activity.getResources().getString(R.string.auth_hint_choice)
                .equals(mTvSelectRepairType.getText().toString())) {
            isContent = false;
        }
        if (!isContent) {
            ScreenUtils.showToast(getActivity(), activity.getResources().getString(R.string.family_msg_info));
        } else {
            submitRepair.setUserName(info.getNickName());
            submitRepair.setIsDisplay("0");
            submitRepair.setDetail(mSubjectContent.getText().toString());
            submitRepair.setTitle(mSubjectTitle.getText().toString());

            //选择了预约时间段
            if (startTimes.size() > 0 && endTimes.size() > 0) {
                // Choosing the "尽快" row leaves selectedTimeIndex at -1, so no dates are sent even
                // though periods were loaded.
                if (selectedTimeIndex != -1) {
                    submitRepair.setStartexpectdate(startTimes.get(selectedTimeIndex));
                    submitRepair.setEndexpectdate(endTimes.get(selectedTimeIndex));
                }
            } else { //没有选择预约时间，获取之前预约时间
                // Resends the window of the loaded request; the end is built from startDate's day
                // with endDate's time, so 09:00 to 11:00 is sent as two timestamps on the same
                // day.
                if (repairId != -1 && startDate != null) {
                    submitRepair.setStartexpectdate(ScreenUtils.formatDate(startDate, "yyyy-MM-dd") + " " + ScreenUtils.formatDate(startDate, "HH:mm:ss"));
                    submitRepair.setEndexpectdate(ScreenUtils.formatDate(startDate, "yyyy-MM-dd") + " " + ScreenUtils.formatDate(endDate, "HH:mm:ss"));
                }
            }
            //提交房屋信息
            submitRepair.setAreaname(selectedHouse.getUnit_name());
            submitRepair.setAreaid(selectedHouse.getUid());
            submitRepair.setBuildingName(selectedHouse.getBuilding_name());
            submitRepair.setBuildingCode(selectedHouse.getBid());
            submitRepair.setRoomName(selectedHouse.getRoom_name());
            submitRepair.setRoomCode(selectedHouse.getRid());

            submitRepair.setTel(info.getTel());
            submitRepair.setXid(userInfo.getXid());

            //图片转成Base64
            switch (list.size()) {
                case 6:
                    submitRepair.setImage6(ImageTool.Bitmap2Base64(list.get(5)));
                case 5:
                    submitRepair.setImage5(ImageTool.Bitmap2Base64(list.get(4)));
                case 4:
                    submitRepair.setImage4(ImageTool.Bitmap2Base64(list.get(3)));
                case 3:
                    submitRepair.setImage3(ImageTool.Bitmap2Base64(list.get(2)));
                case 2:
                    submitRepair.setImage2(ImageTool.Bitmap2Base64(list.get(1)));
                case 1:
                    submitRepair.setImage1(ImageTool.Bitmap2Base64(list.get(0)));
            }
            //编辑时按显示的类型名称查找类型id
            if (repairInfo != null && !showTypePickerOnLoad){
                int repairTypeId = 0;
                for (int i = 0; i < complaintTypes.size(); i++) {
                    ComplaintTypeModel complaintTypeModel = complaintTypes.get(i);
                    if (complaintTypeModel.getRemark().equals(mTvSelectRepairType.getText().toString())) {
                        repairTypeId = complaintTypeModel.getTypeId();
                        break;
                    }
                }
                submitRepair.setComplaintTypeId(repairTypeId);
            }else {
                // Submission stops silently when the type list never loaded or came back empty,
                // or no type index has been set, because selectedTypeIndex has nothing to index into.
                if (complaintTypes == null || complaintTypes.isEmpty() || selectedTypeIndex < 0) {
                    return;
                }
                int complaintTypeId = complaintTypes.get(selectedTypeIndex).getTypeId();
                submitRepair.setComplaintTypeId(complaintTypeId);
            }

            // repairId picks between creating a new request and updating the existing one.
            if (repairId == -1) {
                //从提交界面提交
                ProgressDlgHelper.openDialog(activity);
                apiService.uploadRepair(submitRepair)
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new ResponseSubscriber(RepairApplyFragment.this) {
                            @Override
                            public void onCompletedCall(Object data) {
                                onSubmitCompleted((BaseResponse<List<IdModule>>) data);
                            }

                            @Override
                            public void onSuccessedCall(Object data) {
                                onSubmitted((BaseResponse<List<IdModule>>) data);
                            }

                            void onSubmitted(BaseResponse<List<IdModule>> data) {
                                if (data.getData() != null) {
                                    // The id of the new request comes from the first returned
                                    // element and opens its detail screen.
                                    int id = data.getData().get(0).getId();
                                    showToast(getString(R.string.family_apply_success));
                                    openRepairInfo(id);
                                    RepairActivity.needRefresh = true;
                                    // The form is cleared after the detail screen starts; house,
                                    // type and time selections stay as they were.
                                    resetForm();
                                }
                            }

                            void onSubmitCompleted(BaseResponse<List<IdModule>> data) {
                                super.onCompletedCall(data);
                                ProgressDlgHelper.closeDialog();
                            }
                        }, new ThrowableAction(RepairApplyFragment.this));
            } else {
                //从编辑诉求中提交
                ProgressDlgHelper.openDialog(activity);
                // The id ties the update to the request being edited.
                submitRepair.setId(repairId);
                apiService.updateRepair(submitRepair)
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new ResponseSubscriber(RepairApplyFragment.this) {
                            @Override
                            public void onCompletedCall(Object data) {
                                onUpdateCompleted((BaseResponse<List<IdModule>>) data);
                            }

                            @Override
                            public void onSuccessedCall(Object data) {
                                onUpdated((BaseResponse<List<IdModule>>) data);
                            }

                            void onUpdated(BaseResponse<List<IdModule>> data) {
                                showToast(getString(R.string.family_apply_success));
                                // The result code 1000 goes back to whatever started
                                // EditRepairActivity.
                                editActivity.setResult(1000);
                                editActivity.finish();
                            }

                            void onUpdateCompleted(BaseResponse<List<IdModule>> data) {
                                super.onCompletedCall(data);
                                ProgressDlgHelper.closeDialog();
                            }
                        }, new ThrowableAction(RepairApplyFragment.this));

            }
        }
    }

    /**
     * Clears only the pictures and the text fields and scrolls back to the top; the selection
     * fields keep their values.
     */
    void resetForm() {
        mGridView.clear();
        mSubjectTitle.setText("");
        mSubjectContent.setText("");
        mSvContainer.scrollTo(0, 0);
    }

    /**
     * Filled only from a loaded request's image fields, then handed to the grid.
     */
    LinkedList<ImageItemInfo> imageItems = new LinkedList<>();

    /**
     * Requests the first page of up to six time-slot records for the user's unit and turns the
     * first record into period labels and timestamps.
     */
    void loadRepairsTime() {

        GetRepairsTime request = new GetRepairsTime();
        request.setAreaId(userInfo.getUnitId());
        request.setPageSize(6);
        request.setPageNo(1);
        request.setXid(userInfo.getXid());
        apiService.getRepairsTime(request)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber(this) {
                    @Override
                    public void onSuccessedCall(Object data) {
                        showRepairsTimes((BaseResponse<List<RepairsTime>>) data);
                    }

                    void showRepairsTimes(BaseResponse<List<RepairsTime>> data) {
                        repairsTimes = data.getData();
                        if (repairsTimes != null && repairsTimes.size() > 0) {

                            // The lists are cleared before refilling, so repeated loads do not add
                            // duplicate periods.
                            periodLabels.clear();
                            startTimes.clear();
                            endTimes.clear();
                            FamilyHelper.initRepairTime(activity, periodLabels, startTimes, endTimes, repairsTimes.get(0));
                            // The picker opens only when the user's tap triggered this load.
                            if (timesRequested && periodLabels.size() > 0) {
                                timesRequested = false;
                                showTimePicker();
                            }
                        }
                    }
                }, new ThrowableAction(this));
    }


    /**
     * -1 until a type is picked or preselected; while it stays -1, a new request's submission
     * stops without any message.
     */
    private int selectedTypeIndex = - 1;
    void showTimePicker() {
        // With no periods yet, this loads them and lets the callback reopen the picker. If the
        // load returns nothing, the picker never opens and timesRequested stays true.
        if (periodLabels.size() <= 0) {
            timesRequested = true;
            loadRepairsTime();
        } else {

            final List<String> items = new ArrayList<>();
            for (int i = 0; i < periodLabels.size(); i++) {
                items.add(periodLabels.get(i).toString());
            }
            // The "尽快" row is put at position 0, which moves every period down one row; the
            // listener subtracts 1 to undo that shift.
            items.add(0, "尽快");
            WheelPicker wheelPicker = WheelPicker.createDialog(new TextWheelAdapter(activity, items, getResources().getDimensionPixelOffset(R.dimen.space40)), 0,
                    activity.getResources().getString(R.string.family_choose_period), 3);
            wheelPicker.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
                @Override
                public void OnWheelChange(int item) {
                    mTvSelectTime.setText(items.get(item));
                    selectedTimeIndex = item - 1;
                }
            });
            wheelPicker.show(getFragmentManager(), RepairApplyFragment.class.getName());
        }
    }

    /**
     * The new request's id is passed to RepairInfoActivity under the "data" key.
     */
    void openRepairInfo(int id) {
        Intent intent = new Intent(getActivity(), RepairInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", id);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Only calls the superclass; the fragment releases nothing of its own here.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
