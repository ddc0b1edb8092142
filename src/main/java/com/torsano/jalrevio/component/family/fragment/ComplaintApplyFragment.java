/*
 * Form for filing a complaint about one of the user's houses. On view creation it injects
 * dependencies and swaps in other hint texts when the app module is off. It then sets up emoji
 * checks and the image picker, and fires two independent requests: one for the complaint types and
 * one for the unit's handling-mode config. onStart reloads the user's houses for the current unit
 * and preselects the first. Clicks pass a double-click filter, then submit, open the house or
 * handle-way wheel, or re-fetch the types and show them. A submission is checked, built with up to
 * six Base64 images and posted. A successful reply opens the new complaint, flags
 * ComplaintActivity for refresh and clears the text and image fields.
 */
package com.torsano.jalrevio.component.family.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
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
import com.torsano.jalrevio.api.ApplyCardApi;
import com.torsano.jalrevio.api.CommunityApi;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.common.DoubleClickHelper;
import com.torsano.jalrevio.common.ThrowableAction;
import com.torsano.jalrevio.common.tools.CheckEmoticonUtils;
import com.torsano.jalrevio.common.tools.ImageTool;
import com.torsano.jalrevio.common.tools.ProgressDlgHelper;
import com.torsano.jalrevio.common.widgets.PickWMImageGridView;
import com.torsano.jalrevio.common.widgets.wheelview.WheelPicker;
import com.torsano.jalrevio.component.car.adapter.TextWheelAdapter;
import com.torsano.jalrevio.component.family.activity.ComplaintActivity;
import com.torsano.jalrevio.component.family.activity.ComplaintInfoActivity;
import com.torsano.jalrevio.models.ComplaintTypeModel;
import com.torsano.jalrevio.models.IdModule;
import com.torsano.jalrevio.models.UnitElement;
import com.torsano.jalrevio.models.User;
import com.torsano.jalrevio.models.request.GetTypeRequest;
import com.torsano.jalrevio.models.request.SubmitComplaint;
import com.torsano.jalrevio.models.request.UnitElementRequest;
import com.torsano.jalrevio.prefs.HouseStore;
import com.torsano.jalrevio.session.FunctionPermissionManager;
import com.torsano.jalrevio.session.PrefsManager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ComplaintApplyFragment extends BaseFragment {
    @BindView(R.id.sv_container)
    ScrollView mSvContainer;
    @BindView(R.id.iv_type)
    ImageView mType;
    @BindView(R.id.tv_type1)
    TextView mType1;
    @BindView(R.id.et_subject_title)
    EditText mSubjectTitle;
    @BindView(R.id.et_where)
    EditText mWhere;
    @BindView(R.id.et_subject_content)
    EditText mSubjectContent;
    @BindView(R.id.upload_container)
    LinearLayout mUploadContainer;
    @BindView(R.id.bt_submit)
    Button mSubmit;
    @BindView(R.id.gv_pick_images)
    PickWMImageGridView mGridView;

    /**
     * Reloaded on every onStart; selectedHouse stays null while this list is empty, and submission
     * is refused in that case.
     */
    List<House> houses;
    @BindView(R.id.tv_houseName_chooseHouse)
    TextView mSelectHouse;
    @BindView(R.id.rl_choose_house)
    RelativeLayout mSelectMyHouse;
    @BindView(R.id.iv_arrow_chooseHouse)
    ImageView mArrowChooseHouse;
    @BindView(R.id.tv_houseHint)
    TextView mTvHouseHint;
    House selectedHouse;

    List<String> attachmentPaths = new ArrayList<>();

    @BindView(R.id.tv_handle_way)
    TextView mTvHandleWay;
    @BindView(R.id.rl_handle_way)
    RelativeLayout mRlHandleWay;
    @BindView(R.id.line_handle_way)
    View mLineHandleWay;

    /**
     * -1 means no handling way was picked on the wheel; submitComplaint then leaves
     * ComplaintSubmitType unset.
     */
    private int handleWayIndex = -1;


    @Inject
    HouseStore houseRepository;

    /**
     * Index into complaintTypes; every successful type load resets it to 0.
     */
    private int typeIndex;

    private List<ComplaintTypeModel> complaintTypes;
    private List<String> handleWays;


    @BindView(R.id.fragment_apply_complain)
    TextView mApplyComplain;
    @Inject
    ApplyCardApi unitApi;
    @Inject
    CommunityApi apiService;
    @Inject
    PrefsManager communitySession;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_complaint_apply;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        App.getComponent().inject(this);
        // Bound views already exist here because super.onCreateView has inflated and bound the
        // layout.
        if (!FunctionPermissionManager.isAppModuleOpen()) {
            mSubjectTitle.setHint(R.string.family_complaint_subject_not);
            mSubjectContent.setHint(R.string.family_complaint_content_not);
            mApplyComplain.setText(R.string.family_complaint_envir_not);
        }
        initViews();
        return v;
    }

    public void initViews() {
        // 标题
        CheckEmoticonUtils.check(mSubjectTitle, getActivity());
        // 所在位置
        CheckEmoticonUtils.check(mWhere, getActivity());
        // 内容
        CheckEmoticonUtils.check(mSubjectContent, getActivity());

        //控制图片选择数量
        mGridView.setPicCount(6);
        //初始化的图片选择回调
        mGridView.init(getFragmentManager());
        mGridView.initActivity(getActivity());
        mGridView.setAttachImageIcon(R.mipmap.ic_upload_pic);
        mGridView.setIsShowText(true);

        // The two requests run independently, and neither waits for the other.
        loadComplaintTypes();
        loadHandleWayConfig();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // mRlHandleWay is null-checked because this callback can run before the view is bound;
            // the config is only re-fetched while the handle-way row is shown.
            if (mRlHandleWay != null && mRlHandleWay.getVisibility() == View.VISIBLE) {
                org.linphone.mediastream.Log.d("UserVisible");
                loadHandleWayConfig();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        houses = houseRepository.findHouses(communitySession.getUnitId(), false);
        // With one house it is preselected, the arrow is hidden and the hint reads "current
        // house". With three houses the first is preselected, the arrow is shown and the hint asks
        // the user to choose.
        if (houses.size() > 0) {
            selectedHouse = houses.get(0);
            mSelectHouse.setText(houses.get(0).getAddress());
        }
        if (houses.size() > 1) {
            mArrowChooseHouse.setVisibility(View.VISIBLE);
            mTvHouseHint.setText(R.string.family_select_house);
        } else {
            mArrowChooseHouse.setVisibility(View.GONE);
            mTvHouseHint.setText(R.string.family_current_house);
        }
    }

    @OnClick({R.id.bt_submit, R.id.tv_houseName_chooseHouse, R.id.rl_type, R.id.rl_handle_way})
    public
    void onClick(View view) {
        // Repeated taps caught by DoubleClickHelper are dropped, so a fast double tap submits only
        // once.
        if (!DoubleClickHelper.isDoubleClick(view)) {
            switch (view.getId()) {
                case R.id.bt_submit:
                    submitComplaint();
                    break;
                case R.id.tv_houseName_chooseHouse:
                    // The house wheel only opens when there is more than one house to choose from.
                    if (houses.size() > 1) {
                        mArrowChooseHouse.setVisibility(View.VISIBLE);
                        showHousePicker();
                    } else {
                        mArrowChooseHouse.setVisibility(View.GONE);
                    }
                    break;
                case R.id.rl_type:
                    // Types are fetched again on every tap of the type row. The flag makes the
                    // reply open the wheel instead of only updating the label.
                    typePickPending = true;
                    loadComplaintTypes();
                    break;
                case R.id.rl_handle_way:
                    showHandleWayPicker();
                    break;
                default:
                    break;
            }
        }
    }

    private void showHousePicker() {
        final ArrayList<String> houseAddresses = new ArrayList<>();
        for (int i = 0; i < houses.size(); i++) {
            houseAddresses.add(houses.get(i).getAddress());
        }
        TextWheelAdapter adapter = new TextWheelAdapter(getActivity(), houseAddresses, getResources().getDimensionPixelOffset(R.dimen.space40));
        WheelPicker picker = WheelPicker.createDialog(adapter, 0, getString(R.string.family_choose_complain_type), 3);
        picker.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void OnWheelChange(int position) {
                mSelectHouse.setText(houseAddresses.get(position));
                // The selection changes as the wheel turns, not on a separate confirm step.
                selectedHouse = houses.get(position);
            }
        }).show(getFragmentManager(), ComplaintApplyFragment.class.getName());
    }

    private void loadHandleWayConfig() {
        UnitElementRequest request = new UnitElementRequest();
        request.setUnitId(communitySession.getUnitId());
        request.setXid(communitySession.getXid());
        unitApi.queryUnit(ScreenUtils.toRequestParams(request)).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse<UnitElement>>(this) {
                    @Override
                    public void onSuccessedCall(BaseResponse<UnitElement> response) {
                        UnitElement element = response.getData();
                        // Mode 0 hides the row and offers only the property office. Mode 1 shows
                        // the row with index 0 for the property office and index 1 for the
                        // government. Any other mode leaves handleWays and the row visibility as
                        // they were.
                        if (element.getConfig().getWyComplaintMode() == 0) {
                            mRlHandleWay.setVisibility(View.GONE);
                            mLineHandleWay.setVisibility(View.GONE);
                            handleWays = new ArrayList<>();
                            handleWays.add(getResources().getString(R.string.submit_to_property));
                        } else if (element.getConfig().getWyComplaintMode() == 1) {
                            mRlHandleWay.setVisibility(View.VISIBLE);
                            mLineHandleWay.setVisibility(View.VISIBLE);
                            handleWays = new ArrayList<>();
                            handleWays.add(getResources().getString(R.string.submit_to_property));
                            handleWays.add(getResources().getString(R.string.submit_to_gov));
                        }
                        // The label shows the first option, but handleWayIndex is reset to -1. So
                        // unless the wheel is turned, the submission leaves ComplaintSubmitType
                        // unset even though "property" is displayed.
                        if (mRlHandleWay.getVisibility() == View.VISIBLE) {
                            mTvHandleWay.setText(handleWays.get(0));
                            handleWayIndex = -1;
                        }

                    }

                    @Override
                    public void onCompletedCall(BaseResponse<UnitElement> response) {
                        super.onCompletedCall(response);
                    }
                }, new ThrowableAction(this));
    }


    private void loadComplaintTypes() {
        GetTypeRequest request = new GetTypeRequest();
        request.setComplaintType(3);
        request.setXid(communitySession.getXid());
        apiService.getComplaintTypes(request).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ResponseSubscriber<BaseResponse<List<ComplaintTypeModel>>>(getContext()) {
            @Override
            public void onSuccessedCall(BaseResponse<List<ComplaintTypeModel>> response) {
                complaintTypes = response.getData();
                // The wheel is built from the new list first. After that, typeIndex and the label
                // are reset to the first type, so each reload drops the user's earlier type
                // choice.
                if (typePickPending) {
                    showTypePicker();
                    typePickPending = false;
                }
                if (complaintTypes != null && !complaintTypes.isEmpty()) {
                    typeIndex = 0;
                    mType1.setText(complaintTypes.get(0).getRemark());
                }
            }

            @Override
            public void onFailedCall(BaseResponse<List<ComplaintTypeModel>> response) {
                super.onFailedCall(response);
            }
        }, new ThrowableAction(getContext()) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    private boolean typePickPending;


    private void showHandleWayPicker() {

        if (handleWays == null || handleWays.size() < 0) {
            return;
        }
        TextWheelAdapter adapter = new TextWheelAdapter(activity, handleWays, getResources().getDimensionPixelOffset(R.dimen.space40));
        WheelPicker picker = WheelPicker.createDialog(adapter, 0, "", 3);
        picker.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void OnWheelChange(int position) {
                // Records the wheel position directly. With mode 1, choosing the second entry
                // stores 1 and shows the government option.
                handleWayIndex = position;
                mTvHandleWay.setText(handleWays.get(position));
            }
        }).show(getFragmentManager(), RepairApplyFragment.class.getName());
    }

    private void showTypePicker() {
        List<String> types = new ArrayList<>();
        for (ComplaintTypeModel type : complaintTypes) {
            types.add(type.getRemark());
        }
        TextWheelAdapter adapter = new TextWheelAdapter(activity, types, getResources().getDimensionPixelOffset(R.dimen.space40));
        WheelPicker picker = WheelPicker.createDialog(adapter, 0, "", 3);
        picker.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {

            @Override
            public void OnWheelChange(int position) {
                typeIndex = position;
                mType1.setText(complaintTypes.get(position).getRemark());
            }
        }).show(getFragmentManager(), RepairApplyFragment.class.getName());
    }


    void submitComplaint() {
        SubmitComplaint apply = new SubmitComplaint();
        User user = User.getIns(getActivity());

        List<Bitmap> bitmapList = mGridView.getAllBitmaps();
        boolean bitmapFlag = true;

        // Despite its name, bitmapFlag only records whether the type label, and the handle-way
        // label when that row is shown, differ from the placeholder text auth_hint_choice. It has
        // nothing to do with the images.
        if (activity.getResources().getString(R.string.auth_hint_choice).equals(mType1.getText().toString())) {
            bitmapFlag = false;
        }

        if (mRlHandleWay.getVisibility() == View.VISIBLE && activity.getResources().getString(R.string.auth_hint_choice).equals(mTvHandleWay.getText().toString())) {
            bitmapFlag = false;
        }
        // Content and location are each checked on their own line, so both checks run every time.
        // The title is not required, and a missing selected house also fails the form.
        boolean flag = ScreenUtils.checkNotEmpty(mSubjectContent, activity.getResources().getString(R.string.family_msg_content)) && bitmapFlag;
        flag = ScreenUtils.checkNotEmpty(mWhere, activity.getResources().getString(R.string.family_msg_address)) && flag && selectedHouse != null;

        if (!flag) {
            ScreenUtils.showToast(getActivity(), activity.getResources().getString(R.string.family_msg_info));
        } else {
            apply.setUserName(user.getNickName());
            apply.setIsDisplay("0");
            apply.setXid(user.getXid());

            apply.setTitle(mSubjectTitle.getText().toString());
            apply.setAddress(mWhere.getText().toString());
            apply.setDetail(mSubjectContent.getText().toString());

            apply.setAreaname(selectedHouse.getUnit_name());
            apply.setAreaid(selectedHouse.getUid());
            apply.setBuildingName(selectedHouse.getBuilding_name());
            apply.setBuildingCode(selectedHouse.getBid());
            apply.setRoomName(selectedHouse.getRoom_name());
            apply.setRoomCode(selectedHouse.getRid());
            apply.setTel(user.getTel());
            // This second setXid call replaces the value taken from User above with the session's
            // xid.
            apply.setXid(communitySession.getXid());

            // Uses typeIndex into the list from the last type load, so the types must have loaded
            // before a submission can be built.
            apply.setComplaintTypeId(complaintTypes.get(typeIndex).getTypeId());

            //投诉方式
            if (handleWayIndex != -1) {
                apply.setComplaintSubmitType(handleWayIndex);
            }


            // The cases fall through on purpose. With 3 bitmaps, case 3 sets image3, then image2
            // and image1, then breaks. Zero bitmaps, or more than six, set no images.
            switch (bitmapList.size()) {
                case 6:
                    apply.setImage6(ImageTool.Bitmap2Base64(bitmapList.get(5)));
                case 5:
                    apply.setImage5(ImageTool.Bitmap2Base64(bitmapList.get(4)));
                case 4:
                    apply.setImage4(ImageTool.Bitmap2Base64(bitmapList.get(3)));
                case 3:
                    apply.setImage3(ImageTool.Bitmap2Base64(bitmapList.get(2)));
                case 2:
                    apply.setImage2(ImageTool.Bitmap2Base64(bitmapList.get(1)));
                case 1:
                    apply.setImage1(ImageTool.Bitmap2Base64(bitmapList.get(0)));
                    break;
                default:
                    break;
            }

            // The progress dialog is closed in onCompletedCall of the subscriber below.
            ProgressDlgHelper.openDialog(activity);
            apiService.submitComplaint(apply).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ResponseSubscriber<BaseResponse<List<IdModule>>>(this) {
                @Override
                public void onSuccessedCall(BaseResponse<List<IdModule>> response) {
                    List<IdModule> ids = response.getData();
                    if (ids != null) {
                        // Only the first returned id is used to open the new complaint's detail
                        // screen.
                        int id = ids.get(0).getId();
                        ComplaintApplyFragment.this.showToast(getString(R.string.family_apply_success));
                        openComplaintInfo(id);
                        // Static flag read by ComplaintActivity, telling it that its list is out
                        // of date.
                        ComplaintActivity.needsRefresh = true;
                        resetForm();
                    }
                }

                @Override
                public void onCompletedCall(BaseResponse<List<IdModule>> response) {
                    super.onCompletedCall(response);
                    ProgressDlgHelper.closeDialog();
                }
            }, new ThrowableAction(this));
        }
    }

    /**
     * Clears only the images and the three text fields and scrolls back to the top. The selected
     * house, type and handle way stay as they were for the next complaint.
     */
    void resetForm() {
        mGridView.clear();

        mSubjectTitle.setText("");
        mSubjectContent.setText("");
        mWhere.setText("");


        mSvContainer.scrollTo(0, 0);
    }

    void openComplaintInfo(int id) {
        Intent intent = new Intent(getActivity(), ComplaintInfoActivity.class);
        Bundle bundle = new Bundle();
        // The id is stored as a Serializable Integer under "data", not as a string.
        bundle.putSerializable("data", id);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
