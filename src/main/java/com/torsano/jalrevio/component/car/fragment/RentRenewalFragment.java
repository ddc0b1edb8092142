/*
 * Lets a user renew a monthly parking rental for one of their plates and pay for it. onStart loads
 * the user's plates and keeps those with status 1 as selectable. It shows the first one, which
 * fills the cost line and a default one-month start/end range; the user can then pick another
 * plate or a later end date from wheel dialogs. The pay button sends plate, park, start in seconds
 * and month count to rechargeCard, and a returned card with a non-zero amount opens the payment
 * list, guarded by canPay. A separate request fills a collapsible payee bank section, which
 * function 1022 controls.
 */
package com.torsano.jalrevio.component.car.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.cbase.ui.BaseFragment;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.oepay.core.PayResult;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.WalletApi;
import com.torsano.jalrevio.api.BankCardApi;
import com.torsano.jalrevio.api.ParkingApi;
import com.torsano.jalrevio.base.ApiResponse;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.common.ThrowableAction;
import com.torsano.jalrevio.common.tools.ProgressDlgHelper;
import com.torsano.jalrevio.common.widgets.wheelview.WheelPicker;
import com.torsano.jalrevio.component.account.activity.LogonActivity;
import com.torsano.jalrevio.component.car.activity.RentParkActivity;
import com.torsano.jalrevio.component.car.adapter.TextWheelAdapter;
import com.torsano.jalrevio.session.FunctionPermissionManager;
import com.torsano.jalrevio.session.PrefsManager;
import com.torsano.jalrevio.models.MyCarPlateInfo;
import com.torsano.jalrevio.models.MyCarPlateInfoList;
import com.torsano.jalrevio.models.RCard;
import com.torsano.jalrevio.models.User;
import com.torsano.jalrevio.models.WYBankInfoResponse;
import com.torsano.jalrevio.models.request.OpenCard;
import com.torsano.jalrevio.models.request.RechargeCard;
import com.torsano.jalrevio.reactnative.reactactivity.LifePayListActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class RentRenewalFragment extends BaseFragment implements View.OnClickListener {
    /**
     * The services and settings are filled by App.getAppComponent().inject(this) in onCreateView,
     * so they are null before that call and every settings read there must come after it.
     */
    ParkingApi carService;
    BankCardApi wyService;
    WalletApi parkService;
    /**
     * Every plate the last successful list request returned, whatever its status; cleared and
     * refilled on each such response.
     */
    private List<MyCarPlateInfo> plates = new ArrayList<>();
    /**
     * Plate strings for the plate wheel, index-aligned with selectablePlates because both are
     * filled in the same loop, so a wheel position can be used directly on selectablePlates.
     */
    private List<String> plateNumbers = new ArrayList<>();
    /**
     * Only plates with status 1; entry 0 is shown automatically after each successful load.
     */
    private List<MyCarPlateInfo> selectablePlates = new ArrayList<>();
    private String userId;
    private String parkId;
    private String areaName;
    @BindView(R.id.iv_arrow_rent)
    ImageView mIvArrowRent;
    @BindView(R.id.rl_transfer_property)
    RelativeLayout mRlTransferProperty;
    @BindView(R.id.rl_plate_rentParkDetail)
    RelativeLayout mRlPlateRentParkDetail;//选择车牌
    @BindView(R.id.tv_plate_rentParkDetail)
    TextView mTvPlateRentParkDetail;
    @BindView(R.id.img_arrowPlate_rentParkDetail)
    ImageView mImgArrowPlateRentParkDetail;
    @BindView(R.id.tv_area_rentParkDetail)
    TextView mTvAreaRentParkDetail;
    @BindView(R.id.rl_area_rentParkDetail)
    RelativeLayout mRlAreaRentParkDetail;
    @BindView(R.id.img_arrowArea_rentParkDetail)
    ImageView mImgArrowAreaRentParkDetail;
    @BindView(R.id.rl_cost_rentParkDetail)
    RelativeLayout mRlCostRentParkDetail;//费用类型
    @BindView(R.id.tv_cost_rentParkDetail)
    TextView mTvCostRentParkDetail;
    @BindView(R.id.tv_costUnit_rentParkDetail)
    TextView mTvCostUnitRentParkDetail;
    @BindView(R.id.img_arrowCost_rentParkDetail)
    ImageView mImgArrowCostRentParkDetail;
    @BindView(R.id.rl_start_rentParkDetail)
    RelativeLayout mRlStartRentParkDetail;//开始日期
    @BindView(R.id.tv_start_rentParkDetail)
    TextView mTvStartRentParkDetail;
    @BindView(R.id.img_arrowStart_rentParkDetail)
    ImageView mImgArrowStartRentParkDetail;
    @BindView(R.id.rl_end_rentParkDetail)
    RelativeLayout mRlEndRentParkDetail;//结束日期
    @BindView(R.id.tv_end_rentParkDetail)
    TextView mTvEndRentParkDetail;
    @BindView(R.id.img_arrowEnd_rentParkDetail) ImageView mImgArrowEndRentParkDetail;
    @BindView(R.id.tv_bank_name)        TextView mTvBankName;
    @BindView(R.id.tv_banknumber)       TextView mTvBanknumber;
    @BindView(R.id.tv_wy_name)          TextView mTvWyName;
    @BindView(R.id.ll_wy_info)          LinearLayout mLlWyInfo;
    @BindView(R.id.btn_pay_rentParkDetail)Button mBtnPayRentParkDetail;
    @BindView(R.id.ll_bankInfoLayout_rentParkDetail) LinearLayout mLLBankInfoLayout;
    @BindView(R.id.line_transfer_property) TextView mLineTransferProperty;

    @BindView(R.id.tv_transfer_property)
    TextView mTvTransferProperty;
    PrefsManager settings;
    /**
     * Created in showRentDates. The end picker and the pay handler parse with it only after
     * checking the start or plate text, and those texts are written only through showPlate and
     * showRentDates, so it is set by then.
     */
    private SimpleDateFormat dateFormat;
    /**
     * Order returned by the last successful rechargeCard response; launchPayment reads its order
     * number and amount.
     */
    private RCard rentCard;
    /**
     * Guards launchPayment: cleared once the payment screen is opened, set again in onStart,
     * onActivityResult and on a failed rechargeCard request, so a second response cannot open a
     * second payment screen meanwhile.
     */
    private boolean canPay = true;

    @Override protected int getLayoutId() {
        return R.layout.fragment_rent_park_detail;
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        App.getAppComponent().inject(this);
        // Park id stays a string; the pay handler parses it only when non-empty.
        userId = settings.getXid();
        parkId = settings.getString("pref_park");
        areaName = settings.getUnitName();
        mTvAreaRentParkDetail.setText(areaName);
        // The bank section needs function 1022 to be both permitted and shown; otherwise it takes
        // no space in the layout.
        if(FunctionPermissionManager.isFunctionPermitted((short) 1022)&&
                FunctionPermissionManager.isFunctionShown((short) 1022)){
            mLLBankInfoLayout.setVisibility(View.VISIBLE);
        }else{
            mLLBankInfoLayout.setVisibility(View.GONE);
        }
        // Pay button is hidden when function 1016 is not shown, and visible but disabled when
        // shown without permission.
        if (FunctionPermissionManager.isFunctionShown((short) 1016)) {
            mBtnPayRentParkDetail.setVisibility(View.VISIBLE);
            if (!FunctionPermissionManager.isFunctionPermitted((short) 1016)) {
                mBtnPayRentParkDetail.setEnabled(false);
            } else {
                mBtnPayRentParkDetail.setEnabled(true);
            }
        } else {
            mBtnPayRentParkDetail.setVisibility(View.GONE);
        }
        // Bank info is fetched once per view creation, while plates are reloaded on every onStart.
        loadBankInfo();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Must run only after rentCard is set by a rechargeCard response. The amount travels as
     * Double.toString text, e.g. a money value of 150 becomes "150.0".
     */
    private void launchPayment() {
        String orderNo = rentCard.getOrder();
        String total = Double.toString(rentCard.getMoney());
        Intent orderIntent = new Intent(activity, LifePayListActivity.class);
        orderIntent.putExtra("keyPage", "carRenew");
        orderIntent.putExtra("orderNo", orderNo);
        orderIntent.putExtra("amount", total);
        orderIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(orderIntent);
    }

    @Override
    @OnClick({R.id.rl_end_rentParkDetail, R.id.rl_plate_rentParkDetail, R.id.btn_pay_rentParkDetail, R.id.rl_transfer_property}) public void onClick(
            View view) {
        switch (view.getId()) {
            case R.id.rl_transfer_property:
                // Toggles the payee block: the arrow shows up when collapsed and down when
                // expanded; an INVISIBLE block matches neither branch and is left as it is.
                if (mLlWyInfo.getVisibility() == View.VISIBLE) {
                    mLlWyInfo.setVisibility(View.GONE);
                    mIvArrowRent.setBackgroundResource(R.mipmap.ic_arrow_up);
                }else if(mLlWyInfo.getVisibility() == View.GONE){
                    mLlWyInfo.setVisibility(View.VISIBLE);
                    mIvArrowRent.setBackgroundResource(R.mipmap.ic_arrow_down);
                }
                break;
            case R.id.rl_plate_rentParkDetail:
                // plateNumbers holds only status-1 plates, so a user whose plates all have another
                // status gets the no-data toast here.
                if (plateNumbers == null || plateNumbers.size() == 0) {
                    showToastRes(R.string.car_no_data_rent);
                } else {
                    // The wheel opens at position 0, and each change re-renders plate, cost and
                    // dates through showPlate, which also resets the end date to one month after
                    // the start.
                    WheelPicker.createDialog(new TextWheelAdapter(getActivity(), plateNumbers,
                            getResources().getDimensionPixelOffset(R.dimen.space40)), 0, getString(R.string.car_title_select_plate),
                            3).setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
                        @Override public void OnWheelChange(int position) {
                            showPlate(selectablePlates, position);
                        }
                    }).show(getFragmentManager(), RentParkInfoFragment.class.getName());
                }
                break;
            case R.id.rl_end_rentParkDetail:
                // The end picker needs a start date; the current end text becomes the preselected
                // entry and the start text the base of the list.
                if (!TextUtils.isEmpty(mTvStartRentParkDetail.getText().toString())) {
                    try {
                        showDatePicker(rootView, dateFormat.parse(mTvEndRentParkDetail.getText().toString()),
                                dateFormat.parse(mTvStartRentParkDetail.getText().toString()), false);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.btn_pay_rentParkDetail:
                // Empty plate text means no plate has been shown yet, so no request is sent.
                if (!TextUtils.isEmpty(mTvPlateRentParkDetail.getText().toString())) {
                    final RechargeCard data = new RechargeCard();
                    data.setXid(settings.getXid());
                    data.setPlate(mTvPlateRentParkDetail.getText().toString());
                    // Park is included only when a park id is stored.
                    if (!TextUtils.isEmpty(parkId)) {
                        data.setPark(Integer.parseInt(parkId));
                    }
                    try {
                        // The month count comes from the visible dates, e.g. a start on the 15th
                        // and an end on the 14th three months later gives 3; begin is sent in
                        // epoch seconds.
                        int months = monthsBetween(mTvStartRentParkDetail.getText().toString(), mTvEndRentParkDetail.getText().toString());
                        data.setBegin(dateFormat.parse(mTvStartRentParkDetail.getText().toString()).getTime() / 1000);
                        data.setMonths(months);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // Work runs on the io scheduler and results arrive on the main thread, so the
                    // handlers can touch views and show toasts.
                    carService.rechargeCard(data).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ResponseSubscriber(getActivity()) {

                        @Override public void onSuccessedCall(Object o) {
                            handleRentResponse((ApiResponse<RCard>) o);
                        }

                        public void handleRentResponse(ApiResponse<RCard> response) {
                            if (response.getData() != null) {
                                rentCard = response.getData();
                                // A zero amount shows a toast and leaves canPay set, so the next
                                // tap can try again; a non-zero amount opens the payment screen
                                // once.
                                if (canPay) {
                                    if (rentCard.getMoney() == 0) {
                                        ScreenUtils.showToast(getContext(), "金额为0，不能支付");
                                    } else {
                                        launchPayment();
                                        canPay = false;
                                    }
                                }
                            }
                        }
                    }, new rx.functions.Action1() {
                        @Override public void call(Object throwable) {
                            handleRentError((Throwable) throwable);
                        }

                        // Resetting canPay lets a later tap open payment after a failed request.
                        public void handleRentError(Throwable throwable) {
                            throwable.printStackTrace();
                            canPay = true;
                        }
                    });
                } else {
                    showToastRes(R.string.car_no_data_rent);
                }
                break;
        }
    }

    /**
     * Counts the months a range covers as 12 × (year difference) + end month − start month, plus
     * one when the start is the 1st. An end computed as start + n months − 1 day lands in month
     * start + n − 1 when the start is the 1st, but in month start + n otherwise. E.g. the 15th of
     * March to the 14th of June gives 3, and the 1st of March to the 31st of May gives 2 + 1 = 3.
     */
    private int monthsBetween(String firstDate, String secondDate) throws ParseException {
        List<String> monthsLst = new ArrayList<String>();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM");
        Calendar firstDateCal = Calendar.getInstance();
        Calendar secondDateCal = Calendar.getInstance();

        // Same pattern the start and end views are written with, so their text parses back.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Date curDate = format.parse(firstDate);
        Date maxDate = format.parse(secondDate);
        firstDateCal.setTime(curDate);
        secondDateCal.setTime(maxDate);

        int monthFlag = 0;
        int firstYear = firstDateCal.get(Calendar.YEAR);
        int secondYear = secondDateCal.get(Calendar.YEAR);

        // Across years: months left after the start month in its year, 12 for each full year
        // between, plus the end month counted inclusively. E.g. November (10) to February (1) of
        // the next year gives 1 + 0 + 2 = 3.
        if (secondYear - firstYear > 0) {//跨年了
            monthFlag = (11 - firstDateCal.get(Calendar.MONTH)) + ((secondYear - firstYear - 1) * 12) + (secondDateCal.get(Calendar.MONTH) + 1);
            if (firstDateCal.get(Calendar.DATE) < 2) {
                monthFlag = monthFlag + 1;
            }
        } else {//未跨年
            // Within one year the plain 0-based month index difference is used.
            monthFlag = secondDateCal.get(Calendar.MONTH) - firstDateCal.get(Calendar.MONTH);
            if (firstDateCal.get(Calendar.DATE) < 2) {
                monthFlag = monthFlag + 1;
            }
        }
        return monthFlag;
    }

    //展示续费时间间隔：flag 1 为到期时间（秒），从次日开始；flag 2 为当前时间（毫秒）
    private void showRentDates(Long dueDate, int flag) {
        // Rebuilds dateFormat on each call. For flag 1 or 2 the range spans one month (start, plus
        // one month, minus one day); any other flag leaves the views untouched.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar calendar = Calendar.getInstance();
        if (flag == 1) {
            Date dueDateTime = new Date(Long.parseLong(dueDate + "") * 1000);
            calendar.setTime(dueDateTime);
            // The start is the day after the due date, so the renewal continues without a gap.
            // E.g. due on January 31 gives February 1 to the last day of February.
            calendar.add(Calendar.DATE, 1);
            mTvStartRentParkDetail.setText(dateFormat.format(calendar.getTime()));
            calendar.add(Calendar.MONTH, 1);
            calendar.add(Calendar.DATE, -1);
            mTvEndRentParkDetail.setText(dateFormat.format(calendar.getTime()));
        } else if (flag == 2) {
            // Here the value is milliseconds and the range starts today.
            Date dueDateTime = new Date(Long.parseLong(dueDate + ""));
            calendar.setTime(dueDateTime);
            mTvStartRentParkDetail.setText(dateFormat.format(calendar.getTime()));
            calendar.add(Calendar.MONTH, 1);
            calendar.add(Calendar.DATE, -1);
            mTvEndRentParkDetail.setText(dateFormat.format(calendar.getTime()));
        }
    }

    private void loadPlates() {
        final OpenCard data = new OpenCard();
        data.setXid(settings.getXid());
        // The local park id shadows the field and is read fresh; empty and "0" both mean no park
        // is sent.
        String parkId = settings.getString("pref_park");
        // Telephone is added only when the user record has one.
        String phone = User.getIns(getActivity()).getTel();
        if (!TextUtils.isEmpty(phone)) {
            data.setTelephone(phone);
        }
        if (!TextUtils.isEmpty(parkId) && !parkId.equals("0")) {
            data.setPark(Integer.parseInt(parkId));
        }
        carService.fetchUserPlateList(data).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ResponseSubscriber(getActivity()) {

            @Override public void onCompletedCall(Object o) {
                handleCompleted((ApiResponse<MyCarPlateInfoList>) o);
            }

            @Override public void onFailedCall(Object o) {
                handleFailed((ApiResponse<MyCarPlateInfoList>) o);
            }

            @Override public void onSuccessedCall(Object o) {
                handlePlateList((ApiResponse<MyCarPlateInfoList>) o);
            }

            public void handlePlateList(ApiResponse<MyCarPlateInfoList> response) {
                // Null data or a null plate list leaves all three lists and the shown views
                // unchanged.
                if (response.getData() != null && response.getData().getPlates() != null) {
                    plates.clear();
                    selectablePlates.clear();
                    plates.addAll(response.getData().getPlates());
                    // plateNumbers gets a new list instance rather than being cleared.
                    plateNumbers = new ArrayList<>();
                    for (int i = 0; i < plates.size(); i++) {
                        if (plates.get(i).getStatus() == 1) {
                            plateNumbers.add(plates.get(i).getPlate().toString());
                            selectablePlates.add(plates.get(i));
                        }
                    }
                    // Showing the first selectable plate recomputes the dates, so each reload
                    // overwrites an end date the user had picked.
                    if (selectablePlates != null && selectablePlates.size() != 0) {
                        showPlate(selectablePlates, 0);
                    }
                }
            }

            // Failure and completion are forwarded unchanged to ResponseSubscriber's own handling.
            public void handleFailed(ApiResponse<MyCarPlateInfoList> response) {
                super.onFailedCall(response);
            }

            public void handleCompleted(ApiResponse<MyCarPlateInfoList> response) {
                super.onCompletedCall(response);
            }
        }, new ThrowableAction(RentRenewalFragment.this));
    }

    private void showPlate(List<MyCarPlateInfo> myPlates, int position) {
        mTvPlateRentParkDetail.setText(myPlates.get(position).getPlate());
        // Cost line reads chargename followed by the rate in yuan, e.g. a rate of 300 shows
        // "(300元)" after the name.
        mTvCostRentParkDetail.setText(myPlates.get(position).getChargename() + "(" + myPlates.get(position).getRate() + "元" + ")");
        // An end of 0 is treated as no current term, so the range starts today in milliseconds;
        // otherwise it starts after the stored end, which is in seconds.
        if (myPlates.get(position).getEnd() != 0) {
            showRentDates(Long.valueOf(myPlates.get(position).getEnd()), 1);
        } else {
            showRentDates(System.currentTimeMillis(), 2);
        }
    }

    private void loadBankInfo() {
        // The progress dialog opened here is closed in the completion action below.
        ProgressDlgHelper.openDialog(activity);
        wyService.findBankcardInfo(settings.getUnitId(), "2").subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<BaseResponse<WYBankInfoResponse>>() {
            @Override public void call(BaseResponse<WYBankInfoResponse> response) {
               handleBankInfo(response);
            }

            public void handleBankInfo(BaseResponse<WYBankInfoResponse> response){
                // Only a desc of "ok" with non-null data fills the views; anything else leaves
                // them as laid out.
                if ("ok".equals(response.getDesc())){
                    WYBankInfoResponse data = response.getData();
                    if (data != null){
                        mTvBankName.setText(data.getBankName());
                        mTvBanknumber.setText(data.getBankAccount());
                        mTvWyName.setText(data.getPayee());
                        mIvArrowRent.setBackgroundResource(R.mipmap.iv_photo_expand_up);
                    }
                }
            }

        }, new ThrowableAction(this), new rx.functions.Action0() {
            @Override public void call() {
                ProgressDlgHelper.closeDialog();
            }
        });
    }

    /**
     * Builds 36 end-date choices. Entry 0 is one month from minDate (minDate + 1 month − 1 day)
     * and each entry k ≥ 1 is minDate + (k + 1) months − 1 day, so entry k is a term of k + 1
     * months. With no minDate the base is today and entry 0 is today itself. E.g. a start on the
     * 15th of March gives April 14, May 14, and so on.
     */
    public void showDatePicker(View view, Date selectedDate, Date minDate, boolean isStart) {
        final List<String> dates = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar calendar = null;
        calendar = Calendar.getInstance();
        Date tempDate = null;
        if (minDate == null) {
            tempDate = new Date();
        } else {//开始日期不为空
            calendar.setTime(minDate);
            tempDate = minDate;
        }

        if (minDate != null && !isStart) {
            calendar.add(Calendar.MONTH, 1);
            calendar.add(Calendar.DATE, -1);
        }

        dates.add(format.format(calendar.getTime()));
        int selectedPosition = -1;
        for (int i = 0; i < 35; i++) {
            Calendar c = Calendar.getInstance();
            c.setTime(tempDate);
            c.add(Calendar.MONTH, i + 2);
            c.add(Calendar.DATE, -1);
            dates.add(format.format(c.getTime()));
            // Matches by formatted day; the position is i + 1 because entry 0 was added before the
            // loop.
            if (selectedDate != null && format.format(selectedDate).equals(format.format(c.getTime()))) {
                selectedPosition = i + 1;
            }
        }
        // No match, including a match on entry 0, falls back to position 0.
        if (selectedPosition == -1) {
            selectedPosition = 0;
        }
        WheelPicker.createDialog(new TextWheelAdapter(getActivity(), dates, getResources().getDimensionPixelOffset(R.dimen.space33)),
                selectedPosition, getString(R.string.car_select_date), Calendar.DAY_OF_MONTH)
                .setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
                    @Override public void OnWheelChange(int position) {
                        // Only the end text changes; the pay handler later derives the month count
                        // from it.
                        mTvEndRentParkDetail.setText(dates.get(position));
                    }
                }).show(getFragmentManager(), RentParkFragment.class.getName());
    }

    /**
     * Plates reload each time the fragment starts, which resets the dates to the default range,
     * and canPay is re-armed.
     */
    @Override public void onStart() {
        super.onStart();
        loadPlates();
        canPay = true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // canPay is re-armed for any returned request, before the request code is checked.
        canPay = true;
        // Only request code 7788 is handled here; any other request goes straight to super.
        if (requestCode == 7788) {
            // Other result codes show nothing.
            if (resultCode == Activity.RESULT_OK) {
                // A successful result must carry a PayResult under "pay_respond".
                PayResult payResult = (PayResult) data.getSerializableExtra("pay_respond");
                //-1登录失败
                if ("-1".equals(payResult.getResultStatus())) {
                    // Sends the user to the logon screen with the back stack cleared and closes
                    // the host activity.
                    ScreenUtils.showToast(activity, getActivity().getString(R.string.error_user_auth_unavailable));
                    startActivityClearTop(LogonActivity.class);
                    getActivity().finish();
                } else if ("6000".equals(payResult.getResultStatus())) {
                    ScreenUtils.showToast(activity, getString(R.string.me_order_toast_wx_logon_invalid));
                } else if ("5000".equals(payResult.getResultStatus())) { //订单支付失败
                    ScreenUtils.showToast(activity, getActivity().getString(R.string.msg_payment_faied));
                } else if ("4000".equals(payResult.getResultStatus())) {// 订单取消支付
                    ScreenUtils.showToastById(activity, R.string.me_order_toast_payment_cancel_payment);
                } else if ("9000".equals(payResult.getResultStatus())) {//支付完成
                    // After success the plate list is reloaded, so the dates are recomputed from
                    // fresh plate data.
                    showToastRes(R.string.name_pay_success);
                    loadPlates();
                } else if ("8000".equals(payResult.getResultStatus())) { //请求校验
                    ScreenUtils.showToastById(activity, R.string.me_order_toast_payment_validate);
                    ((RentParkActivity) getActivity()).loadPlates();
                } else {
                    // Any unlisted status shows the generic payment-failure message.
                    ScreenUtils.showToast(activity, getActivity().getString(R.string.msg_payment_faied));
                }

            }
        }
        // super runs after this fragment's own handling, whatever the request code.
        super.onActivityResult(requestCode, resultCode, data);

    }
}
