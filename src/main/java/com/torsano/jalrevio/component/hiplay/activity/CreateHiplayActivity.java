/*
 * Runs the screen where a user composes a hiplay activity, either starting fresh or reopening a
 * saved draft. onCreate injects activityService, then loads the activity types, or loads the draft
 * first and the types after it. Pickers, watchers and dialogs write the user's choices into the
 * screen's fields, and in draft mode they also set hasUnsavedChanges. Publishing and draft saving
 * share one chain: publish() or submitDraft() checks the input, uploadCover() runs before
 * uploadImages(), and uploadImages() or its upload callback builds the text-and-image JSON for
 * submitActivity(). The fields isDraftEdit, saveAsDraft, saveAndExit, coverImageUrl and
 * originalCoverUrl decide which branch each step takes and what is restored when a step fails.
 */
package com.torsano.jalrevio.component.hiplay.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.torsano.cbase.common.imageloader.ImageLoader;
import com.torsano.cbase.http.BaseResponse;
import com.torsano.cbase.ui.ActionBarActivity;
import com.torsano.cwidget.widget.ScrollGridView;
import com.torsano.cwidget.widget.ScrollListView;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.ActivityApi;
import com.torsano.jalrevio.base.CommunityActivity;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.component.car.adapter.TextWheelAdapter;
import com.torsano.jalrevio.injection.ServiceModule2;
import com.torsano.jalrevio.common.ThrowableAction;
import com.torsano.jalrevio.common.TimeUtils;
import com.torsano.jalrevio.common.tools.AtzoneHandle;
import com.torsano.jalrevio.common.tools.CheckEmoticonUtils;
import com.torsano.jalrevio.common.tools.ProgressDlgHelper;
import com.torsano.jalrevio.common.tools.SelectionDialog;
import com.torsano.jalrevio.common.tools.UploadImageToQnUtils;
import com.torsano.jalrevio.common.widgets.TackPicDialog;
import com.torsano.jalrevio.common.widgets.wheelview.WheelPickerFloor;
import com.torsano.jalrevio.component.hiplay.adapter.IllustratedEditionAdapter;
import com.torsano.jalrevio.component.hiplay.adapter.StandardEditionAdapter;
import com.torsano.jalrevio.models.ActivityDraftModel;
import com.torsano.jalrevio.models.ActivityTypeModel;
import com.torsano.jalrevio.models.HiplayAreaBean;
import com.torsano.jalrevio.models.User;
import com.torsano.jalrevio.models.request.CreateActivityRequest;
import com.torsano.jalrevio.models.request.IllustratedResultModel;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @描述 发起活动
 */

public class CreateHiplayActivity extends CommunityActivity {

    @BindView(R.id.et_createactivity_name)
    EditText mEditText_name;//活动名称
    @BindView(R.id.iv_createactiviy_converiamge)
    ImageView mImageView_converimage;//封面图片
    @BindView(R.id.tv_createactivity_type)
    TextView mTextView_type;//活动类型
    @BindView(R.id.tv_createactivity_starttime)
    TextView mTextView_starttime;//开始时间
    @BindView(R.id.tv_createactivity_endtime)
    TextView mTextView_endtime;//结束时间
    @BindView(R.id.tv_createactivity_place)
    TextView mTextView_place;//活动地点
    @BindView(R.id.et_createactivity_detailaddress)
    EditText mEditText_detailaddress;//活动详细地址
    @BindView(R.id.tv_createactivity_signup_endtime)
    TextView mTextView_signup_endtime;//报名截至时间
    @BindView(R.id.et_createactivity_phone)
    EditText mEditText_phone;//联系方式

    @BindView(R.id.tv_createactivity_detail_type)
    TextView mTextView_detail_type;//详情类型
    @BindView(R.id.layout_activitydetail_standard)
    LinearLayout mLayout_standard;//标准版
    @BindView(R.id.et_createactivity_standard_title)
    EditText mEditText_standard_title;//标准版标题
    /**
     * Grid of standard-edition pictures, backed by standardAdapter. A picture's entry is either a
     * local file path or, in a draft, a network URL starting with "http".
     */
    @BindView(R.id.grid_createactivity_standard_pics)
    ScrollGridView mGridView_standard;//标准版图片
    @BindView(R.id.layout_createactivity_illustrated_edition)
    LinearLayout mLayout_illustrated_edition;//图文版
    /**
     * List of illustrated groups, backed by illustratedAdapter. Each group holds a text (content)
     * and one picture path (picLocalUrl), and either one may be null.
     */
    @BindView(R.id.listView_createactivity_illustrated_edition)
    ScrollListView mListView_illustrated_edition;//图文版列表
    @BindView(R.id.tv_createactivity_illustrated_edition_add)
    TextView mTextView_add;//图文版添加提示
    @BindView(R.id.layout_createactivity_advanced_settings)
    LinearLayout mLayout_advanced_settings;//高级设置
    @BindView(R.id.tv_createactivity_arrow)
    TextView mTextView_arrow;//高级设置箭头
    @BindView(R.id.layout_createactivity_advanced_settings_content)
    LinearLayout mLayout_advanced_settings_content;//高级设置内容
    @BindView(R.id.et_createactivity_gather_signup_min)
    EditText mEditText_gather_signup_min;//最小报名人数
    @BindView(R.id.et_createactivity_gather_signup_max)
    EditText mEditText_gather_signup_max;//最大报名人数
    @BindView(R.id.iv_createactivity_audit)
    ImageButton mImageButton_audit;//是否需要审核
    @BindView(R.id.rg_createactivity_scope)
    RadioGroup mRg_scope;//报名范围
    @BindView(R.id.rb_createactivity_cell)
    RadioButton mRb_cell;//报名范围小区
    @BindView(R.id.rb_createactivity_city)
    RadioButton mRb_city;//报名范围城市
    @BindView(R.id.btn_createactivity_publish)
    Button mButton_commit;//发起活动
    @BindView(R.id.tv_createactivity_gather_time)
    TextView mTextView_gather_time;//集合时间
    @BindView(R.id.tv_createactivity_gather_address)
    TextView mTextView_gather_gather_address;//集合地点
    @BindView(R.id.et_createactivity_gather_detailaddress)
    EditText mEditText_gather_detailaddress;//集合详细地址
    @BindView(R.id.scrollview_root)
    ScrollView mScrollView;//最外层滚动view

    @BindView(R.id.ll_createactivity_root)
    RelativeLayout mRlRootView;

    /**
     * Holds the dictionary entries from loadActivityTypes and stays null until that call succeeds.
     * showTypePicker lists their dictName values, and a pick parses the matching dictValue as an
     * int into typeId.
     */
    private List<ActivityTypeModel> activityTypes;  //活动类型
    private StandardEditionAdapter standardAdapter;  //标准版适配器
    private IllustratedEditionAdapter illustratedAdapter;  //图文版适配器

    private String phone;  //电话号码
    private String activityName;  //名称
    private String lng;  //经度
    private String lat;  //纬度
    private String gatherLng;  //集合地点经度
    private String gatherLat;  //集合地点纬度
    private String detailAddress;  //活动详细地址
    private String gatherDetailAddress; //集合详细地址
    /**
     * Comma-joined "province,city,district" text written by the area picker or copied from a
     * draft. publish checks only that it is not empty, and submitActivity sends it as addressName.
     */
    private String placeName;  //活动地址
    private String gatherPlaceName;  //集合地址
    /**
     * The same province, city and district joined without separators. geocodeAddress(1) passes it
     * as the city argument of the query.
     */
    private String areaText;  //活动地点省市区
    /**
     * Built like areaText from the gather-area picker and used as the city of the style-2 geocode
     * query.
     */
    private String gatherAreaText;  //集合地点

    /**
     * Request code for the runtime camera permission. It is separate from the *_REQUEST constants,
     * which only route picker results inside this class.
     */
    public final int cameraRequestCode = 1001;

    ActivityApi activityService;

    /**
     * Intent extra keys read in initViews and loadDraft. They are public static so callers can
     * build the launching Intent with the same keys.
     */
    public static String EXTRA_FROM_DRAFT_LIST = "extra_is_from_draft_list";
    public static String EXTRA_FROM_ACTIVITY_LIST = "extra_is_from_activity_list";
    public static String EXTRA_ACTIVITY_ID = "extra_activity_id";


    /**
     * Id of the draft being edited, read from the intent in loadDraft with -1 as the default.
     * submitActivity puts it in the request only in draft mode.
     */
    private int activityId;
    private boolean advancedExpanded = false;
    private boolean auditEnabled = false;
    /**
     * How many more illustrated groups may be added. It starts at 8 because initViews already adds
     * one empty group, so at most 9 groups exist; adding a group decrements it and removing one
     * increments it.
     */
    private int remainingIllustrated = 8;
    /**
     * Holds the cover in whatever form the current step needs: a local path after a pick, a
     * network URL from a draft, the uploaded URL after uploadCover succeeds, or just the last path
     * segment before resubmitting a draft. Null means no cover, which makes publish stop.
     */
    private String coverImageUrl = null;
    /**
     * Restore point for coverImageUrl. takePic and fillDraft set both fields together, and failed
     * uploads or submits copy this value back so the next attempt starts from the picked or stored
     * cover.
     */
    private String originalCoverUrl = null;

    /**
     * -1 means no type chosen yet. Both publish and submitDraft refuse to go on while it is -1.
     */
    private int typeId = -1;  //活动类型Id
    /**
     * 1 selects the standard layout and 2 the illustrated one. It is sent as showType and decides
     * which adapter the upload and JSON steps read.
     */
    private int editionType = 2;  //详情类型
    /**
     * Kept opposite to auditEnabled by toggleAudit: auditEnabled true gives 0 and false gives 1,
     * and the value is sent as joinIsAudit.
     */
    private int joinAuditFlag = 1;  //是否需要审核标志(0是1否条件不必填)
    private int scopeType = 2;  //可见范围(1 小区 2 市)
    /**
     * Times are epoch milliseconds. -1 means not chosen, or rejected by validateTime, which resets
     * the field to -1 on any failed check.
     */
    private long beginTime = -1;  //活动开始时间
    private long endTime = -1;  //活动结束时间
    private long joinEndTime = -1;  //活动报名截止时间
    private int minNumber = 1;  //最小参与人数
    private int maxNumber = 999;  //最大参与人数
    private long gatherTime = -1;  //集合时间

    /**
     * Chooses request.status in submitActivity (0 when true, -1 when false) and the success toast.
     * publish clears it, while the save-draft action and the exit dialog set it.
     */
    private boolean saveAsDraft = false;
    /**
     * True when launched from the draft list. It changes loading, turns on change tracking, and
     * makes the upload steps keep pictures whose path starts with "http" instead of uploading them
     * again.
     */
    private boolean isDraftEdit = false;
    /**
     * Read only in draft mode by onBackRequested: when false, back closes the screen with no
     * prompt. It is set to true by edits and is never reset to false in draft mode.
     */
    private boolean hasUnsavedChanges = false;
    /**
     * Request codes that tell the shared picker callbacks which field a result belongs to. They
     * are private to this class and unrelated to cameraRequestCode.
     */
    private static final int START_TIME_REQUEST = 1;
    private static final int END_TIME_REQUEST = 2;
    private static final int GATHER_TIME_REQUEST = 3;
    private static final int TYPE_REQUEST = 4;
    private static final int EDITION_REQUEST = 5;
    private static final int SIGNUP_END_REQUEST = 6;
    private static final int COVER_REQUEST = 7;
    private static final int ILLUSTRATED_PIC_REQUEST = 8;
    private static final int STANDARD_PIC_REQUEST = 9;
    /**
     * Starts as an empty model so the text watchers can read its fields before any draft arrives;
     * loadDraft replaces it with the server copy. The watchers compare edits against it to detect
     * changes.
     */
    private ActivityDraftModel draftModel = new ActivityDraftModel();
    /**
     * Static so that other screens can read where this screen was opened from. initViews
     * overwrites it on every launch.
     */
    public static boolean isFromActivityList = false;
    private boolean isSubmitting = false;
    /**
     * Static result of the last successful submit: 0 after a publish, 1 after a draft save, and -1
     * until either happens.
     */
    public static int publishResult = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection must finish before initViews, because initViews immediately calls
        // loadActivityTypes or loadDraft through activityService.
        super.onCreate(savedInstanceState);
        App.getAppComponent().inject(this);

        initActionBar();
        initViews();
        bindListeners();

        // The action-bar back icon goes through onBackRequested, the same path as the hardware
        // back key in onKeyDown, so both ask before discarding input.
        getBackIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackRequested();
            }
        });
        // Applied to the four free-text fields. The phone and headcount fields are left out.
        CheckEmoticonUtils.check(mEditText_name, this);
        CheckEmoticonUtils.check(mEditText_detailaddress, this);
        CheckEmoticonUtils.check(mEditText_standard_title, this);
        CheckEmoticonUtils.check(mEditText_gather_detailaddress, this);
    }

    private void initActionBar() {
        // Adds a text action to the action bar that triggers saveDraftListener, so a draft can be
        // saved without leaving the screen.
        setBarMode(ActionBarActivity.BarMode.DEFAULT);
        addSpecialTextAction(R.string.label_create_activity_save_draft, saveDraftListener);
    }

    private void initViews() {
        // This instance is kept for the activity-place lookups in geocodeAddress(1). Gather-place
        // lookups build their own instance.
        geocodeSearch = new GeocodeSearch(this);
        isDraftEdit = getIntent().getBooleanExtra(EXTRA_FROM_DRAFT_LIST, false);
        isFromActivityList = getIntent().getBooleanExtra(EXTRA_FROM_ACTIVITY_LIST, false);
        // The progress dialog opened here is closed when the activity types load. In draft mode
        // that request starts only after the draft has arrived; a draft that fails or comes back
        // empty closes it itself.
        if (isDraftEdit) {
            ProgressDlgHelper.openDialog(this);
            loadDraft();
        } else {
            loadActivityTypes(-1);
        }
        // Both adapters get the activity and their listeners before a draft can arrive, because
        // fillDraft writes into them from the draft callback.
        standardAdapter = new StandardEditionAdapter(this);
        standardAdapter.setActivity(this);
        illustratedAdapter = new IllustratedEditionAdapter(this);
        illustratedAdapter.setActivity(this);
        illustratedAdapter.setRemoveItemListener(illustratedRemoveListener);
        illustratedAdapter.setAddPicListener(illustratedPicClickListener);
        illustratedAdapter.setRemovePicListener(illustratedClearPicListener);
        mListView_illustrated_edition.setAdapter(illustratedAdapter);
        // A new activity starts with one empty illustrated group, which matches
        // remainingIllustrated starting at 8. In draft mode, fillDraft creates the groups instead.
        if (!isDraftEdit) {
            IllustratedResultModel result = new IllustratedResultModel();
            illustratedAdapter.addData(0, result);
        }

        standardAdapter.setOnAddListener(standardAddPicListener);
        standardAdapter.setOnRemoveListener(standardRemoveListener);
        mGridView_standard.setAdapter(standardAdapter);

        // Prefills the contact field with the stored user name when there is one. This happens
        // before bindListeners attaches the phone watcher, and fillDraft later overwrites the
        // field with a non-empty draft telephone.
        if (User.getIns(this).getName() != null) {
            mEditText_phone.setText(User.getIns(this).getName());
        }

    }

    private void loadDraft() {
        // Both the id and the stored xid are sent, and the callbacks run on the main thread
        // because they touch views.
        activityId = getIntent().getIntExtra(EXTRA_ACTIVITY_ID, -1);
        String xid = ServiceModule2.getAppStorage(this).getXid();
        activityService.getActivityDraft(activityId, xid)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber(this) {
                    @Override
                    public void onFailedCall(Object object) {
                        BaseResponse<ActivityDraftModel> response = (BaseResponse<ActivityDraftModel>) object;
                        handleDraftFailure(response);
                    }

                    @Override
                    public void onSuccessedCall(Object object) {
                        BaseResponse<ActivityDraftModel> response = (BaseResponse<ActivityDraftModel>) object;
                        handleDraftResponse(response);
                    }

                    // draftModel is assigned before fillDraft, so the text watchers see the
                    // filled-in text equal to the model's values and do not flag a change. The
                    // types request starts only after the draft arrives, so the stored typeId can
                    // be matched to a label.
                    public void handleDraftResponse(final BaseResponse<ActivityDraftModel> response) {
                        if (response.getData() != null) {
                            draftModel = response.getData();
                            fillDraft(draftModel);
                            loadActivityTypes(draftModel.typeId);
                        } else {
                            // With no draft data the dialog is closed here, and no type list is
                            // requested.
                            ProgressDlgHelper.closeDialog();
                        }
                    }

                    // Runs the base failure handling first, then closes the dialog that initViews
                    // opened, which would otherwise stay on screen.
                    public void handleDraftFailure(BaseResponse<ActivityDraftModel> response) {
                        super.onFailedCall(response);
                        ProgressDlgHelper.closeDialog();
                    }

                }, new ThrowableAction(this));

    }

    /**
     * Copies each draft value into both its view and its field. A time of 1 or less, a count of 0
     * or less, and an empty string each count as unset and leave the default in place.
     */
    private void fillDraft(ActivityDraftModel draft) {
        // The cover is stored in both coverImageUrl and originalCoverUrl, so a failed upload or
        // submit restores the draft's network URL.
        if (!TextUtils.isEmpty(draft.coverImage)) {
            this.coverImageUrl = draft.coverImage;
            this.originalCoverUrl = draft.coverImage;
            ImageLoader.loadImageDefault(this, mImageView_converimage, draft.coverImage);
        }
        mEditText_name.setText(draft.activityName);
        if (draft.beginTime > 1) {
            mTextView_starttime.setText(TimeUtils.getFinalDate(draft.beginTime));
            beginTime = draft.beginTime;
        }
        if (draft.endTime > 1) {
            mTextView_endtime.setText(TimeUtils.getFinalDate(draft.endTime));
            endTime = draft.endTime;
        }
        if (!TextUtils.isEmpty(draft.addressName)) {
            mTextView_place.setText(draft.addressName);
            placeName = draft.addressName;
        }
        if (!TextUtils.isEmpty(draft.address)) {
            mEditText_detailaddress.setText(draft.address);
            detailAddress = draft.address;
        }
        if (!TextUtils.isEmpty(draft.telephone)) {
            mEditText_phone.setText(draft.telephone);
            phone = draft.telephone;
        }
        if (draft.joinEndTime > 1) {
            mTextView_signup_endtime.setText(TimeUtils.getFinalDate(draft.joinEndTime));
            joinEndTime = draft.joinEndTime;
        }

        // showType 1 is the standard edition. Only the first journey entry is used: its text fills
        // the title and its images string is split on commas, so "a.jpg,b.jpg" gives two grid
        // entries.
        if (draft.showType == 1) {
            mTextView_detail_type.setText(getString(R.string.label_createactivity_standard_edition));
            editionType = 1;
            mLayout_illustrated_edition.setVisibility(View.GONE);
            mLayout_standard.setVisibility(View.VISIBLE);
            List<ActivityDraftModel.ActivityDraftInfoBean> journeyModelList = draft.journeyModelList;
            if (journeyModelList != null && journeyModelList.size() > 0) {
                ActivityDraftModel.ActivityDraftInfoBean bean = journeyModelList.get(0);
                mEditText_standard_title.setText(bean.textExplain);
                List<String> list = new ArrayList<String>();
                String[] localUrls = bean.images.split(",");
                for (int i = 0; i < localUrls.length; i++) {
                    list.add(localUrls[i]);
                }
                standardAdapter.setList(list);
            }
        } else if (draft.showType == 2) {
            mTextView_detail_type.setText(getString(R.string.label_createactivity_illustrated_edition));
            editionType = 2;
            mLayout_illustrated_edition.setVisibility(View.VISIBLE);
            mLayout_standard.setVisibility(View.GONE);
            List<ActivityDraftModel.ActivityDraftInfoBean> journeyModelList = draft.journeyModelList;
            if (journeyModelList != null && journeyModelList.size() > 0) {
                List<IllustratedResultModel> list = new ArrayList<IllustratedResultModel>();
                for (int i = 0; i < journeyModelList.size(); i++) {
                    ActivityDraftModel.ActivityDraftInfoBean bean = journeyModelList.get(i);
                    if (!TextUtils.isEmpty(bean.textExplain) && !TextUtils.isEmpty(bean.images)) {
                        list.add(new IllustratedResultModel(bean.textExplain, bean.images, true));
                    }
                }
                // The remaining count subtracts every draft group, kept or not, from 9. For
                // example, 3 draft groups with 2 complete ones show 2 groups and leave 6 to add.
                int remainCount = 0;
                if (list.size() > 0) {
                    illustratedAdapter.setList(list);
                    remainCount = 9 - journeyModelList.size();
                } else {
                    IllustratedResultModel result = new IllustratedResultModel();
                    illustratedAdapter.addData(0, result);
                    remainCount = 8;
                }
                if (remainCount > 0) {
                    mTextView_add.setText("点击添加，剩余" + remainCount + "组");
                    mTextView_add.setVisibility(View.VISIBLE);
                } else {
                    mTextView_add.setVisibility(View.GONE);
                }

                remainingIllustrated = remainCount;
            } else {
                IllustratedResultModel result = new IllustratedResultModel();
                illustratedAdapter.addData(0, result);
                mTextView_add.setText("点击添加，剩余8组");
                mTextView_add.setVisibility(View.VISIBLE);
                remainingIllustrated = 8;
            }

        }
        if (draft.gatherTime > 1) {
            mTextView_gather_time.setText(TimeUtils.getFinalDate(draft.gatherTime));
            gatherTime = draft.gatherTime;
        }

        if (!TextUtils.isEmpty(draft.gatherAddressName)) {
            mTextView_gather_gather_address.setText(draft.gatherAddressName);
            gatherPlaceName = draft.gatherAddressName;
        }
        if (!TextUtils.isEmpty(draft.gatherAddress)) {
            mEditText_gather_detailaddress.setText(draft.gatherAddress);
            gatherDetailAddress = draft.gatherAddress;
        }
        // Only a positive count replaces the defaults of 1 and 999, and the text is set so the
        // watchers compare it against the same draft value.
        if (draft.minNumber > 0) {
            mEditText_gather_signup_min.setText(draft.minNumber + "");
            minNumber = draft.minNumber;
        }
        if (draft.maxNumber > 0) {
            mEditText_gather_signup_max.setText(draft.maxNumber + "");
            maxNumber = draft.maxNumber;
        }

        // Any scope other than 1 is shown as city scope (2). setChecked also fires
        // scopeChangeListener, which compares the value with draftModel.scopeType.
        if (draft.scopeType == 1) {
            mRb_cell.setChecked(true);
            scopeType = 1;
            mRb_cell.setTextColor(Color.parseColor("#333333"));
            mRb_city.setTextColor(Color.parseColor("#999999"));
        } else {
            mRb_city.setChecked(true);
            scopeType = 2;
            mRb_cell.setTextColor(Color.parseColor("#999999"));
            mRb_city.setTextColor(Color.parseColor("#333333"));
        }
        // toggleAudit flips the state, so auditEnabled is set to the opposite of the target first.
        // joinIsAudit 1 sets it true, and the flip gives the off icon and joinAuditFlag 1; any
        // other value gives the on icon and flag 0.
        if (draft.joinIsAudit == 1) {
            auditEnabled = true;
            toggleAudit();
        } else {
            auditEnabled = false;
            toggleAudit();
        }

    }

    /**
     * Watchers are attached after initViews has set the phone field, but before any draft arrives,
     * so fillDraft's setText calls pass through them.
     */
    private void bindListeners() {
        mRg_scope.setOnCheckedChangeListener(scopeChangeListener);
        mEditText_gather_signup_min.addTextChangedListener(signupMinWatcher);
        mEditText_gather_signup_max.addTextChangedListener(signupMaxWatcher);

        mEditText_name.addTextChangedListener(new TextWatcher() {

            // Keeps the sequence handed to beforeTextChanged. afterTextChanged reads its length to
            // decide whether to show the 30-character notice.
            private CharSequence temp;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit sends focus back to the name field, and in draft mode the text is
                // compared with the draft's name.
                mEditText_name.requestFocus();
                checkTextChanged(s, draftModel.activityName);
                if (temp.length() == 30) {
                    showToast2("活动名称限30个字");
                }

            }
        });

        // Checked when the contact field loses focus. isValidPhone rejects only empty text, so the
        // toast appears when the field is left blank.
        mEditText_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    String phone = mEditText_phone.getText().toString();
                    if (!isValidPhone(phone)) {
                        showToast2("请输入正确的联系方式");
                    }
                }
            }
        });

        mEditText_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkTextChanged(s, draftModel.telephone);
            }
        });
        mEditText_detailaddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkTextChanged(s, draftModel.address);
            }
        });
        // While the standard title is being touched, the parent stops intercepting, so the field
        // can scroll its own text inside the outer ScrollView. ACTION_UP gives the gesture back,
        // and returning false lets the EditText still handle the touch.
        mEditText_standard_title.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (v.getId()) {
                    case R.id.et_createactivity_standard_title:
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        switch (event.getAction()) {

                            case MotionEvent.ACTION_UP:
                                v.getParent().requestDisallowInterceptTouchEvent(false);
                                break;
                        }
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        mEditText_gather_detailaddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                checkTextChanged(s, draftModel.gatherAddress);
            }
        });

        // Attached only in draft mode. The title is compared with the first journey group's text,
        // and when the draft has no groups, any edit counts as a change.
        if (isDraftEdit) {
            mEditText_standard_title.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (draftModel.journeyModelList != null && draftModel.journeyModelList.size() > 0) {
                        checkTextChanged(s, draftModel.journeyModelList.get(0).textExplain);
                    } else {
                        hasUnsavedChanges = true;
                    }
                }
            });
        }

    }

    /**
     * The text is compared with the stored value. A difference marks the draft as changed, and a
     * match leaves the flag as earlier fields set it.
     */
    private void checkTextChanged(Editable s, String compareTxt) {

        // Only draft mode tracks changes, and the flag only moves to true. For example, with a
        // stored "Hike", typing "Hik" sets it, and restoring "Hike" leaves it set.
        if (isDraftEdit) {
            if (TextUtils.isEmpty(compareTxt)) {
                if (s != null && s.toString().length() > 0) {
                    hasUnsavedChanges = true;
                }
            } else {
                if (s != null) {
                    String txt = s.toString();
                    if (!compareTxt.equals(txt)) {
                        hasUnsavedChanges = true;
                    }
                }
            }
        }
    }

    /**
     * oldTypeId is the draft's stored type, or -1 for a new activity. The types request is asked
     * for by the dictionary key passed here.
     */
    private void loadActivityTypes(final int oldTypeId) {
        activityService.getActivityTypes("hiplayActivity_type")
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber(this) {
                    @Override
                    public void onFailedCall(Object object) {
                        BaseResponse<List<ActivityTypeModel>> response = (BaseResponse<List<ActivityTypeModel>>) object;
                        handleTypesFailure(response);
                    }

                    @Override
                    public void onSuccessedCall(Object object) {
                        BaseResponse<List<ActivityTypeModel>> response = (BaseResponse<List<ActivityTypeModel>>) object;
                        handleTypesResponse(response);
                    }

                    public void handleTypesResponse(final BaseResponse<List<ActivityTypeModel>> response) {
                        // Closes the progress dialog opened in initViews for a draft. For a new
                        // activity no dialog was opened by this screen.
                        ProgressDlgHelper.closeDialog();
                        activityTypes = response.getData();
                        // In draft mode the stored id is matched against each dictValue parsed as
                        // an int. For example, dictValue "3" and a draft typeId of 3 restore that
                        // label and typeId 3. With no match, typeId stays -1 and the user must
                        // pick a type before publishing.
                        if (isDraftEdit && activityTypes != null) {
                            for (int i = 0; i < activityTypes.size(); i++) {
                                if (oldTypeId == Integer.parseInt(activityTypes.get(i).dictValue)) {
                                    mTextView_type.setText(activityTypes.get(i).dictName);
                                    typeId = Integer.parseInt(activityTypes.get(i).dictValue);
                                    break;
                                }
                            }
                        }
                    }

                    public void handleTypesFailure(BaseResponse<List<ActivityTypeModel>> response) {
                        super.onFailedCall(response);
                        ProgressDlgHelper.closeDialog();
                    }

                }, new ThrowableAction(this));
    }

    /**
     * Butter Knife sends clicks on the listed views here. An id that matches none of the cases
     * below falls to default and does nothing.
     */
    @OnClick({2131820969, 2131820970, 2131820971, 2131820972, 2131820973, 2131820974, 2131820975, 2131820976,
            2131820977, 2131820978, 2131820980, 2131820984, 2131820985, 2131820987, 2131820988, 2131820989, 2131820990,
            2131820991, 2131820992, 2131820996, 2131820968})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_createactiviy_converiamge:
                // The cover picker first goes through the camera permission check. Position -1 is
                // passed because a cover has no list position.
                requestCameraPermission(COVER_REQUEST, -1);
                break;
            case R.id.tv_createactivity_type:
                showTypePicker();
                break;
            case R.id.tv_createactivity_starttime:
                showDatePicker(START_TIME_REQUEST);
                break;
            case R.id.tv_createactivity_endtime:
                showDatePicker(END_TIME_REQUEST);
                break;
            case R.id.tv_createactivity_gather_time:
                showDatePicker(GATHER_TIME_REQUEST);
                break;
            case R.id.tv_createactivity_place:
                // Target 1 fills the activity place and target 2 fills the gather place, and each
                // keeps its own remembered wheel position.
                showAreaPicker(1);
                break;
            case R.id.tv_createactivity_gather_address:
                showAreaPicker(2);
                break;
            case R.id.tv_createactivity_signup_endtime:
                showDatePicker(SIGNUP_END_REQUEST);
                break;
            case R.id.tv_createactivity_detail_type:
                showEditionPicker();
                break;
            case R.id.tv_createactivity_illustrated_edition_add:
                addIllustratedItem();
                break;
            case R.id.layout_createactivity_advanced_settings:
                toggleAdvanced();
                break;
            case R.id.iv_createactivity_audit:
                // Marks the draft as changed before flipping the switch, since the audit state has
                // no watcher of its own.
                if (isDraftEdit) {
                    hasUnsavedChanges = true;
                }
                toggleAudit();
                break;
            case R.id.btn_createactivity_publish:
                // Clearing saveAsDraft makes submitActivity send status -1 and show the publish
                // toast.
                saveAsDraft = false;
                publish();
                break;
            default:
                break;
        }
    }

    /**
     * Checks run top to bottom and the first failure shows a toast and returns. After every check
     * passes, the flow continues into the upload chain: cover, then detail pictures, then
     * submitActivity.
     */
    private void publish() {
        activityName = mEditText_name.getText().toString().trim();
        phone = mEditText_phone.getText().toString().trim();
        String mMin = mEditText_gather_signup_min.getText().toString().trim();
        String mMax = mEditText_gather_signup_max.getText().toString().trim();
        detailAddress = mEditText_detailaddress.getText().toString().trim();
        gatherDetailAddress = mEditText_gather_detailaddress.getText().toString().trim();

        // A missing cover is checked first, and most failing checks scroll back to the top so the
        // field with the problem is in view.
        if (coverImageUrl == null) {

            showToast2(getString(R.string.toast_create_activity_coverImage));
            mScrollView.fullScroll(ScrollView.FOCUS_UP);
            return;
        }
        if (typeId == -1) {

            showToast2(getString(R.string.toast_create_activity_type));
            mScrollView.fullScroll(ScrollView.FOCUS_UP);
            return;
        }

        if (TextUtils.isEmpty(activityName)) {

            showToast2(getString(R.string.toast_create_activity_name));
            mScrollView.fullScroll(ScrollView.FOCUS_UP);
            mEditText_name.requestFocus();
            return;
        }

        if (beginTime == -1) {

            showToast2(getString(R.string.toast_create_activity_begin_time));
            mScrollView.fullScroll(ScrollView.FOCUS_UP);
            return;
        }

        if (endTime == -1) {

            showToast2(getString(R.string.toast_create_activity_end_time));
            mScrollView.fullScroll(ScrollView.FOCUS_UP);
            return;
        }

        if (TextUtils.isEmpty(placeName)) {
            showToast2("活动地点不能为空");
            mScrollView.fullScroll(ScrollView.FOCUS_UP);
            return;
        }

        if (TextUtils.isEmpty(detailAddress)) {
            showToast2("活动详细地址不能为空");
            mScrollView.fullScroll(ScrollView.FOCUS_UP);
            mEditText_detailaddress.requestFocus();
            return;
        }
        // Starts an asynchronous geocode for the activity place. Its result lands later in lng and
        // lat, and publish goes on without waiting for it.
        geocodeAddress(1);

        // An empty contact stops publishing and focuses the contact field.
        if (TextUtils.isEmpty(phone)) {

            showToast2(getString(R.string.toast_create_activity_phone));
            mScrollView.fullScroll(ScrollView.FOCUS_UP);
            mEditText_phone.requestFocus();
            return;
        } else {
            if (!isValidPhone(phone)) {

                showToast2("请输入正确的联系方式");

            }
        }

        // The sign-up deadline is required. The rules that compare it with the other times are
        // enforced earlier, when the deadline is picked in validateTime.
        if (joinEndTime == -1) {

            showToast2(getString(R.string.toast_create_activity_sign_end_time));
            mScrollView.fullScroll(ScrollView.FOCUS_UP);
            return;
        }

        // The standard edition needs a non-empty title and at least one picture, counted with
        // getDataCount.
        if (editionType == 1) {  //标准版
            String title = mEditText_standard_title.getText().toString().trim();
            int picCount = standardAdapter.getDataCount();
            if (TextUtils.isEmpty(title)) {

                showToast2("标准版活动详情标题不能为空");
                mEditText_standard_title.requestFocus();
                mEditText_standard_title.setError("标准版活动详情标题不能为空");
                return;
            }
            if (picCount == 0) {

                showToast2("标准版图片不能为空");
                mScrollView.scrollBy(0, mGridView_standard.getMeasuredHeight());
                return;
            }
        } else if (editionType == 2) {  //图文版
            int count = illustratedAdapter.getCount();
            List<IllustratedResultModel> models = illustratedAdapter.getList();
            if (count == 0) {
                showToast2("请添加活动详情描述");
                mScrollView.fullScroll(ScrollView.FOCUS_UP);
                return;
            } else {
                for (int i = 0; i < count; i++) {
                    IllustratedResultModel model = models.get(i);
                    if (model.content == null || model.picLocalUrl == null) {
                        showToast2("请完善活动详情描述");
                        mScrollView.fullScroll(ScrollView.FOCUS_UP);
                        return;
                    }
                }
            }
        }

        // A blank minimum becomes 1, and a blank maximum below becomes 999.
        if (TextUtils.isEmpty(mMin)) {
            minNumber = 1;
        } else {
            minNumber = Integer.parseInt(mMin);
        }
        if (minNumber < 1 || minNumber > 999) {

            showToast2(getString(R.string.toast_create_activity_signedcount_scope));
            mEditText_gather_signup_min.setError(getString(R.string.toast_create_activity_signedcount_scope));
        }

        // The maximum must lie between 1 and 999, otherwise publishing stops.
        if (TextUtils.isEmpty(mMax)) {
            maxNumber = 999;
        } else {
            maxNumber = Integer.parseInt(mMax);
        }
        if (maxNumber >= 1 && maxNumber <= 999) {

        } else {

            showToast2(getString(R.string.toast_create_activity_signedcount_scope));
            return;
        }

        // The minimum may not exceed the maximum. For example, min 20 and max 10 stop here, while
        // min 10 and max 10 pass.
        if (minNumber > maxNumber) {
            showToast2(getString(R.string.toast_create_activity_signedcount_error));
            return;
        }
        // A gather detail address without a gather time stops publishing, and a gather time
        // requires both the gather area and the detail address.
        if (!TextUtils.isEmpty(gatherDetailAddress) && gatherTime == -1) {
            showToast2("集合时间不能为空");
            return;
        }

        if (gatherTime != -1) {
            if (TextUtils.isEmpty(gatherPlaceName)) {
                showToast2("集合地点不能为空");
                return;
            }
            if (TextUtils.isEmpty(gatherDetailAddress)) {
                showToast2("集合详细地址不能为空");
                return;
            }
        }

        // The gather geocode runs only when a gather area was picked, and it uses its own
        // GeocodeSearch instance.
        if (!TextUtils.isEmpty(gatherPlaceName)) {
            geocodeAddress(2);
        }

        // A draft whose cover is already a network URL sends only its last path segment and skips
        // straight to the picture uploads. A local cover is uploaded first, and uploadCover's
        // callback then calls uploadImages.
        if (isDraftEdit) {
            if (coverImageUrl.startsWith("http")) {
                coverImageUrl = lastPathSegment(coverImageUrl);
                uploadImages();
            } else {
                uploadCover();
            }
        } else {
            uploadCover();
        }

    }

    /**
     * Splits on "/" and returns the last piece. For example, "x/y/abc.jpg" gives "abc.jpg", a
     * string with no slash comes back unchanged, and "x/y/" gives "y" because split drops trailing
     * empty strings.
     */
    private String lastPathSegment(String coverImageUrl) {
        String[] photoSegments = coverImageUrl.split("/");
        return photoSegments[photoSegments.length - 1];
    }


    /**
     * Disables the publish button and opens the progress dialog before uploading the single cover
     * file. On success, coverImageUrl takes the first returned network URL and the chain moves to
     * uploadImages. On failure, the button comes back, the cover is restored from
     * originalCoverUrl, and the dialog closes.
     */
    private void uploadCover() {
        mButton_commit.setEnabled(false);
        mButton_commit.setBackgroundResource(R.drawable.shape_applyactivity_next_inactivation);
        ProgressDlgHelper.openDialog(this);
        ArrayList<File> files = new ArrayList<File>();
        files.add(new File(coverImageUrl));
        UploadImageToQnUtils uploadImageUtils = new UploadImageToQnUtils(this);
        uploadImageUtils.setPicCallback(new UploadImageToQnUtils.QiniuTokenListener() {
            @Override
            public void onSuccessedcallBack(List<String> netUrlList, List<String> localUrlList, String token) {
                coverImageUrl = netUrlList.get(0);
                uploadImages();
            }

            @Override
            public void onFailedcallBack() {
                mButton_commit.setEnabled(true);
                mButton_commit.setBackgroundResource(R.drawable.shape_applyactivity_next_activation);
                showToast("出问题了，稍后再试");
                coverImageUrl = originalCoverUrl;
                ProgressDlgHelper.closeDialog();
            }
        });
        uploadImageUtils.uploadImage("common", files, ServiceModule2.getAppStorage(this).getXid(), "0", "life");
    }

    /**
     * Collects the detail pictures that still need uploading. In draft mode, entries starting with
     * "http" are already stored and are skipped, and illustrated groups with a null picture are
     * skipped in both modes.
     */
    private void uploadImages() {
        mButton_commit.setEnabled(false);
        mButton_commit.setBackgroundResource(R.drawable.shape_applyactivity_next_inactivation);
        ArrayList<File> files = new ArrayList<File>();
        if (editionType == 1) {
            for (int i = 0; i < standardAdapter.getDataCount(); i++) {
                String url = standardAdapter.getData(i);
                if (isDraftEdit) {
                    if (!url.startsWith("http")) {
                        files.add(new File(url));
                    }
                } else {
                    files.add(new File(url));
                }

            }
        } else if (editionType == 2) {
            for (int i = 0; i < illustratedAdapter.getCount(); i++) {
                String url = illustratedAdapter.getData(i).picLocalUrl;
                if (isDraftEdit) {
                    if (url != null) {
                        if (!url.startsWith("http")) {
                            files.add(new File(url));
                        }
                    }
                } else {
                    if (url != null) {
                        files.add(new File(url));
                    }
                }
            }
        }
        // With files to send, qiniuTokenListener builds the JSON once the upload returns. With
        // nothing to send, the JSON is built here from what the adapters already hold.
        if (files.size() > 0) {
            UploadImageToQnUtils uploadImageUtils = new UploadImageToQnUtils(this);
            uploadImageUtils.setPicCallback(qiniuTokenListener);
            uploadImageUtils.uploadImage("common", files, ServiceModule2.getAppStorage(this).getXid(), "0", "life");
        } else {
            if (isDraftEdit) {
                // Standard draft with every picture already online: the picture names are joined
                // with commas into one object. For example, ".../a.jpg" and ".../b.jpg" give
                // images "a.jpg,b.jpg" along with the title text.
                if (editionType == 1) {//标准版
                    StringBuilder stringBuilder = new StringBuilder();
                    JSONArray textImgArray = new JSONArray();
                    JSONObject textImgObject = new JSONObject();
                    if (standardAdapter.getDataCount() > 0) {
                        for (int i = 0; i < standardAdapter.getDataCount(); i++) {
                            if (i != standardAdapter.getDataCount() - 1) {
                                stringBuilder.append(lastPathSegment(standardAdapter.getData(i))).append(",");
                            } else {
                                stringBuilder.append(lastPathSegment(standardAdapter.getData(i)));
                            }
                        }

                        try {
                            textImgObject.put("textExplain", mEditText_standard_title.getText().toString());
                            textImgObject.put("images", stringBuilder.toString());
                            textImgArray.put(textImgObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        submitActivity(textImgArray.toString());

                    } else {
                        submitActivity("");
                    }

                } else if (editionType == 2) {//图文版
                    // If any group lacks a picture or text, the draft is sent with an empty detail
                    // string, so submitActivity leaves textImageJson unset.
                    JSONArray textImgArray = new JSONArray();
                    boolean isLocalUrl = false;
                    for (int i = 0; i < illustratedAdapter.getCount(); i++) {
                        if (illustratedAdapter.getData(i).picLocalUrl == null || illustratedAdapter.getData(i).content == null) {
                            isLocalUrl = true;
                            break;
                        }
                    }
                    if (isLocalUrl) {
                        submitActivity("");
                        return;
                    }
                    // Each complete group becomes one object holding its text and its picture's
                    // last path segment, in list order.
                    for (int i = 0; i < illustratedAdapter.getCount(); i++) {
                        JSONObject textImgObject = new JSONObject();
                        String url = illustratedAdapter.getData(i).picLocalUrl;
                        String name = lastPathSegment(url);
                        try {
                            textImgObject.put("textExplain", illustratedAdapter.getData(i).content);
                            textImgObject.put("images", name);
                            textImgArray.put(textImgObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            textImgArray = null;
                        }
                    }
                    submitActivity(textImgArray.toString());
                }

            } else {
                // A new activity with no pictures to upload is submitted without detail JSON.
                submitActivity("");
            }
        }

    }

    /**
     * Shared callback for the detail-picture upload. netUrlList holds one returned URL per
     * uploaded file, in the order the files were added in uploadImages, and each branch below uses
     * that order to line the URLs up with adapter entries.
     */
    private UploadImageToQnUtils.QiniuTokenListener qiniuTokenListener = new UploadImageToQnUtils.QiniuTokenListener() {
        @Override
        public void onSuccessedcallBack(List<String> netUrlList, List<String> localUrlList, String token) {
            String textImgJson = null;
            // Illustrated details are built by buildIllustratedJson, which pairs each group with
            // its uploaded URL.
            if (editionType == 2) {  //详情类型
                textImgJson = buildIllustratedJson(netUrlList).toString();
            } else if (editionType == 1) {
                // For a new activity every picture was uploaded, so the returned URLs are joined
                // with commas in order, without a trailing comma.
                if (!isDraftEdit) {
                    StringBuilder stringBuilder = new StringBuilder();
                    for (int i = 0; i < netUrlList.size(); i++) {
                        if (i != netUrlList.size() - 1) {
                            stringBuilder.append(netUrlList.get(i)).append(",");
                        } else {
                            stringBuilder.append(netUrlList.get(i));
                        }
                    }
                    JSONArray textImgArray = new JSONArray();
                    JSONObject textImgObject = new JSONObject();
                    try {
                        textImgObject.put("textExplain", mEditText_standard_title.getText().toString());
                        textImgObject.put("images", stringBuilder.toString());
                        textImgArray.put(textImgObject);
                        textImgJson = textImgArray.toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        textImgJson = null;
                    }
                } else {
                    // A draft mixes stored and new pictures. Entries starting with "http" add
                    // their last path segment, and each local entry takes the next returned URL.
                    // For example, [.../a.jpg, local, .../c.jpg] with returned ["n1"] gives
                    // "a.jpg,n1,c.jpg" once substring strips the final comma.
                    int index = 0;
                    StringBuilder stringBuilder = new StringBuilder();
                    for (int i = 0; i < standardAdapter.getDataCount(); i++) {
                        if (standardAdapter.getData(i).startsWith("http")) {
                            stringBuilder.append(lastPathSegment(standardAdapter.getData(i))).append(",");
                        } else {
                            stringBuilder.append(netUrlList.get(index)).append(",");
                            index++;
                        }
                    }

                    JSONArray textImgArray = new JSONArray();
                    JSONObject textImgObject = new JSONObject();
                    try {
                        textImgObject.put("textExplain", mEditText_standard_title.getText().toString());
                        textImgObject.put("images", stringBuilder.toString().substring(0, stringBuilder.length() - 1));
                        textImgArray.put(textImgObject);
                        textImgJson = textImgArray.toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }

            submitActivity(textImgJson);
        }

        // On upload failure, the button comes back and the dialog closes so the user can try
        // again.
        @Override
        public void onFailedcallBack() {
            mButton_commit.setEnabled(true);
            mButton_commit.setBackgroundResource(R.drawable.shape_applyactivity_next_activation);
            showToast("出问题了，稍后再试");
            ProgressDlgHelper.closeDialog();
        }
    };

    //创建活动提交接口需要Json型的String,这里固定格式, 把网络路径拼起来
    private JSONArray buildIllustratedJson(List<String> netUrlList) {
        JSONArray textImgArray = new JSONArray();
        JSONObject textImgObject = null;
        // netUrlList holds one upload per group that has a picture, in adapter order. A group
        // without a picture keeps only its text.
        if (!isDraftEdit) {
            // index moves forward only for groups that have a picture, because only those were
            // uploaded, which keeps returned URLs matched to their groups.
            int index = 0;
            for (int i = 0; i < illustratedAdapter.getCount(); i++) {
                textImgObject = new JSONObject();
                try {
                    textImgObject.put("textExplain", illustratedAdapter.getData(i).content);
                    if (illustratedAdapter.getData(i).picLocalUrl != null) {
                        textImgObject.put("images", netUrlList.get(index));
                        index++;
                    }
                    textImgArray.put(textImgObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                    textImgArray = null;
                }
            }
        } else {
            // In a draft, a picture starting with "http" writes its last path segment and takes no
            // returned URL, and a local picture takes the next one. For example, groups
            // [.../p.jpg, local, no picture] with ["n1"] give images "p.jpg", then "n1", then text
            // only.
            int index = 0;
            for (int i = 0; i < illustratedAdapter.getCount(); i++) {
                textImgObject = new JSONObject();
                try {
                    textImgObject.put("textExplain", illustratedAdapter.getData(i).content);
                    if (illustratedAdapter.getData(i).picLocalUrl == null) {
                        // A group with no picture keeps only its text.
                    } else if (illustratedAdapter.getData(i).picLocalUrl.startsWith("http")) {
                        textImgObject.put("images", lastPathSegment(illustratedAdapter.getData(i).picLocalUrl));
                    } else {
                        textImgObject.put("images", netUrlList.get(index));
                        index++;
                    }
                    textImgArray.put(textImgObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                    textImgArray = null;
                }
            }
        }

        return textImgArray;
    }

    /**
     * A group is added only while remainingIllustrated is positive and the last group has both
     * text and a picture, or the list is empty. For example, with 1 remaining, one add brings it
     * to 0 and hides the hint.
     */
    private void addIllustratedItem() {

        if (remainingIllustrated > 0) {
            mTextView_add.setVisibility(View.VISIBLE);
            int curPosition = illustratedAdapter.getCount();
            IllustratedResultModel model = null;
            if (curPosition > 0) {
                model = illustratedAdapter.getItem(curPosition - 1);
            }
            // The curPosition == 0 test comes first, so model is read only when a last group
            // exists.
            if (curPosition == 0 || (model.content != null && model.picLocalUrl != null)) {
                IllustratedResultModel result = new IllustratedResultModel();
                illustratedAdapter.addData(curPosition, result);
                remainingIllustrated--;
                if (remainingIllustrated > 0) {
                    mTextView_add.setText("点击添加，剩余" + remainingIllustrated + "组");
                } else {
                    mTextView_add.setVisibility(View.GONE);
                }
            } else {
                showToast2("请完善活动详情内容");
            }
        } else {
            mTextView_add.setVisibility(View.GONE);
        }

    }

    /**
     * Flips auditEnabled and keeps joinAuditFlag its opposite: on gives 0 and off gives 1. The
     * button background shows the new state.
     */
    private void toggleAudit() {
        if (auditEnabled) {
            mImageButton_audit.setBackgroundResource(R.mipmap.toggle_button_off);
            auditEnabled = false;
            joinAuditFlag = 1;
        } else {
            mImageButton_audit.setBackgroundResource(R.mipmap.toggle_button_on);
            auditEnabled = true;
            joinAuditFlag = 0;
        }
    }

    /**
     * Shows or hides the advanced settings and swaps the arrow. setBounds is needed because
     * setCompoundDrawables draws a drawable at its set bounds.
     */
    private void toggleAdvanced() {
        if (advancedExpanded) {
            Drawable right = getResources().getDrawable(R.mipmap.ic_arrow_down);
            right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
            mTextView_arrow.setCompoundDrawables(null, null, right, null);
            mLayout_advanced_settings_content.setVisibility(View.GONE);
            advancedExpanded = false;
        } else {
            Drawable right = getResources().getDrawable(R.mipmap.ic_arrow_up);
            right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
            mTextView_arrow.setCompoundDrawables(null, null, right, null);
            mLayout_advanced_settings_content.setVisibility(View.VISIBLE);
            advancedExpanded = true;
        }
    }

    /**
     * The dialog's own date listener is empty; the positive button is replaced so it reads the
     * DatePicker and opens the time picker. The month gets +1 because DatePicker months start at
     * 0.
     */
    private void showDatePicker(final int requestCode) {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        int mYear = calendar.get(java.util.Calendar.YEAR);
        int mMonth = calendar.get(java.util.Calendar.MONTH);
        int mDay = calendar.get(java.util.Calendar.DAY_OF_MONTH);

        final DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
            }
        }, mYear, mMonth, mDay);
        datePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, getText(R.string.auth_btn_sure), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                DatePicker mDatePicker = ((DatePickerDialog) dialog).getDatePicker();
                showTimePicker(requestCode, mDatePicker.getYear(), mDatePicker.getMonth() + 1,
                        mDatePicker.getDayOfMonth());
            }
        });
        // The minimum date is now minus one second, so today can still be picked while earlier
        // days cannot.
        datePickerDialog.getDatePicker().setMinDate((Calendar.getInstance().getTime().getTime()) - 1000);
        datePickerDialog.setTitle("请选择日期");
        datePickerDialog.show();
    }

    /**
     * Pads each part to two digits, for example month 3 to "03" and minute 5 to "05". It builds a
     * "yyyy-MM-dd HH:mm" string for validateTime and a "MM-dd weekday HH:mm" string for display.
     */
    private void showTimePicker(final int requestCode, final int year, final int month, final int day) {
        Calendar calendar = Calendar.getInstance();
        TimePickerDialog timePickerDialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int mminute) {
                String mMonth, mDay, mHour, mMinute, changeTime, finalTime, finalTrueTime, week;
                if (month < 10) {
                    mMonth = "0" + month;
                } else {
                    mMonth = "" + month;
                }
                if (day < 10) {
                    mDay = "0" + day;
                } else {
                    mDay = "" + day;
                }
                if (hourOfDay < 10) {
                    mHour = "0" + hourOfDay;
                } else {
                    mHour = "" + hourOfDay;
                }
                if (mminute < 10) {
                    mMinute = "0" + mminute;
                } else {
                    mMinute = "" + mminute;
                }
                changeTime = year + "-" + mMonth + "-" + mDay;
                week = weekdayOf(changeTime);
                finalTrueTime = changeTime + " " + mHour + ":" + mMinute;
                finalTime = mMonth + "-" + mDay + " " + week + " " + mHour + ":" + mMinute;
                // requestCode picks the field. A time that passes validateTime is displayed; a
                // rejected one clears the label, and validateTime has already reset the stored
                // value to -1.
                if (requestCode == START_TIME_REQUEST) {

                    if (validateTime(finalTrueTime, START_TIME_REQUEST)) {
                        mTextView_starttime.setText(finalTime);
                    } else {
                        mTextView_starttime.setText("");
                    }

                } else if (requestCode == END_TIME_REQUEST) {

                    if (validateTime(finalTrueTime, END_TIME_REQUEST)) {
                        mTextView_endtime.setText(finalTime);
                    } else {
                        mTextView_endtime.setText("");
                    }

                } else if (requestCode == GATHER_TIME_REQUEST) {

                    if (validateTime(finalTrueTime, GATHER_TIME_REQUEST)) {
                        mTextView_gather_time.setText(finalTime);
                    } else {
                        mTextView_gather_time.setText("");
                    }

                } else if (requestCode == SIGNUP_END_REQUEST) {

                    if (validateTime(finalTrueTime, SIGNUP_END_REQUEST)) {
                        mTextView_signup_endtime.setText(finalTime);
                    } else {
                        mTextView_signup_endtime.setText("");
                    }
                }
            }
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
        timePickerDialog.setTitle("请选择时间");
        timePickerDialog.show();
    }

    /**
     * Parses a "yyyy-MM-dd" string and appends the weekday character for that day to "星期". If
     * parsing fails, the calendar keeps the current day.
     */
    private String weekdayOf(String startTime) {
        String weekday = "星期";
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();//得到日历
        try {
            calendar.setTime(formatter.parse(startTime));//按日期字符串设置日历
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            weekday = weekday + "天";
        }
        if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
            weekday = weekday + "一";
        }
        if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) {
            weekday = weekday + "二";
        }
        if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY) {
            weekday = weekday + "三";
        }
        if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY) {
            weekday = weekday + "四";
        }
        if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
            weekday = weekday + "五";
        }
        if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
            weekday = weekday + "六";
        }
        return weekday;
    }

    /**
     * Stores the parsed time into the field for requestCode, then checks it. The first failed
     * check shows a toast, resets the field to -1 and returns false. In draft mode a pick counts
     * as a change even when it is rejected, and a parse failure returns true with the field left
     * as it was.
     */
    private boolean validateTime(String finalTime, int requestCode) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = null;
        try {
            date = formatter.parse(finalTime);
            if (requestCode == START_TIME_REQUEST) {
                if (isDraftEdit) {
                    hasUnsavedChanges = true;
                }
                beginTime = date.getTime();
                if (beginTime < System.currentTimeMillis()) {
                    showToast2("活动开始时间不能早于当前时间");
                    beginTime = -1;
                    return false;
                }
                // 36 hours is 36*60*60*1000 = 129,600,000 ms, which fits in an int. A start less
                // than that far ahead is rejected.
                if (beginTime < System.currentTimeMillis() + 36 * 60 * 60 * 1000) {
                    showToast2("活动开始时间至少晚于当前时间36个小时");
                    beginTime = -1;
                    return false;
                }


            } else if (requestCode == END_TIME_REQUEST) {
                if (isDraftEdit) {
                    hasUnsavedChanges = true;
                }
                endTime = date.getTime();
                if (endTime < System.currentTimeMillis()) {
                    showToast2("活动结束时间不能早于当前时间");
                    endTime = -1;
                    return false;
                }
                // The end must not be earlier than the start. While no start is chosen, beginTime
                // is -1, so any future end passes this test.
                if (endTime < beginTime) {
                    showToast2("活动结束时间不能早于活动开始时间");
                    endTime = -1;
                    return false;
                }

            } else if (requestCode == SIGNUP_END_REQUEST) {
                if (isDraftEdit) {
                    hasUnsavedChanges = true;
                }
                joinEndTime = date.getTime();

                if (joinEndTime < System.currentTimeMillis()) {
                    showToast2("报名截止时间不能早于当前时间");
                    joinEndTime = -1;
                    return false;
                }
                // The deadline must be at least 36 hours before the start. For a start at T,
                // anything after T - 129,600,000 ms is rejected. If no start is chosen, beginTime
                // is -1 and any deadline is rejected, so the start has to be picked first.
                if (joinEndTime > beginTime) {
                    showToast2("报名截止时间不能晚于活动开始时间");
                    joinEndTime = -1;
                    return false;
                }
                if (joinEndTime > beginTime - 36 * 60 * 60 * 1000) {
                    showToast2("报名截止时间至少早于活动开始时间36个小时");
                    joinEndTime = -1;
                    return false;
                }
                if (joinEndTime > endTime) {
                    showToast2("报名截止时间不能晚于活动开始时间");
                    joinEndTime = -1;
                    return false;
                }

            } else if (requestCode == GATHER_TIME_REQUEST) {
                if (isDraftEdit) {
                    hasUnsavedChanges = true;
                }
                gatherTime = date.getTime();
                if (gatherTime < System.currentTimeMillis()) {
                    showToast2("活动集合时间不能早于当前时间");
                    gatherTime = -1;
                    return false;
                }
                // The gather time must lie between the sign-up deadline and both the start and the
                // end. With the start or end unset (-1), any gather time is rejected, so those
                // have to be picked first.
                if (joinEndTime > gatherTime) {
                    showToast2("集合时间不能早于报名截至时间");
                    gatherTime = -1;
                    return false;
                }
                if (gatherTime > beginTime) {
                    showToast2("集合时间不能晚于活动开始时间");
                    gatherTime = -1;
                    return false;
                }
                if (gatherTime > endTime) {
                    showToast2("集合时间不能晚于活动结束时间");
                    gatherTime = -1;
                    return false;
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Created in initViews and reused for activity-place lookups. Style 2 builds a new instance,
     * so its listener is set on a different object.
     */
    private GeocodeSearch geocodeSearch;

    /**
     * Style 1 looks up the activity place and style 2 the gather place. The lookup is
     * asynchronous, and its result is written into the matching longitude and latitude fields.
     */
    private void geocodeAddress(final int style) {

        GeocodeSearch search = style == 1 ? geocodeSearch : new GeocodeSearch(this);
        search.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
                // Only a result code of 1000 with at least one address is handled. The first
                // address's point is split on a comma: the first part goes into the longitude
                // field and the second into the latitude field.
                if (i == 1000) {
                    if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null &&
                            geocodeResult.getGeocodeAddressList().size() > 0) {
                        GeocodeAddress address = geocodeResult.getGeocodeAddressList().get(0);
                        String result = address.getLatLonPoint().toString();
                        String[] lngLat = result.split(",");
                        if (style == 1) {//起始地址
                            lng = lngLat[0];
                            lat = lngLat[1];
                            showToast2("经度值为:" + lng + "  " + "纬度值为: " + lat);
                        } else {//集合地点
                            gatherLng = lngLat[0];
                            gatherLat = lngLat[1];
                            showToast2("集合地点经度值为:" + gatherLng + "  " + "集合地点纬度值为: " + gatherLat);
                        }
                    }
                }
            }
        });
        // The detail address is the query text, and the separator-free area text is the city
        // argument.
        GeocodeQuery query;
        if (style == 1) {//起始地址
            query = new GeocodeQuery(detailAddress, areaText);// 第一个参数表示地址，第二个参数表示查询城市，中文或者中文全拼，citycode、adcode
        } else {//集合地点
            query = new GeocodeQuery(gatherDetailAddress, gatherAreaText);// 第一个参数表示地址，第二个参数表示查询城市，中文或者中文全拼，citycode、adcode
        }

        search.getFromLocationNameAsyn(query);// 发起异步地理编码请求
    }

    RadioGroup.OnCheckedChangeListener scopeChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Sets scopeType from the checked button and darkens its label while graying the
            // other.
            if (checkedId == mRb_cell.getId()) {
                scopeType = 1;
                mRb_cell.setTextColor(Color.parseColor("#333333"));
                mRb_city.setTextColor(Color.parseColor("#999999"));
            } else if (checkedId == mRb_city.getId()) {
                scopeType = 2;
                mRb_cell.setTextColor(Color.parseColor("#999999"));
                mRb_city.setTextColor(Color.parseColor("#333333"));
            }
            // In a draft, a scope different from the stored one marks a change. Switching back
            // does not clear it.
            if (isDraftEdit) {
                // In a draft, a scope other than the stored one marks the draft as changed.
                if (draftModel.scopeType != scopeType) {
                    hasUnsavedChanges = true;
                }
            }
        }
    };

    View.OnClickListener saveDraftListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            saveAsDraft = true;
            // saveAndExit false means a successful save opens the success screen instead of
            // sending the draft broadcast.
            saveAndExit = false;
            submitDraft();
        }
    };

    IllustratedEditionAdapter.RemoveItemListener illustratedRemoveListener = new IllustratedEditionAdapter.RemoveItemListener() {
        @Override
        public void onRemoveItem(int position) {
            // Removing a group frees one slot, and the add hint comes back with the new count.
            illustratedAdapter.removeItem(position);
            remainingIllustrated++;
            if (remainingIllustrated > 0) {
                mTextView_add.setVisibility(View.VISIBLE);
                mTextView_add.setText("点击添加，剩余" + remainingIllustrated + "组");
            }
        }
    };

    IllustratedEditionAdapter.AddPicListener illustratedPicClickListener = new IllustratedEditionAdapter.AddPicListener() {
        @Override
        public void onAddPic(int position) {
            takePic(ILLUSTRATED_PIC_REQUEST, position);
        }
    };

    StandardEditionAdapter.AddListener standardAddPicListener = new StandardEditionAdapter.AddListener() {
        @Override
        public void onAdd(int position) {
            // New pictures are offered only while the adapter's getCount is below 10.
            if (standardAdapter.getCount() < 10) {
                pickMultiPics(STANDARD_PIC_REQUEST, position);
            }
        }
    };

    StandardEditionAdapter.RemoveListener standardRemoveListener = new StandardEditionAdapter.RemoveListener() {
        @Override
        public void onRemove(int position) {
            if (isDraftEdit) {
                hasUnsavedChanges = true;
            }
            standardAdapter.removeItem(position);
        }
    };

    IllustratedEditionAdapter.RemovePicListener illustratedClearPicListener = new IllustratedEditionAdapter.RemovePicListener() {
        @Override
        public void onRemovePic(int position) {
            if (isDraftEdit) {
                hasUnsavedChanges = true;
            }
            IllustratedResultModel model = illustratedAdapter.getData(position);
            // Clearing the picture leaves the group incomplete, so publish or addIllustratedItem
            // reject it until a new picture is picked.
            model.picLocalUrl = null;
            illustratedAdapter.notifyDataSetChanged();
        }
    };

    TextWatcher signupMinWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // Keeps focus on the minimum field and moves the cursor to the end of the text after
            // each change.
            mEditText_gather_signup_min.requestFocus();
            mEditText_gather_signup_min.setSelection(s.length());
        }

        @Override
        public void afterTextChanged(Editable s) {
            // In a draft, an empty field or a number different from the stored minimum counts as a
            // change.
            if (isDraftEdit && s != null) {
                String minNumberStr = s.toString();
                if (!TextUtils.isEmpty(minNumberStr)) {
                    if (draftModel.minNumber != Integer.parseInt(minNumberStr)) {
                        hasUnsavedChanges = true;
                    }
                } else {
                    hasUnsavedChanges = true;
                }
            }
            if (s != null) {
                String inputSignupPeople = s.toString();
                if (inputSignupPeople != null && inputSignupPeople.length() > 0) {
                    // Values below 1 are replaced with "1", and that setText runs the watcher
                    // again with the new text. An empty field shows the current minNumber as its
                    // hint.
                    if (Integer.parseInt(inputSignupPeople) < 1) {
                        showToast2("最小报名数不能小于1");
                        mEditText_gather_signup_min.setText("1");
                    }
                } else {
                    mEditText_gather_signup_min.setHint(minNumber + "");
                }
            }

        }
    };

    TextWatcher signupMaxWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // Keeps the cursor at the end of the maximum field.
            mEditText_gather_signup_max.setSelection(s.length());
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (isDraftEdit && s != null) {
                String maxNumberStr = s.toString();
                if (!TextUtils.isEmpty(maxNumberStr)) {
                    if (draftModel.maxNumber != Integer.parseInt(maxNumberStr)) {
                        hasUnsavedChanges = true;
                    }
                } else {
                    hasUnsavedChanges = true;
                }
            }
            if (s != null) {
                String inputSignupPeople = s.toString();
                if (inputSignupPeople != null && inputSignupPeople.length() > 0) {
                    // Values above 999 are replaced with "999". An empty field shows the current
                    // maxNumber as its hint.
                    if (Integer.parseInt(inputSignupPeople) > 999) {
                        showToast2("最大报名数不能超过999");
                        mEditText_gather_signup_max.setText("999");
                    }
                } else {
                    mEditText_gather_signup_max.setHint(maxNumber + "");
                }
            }
        }
    };

    /**
     * Saving a draft needs only a type and a name. The other fields are read as they stand, blank
     * counts default to 1 and 999, and the branches below decide whether to upload the cover,
     * upload pictures, or submit directly.
     */
    private void submitDraft() {
        activityName = mEditText_name.getText().toString().trim();
        if (typeId == -1) {
            showToast2(getString(R.string.toast_create_activity_type));
            return;
        }
        if (activityName == null || TextUtils.isEmpty(activityName)) {


            showToast2(getString(R.string.toast_create_activity_name));
            return;
        }
        detailAddress = mEditText_detailaddress.getText().toString().trim();
        phone = mEditText_phone.getText().toString().trim();
        gatherDetailAddress = mEditText_gather_detailaddress.getText().toString().trim();
        String mMin = mEditText_gather_signup_min.getText().toString().trim();
        String mMax = mEditText_gather_signup_max.getText().toString().trim();
        minNumber = TextUtils.isEmpty(mMin) ? 1 : Integer.parseInt(mMin);
        maxNumber = TextUtils.isEmpty(mMax) ? 999 : Integer.parseInt(mMax);
        int picCount = 0;
        if (editionType == 1) {  //标准版
            String title = mEditText_standard_title.getText().toString().trim();
            // getCount minus one is used as the number of standard pictures.
            picCount = standardAdapter.getCount() - 1;
            // With no title or no pictures, the draft is saved without detail JSON. A draft's
            // network cover is cut to its last path segment and submitted directly, while a local
            // cover is uploaded first, and uploadCover then continues into uploadImages.
            if (TextUtils.isEmpty(title) || picCount <= 0) {
                if (isDraftEdit) {
                    if (coverImageUrl != null) {
                        if (coverImageUrl.startsWith("http")) {
                            ProgressDlgHelper.openDialog(this);
                            coverImageUrl = lastPathSegment(coverImageUrl);
                            submitActivity("");
                        } else {
                            uploadCover();
                        }
                    } else {
                        ProgressDlgHelper.openDialog(this);
                        submitActivity("");
                    }
                } else {
                    if (!TextUtils.isEmpty(coverImageUrl)) {
                        uploadCover();
                    } else {
                        ProgressDlgHelper.openDialog(this);
                        submitActivity("");
                    }
                }

                return;
            } else {
                boolean isUrl = false;
                // Both outcomes of the "http" scan lead to the same calls: upload the cover when
                // there is one, otherwise open the dialog and go to uploadImages, which skips
                // pictures already online.
                if (isDraftEdit) {
                    for (int i = 0; i < picCount; i++) {
                        if (standardAdapter.getItem(i).startsWith("http")) {
                            isUrl = true;
                        } else {
                            isUrl = false;
                            break;
                        }
                    }
                    if (isUrl) {
                        if (!TextUtils.isEmpty(coverImageUrl)) {
                            uploadCover();
                        } else {
                            ProgressDlgHelper.openDialog(this);
                            uploadImages();
                        }
                    } else {
                        if (!TextUtils.isEmpty(coverImageUrl)) {
                            uploadCover();
                        } else {
                            ProgressDlgHelper.openDialog(this);
                            uploadImages();
                        }
                    }
                } else {
                    if (!TextUtils.isEmpty(coverImageUrl)) {
                        uploadCover();
                    } else {
                        ProgressDlgHelper.openDialog(this);
                        uploadImages();
                    }
                }
            }

        } else if (editionType == 2) {  //图文版
            int count = illustratedAdapter.getCount();
            boolean isLocalUrl = false;
            List<IllustratedResultModel> models = illustratedAdapter.getList();
            // With no illustrated groups, the draft is saved with an empty detail, after a local
            // cover has been uploaded if there is one.
            if (count == 0) {
                if (isDraftEdit) {
                    if (coverImageUrl != null) {
                        if (coverImageUrl.startsWith("http")) {
                            ProgressDlgHelper.openDialog(this);
                            coverImageUrl = lastPathSegment(coverImageUrl);
                            submitActivity("");
                        } else {
                            uploadCover();
                        }
                    } else {
                        ProgressDlgHelper.openDialog(this);
                        submitActivity("");
                    }
                } else {
                    if (!TextUtils.isEmpty(coverImageUrl)) {
                        uploadCover();
                    } else {
                        ProgressDlgHelper.openDialog(this);
                        submitActivity("");
                    }
                }
                return;
            } else {
                for (int i = 0; i < count; i++) {
                    IllustratedResultModel model = models.get(i);
                    if (model.content == null || model.picLocalUrl == null) {
                        isLocalUrl = true;
                        break;
                    }
                }
            }
            // If any group is incomplete, the draft is saved without detail JSON.
            if (isLocalUrl) {
                if (isDraftEdit) {
                    if (coverImageUrl != null) {
                        if (coverImageUrl.startsWith("http")) {
                            ProgressDlgHelper.openDialog(this);
                            submitActivity("");
                        } else {
                            uploadCover();
                        }
                    } else {
                        ProgressDlgHelper.openDialog(this);
                        submitActivity("");
                    }
                } else {
                    if (!TextUtils.isEmpty(coverImageUrl)) {
                        uploadCover();
                    } else {
                        ProgressDlgHelper.openDialog(this);
                        submitActivity("");
                    }
                }
                return;
            }

            // All groups complete in a draft: a network cover is cut to its last path segment and
            // the flow goes straight to uploadImages, while a local cover is uploaded first.
            if (isDraftEdit) {
                boolean isUrl = false;
                for (int i = 0; i < count; i++) {
                    IllustratedResultModel model = models.get(i);
                    if (model.picLocalUrl.startsWith("http")) {
                        isUrl = true;
                    } else {
                        isUrl = false;
                        break;
                    }

                }
                if (isUrl) {
                    if (coverImageUrl != null) {
                        if (coverImageUrl.startsWith("http")) {
                            ProgressDlgHelper.openDialog(this);
                            coverImageUrl = lastPathSegment(coverImageUrl);
                            uploadImages();
                        } else {
                            uploadCover();
                        }
                    } else {
                        ProgressDlgHelper.openDialog(this);
                        uploadImages();
                    }
                } else {
                    if (coverImageUrl != null) {
                        if (coverImageUrl.startsWith("http")) {
                            ProgressDlgHelper.openDialog(this);
                            coverImageUrl = lastPathSegment(coverImageUrl);
                            uploadImages();
                        } else {
                            uploadCover();
                        }
                    } else {
                        ProgressDlgHelper.openDialog(this);
                        uploadImages();
                    }
                }
            } else {
                if (!TextUtils.isEmpty(coverImageUrl)) {
                    uploadCover();
                } else {
                    ProgressDlgHelper.openDialog(this);
                    uploadImages();
                }
            }

        }

    }

    /**
     * Builds the request from the screen's fields and adds optional values only when they are set.
     * status 0 marks a draft and -1 a publish. The button stays disabled until a response arrives.
     */
    private void submitActivity(String str) {
        mButton_commit.setEnabled(false);
        mButton_commit.setBackgroundResource(R.drawable.shape_applyactivity_next_inactivation);

        CreateActivityRequest request = new CreateActivityRequest();
        if (isDraftEdit) {
            request.activityId = activityId;
        }

        if (saveAsDraft) {
            request.status = 0;  //活动状态
        } else {
            request.status = -1;//未提审
        }
        request.activityName = this.activityName;
        // A cover starting with "http" is left out; earlier steps cut stored covers to their last
        // path segment so that they are sent.
        if (!TextUtils.isEmpty(coverImageUrl)) {
            if (!coverImageUrl.startsWith("http")) {  //网络地址不重复提交
                request.coverImage = coverImageUrl;  //活动封面
            }
        }
        request.typeId = this.typeId;
        // The activity address block is filled only when a detail address exists.
        if (!TextUtils.isEmpty(detailAddress)) {
            request.address = this.detailAddress;  //活动详细地址
            request.lng = "113.90";  //经度
            request.lat = "22.57";  //纬度
            request.addressCode = "4000006,3000006,2000006"; //地址所在行政区域代码（逗号分隔省区市）
            request.addressName = this.placeName;  //活动地址名称(省区市)
        }
        if (beginTime != -1) {
            request.beginTime = this.beginTime;
        }
        if (endTime != -1) {
            request.endTime = this.endTime;

        }
        if (joinEndTime != -1) {
            request.joinEndTime = this.joinEndTime;
        }
        if (!TextUtils.isEmpty(phone)) {
            request.telephone = this.phone;
        }
        if (!TextUtils.isEmpty(User.getIns(this).getName())) {
            request.holdInfo = User.getIns(this).getTel();
        }
        request.showType = editionType;
        if (!TextUtils.isEmpty(str)) {
            request.textImageJson = str;
        }
        // The headcounts are sent when nonzero. Both publish and submitDraft set them before this
        // point, so a blank field sends the default 1 or 999.
        if (minNumber != 0) {
            request.minNumber = this.minNumber;
        }
        if (maxNumber != 0) {
            request.maxNumber = this.maxNumber;
        }
        request.scopeType = this.scopeType;
        request.joinIsAudit = joinAuditFlag;
        String unitIdStr = ServiceModule2.getAppStorage(this).getUnitId();
        String xidString = ServiceModule2.getAppStorage(this).getXid();
        // unitId is stored as a string and parsed here into the request's int field.
        request.unitId = Integer.parseInt(unitIdStr);
        request.setXid(xidString);
        // The gather block is sent only when a gather area was picked, together with whatever
        // coordinates the gather geocode has stored by then.
        if (!TextUtils.isEmpty(gatherPlaceName)) {
            request.gatherAddress = gatherDetailAddress;
            request.gatherLng = gatherLng;
            request.gatherLat = gatherLat;
            request.gatherTime = gatherTime;
            request.gatherAddressCode = "4000006,3000006,2000006"; //地址所在行政区域代码（逗号分隔省区市）
            request.gatherAddressName = gatherPlaceName;
        }
        activityService.createActivityPost(request)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber(this) {
                    @Override
                    public void onFailedCall(Object object) {
                        BaseResponse response = (BaseResponse) object;
                        handleSubmitFailure(response);
                    }

                    @Override
                    public void onSuccessedCall(Object object) {
                        BaseResponse response = (BaseResponse) object;
                        handleSubmitResponse(response);
                    }

                    public void handleSubmitResponse(final BaseResponse response) {
                        // Success is recognised only by the string code "200". Any other code
                        // shows the server's description and lets the user try again.
                        if (response.getCode().equals("200")) {
                            Intent intent = new Intent(CreateHiplayActivity.this, CreateActivitySucceedActviity.class);
                            if (saveAsDraft) {
                                showToast2("保存草稿成功");
                                publishResult = 1;
                            } else {
                                showToast2("创建活动成功");
                                publishResult = 0;
                            }
                            // A plain save or publish opens the success screen. A save from the
                            // exit dialog instead sends the draft broadcast and just closes.
                            if (!saveAndExit) {
                                startActivityClearTop(CreateActivitySucceedActviity.class);
                            } else {
                                Intent mIntent = new Intent(MyHiplayActivity.actionDraft);
                                // setPackage limits the broadcast to receivers inside this app.
                                mIntent.setPackage(getPackageName());
                                sendBroadcast(mIntent);
                            }

                            finish();
                            ProgressDlgHelper.closeDialog();
                        } else {
                            showToast2(response.getDesc());
                            mButton_commit.setEnabled(true);
                            mButton_commit.setBackgroundResource(R.drawable.shape_applyactivity_next_activation);
                            coverImageUrl = originalCoverUrl;
                            ProgressDlgHelper.closeDialog();
                        }
                    }

                    public void handleSubmitFailure(final BaseResponse response) {
                        super.onFailedCall(response);
                        mButton_commit.setEnabled(true);
                        mButton_commit.setBackgroundResource(R.drawable.shape_applyactivity_next_activation);
                        // A failed submit puts the cover back to the last pick or the draft's
                        // cover, so the next attempt uses it again.
                        coverImageUrl = originalCoverUrl;
                        // Base failure handling runs first, then the button, cover and dialog are
                        // restored so the user can resubmit.
                        showToast2(response.getDesc());
                        ProgressDlgHelper.closeDialog();
                    }

                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here so it takes the same path as the action-bar back icon.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackRequested();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * A draft without changes closes at once. An edited draft or a new activity goes through
     * showExitDialog.
     */
    private void onBackRequested() {
        if (isDraftEdit) {
            if (hasUnsavedChanges) {
                showExitDialog();
            } else {
                finish();
            }
        } else {
            showExitDialog();
        }
    }

    /**
     * Set by the exit dialog's save button and cleared by the action-bar save.
     * handleSubmitResponse reads it to choose between the success screen and the broadcast.
     */
    boolean saveAndExit = false;


    private void showExitDialog() {
        // With no type chosen and an empty name, the screen closes without asking. Otherwise the
        // dialog offers to leave, or to save the draft and then leave.
        if (typeId == -1 && TextUtils.isEmpty(mEditText_name.getText().toString() + "")) {
            finish();
        } else {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.activitydetail_cacelactivity_toast)
                    .setMessage(R.string.activitydetail_hint_save_draft)
                    .setNegativeButton(R.string.activitydetail_hint_not_save, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    })
                    .setPositiveButton(R.string.activitydetail_hint_save, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            saveAndExit = true;
                            saveAsDraft = true;
                            submitDraft();
                        }
                    }).show();
        }


    }

    /**
     * Only null or empty text is rejected; any other text passes.
     */
    public boolean isValidPhone(String number) {
        if (TextUtils.isEmpty(number)) {
            return false;
        }
        return true;
    }

    /**
     * Opens the picker for a single picture. A cover pick sets both coverImageUrl and
     * originalCoverUrl and shows the local file; an illustrated pick writes into the group at
     * position.
     */
    private void takePic(final int type, final int position) {
        TackPicDialog tackPicDialog = TackPicDialog.newInstance(true);
        tackPicDialog.setCount(1);
        tackPicDialog.setPicCallback(new TackPicDialog.PicCallback() {
            @Override
            public void onFinish(ArrayList<String> photoList) {
                if (isDraftEdit) {
                    hasUnsavedChanges = true;
                }
                if (type == COVER_REQUEST) {
                    ImageLoader.loadLocalFile(CreateHiplayActivity.this, mImageView_converimage, photoList.get(0));
                    coverImageUrl = photoList.get(0);
                    originalCoverUrl = photoList.get(0);
                } else if (type == ILLUSTRATED_PIC_REQUEST) {
                    IllustratedResultModel model = illustratedAdapter.getData(position);
                    model.picLocalUrl = photoList.get(0);
                    illustratedAdapter.notifyDataSetChanged();
                }
            }
        });
        tackPicDialog.show(getSupportFragmentManager(), "selectPic");
    }

    /**
     * When the camera permission is missing, this only requests it and does not open the picker,
     * so after granting the user taps the cover again.
     */
    private void requestCameraPermission(int type, int position) {
        if (!ScreenUtils.hasPermission(this, Manifest.permission.CAMERA)) {
            ScreenUtils.requestPermission(this, cameraRequestCode, Manifest.permission.CAMERA);
        } else {
            takePic(type, position);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denied camera permission returns here without opening a picker.
        if (requestCode == cameraRequestCode) {
            boolean cameraGranted = ScreenUtils.isAllGranted(this, new String[][]{permissions});
            if (!cameraGranted) {
                return;
            }
        }
    }

    /**
     * Lets the user choose up to 9 pictures, and adds only as many as fit under 9 in total. For
     * example, with 7 already present and 4 chosen, the first 2 are added.
     */
    private void pickMultiPics(final int type, final int position) {
        TackPicDialog tackPicDialog = TackPicDialog.newInstance(false);
        tackPicDialog.setCount(9);
        tackPicDialog.setPicCallback(new TackPicDialog.PicCallback() {
            @Override
            public void onFinish(ArrayList<String> photoList) {
                if (isDraftEdit) {
                    hasUnsavedChanges = true;
                }
                if (type == STANDARD_PIC_REQUEST) {
                    int count = standardAdapter.getDataCount();
                    if (9 - count >= photoList.size()) {
                        for (int i = 0, len = photoList.size(); i < len; i++) {
                            standardAdapter.addData(count, photoList.get(i));
                            count++;
                        }
                        standardAdapter.notifyDataSetChanged();
                    } else {
                        for (int i = 0, len = 9 - count; i < len; i++) {
                            standardAdapter.addData(count, photoList.get(i));
                            count++;
                        }
                        standardAdapter.notifyDataSetChanged();
                    }
                }
            }
        });

        tackPicDialog.show(getSupportFragmentManager(), "selectPic");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create;
    }

    /**
     * Builds the choice list from the loaded types and marks the current label. Before the types
     * have loaded, a toast is shown instead.
     */
    private void showTypePicker() {
        if (activityTypes != null && activityTypes.size() > 0) {
            String[] values = new String[activityTypes.size()];
            for (int i = 0; i < values.length; i++) {
                values[i] = activityTypes.get(i).dictName;
            }
            String value = mTextView_type.getText().toString().trim();
            showSelection(values, TYPE_REQUEST, value);
        } else {
            showToast2("活动类型为空");
        }
    }

    private void showEditionPicker() {
        // The standard edition is listed first and the illustrated one second, with no preselected
        // entry.
        String[] values = new String[]{getString(R.string.label_createactivity_standard_edition), getString(R.string.label_createactivity_illustrated_edition)};
        String value = null;
        showSelection(values, EDITION_REQUEST, value);
    }

    /**
     * target decides what a pick updates. Type picks index activityTypes by position. Edition
     * picks compare the chosen label with the two string resources, then swap layouts and
     * editionType while keeping the hidden layout's data.
     */
    private void showSelection(String[] stringArray, final int target, String value) {
        final SelectionDialog dialog = SelectionDialog.createDialog(this, 1, stringArray, value);
        dialog.setListener(new SelectionDialog.OnItemSelectListener() {
            @Override
            public void OnItemSelected(int index, int position, String value) {
                if (isDraftEdit) {
                    hasUnsavedChanges = true;
                }
                if (target == TYPE_REQUEST) {
                    mTextView_type.setText(activityTypes.get(position).dictName);
                    if (activityTypes.get(position).dictValue != null) {
                        typeId = Integer.parseInt(activityTypes.get(position).dictValue);
                    }
                } else if (target == EDITION_REQUEST) {
                    mTextView_detail_type.setText(value);
                    if (value.equals(getString(R.string.label_createactivity_standard_edition))) {
                        mLayout_illustrated_edition.setVisibility(View.GONE);
                        mLayout_standard.setVisibility(View.VISIBLE);
                        editionType = 1;
                    } else if (value.equals(getString(R.string.label_createactivity_illustrated_edition))) {
                        mLayout_illustrated_edition.setVisibility(View.VISIBLE);
                        mLayout_standard.setVisibility(View.GONE);
                        editionType = 2;
                    }
                }
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }


    /**
     * Backing lists for the three wheel adapters. They are cleared and refilled each time a picker
     * opens and as the upper wheels move.
     */
    List<String> areaNames = new ArrayList<String>();
    List<String> cityNames = new ArrayList<String>();
    List<String> districtNames = new ArrayList<String>();

    /**
     * Working indices for the open picker. The place* and gather* sets remember each target's last
     * choice, so reopening the picker starts where it was left.
     */
    int provinceIndex = 0;
    int cityIndex = 0;
    int districtIndex = 0;

    int gatherProvinceIndex = 0;
    int gatherCityIndex = 0;
    int gatherDistrictIndex = 0;

    int placeProvinceIndex = 0;
    int placeCityIndex = 0;
    int placeDistrictIndex = 0;


    /**
     * Loads the area tree and fills the province list, then the city list of the remembered
     * province and the district list of the remembered city, before showing the three-wheel
     * picker.
     */
    private void showAreaPicker(final int target) {

        areaNames.clear();
        cityNames.clear();
        districtNames.clear();
        final List<HiplayAreaBean> provinceArray = AtzoneHandle.getHiplayAreaData(this);
        for (int i = 0; i < provinceArray.size(); i++) {
            HiplayAreaBean province = provinceArray.get(i);
            areaNames.add(province.getName());
        }
        if (target == 1) {
            provinceIndex = placeProvinceIndex;
            cityIndex = placeCityIndex;
            districtIndex = placeDistrictIndex;
        } else if (target == 2) {
            provinceIndex = gatherProvinceIndex;
            cityIndex = gatherCityIndex;
            districtIndex = gatherDistrictIndex;
        }

        for (int i = 0; i < provinceArray.get(provinceIndex).getCity().size(); i++) {
            HiplayAreaBean.City city = provinceArray.get(provinceIndex).getCity().get(i);
            cityNames.add(city.getName());
        }

        for (int i = 0; i < provinceArray.get(provinceIndex).getCity().get(cityIndex).getArea().size(); i++) {
            districtNames.add(provinceArray.get(provinceIndex).getCity().get(cityIndex).getArea().get(i));
        }
        final TextWheelAdapter item1 = new TextWheelAdapter(this, areaNames, getResources().getDimensionPixelOffset(R.dimen.space60));
        final TextWheelAdapter item2 = new TextWheelAdapter(this, cityNames, getResources().getDimensionPixelOffset(R.dimen.space60));
        final TextWheelAdapter item3 = new TextWheelAdapter(this, districtNames, getResources().getDimensionPixelOffset(R.dimen.space60));
        String[] menuArray = new String[]{"省", "市", "区"};
        final WheelPickerFloor dailogFloor = WheelPickerFloor.createDialog(item1, item2, item3, provinceIndex, cityIndex, districtIndex, menuArray, 3, getString(R.string.hiplayCreate_choose_area));
        dailogFloor.show(getSupportFragmentManager(), CreateHiplayActivity.class.getName());
        dailogFloor.setOnWheelChangeListener(new WheelPickerFloor.OnWheelChangeListener() {

            @Override
            public void OnWheelChange(int index1, int index2, int index3, boolean isScrolling) {
                // Edits in a draft mark a change. For a new activity the flag is cleared, which
                // has no effect because onBackRequested reads it only in draft mode.
                if (isDraftEdit) {
                    hasUnsavedChanges = true;
                } else {
                    hasUnsavedChanges = false;
                }
                // Writes three forms of the choice: a spaced label, a comma-joined name and a
                // joined area text. For example, "A", "B" and "C" give "A  B  C", "A,B,C" and
                // "ABC".
                if (target == 1) {
                    mTextView_place.setText(areaNames.get(index1) + "  " + cityNames.get(index2) + "  " + districtNames.get(index3));
                    placeName = areaNames.get(index1) + "," + cityNames.get(index2) + "," + districtNames.get(index3);//省区市名称
                    areaText = areaNames.get(index1) + cityNames.get(index2) + districtNames.get(index3);
                } else if (target == 2) {
                    mTextView_gather_gather_address.setText(areaNames.get(index1) + "  " + cityNames.get(index2) + "  " + districtNames.get(index3));
                    gatherPlaceName = areaNames.get(index1) + "," + cityNames.get(index2) + "," + districtNames.get(index3);//省区市名称
                    gatherAreaText = areaNames.get(index1) + cityNames.get(index2) + districtNames.get(index3);
                }
            }

            @Override
            public void OnChangeFirst(int index1) {
                // A new province reloads the city list and the first city's districts, then resets
                // the second and third wheels to 0 so they do not point past the shorter lists.
                cityNames.clear();
                districtNames.clear();
                if (target == 1) {
                    placeProvinceIndex = index1;
                } else {
                    gatherProvinceIndex = index1;
                }
                provinceIndex = index1;
                for (int i = 0; i < provinceArray.get(index1).getCity().size(); i++) {
                    HiplayAreaBean.City city = provinceArray.get(index1).getCity().get(i);
                    cityNames.add(city.getName());
                }
                item2.setCurItem(0);
                dailogFloor.getmWheelViewItem2().setCurrentItem(0);
                item2.notifyDataInvalidatedEvent();

                for (int i = 0; i < provinceArray.get(index1).getCity().get(0).getArea().size(); i++) {
                    districtNames.add(provinceArray.get(index1).getCity().get(0).getArea().get(i));
                }
                item3.setCurItem(0);
                dailogFloor.getmWheelViewItem3().setCurrentItem(0);
                item3.notifyDataInvalidatedEvent();

            }

            @Override
            public void OnChangeSecond(int index2) {
                // A new city reloads that city's districts under the current provinceIndex and
                // resets the third wheel to 0.
                districtNames.clear();
                if (target == 1) {
                    placeCityIndex = index2;
                } else if (target == 2) {
                    gatherCityIndex = index2;

                }

                cityIndex = index2;
                for (int i = 0; i < provinceArray.get(provinceIndex).getCity().get(index2).getArea().size(); i++) {
                    districtNames.add(provinceArray.get(provinceIndex).getCity().get(index2).getArea().get(i));
                }
                item3.setCurItem(0);
                dailogFloor.getmWheelViewItem3().setCurrentItem(0);
                item3.notifyDataInvalidatedEvent();
            }

            @Override
            public void OnChangeThird(int index3) {
                // Stores the district index for the current picker and for the target's remembered
                // position.
                districtIndex = index3;
                if (target == 1) {
                    placeDistrictIndex = index3;
                } else if (target == 2) {
                    gatherDistrictIndex = index3;
                }
            }

        });
    }
}
