/*
 * Shows a screen where the user registers a visitor's car for a chosen day and sees the cars
 * already registered. onViewCreated injects the services, reads the current unit and the current
 * time, and builds the list with an inflated entry form as its header. It then fetches the city
 * plate prefix. Pull refresh calls loadVisitorCars, which fills visitorCars, the list shared with
 * the adapter, and adds the form header on the first successful load. The province code, plate
 * letter and visit time are kept in fields that the plate chooser, date picker and submit path
 * read and update, and a successful submit starts a refresh.
 */
package com.torsano.jalrevio.component.family.fragment;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.cbase.ui.BaseFragment;
import com.torsano.cbase.ui.pullrefresh.BasePullRefreshList;
import com.torsano.cbase.ui.pullrefresh.PullRefreshListView;
import com.torsano.greendao.House;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.CityApi;
import com.torsano.jalrevio.api.VisitorCarApi;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.common.Const;
import com.torsano.jalrevio.common.ThrowableAction;
import com.torsano.jalrevio.common.TimeUtils;
import com.torsano.jalrevio.common.tools.OEHelper;
import com.torsano.jalrevio.common.tools.ProgressDlgHelper;
import com.torsano.jalrevio.common.widgets.CarPlateChooseView;
import com.torsano.jalrevio.common.widgets.EmptyViewBuilder;
import com.torsano.jalrevio.component.family.adapter.VisitorCarAdapter;
import com.torsano.jalrevio.injection.DaoModule;
import com.torsano.jalrevio.injection.ServiceModule2;
import com.torsano.jalrevio.models.CarVisitor;
import com.torsano.jalrevio.models.request.SaveVisitorCarRequest;
import com.torsano.jalrevio.models.request.VisitorCarListRequest;
import com.torsano.jalrevio.session.FunctionPermissionManager;
import com.torsano.jalrevio.session.PrefsManager;
import com.torsano.router.model.bean.Unit;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class CarVisitorPassFragment extends BaseFragment {

    /**
     * Injected fields stay null until inject runs in onViewCreated, so nothing may use them before
     * that call.
     */
    @Inject
    CityApi parkService;

    @Inject
    VisitorCarApi carService;

    @Inject
    PrefsManager session;

    @BindView(R.id.prlvListVisitor)
    PullRefreshListView mPrlvList;

    private ListView listView;
    private VisitorCarAdapter adapter;
    private View headerView;
    /**
     * Chosen visit time in epoch milliseconds; the date picker replaces it with the picked day at
     * the current time of day.
     */
    private long visitTime;
    //存放控件holder
    private ViewHolder holder = null;
    /**
     * The same list instance is handed to the adapter in initViews, so it must be changed in place
     * and followed by notifyDataSetChanged, never reassigned.
     */
    private ArrayList<CarVisitor> visitorCars = new ArrayList<>();
    private Unit unit = null;
    /**
     * Defaults used until the prefix request returns a two-character value; updatePlateHeader
     * restores them whenever either becomes empty.
     */
    private String provinceCode = "粤";
    private String plateLetter = "A";
    public final String timeRangeFormat = "yyyy - MM - dd 00:00-24:00";
    /**
     * Custom view-state ids registered with attachState in initViews; setViewState switches the
     * list to the matching empty view.
     */
    public final int stateNoPark = 4;
    public final int stateClosed = 5;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_visitor_pass;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection must come first because session is read on the next line. unit and visitTime
        // must be set before initViews, because bindListeners shows the location and visit time
        // from them.
        App.getAppComponent().inject(this);
        unit = session.getUnit();
        visitTime = Calendar.getInstance(Locale.CHINA).getTimeInMillis();
        initViews();
        loadPlatePrefix();
    }

    /**
     * 获取城市车牌号码前缀
     */
    private void loadPlatePrefix() {
        // The dialog is opened only while an activity is attached, and the final callback below
        // closes it.
        if(getActivity() != null)ProgressDlgHelper.openDialog(getActivity());
        parkService.getCityPlateNumPrefix(session.getUnitId())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse<String>>(this){
                    @Override
                    public void onFailedCall(BaseResponse<String> response) {
                        super.onFailedCall(response);
                        // Failure still refreshes the header, so the default prefix is shown.
                        updatePlateHeader();
                    }

                    @Override
                    public void onSuccessedCall(BaseResponse<String> response) {
                        String title = response.getData();
                        // Only a value of exactly two characters is used, e.g. 粤B gives province 粤
                        // and letter B; anything else keeps the current fields.
                        if(TextUtils.isEmpty(title) || title.length()!=2){
                            updatePlateHeader();
                        }else{
                            provinceCode = title.substring(0,1);
                            plateLetter = title.substring(1,2);
                            updatePlateHeader();
                        }
                    }
                },new ThrowableAction(this){
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        updatePlateHeader();
                    }
                }, new rx.functions.Action0() {
                    @Override
                    public void call() {
                        ProgressDlgHelper.closeDialog();
                    }
                });
    }

    private void initViews(){
        listView = mPrlvList.getListView();
        // The entry form is inflated without a parent and is only added as a list header after the
        // first successful load in onVisitorCarsLoaded.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.item_add_car_visitor, null, false);
        holder = new ViewHolder(headerView);
        bindListeners();
        adapter= new VisitorCarAdapter(getActivity(),visitorCars);
        listView.setAdapter(adapter);
        mPrlvList.setPullRefreshListener(new BasePullRefreshList.PullRefreshListener() {

            @Override
            public void onPageRequest(int currentPage, int pageSize) {
                // The permission is checked again on every page request, so a refresh does nothing
                // while the function is not permitted; currentPage and pageSize are not passed on.
                boolean permitted  = FunctionPermissionManager.isFunctionPermitted((short) 1036);
                if (!permitted) return;
                loadVisitorCars();
            }

        });
        mPrlvList.attachState(stateNoPark,new EmptyViewBuilder(R.string.car_msg_no_park, R.mipmap.ic_car_default));
        mPrlvList.attachState(stateClosed,new EmptyViewBuilder(R.string.home_hint_no_open,R.mipmap.ic_car_default));
        // Without permission the list shows the closed state and no load starts; otherwise
        // autoRefreshData begins the first request.
        boolean permitted  = FunctionPermissionManager.isFunctionPermitted((short) 1036);
        if (!permitted) mPrlvList.setViewState(stateClosed);else {
            mPrlvList.autoRefreshData();
        }
    }

    /**
     * toggle车牌选择器
     */
    private void togglePlateChooser() {
        // Hiding needs no other work. Showing seeds the chooser with the current codes and
        // replaces its listener each time.
        if (holder.mPslPlatesChoose.getVisibility() == View.VISIBLE) {
            holder.mPslPlatesChoose.setVisibility(View.GONE);
        } else {
            holder.mPslPlatesChoose.setVisibility(View.VISIBLE);
            holder.mPslPlatesChoose.setProvinceCityCode(provinceCode,plateLetter);
            holder.mPslPlatesChoose.setPlateListener(new CarPlateChooseView.PlateConfirmListener() {
                @Override
                public void onResult(String provinceCode, String letterCode) {
                    CarVisitorPassFragment.this.provinceCode = provinceCode;
                    // The province is stored on every result, but the letter only when non-empty.
                    // The chooser closes only once a letter has been picked, so a province-only
                    // result leaves it open for the letter.
                    if(!TextUtils.isEmpty(letterCode))CarVisitorPassFragment.this.plateLetter = letterCode;
                    updatePlateHeader();
                    if(!TextUtils.isEmpty(letterCode)) holder.mPslPlatesChoose.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * show datePicker
     */
    public void showDatePicker() {
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        // The dialog opens on the currently chosen day rather than on today.
        calendar.setTimeInMillis(visitTime);
        int d = calendar.get(Calendar.DAY_OF_MONTH);
        int y = calendar.get(Calendar.YEAR);
        int m = calendar.get(Calendar.MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar calendar = Calendar.getInstance(Locale.CHINA);
                // set changes only year, month and day, so the new visitTime keeps the current
                // time of day.
                calendar.set(year, month, dayOfMonth);
                visitTime = calendar.getTimeInMillis();
                updateVisitTime();
            }
        }, y, m, d);

        DatePicker datePicker = datePickerDialog.getDatePicker();

        Calendar oldCalendar = Calendar.getInstance(Locale.CHINA);
        oldCalendar.set(Calendar.DAY_OF_MONTH, d);

        // Subtracting one second keeps today selectable while earlier days are blocked.
        datePicker.setMinDate(System.currentTimeMillis() -1000);

        Calendar latestCalendar = Calendar.getInstance(Locale.CHINA);
        int day = latestCalendar.get(Calendar.DAY_OF_MONTH);
        int year = latestCalendar.get(Calendar.YEAR);
        int month = latestCalendar.get(Calendar.MONTH);

        oldCalendar.set(Calendar.YEAR, year);
        oldCalendar.set(Calendar.MONTH, month);
        // Calendar rolls overflowing days into the next month, e.g. day 28 of a 30-day month plus
        // 6 becomes the 4th of the next month. The last selectable day is therefore six days after
        // today, and the extra minute keeps that day inside the range.
        oldCalendar.set(Calendar.DAY_OF_MONTH, day + 6);
        datePicker.setMaxDate(oldCalendar.getTimeInMillis() + 1000*60);


        datePickerDialog.show();
    }



    /**
     * 绑定点击事件
     */
    private void bindListeners() {
        View.OnClickListener onClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // One listener serves all three clickable views and dispatches on the clicked view
                // id.
                switch (v.getId()) {
                    case R.id.tv_plates_header:
                        //车牌头部
                        togglePlateChooser();
                        break;
                    case R.id.btn_submit:
                        //提交信息
                        submitVisitorCar();
                        break;
                    case R.id.tv_visit_time:
                        //选择时间
                        showDatePicker();
                        break;
                }
            }
        };
        holder.mBtnSubmit.setOnClickListener(onClickListener);
        holder.mTvPlatesHeader.setOnClickListener(onClickListener);
        holder.mTvVisitTime.setOnClickListener(onClickListener);
        // Fills in the location and visit time once when the form is built; both rely on unit and
        // visitTime being set first.
        showLocation();
        updateVisitTime();
    }

    /**
     * 提交访客通行信息
     */
    private void submitVisitorCar() {

        //检查house
        if(Const.HouseStatus.OWN != OEHelper.hasAuthHouse(getActivity(), R.string.family_not_control)){
            // Submission stops here unless the helper reports an owned house, and no request is
            // sent.
            return;
        }

        //检查车牌
        if(TextUtils.isEmpty(holder.mTvPlatesNumber.getText().toString())){
            showToastRes(R.string.visitor_toast_no_plates);
            return;
        }

        // The header text plus the typed number must fit in 12 bytes of the default charset. With
        // UTF-8, a header such as 粤A takes 4 bytes, which leaves 8 for ASCII plate characters.
        boolean plateTooLong = (holder.mTvPlatesHeader.getText().toString()+holder.mTvPlatesNumber.getText())
                .getBytes(Charset.defaultCharset()).length > 12;
        if(plateTooLong){
            showToastRes(R.string.car_long_plate);
            return;
        }
        //查询室名
        List<House> houses = DaoModule.provideHouseDao(getActivity()).findHouses(
                session.getUnitId(), false);
        // With no stored house for the unit, room and owner name are sent as empty strings;
        // otherwise only the first house is used.
        String room = "";
        String ownerName = "";
        if (houses == null || houses.size() == 0) {
        } else {
            room = houses.get(0).getRid();
            ownerName = houses.get(0).getName();
        }
        //提交车辆信息
        SaveVisitorCarRequest request = new SaveVisitorCarRequest();
        request.setXid(session.getXid());
        request.setUnitId(unit.getUnitId());
        // The plate is rebuilt from the stored province and letter fields rather than from the
        // header text measured above.
        request.setPlate(getFullPlate());
        request.setOwnerRoom(room);
        request.setOwnerName(ownerName);
        request.setVisitorTime(visitTime);

        carService.saveVisitorCar(request)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse>(this){

                    @Override
                    public void onSuccessedCall(BaseResponse response) {
                        onSubmitSucceeded(response);
                    }

                    private void onSubmitSucceeded(BaseResponse response) {
                        CarVisitorPassFragment.this.showToastRes(R.string.visitor_toast_submit_successful);
                        holder.mTvPlatesNumber.setText("");
                        holder.mPslPlatesChoose.setVisibility(View.GONE);
                        // Clearing the number and hiding the chooser resets the form, and
                        // autoRefreshData then starts a refresh so the new car can appear.
                        mPrlvList.autoRefreshData();
                    }
                },new ThrowableAction(this));
    }

    /**
     * 获取完整车牌号
     */
    private String getFullPlate() {
        // Joins province, letter and typed number and uppercases the result, e.g. 粤, A and b12345
        // give 粤AB12345.
        return new StringBuffer(provinceCode)
                .append(plateLetter).append(holder.mTvPlatesNumber.getText()).toString().toUpperCase();
    }

    /**
     * Holds the entry form views. The fields are package-private so the generated binding class
     * can assign them when the constructor binds the header view.
     */
    static class ViewHolder {
        @BindView(R.id.tv_location)
        TextView mTvLocation;
        @BindView(R.id.tv_plates_header)
        TextView mTvPlatesHeader;
        @BindView(R.id.tv_plates_number)
        EditText mTvPlatesNumber;
        @BindView(R.id.tv_visit_time)
        TextView mTvVisitTime;
        @BindView(R.id.ll_car_container)
        LinearLayout mLlCarContainer;
        @BindView(R.id.btn_submit)
        Button mBtnSubmit;
        @BindView(R.id.psl_plates_choose)
        CarPlateChooseView mPslPlatesChoose;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 显示小区地址
     */

    private void showLocation() {
        // Reads unit, which onViewCreated must set before initViews runs.
        holder.mTvLocation.setText(unit.getName());
    }

    /**
     * 更新车牌头部显示
     */
    private void updatePlateHeader() {
        // Empty values fall back to the defaults before display, so the header always shows both
        // parts.
        if (TextUtils.isEmpty(plateLetter)) {
            plateLetter = "A";
        }
        if (TextUtils.isEmpty(provinceCode))
            provinceCode = "粤";
        holder.mTvPlatesHeader.setText(provinceCode + plateLetter);
    }

    /**
     * 更新访客时间显示
     */
    private void updateVisitTime() {
        holder.mTvVisitTime.setText(TimeUtils.getTimeStr(visitTime, timeRangeFormat));
    }


    /**
     * 获取已添加的访客车辆Api
     */
    private void loadVisitorCars() {
        // Only the unit id and xid are sent; no page number or size goes with the request.
        VisitorCarListRequest request = new VisitorCarListRequest();
        request.setUnitId(session.getUnitId());
        request.setXid(session.getXid());

        carService.getVisitorCarList(request)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse<List<CarVisitor>>>(this){

                    @Override
                    public void onFailedCall(BaseResponse<List<CarVisitor>> response) {
                        onVisitorCarsFailed(response);
                    }
                    @Override
                    public void onSuccessedCall(BaseResponse<List<CarVisitor>> response) {
                        onVisitorCarsLoaded(response);
                    }

                    private void onVisitorCarsFailed(BaseResponse<List<CarVisitor>> response) {
                        // Code 440 also switches the list to the no-park empty view; any other
                        // failure only reports the description.
                        if(response.getCode().equals("440")){
                            mPrlvList.onLoadFailed(0, response.getDesc());
                            mPrlvList.setViewState(stateNoPark);
                        } else {
                            mPrlvList.onLoadFailed(0, response.getDesc());
                        }
                    }

                    public void onVisitorCarsLoaded(BaseResponse<List<CarVisitor>> response) {

                        //检查是否开启这个功能
                        String park = ServiceModule2.getAppStorage(CarVisitorPassFragment.this.getActivity()).getString("pref_park");
                        // A missing or "0" pref_park value shows the no-park state and leaves the
                        // list and header untouched, even though the request succeeded.
                        if(TextUtils.isEmpty(park) || park.equals("0")){
                            mPrlvList.setViewState(stateNoPark);
                            return;
                        }

                        // On refresh the old rows are dropped before the new data is appended.
                        if(mPrlvList.isClearAllData()){
                            visitorCars.clear();
                        }
                        // Rows are appended only when onLoadSuccessed accepts the data.
                        if (mPrlvList.onLoadSuccessed(response.getData())) {
                            visitorCars.addAll(response.getData());
                        }
                        // The count check adds the form header only once; without it, every later
                        // load would add it again.
                        if (listView.getHeaderViewsCount() == 0) {
                            listView.addHeaderView(headerView);
                        }
                        adapter.notifyDataSetChanged();
                    }

                },new ThrowableAction(this){
                    @Override
                    public void onError(Throwable e) {
                        // Any thrown error, not only a network failure, ends in the no-internet
                        // state.
                        e.printStackTrace();
                        mPrlvList.onLoadNoInternet();
                    }
                });
    }
}
