/*
 * Collects the details of a person to add under a house and sends them to the server as an
 * ApplyCardRequest. onCreate reads the intent extras and builds the role list. initViews then
 * shows either the ID rows or the phone row, pre-fills the validity date and wires the save
 * button. Clicks on the ID type, role and validity rows open dialogs that store certTypeIndex,
 * roleIndex and the shown date. submitApply checks those values, builds the request and posts it
 * off the main thread; on success it finishes the screen with RESULT_OK.
 */
package com.torsano.jalrevio.component.auth.activity;

import android.app.DatePickerDialog;
import android.content.Context;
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
import com.torsano.jalrevio.common.tools.SelectionDialog;
import com.torsano.jalrevio.common.widgets.wheelview.WheelPicker;
import com.torsano.jalrevio.component.car.adapter.TextWheelAdapter;
import com.torsano.jalrevio.models.request.ApplyCardRequest;
import com.torsano.jalrevio.session.PrefsManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

/**
 * 输入开卡信息界面
 */
public class AuthAddAccountActivity extends CommunityActivity {

    /**
     * These fields are filled by AuthAddAccountActivity_ViewBinding; initViews and selectRole hide
     * some of the rows depending on applyType and roleIndex.
     */
    @BindView(R.id.tv_name_realname)
    TextView mTvNameRealname;
    @BindView(R.id.et_person_name)
    EditText mEtPersonName;
    @BindView(R.id.v_name_divider)
    View mVNameDivider;
    @BindView(R.id.tv_certype_title)
    TextView mTvCertypeTitle;
    @BindView(R.id.tv_certtype_selector)
    TextView mTvCerttypeSelector;
    @BindView(R.id.rl_card_type)
    RelativeLayout mRlCardType;
    @BindView(R.id.v_cardtype_divider)
    View mVCardtypeDivider;
    @BindView(R.id.tv_cardno)
    TextView mTvCardno;
    @BindView(R.id.et_cardno)
    EditText mEtCardno;
    @BindView(R.id.rl_card_no)
    RelativeLayout mRlCardNo;
    @BindView(R.id.RootLayout)
    LinearLayout mRootLayout;
    @BindView(R.id.v_cardno_divider)
    View mVCardnoDivider;
    @BindView(R.id.tv_phone_title)
    TextView mTvPhoneTitle;
    @BindView(R.id.et_mobile_phone)
    EditText mEtMobilePhone;
    @BindView(R.id.rl_phonenum)
    RelativeLayout mRlPhonenum;
    @BindView(R.id.v_phonenumber_divider)
    View mVPhonenumberDivider;
    @BindView(R.id.tv_auth_role)
    TextView mTvAuthRole;
    @BindView(R.id.v_role_divider)
    View mVRoleDivider;
    @BindView(R.id.tv_time_validity)
    TextView mTvTimeValidity;
    @BindView(R.id.rl_validity)
    RelativeLayout mRlValidity;
    @BindView(R.id.v_validity_divider)
    View mVValidityDivider;
    @BindView(R.id.save_confirm)
    Button mSave;
    @BindView(R.id.ll_role)
    LinearLayout mLlRole;

    /**
     * These are set by the inject call in onCreate, so they stay null until then.
     */
    @Inject
    PrefsManager userSession;
    @Inject
    ApplyCardApi apiService;
    @Inject
    DoorAccessApi configHelper;

    /**
     * credentialTypes is loaded in initViews from a string array resource; certTypeIndex indexes
     * it and is sent one-based, so index 0 is submitted as "1".
     */
    String[] credentialTypes;
    int certTypeIndex = 0;
    /**
     * In staff mode this holds one entry, otherwise two; the entry at index 0 (staff or family)
     * hides the validity row.
     */
    final List<String> roleNames = new ArrayList<>();
    /**
     * roleIndex 0 skips the validity check and sends request type 5; roleIndex 1 sends type 4.
     */
    private int roleIndex = 0;
    /**
     * staffMode is set only when app_apply is 3 and owner_type is greater than 1.
     */
    private boolean staffMode = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before the injected fields are used by submitApply.
        App.getAppComponent().inject(this);
        setBarMode(ActionBarActivity.BarMode.DEFAULT);
        // owner_type defaults to 1, so staff mode stays off when the extra is missing.
        int ownType = getIntent().getIntExtra("owner_type", 1);
        applyType = getIntent().getIntExtra("app_apply", 0);
        if (3 == applyType && ownType > 1) {
            staffMode = true;
            setTitleRes(R.string.auth_title_add_staff);
        }
        // The role list must be filled before initViews, because initViews calls selectRole(0),
        // which reads roleNames.get(0).
        if (staffMode) {
            roleNames.add(getString(R.string.auth_name_role_staff));
        } else {
            roleNames.add(getString(R.string.auth_name_role_family));
            roleNames.add(getString(R.string.auth_name_role_renter));
        }
        // submitApply reads the unit, building and room ids from this house.
        house = (House) getIntent().getSerializableExtra("house");
        // valid_day is a count of days from today, used to pre-fill the validity date.
        validDays = getIntent().getStringExtra("valid_day");
        initViews();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_account;
    }

    private int applyType;
    /**
     * validityYear, validityMonth and validityDay hold the date last shown or picked; the month is
     * zero-based, as Calendar uses.
     */
    private int validityYear, validityMonth, validityDay;
    House house;
    private String validDays;

    void initViews() {
        CheckEmoticonUtils.check(mEtPersonName, this);
        credentialTypes = getResources().getStringArray(R.array.auth_credentials);
        // applyType 1 collects an ID type and number and hides the phone row; any other value
        // hides the ID rows and collects a phone number.
        if (1 == applyType) {
            mRlPhonenum.setVisibility(View.GONE);
            mVPhonenumberDivider.setVisibility(View.GONE);
        } else {
            mRlCardNo.setVisibility(View.GONE);
            mRlCardType.setVisibility(View.GONE);
            mVCardnoDivider.setVisibility(View.GONE);
            mVCardtypeDivider.setVisibility(View.GONE);
        }
        // Example: valid_day "30" pre-fills the date 30 days from today, written as yyyy-MM-dd.
        if (!TextUtils.isEmpty(validDays)) {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DATE, Integer.parseInt(validDays));
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            mTvTimeValidity.setText(sdf.format(calendar.getTime()));
        }
        // This sets the initial role text and hides the validity row, because index 0 is selected.
        selectRole(roleIndex);

        mSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                submitApply();
            }
        });
    }

    /**
     * One handler serves three clickable views; the binding routes their clicks here, and the
     * switch tells them apart by view id.
     */
    @OnClick({R.id.tv_certtype_selector, R.id.ll_role, R.id.rl_validity})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_certtype_selector:
                showCertTypeDialog();
                break;
            case R.id.ll_role:
                // The wheel always opens at position 0, whatever roleIndex is; each change goes
                // straight to selectRole.
                WheelPicker.createDialog(
                        new TextWheelAdapter(this, roleNames,
                                getResources().getDimensionPixelOffset(R.dimen.space44)),
                        0, getString(R.string.auth_hint_choose_role), 3).setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
                    @Override
                    public void OnWheelChange(int which) {
                        selectRole(which);
                    }
                }).show(getSupportFragmentManager(), AuthAddAccountActivity.class.getName());
                break;
            case R.id.rl_validity:
                // The picker opens on the date shown in the row if it parses, otherwise on today;
                // a parse failure quietly falls back to today.
                Calendar c = Calendar.getInstance();
                String time = mTvTimeValidity.getText().toString();
                if (!TextUtils.isEmpty(time)) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                    Date startDate = null;
                    try {
                        startDate = sdf.parse(time);
                    } catch (Exception e) {
                    }
                    if (startDate != null) {
                        c.setTime(startDate);
                    }
                }
                validityDay = c.get(Calendar.DATE);
                validityYear = c.get(Calendar.YEAR);
                validityMonth = c.get(Calendar.MONTH);
                DatePickerDialog dialog = new DatePickerDialog(this, dateSetListener, validityYear, validityMonth, validityDay);
                DatePicker picker = dialog.getDatePicker();
                // The allowed range runs from tomorrow, less a 10-second margin, to tomorrow plus
                // 5 years minus 2 days, which is today plus 5 years minus 1 day.
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.DATE, 1);
                picker.setMinDate(calendar.getTime().getTime() - 10000L);//预留一点时间的容错空间
                calendar.add(Calendar.YEAR, 5);//限定最多5年
                calendar.add(Calendar.DATE, -2);//限定年内有效性
                picker.setMaxDate(calendar.getTime().getTime());
                dialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * The month is shifted from zero-based to one-based, and no zero padding is added, so March 5
     * is written as year-3-5; the yyyy-MM-dd parsers elsewhere still read this form.
     */
    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            mTvTimeValidity.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
            validityYear = year;
            validityMonth = monthOfYear;
            validityDay = dayOfMonth;
        }
    };

    /**
     * 选择开卡人角色
     */
    private void selectRole(int index) {
        roleIndex = index;
        String roleName = roleNames.get(index).toString();
        mTvAuthRole.setText(roleName);
        if (index == 0) {
            mRlValidity.setVisibility(View.GONE);
            mVValidityDivider.setVisibility(View.GONE);
        } else {
            mRlValidity.setVisibility(View.VISIBLE);
            mVValidityDivider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Using the decor view's window token hides the keyboard whichever field has focus.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getApplicationContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }


    void showCertTypeDialog() {
        final SelectionDialog dialog = SelectionDialog.createDialog(this, -1,
                credentialTypes);
        // The listener stores the picked index for submitApply and shows the matching label.
        dialog.setListener(new SelectionDialog.OnItemSelectListener() {
            @Override
            public void OnItemSelected(int index, int which, String option) {
                dialog.dismiss();
                mTvCerttypeSelector.setText(credentialTypes[which]);
                certTypeIndex = which;
            }
        });
    }

    /**
     * The checks run in order: required fields, then the phone format, then the validity window
     * (only for non-zero roles). Each failure shows a toast and stops before any request is built.
     */
    void submitApply() {
        // verified becomes 1 only when both required fields for the current applyType pass
        // checkNotEmpty; the empty branches exist only to stop the chain at the first failure.
        int verified = 0;
        ApplyCardRequest applyRequest = new ApplyCardRequest();

        if (applyType == 1) {
            if (!ScreenUtils.checkNotEmpty(mEtPersonName, getString(R.string.auth_hint_renter_name))) {
            } else if (!ScreenUtils.checkNotEmpty(mEtCardno, getString(R.string.auth_hint_renter_cardno))) {
            } else {
                verified = 1;
            }
        } else {
            if (!ScreenUtils.checkNotEmpty(mEtPersonName, getString(R.string.auth_hint_renter_name))) {
            } else if (!ScreenUtils.checkNotEmpty(mEtMobilePhone, getString(R.string.auth_hint_renter_mobile))) {
            } else {
                verified = 1;
            }
        }
        if (verified == 0) {
            ScreenUtils.showToastRes(this, R.string.auth_msg_complete_info);
        } else if (applyType != 1 && !ScreenUtils.isMobileNumber(mEtMobilePhone.getText().toString())) {
            mEtMobilePhone.setError(getString(R.string.account_hint_input_phone));
            ScreenUtils.showToast(this, getString(R.string.account_hint_input_phone));
        } else {
            // Concatenating with "" turns the CharSequence into a String.
            String validateDate = "" + mTvTimeValidity.getText();
            if (roleIndex != 0) {
                if (TextUtils.isEmpty(validateDate)) {
                    ScreenUtils.showToastRes(this, R.string.auth_msg_validity_null);
                    return;
                } else {
                    // The parsed date falls at midnight, so a date equal to tomorrow passes the
                    // start bound and today fails it; both bounds are inclusive.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    Date date;
                    try {
                        date = sdf.parse(validateDate);
                        // Bounds are built from midnight at the start of tomorrow, matching the
                        // days the picker in onClick allows.
                        Calendar calendar = Calendar.getInstance();
                        calendar.add(Calendar.DATE, 1);
                        calendar.set(Calendar.HOUR_OF_DAY, 0);
                        calendar.set(Calendar.MINUTE, 0);
                        calendar.set(Calendar.SECOND, 0);
                        calendar.set(Calendar.MILLISECOND, 0);
                        Date startDate = calendar.getTime();
                        calendar.add(Calendar.YEAR, 5);//限定最多5年
                        calendar.add(Calendar.DATE, -2);//限定年内有效性
                        Date endDate = calendar.getTime();
                        if (date.getTime() < startDate.getTime() || date.getTime() > endDate.getTime()) {
                            ScreenUtils.showToastRes(this, R.string.auth_msg_validity_error);
                            return;
                        } else {
                            // The timestamp is sent in seconds since the epoch, at local midnight
                            // of the chosen day.
                            applyRequest.setValid_ts((int) (date.getTime() / 1000));
                        }
                    } catch (Exception e) {
                        // Any failure to parse the date text lands here with a general validity
                        // message.
                        ScreenUtils.showToastRes(this, R.string.auth_msg_validity);
                        return;
                    }
                }
            }

            // From here on the request is built only after every check has passed.
            applyRequest.setXid(userSession.getXid());
            applyRequest.setUnit(house.getUid());
            applyRequest.setBuilding(house.getBid());
            applyRequest.setRoom(house.getRid());
            applyRequest.setTown("");

            if (applyType == 1) {
                // The ID type is sent as a one-based string, and the phone number is sent blank.
                applyRequest.setId_type("" + (certTypeIndex + 1));
                applyRequest.setId_code(mEtCardno.getText().toString());
                applyRequest.setTelephone("");
            } else {
                applyRequest.setId_code("");
                // In phone mode the ID fields are sent as "0" and an empty string.
                applyRequest.setId_type("0");
                applyRequest.setTelephone(mEtMobilePhone.getText().toString());
            }
            applyRequest.setName(mEtPersonName.getText().toString());
            // Role 1 maps to type 4; role 0 (staff or family) maps to type 5.
            if (roleIndex == 1) {
                applyRequest.setType(4);
            } else {
                applyRequest.setType(5);
            }
            // The progress dialog opened here is closed in onCompletedCall.
            ProgressDlgHelper.openDialog(this);
            // The request is serialized through ScreenUtils.toRequestBody and runs on the IO
            // scheduler; results come back on the main thread, where the callbacks touch views and
            // finish the activity.
            apiService.queryApplyCard(ScreenUtils.toRequestBody(applyRequest))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new ResponseSubscriber(this) {
                               @Override
                               public void onCompletedCall(Object t) {
                                   super.onCompletedCall(t);
                                   ProgressDlgHelper.closeDialog();
                               }

                               @Override
                               public void onSuccessedCall(Object t) {
                                   ScreenUtils.showToast(AuthAddAccountActivity.this, getString(R.string.msg_add_success));
                                   AuthAddAccountActivity.this.setResult(RESULT_OK);
                                   AuthAddAccountActivity.this.finish();
                               }
                           }
                            , new ThrowableAction(AuthAddAccountActivity.this));
        }
    }

}
