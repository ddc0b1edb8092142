/*
 * Screen that adds a family member or renter account to a house and submits it as an apply-card
 * request. onCreate injects the APIs and preferences, reads the house, a default validity period
 * in days and a JSON relation config from the intent, then initViews pre-fills the validity date
 * and hides the role-dependent rows until a role is chosen. Picking a role in a wheel dialog sets
 * selectedRoleIndex, and updateRoleView shows the relation row (family, when the config asks for
 * it) or the validity row (renter). The save button validates the inputs in order, builds the
 * request from the form and the house, and on success returns RESULT_OK and finishes.
 */
package com.torsano.jalrevio.component.auth.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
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
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.ApplyCardApi;
import com.torsano.jalrevio.api.DoorAccessApi;
import com.torsano.jalrevio.base.CommunityActivity;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.common.ThrowableAction;
import com.torsano.jalrevio.common.tools.CheckEmoticonUtils;
import com.torsano.jalrevio.common.tools.ProgressDlgHelper;
import com.torsano.jalrevio.common.widgets.wheelview.WheelPicker;
import com.torsano.jalrevio.component.car.adapter.TextWheelAdapter;
import com.torsano.jalrevio.models.UnitElement;
import com.torsano.jalrevio.models.request.ApplyCardRequest;
import com.torsano.jalrevio.session.PrefsManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 增加帐号（家人或租客）
 */

public class PolicAddAccountActivity extends CommunityActivity {

    @BindView(R.id.tv_name_realname)
    TextView mTvNameRealname;
    @BindView(R.id.et_person_name)
    EditText mEtPersonName;
    @BindView(R.id.v_name_divider)
    View mVNameDivider;
    @BindView(R.id.et_mobile_phone)
    EditText mEtMobilePhone;
    @BindView(R.id.rl_phonenum)
    RelativeLayout mRlPhonenum;
    @BindView(R.id.tv_auth_role)
    TextView mTvAuthRole;

    @BindView(R.id.v_role_divider)
    View mVRoleDivider;
    @BindView(R.id.tv_time_validity)
    TextView mTvTimeValidity;
    @BindView(R.id.rl_validity)
    RelativeLayout mRlValidity;
    @BindView(R.id.save_confirm)
    Button mSave;
    @BindView(R.id.ll_role)
    LinearLayout mLlRole;
    @BindView(R.id.tv_releation)
    TextView mTvReleation;
    @BindView(R.id.rl_releation)
    RelativeLayout mRlReleation;
    /**
     * Date last loaded into or chosen in the validity picker; validMonth is zero-based, as
     * Calendar and DatePicker use it.
     */
    private int validYear;
    private int validMonth;
    private int validDay;
    /**
     * Raw JSON from the "releation" extra, parsed in onCreate into authModeInfo.
     */
    private String relationJson;
    /**
     * A getRelation() value of 1 makes the relation row appear and be required for family;
     * getRelationTypes() supplies the comma-separated relation choices.
     */
    private UnitElement.AuthModeInfo authModeInfo;

    @Inject
    DoorAccessApi component;
    @Inject
    ApplyCardApi apiService;
    @Inject
    PrefsManager userInfo;
    House house;
    /**
     * Number of days, as a string, added to today for the pre-filled validity date; empty or
     * absent leaves the date blank.
     */
    private String validDays;

    /**
     * Relation choices split from the config, indexed by selectedRelationIndex.
     */
    private List<String> relationTypes;

    /**
     * Role labels; index 0 is family and 1 is renter, matching the cases in updateRoleView and the
     * request type chosen in submitRequest.
     */
    final List<String> roleNames = new ArrayList<String>();
    /**
     * -1 means no role chosen yet; submitRequest rejects the form in that state.
     */
    private int selectedRoleIndex = -1;
    /**
     * -1 until a relation is picked; only checked when a family role needs one.
     */
    private int selectedRelationIndex = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_polic_add_account;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection fills apiService and userInfo, which submitRequest uses later.
        App.getAppComponent().inject(this);
        // 添加角色数据
        roleNames.add(getString(R.string.auth_name_role_family));
        // The order of these two adds fixes index 0 as family and 1 as renter.
        roleNames.add(getString(R.string.auth_name_role_renter));
        Intent intent = getIntent();
        // The house supplies the unit, building and room ids sent in the request.
        house = (House) intent.getSerializableExtra("house");
        validDays = intent.getStringExtra("valid_day");
        relationJson = intent.getStringExtra("releation");

        Gson gson = new Gson();
        authModeInfo = gson.fromJson(relationJson, UnitElement.AuthModeInfo.class);
        // Splitting on commas, a types string of "a,b,c" gives three choices at indexes 0 to 2.
        relationTypes = Arrays.asList(authModeInfo.getRelationTypes().split(","));
        setBarMode(ActionBarActivity.BarMode.DEFAULT);
        initViews();
    }

    void initViews() {
        CheckEmoticonUtils.check(mEtPersonName, this);

        // The default date is today plus validDays; with validDays "30" and today being day D, the
        // text becomes day D+30 in zero-padded yyyy-MM-dd form.
        if (!TextUtils.isEmpty(validDays)) {
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.DAY_OF_MONTH, Integer.parseInt(validDays));
            SimpleDateFormat ft1 = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            mTvTimeValidity.setText(ft1.format(cal.getTime()));
        }

        // With the initial index -1 this hides the validity, relation and divider rows until a
        // role is picked.
        updateRoleView(selectedRoleIndex);

        // Save is wired by hand here rather than through onClick; the keyboard is hidden before
        // the request is validated and sent.
        mSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideSoftInput();
                submitRequest();
            }
        });
    }

    /**
     * Handles the three clickable rows; the binding class routes their clicks here, and the view
     * id picks the action.
     */
    @OnClick({R.id.ll_role, R.id.rl_validity, R.id.rl_releation})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_role:
                // Row height for the wheel items comes from the space44 dimension.
                int itemHeight = getResources().getDimensionPixelOffset(
                        R.dimen.space44);
                WheelPicker.OnWheelChangeListener roleListener = new WheelPicker.OnWheelChangeListener() {
                    @Override
                    public void OnWheelChange(int position) {
                        // Negative positions are ignored, so the current role stays unchanged.
                        if (position >= 0) {
                            selectedRoleIndex = position;
                            updateRoleView(position);
                        }
                    }
                };
                // The wheel starts at the current selection, which is -1 when none has been made.
                WheelPicker dialogs = WheelPicker.createDialog(
                        new TextWheelAdapter(this, roleNames, itemHeight),
                        selectedRoleIndex,
                        getString(R.string.auth_hint_choose_role2), 3);
                dialogs.setOnWheelChangeListener(roleListener);
                dialogs.show(getSupportFragmentManager(), PolicAddAccountActivity.class.getName());
                break;

            case R.id.rl_validity:
                Calendar c = Calendar.getInstance();
                // 面板上选择日期
                String validity = mTvTimeValidity.getText().toString();
                // Starts the picker from the date shown, falling back to today when the text is
                // empty or does not parse; the parse exception is swallowed and date stays null.
                if (!TextUtils.isEmpty(validity)) {
                    SimpleDateFormat fm = new SimpleDateFormat(
                            "yyyy-MM-dd", Locale.CHINA);
                    Date date = null;
                    try {
                        date = fm.parse(validity);
                    } catch (Exception e) {

                    }
                    if (date != null) {
                        c.setTime(date);
                    }
                }

                // validMonth is zero-based, matching what DatePickerDialog expects.
                validDay = c.get(Calendar.DAY_OF_MONTH);
                validYear = c.get(Calendar.YEAR);
                validMonth = c.get(Calendar.MONTH);
                // The dialog opens one year after the loaded date: a shown date in month M of year
                // Y opens at year Y+1 with the same month and day.
                DatePickerDialog validitPicker = new DatePickerDialog(
                        this, validityDateListener,
                        validYear + 1, validMonth, validDay);

                DatePicker validitPickerDatePicker = validitPicker
                        .getDatePicker();
                // These bounds match the check in submitRequest: the earliest pick is tomorrow and
                // the latest is today plus five years minus one day (tomorrow, plus five years,
                // minus two days).
                c = Calendar.getInstance();
                c.add(Calendar.DATE, 1);
                // Subtracting 10000 ms lowers the minimum by ten seconds below this moment
                // tomorrow.
                validitPickerDatePicker.setMinDate(c.getTime().getTime()
                        - 10000);
                c.add(Calendar.YEAR, 5);
                c.add(Calendar.DATE, -2);
                validitPickerDatePicker.setMaxDate(c.getTime().getTime());
                validitPicker.show();
                break;

            case R.id.rl_releation:
                showRelationPicker();
                break;
            default:
                break;
        }
    }

    /**
     * Shows a wheel dialog of relationTypes starting at selectedRelationIndex; a non-negative
     * choice is stored and its text shown in the relation row.
     */
    private void showRelationPicker() {
        int itemHeight = getResources().getDimensionPixelOffset(R.dimen.space44);
        WheelPicker.createDialog(new TextWheelAdapter(this, relationTypes, itemHeight),
                selectedRelationIndex,
                getString(R.string.auth_hint_choose_relation), 3)
                .setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
                    @Override
                    public void OnWheelChange(int position) {
                        if (position >= 0) {
                            selectedRelationIndex = position;
                            mTvReleation.setText(relationTypes.get(position));
                        }
                    }
                })
                .show(getSupportFragmentManager(), PolicAddAccountActivity.class.getName());
    }

    /**
     * 根据选中的角色调整界面
     */
    private void updateRoleView(int position) {
        // Stores the index even when negative, so passing -1 resets the choice.
        selectedRoleIndex = position;
        // A negative index hides all role-dependent rows and leaves the role text as it was.
        if (position < 0) {
            mRlValidity.setVisibility(View.GONE);
            mRlReleation.setVisibility(View.GONE);
            mVRoleDivider.setVisibility(View.GONE);
            return;
        }

        String role = roleNames.get(position).toString();
        mTvAuthRole.setText(role);

        switch (position) {
            case 0:
                // Family: the relation row shows only when the config's relation flag is 1, and
                // the validity row is always hidden, since submitRequest sets no expiry for
                // family.
                if (authModeInfo.getRelation() == 1) {
                    mRlReleation.setVisibility(View.VISIBLE);
                    mVRoleDivider.setVisibility(View.VISIBLE);
                } else {
                    mRlReleation.setVisibility(View.GONE);
                    mVRoleDivider.setVisibility(View.GONE);
                }
                mRlValidity.setVisibility(View.GONE);
                break;

            // Renter: the validity row is shown and the relation row hidden.
            case 1:
                mRlValidity.setVisibility(View.VISIBLE);
                mRlReleation.setVisibility(View.GONE);
                mVRoleDivider.setVisibility(View.VISIBLE);
                break;

            default:
                break;
        }
    }

    /**
     * Stores the picked date and shows it as year-month-day without zero padding; monthOfYear is
     * zero-based, so March shows as 3, and the yyyy-MM-dd parse in submitRequest still reads the
     * unpadded form.
     */
    private DatePickerDialog.OnDateSetListener validityDateListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            mTvTimeValidity.setText(year + "-" + (monthOfYear + 1) + "-"
                    + dayOfMonth);
            validYear = year;
            validMonth = monthOfYear;
            validDay = dayOfMonth;
        }
    };

    /**
     * Closes the keyboard for the window's decor view when an input method is active.
     */
    private void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getApplicationContext()
                .getSystemService(INPUT_METHOD_SERVICE);
        // This hides the keyboard, and is only called while the input method is active.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * Validates in this order: name and phone filled, role chosen, phone format, relation if
     * required, then the renter's validity. The first failure shows a toast and returns without
     * sending; otherwise the request is filled in and posted.
     */
    void submitRequest() {

        ApplyCardRequest applyCardRequest = new ApplyCardRequest();

        // The && skips the phone check when the name check fails.
        boolean result = ScreenUtils.checkInput(mEtPersonName, getString(R.string.auth_hint_renter_name2)) && ScreenUtils.checkInput(mEtMobilePhone, getString(R.string.auth_hint_renter_mobile2));
        if (!result) {
            ScreenUtils.showToast(this, R.string.auth_msg_complete_info);
            return;
        }
        if (selectedRoleIndex == -1) {
            showToastRes(R.string.auth_hint_please_choose_role2);
            return;
        }
        // 手机号码
        String phone = mEtMobilePhone.getText().toString();
        if (!ScreenUtils.isMobileNumber(phone)) {
            showToastRes(R.string.me_hint_phone_error);
            return;
        }

        // Concatenating with an empty string turns the CharSequence into a String.
        String validity = mTvTimeValidity.getText() + "";
        //关系
        if (selectedRoleIndex == 0 && selectedRelationIndex == -1 && authModeInfo.getRelation() == 1) {
            showToastRes(R.string.auth_hint_choose_relation);
            return;
        }
        // 只有租客有效期，其他情况有效期为null
        if (selectedRoleIndex != 0) {
            // 有效期
            if (TextUtils.isEmpty(validity)) {
                ScreenUtils.showToast(this, R.string.auth_msg_validity_null);
                return;
            } else {
                // This format uses the default locale, unlike the Locale.CHINA formats above.
                SimpleDateFormat dayFormat = new SimpleDateFormat(
                        "yyyy-MM-dd");
                try {
                    Date date = dayFormat.parse(validity);
                    // 获取当前时间
                    Calendar cl = Calendar.getInstance();
                    // The bounds start from today's midnight, because the parsed date is at
                    // midnight.
                    cl.set(Calendar.HOUR_OF_DAY, 0);
                    cl.set(Calendar.MINUTE, 0);
                    cl.set(Calendar.SECOND, 0);
                    cl.set(Calendar.MILLISECOND, 0);
                    cl.add(Calendar.DATE, 1);
                    // 将当前时间推后一天
                    Date tomorrow = cl.getTime();
                    // 用来得到当前时间的付5年的时间
                    cl.add(Calendar.YEAR, 5);
                    // 减去两天，正好是时间的合法范围
                    cl.add(Calendar.DATE, -2);
                    Date fiveYearAfter = cl.getTime();
                    // The accepted range is tomorrow through today plus five years minus one day,
                    // both at midnight and inclusive; with today being day D, day D+1 passes and
                    // day D is rejected.
                    if (date.getTime() < tomorrow.getTime()
                            || date.getTime() > fiveYearAfter.getTime()) {
                        ScreenUtils
                                .showToast(this, R.string.auth_msg_validity_error);
                        return;
                    }
                    // Sent as whole seconds since the epoch, narrowed to int.
                    int ts = (int) (date.getTime() / 1000);
                    applyCardRequest.setValid_ts(ts);
                } catch (Exception e) {
                    ScreenUtils.showToast(this, R.string.auth_msg_validity);
                    return;
                }

            }
        }
        // Location ids come from the house read in onCreate.
        applyCardRequest.setXid(userInfo.getXid());
        applyCardRequest.setUnit(house.getUid());
        applyCardRequest.setBuilding(house.getBid());
        applyCardRequest.setRoom(house.getRid());
        applyCardRequest.setTelephone(phone);
        applyCardRequest.setTown("");
        applyCardRequest.setId_type("");
        applyCardRequest.setId_code("");
        applyCardRequest.setName(mEtPersonName.getText().toString());
        //类型 15: 家人 14:租客
        if (selectedRoleIndex == 1) {
            applyCardRequest.setType(14);
        } else {
            applyCardRequest.setType(15);
            // The relation is sent for family only when required; the earlier check guarantees an
            // index was picked in that case.
            if(authModeInfo.getRelation() == 1){
                applyCardRequest.setRelationship(relationTypes.get(selectedRelationIndex));
            }
        }

        // The progress dialog opened here is closed in handleCompleted.
        ProgressDlgHelper.openDialog(this);
        // The request runs on the IO scheduler and its callbacks on the main thread, so the
        // handlers may touch views and finish the activity; errors go to the ThrowableAction.
        apiService.queryApplyCard(ScreenUtils.toRequestBody(applyCardRequest)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResponseSubscriber(this) {
            @Override
            public void onCompletedCall(Object obj) {
                handleCompleted((BaseResponse) obj);
            }

            @Override
            public void onSuccessedCall(Object obj) {
                handleSuccess((BaseResponse) obj);
            }

            public void handleSuccess(BaseResponse response) {
                ScreenUtils.showMessage(PolicAddAccountActivity.this, PolicAddAccountActivity.this.getString(R.string.msg_add_success));
                // RESULT_OK tells the caller an account was added before the screen closes.
                PolicAddAccountActivity.this.setResult(Activity.RESULT_OK);
                PolicAddAccountActivity.this.finish();
            }

            public void handleCompleted(BaseResponse response) {
                super.onCompletedCall(response);
                ProgressDlgHelper.closeDialog();
            }
        }, new ThrowableAction(this));

    }
}
