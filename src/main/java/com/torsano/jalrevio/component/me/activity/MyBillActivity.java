/*
 * Shows a paged, pull-to-refresh list of bill items fetched from the wallet API, filtered by an
 * optional bill type and an optional year and month. The list asks for pages through its listener.
 * loadBills builds the request from the shared filter fields and merges the results into
 * billItems, which the adapter reads. The date picker and the checked-change callback update the
 * filter fields and the caption text, then call autoRefresh so the list reloads from the first
 * page. onStart also refreshes, so the list reloads each time the screen starts.
 */
package com.torsano.jalrevio.component.me.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.cbase.ui.ActionBarActivity;
import com.torsano.cbase.ui.pullrefresh.BasePullRefreshList;
import com.torsano.cbase.ui.pullrefresh.PullRefreshListView;
import com.torsano.cwidget.widget.MultiStateView;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.WalletApi;
import com.torsano.jalrevio.base.CommunityActivity;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.common.widgets.EmptyViewBuilder;
import com.torsano.jalrevio.common.widgets.wheelview.WheelPickerFloor;
import com.torsano.jalrevio.component.car.adapter.TextWheelAdapter;
import com.torsano.jalrevio.component.me.adapter.MyBillFinalAdapter;
import com.torsano.jalrevio.models.BillItem;
import com.torsano.jalrevio.reactnative.reactactivity.ChinaComActivity;
import com.torsano.jalrevio.session.PrefsManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

/**
 * 我的账单
 *
 */
public class MyBillActivity extends CommunityActivity implements CompoundButton.OnCheckedChangeListener{

    @BindView(R.id.lv_myChange)
    PullRefreshListView mLvMyChange;
    @BindView(R.id.rl_optionMain_myChange)
    RelativeLayout mOptionMain;
    @BindView(R.id.iv_calendar)
    ImageView mIvCalendar;
    @BindView(R.id.tv_optionText)
    TextView mTvOptionText;
    /**
     * Bill type filter; 0 means no type parameter is sent.
     */
    private int selectedType = 0;
    /**
     * Year and month filters held as digit strings, e.g. "05" for the month. A date filter is
     * added only when both are non-empty.
     */
    private String selectedYear = "";
    private String selectedMonth = "";

    /**
     * Shared backing list: the adapter displays it, loadBills fills it, and the scroll and click
     * handlers index into it by list position.
     */
    private ArrayList<BillItem> billItems = new ArrayList<>();
    private MyBillFinalAdapter billAdapter;

    /**
     * Dismissed here only when it is non-null; nothing in this class assigns it.
     */
    private PopupWindow filterPopup;
    private TextWheelAdapter yearAdapter;
    private TextWheelAdapter monthAdapter;
    @Inject
    PrefsManager sessionManager;
    @Inject
    WalletApi billService;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_bill;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection fills sessionManager and billService, which loadBills reads, so it must come
        // before any page request.
        App.getAppComponent().inject(this);
        this.setBarMode(ActionBarActivity.BarMode.DEFAULT);
        this.initList();
    }

    private void initList() {
        // Pages start at 1, the value loadBills treats as a fresh load that clears billItems.
        mLvMyChange.setStartPageIndex(1);
        mLvMyChange.setPullRefreshListener(new BasePullRefreshList
                .PullRefreshListener(){

            @Override
            public void onPageRequest(int pageIndex, int pageSize) {
                loadBills(pageIndex, pageSize);
            }

            /**
             * 滚动监听
             */
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Keeps the caption in step with the list by showing the date of the first visible
                // bill while the user scrolls.
                super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                if (!billItems.isEmpty()) {
                    //第一个显示的position位置
                    int pos = mLvMyChange.getListView().getFirstVisiblePosition();
                    // The first visible position indexes billItems directly, so list positions
                    // must match the backing list one to one.
                    String currentDate = billItems.get(pos).getCurretnDate();
                    mTvOptionText.setText(currentDate);
                }
            }
        });

        billAdapter = new MyBillFinalAdapter(this, billItems);
        mLvMyChange.setAdapter(billAdapter);

        mLvMyChange.attachState(MultiStateView.VIEW_STATE_EMPTY, new EmptyViewBuilder(R.string.empty_hint, R
                .mipmap.ic_empty_change));
        mLvMyChange.getListView().setOnItemClickListener(new AdapterView
                .OnItemClickListener() {
            /**
             * Callback method to be invoked when an item in this
             * AdapterView has
             * been clicked.
             * <p/>
             * Implementers can call getItemAtPosition(position) if they
             * need
             * to access the data associated with the selected item.
             *
             * @param view      The view within the AdapterView that was
             * clicked (this
             *                 will be a view provided by the adapter)
             * @param position  The position of the view in the adapter.
             * @param id        The row id of the item that was clicked.
             */
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int
                    position, long id) {
                // Opens the payment detail page and passes the tapped bill's trade number and type
                // as extras.
                Intent intent = new Intent(MyBillActivity.this,ChinaComActivity.class);
                intent.putExtra("key_page","chinaComPayDetail");
                intent.putExtra("key_orderNo",billItems.get(position).getTrade_no());
                if(billItems.get(position).getType() ==3){
                }
                intent.putExtra("key_type",billItems.get(position).getType());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The view may be null once the binding is cleared. Otherwise the list reloads from the
        // first page on every start, including on return from the detail page.
        if (mLvMyChange != null) {
            mLvMyChange.autoRefresh();
        }
    }

    private void loadBills(final int pageIndex, int pageSize) {
        // A raw HashMap holds mixed String and Integer request parameters; xid is always included.
        HashMap hash = new HashMap();
        hash.put("xid", sessionManager.getXid());

        if(selectedType!=0){
            hash.put("type",selectedType);
        }
        if(!TextUtils.isEmpty(selectedYear)&&!TextUtils.isEmpty(selectedMonth)){
            // tradeDate joins the two strings with a hyphen, so a year string and "05" give the
            // year followed by "-05".
            hash.put("tradeDate",selectedYear+"-"+selectedMonth);
        }

        hash.put("pageNo",pageIndex);
        hash.put("pageSize",pageSize);
        billService.getBillList(hash)
            .subscribeOn(rx.schedulers.Schedulers.io())
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(new ResponseSubscriber<BaseResponse<List<BillItem>>>(this) {
                @Override
                public void onSuccessedCall(BaseResponse<List<BillItem>> o) {
                    // The binding clears mLvMyChange on unbind, so a response that arrives after
                    // teardown is ignored.
                    if (mLvMyChange == null) return;
                    // Page 1 is a refresh, so old rows are discarded before the new page is added;
                    // later pages append.
                    if (pageIndex == 1) {
                        billItems.clear();
                    }
                    List<BillItem> data = o.getData();
                    // Rows are appended only when onLoadSuccessed returns true; its return value
                    // decides.
                    if (mLvMyChange.onLoadSuccessed(data)) {
                        billItems.addAll(data);
                        billAdapter.notifyDataSetChanged();
                    }
                    // If the list is still empty after merging, it switches to the empty view
                    // attached in initList.
                    if(billItems.size()==0){
                        mLvMyChange.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                    }
                    billAdapter.notifyDataSetChanged();
                }

                @Override
                public void onFailedCall(BaseResponse<List<BillItem>> o) {
                    super.onFailedCall(o);
                    if(mLvMyChange == null) return;
                    mLvMyChange.onLoadFailed(o.getDesc());
                }
            },new rx.functions.Action1() {
                @Override
                public void call(Object o) {
                    handleError((Throwable) o);
                }

                public void handleError(Throwable e) {
                    if(mLvMyChange == null) return;
                    mLvMyChange.onLoadNoInternet();
                }
            });
    }

    /**
     * 显示日期选择器
     */
    private void showDatePicker() {
        // Year entries run from 2013 through the current year, each with a 年 suffix. yearIndex is
        // the wheel position of selectedYear, e.g. year 2013 plus 2 sits at index 2.
        List<String> years = new ArrayList<>();
        String yearStr = ScreenUtils.formatDate(new Date(System.currentTimeMillis()), "yyyy");
        String monthStr = ScreenUtils.formatDate(new Date(System.currentTimeMillis()), "MM");
        int year = Integer.parseInt(yearStr);
        int month = Integer.parseInt(monthStr);
        int yearIndex = -1;
        for (int i = 2013; i <= year; i++) {
            years.add(i + "年");
            if (!TextUtils.isEmpty(selectedYear) && selectedYear.equals(i + "")) {
                yearIndex = i - 2013;
            }
        }
        // Defaults to the latest year when none was selected
        if (yearIndex == -1) {
            yearIndex = years.size() - 1;
        }
        // Months are zero-padded, so "05月" strips back to "05", matching the month format
        // loadBills sends.
        final List<String> months = new ArrayList<>();
        for (int i = 1; i < 13; i++) {
            if (i < 10) {
                months.add("0" + i + "月");
            } else {
                months.add(i + "月");
            }
        }
        yearAdapter = new TextWheelAdapter(MyBillActivity.this, (List) years, getResources().getDimensionPixelOffset(R.dimen.space30));
        monthAdapter = new TextWheelAdapter(MyBillActivity.this, (List) months, getResources().getDimensionPixelOffset(R.dimen.space30));
        // Preselects the chosen month, or else the current month; for example "05" gives index 4.
        // parseInt accepts the leading zero.
        int monthIndex = !TextUtils.isEmpty(selectedMonth) ? Integer.parseInt(selectedMonth) - 1 : month - 1;
        WheelPickerFloor dialog = WheelPickerFloor.createDialog(yearAdapter, monthAdapter, null, yearIndex, monthIndex, -1, null,
                5, "选择月份", true, "重置", true);
                        dialog.setOnWheelChangeListener(new WheelPickerFloor.OnWheelChangeListener() {
                            @Override
                            public void OnChangeFirst(int position) {
                            }

                            @Override
                            public void OnChangeSecond(int position) {
                            }

                            @Override
                            public void OnChangeThird(int position) {
                            }

                            @Override
                            public void OnWheelChange(int firstIndex, int secondIndex, int thirdIndex, boolean manual) {
                                // When no index is -1, the choice is applied; any -1 index is
                                // treated as a reset and clears both date filters. Either way the
                                // list reloads.
                                if (firstIndex != -1 && secondIndex != -1 && thirdIndex != -1) {
                                    String year = years.get(firstIndex);
                                    String month = months.get(secondIndex);
                                    // Dropping the last character removes the 年 or 月 suffix, e.g.
                                    // "05月" becomes "05".
                                    selectedYear = year.substring(0, year.length() - 1);
                                    selectedMonth = month.substring(0, month.length() - 1);
                                    mTvOptionText.setText(String.format("%s-%s", selectedYear, selectedMonth));
                                    mLvMyChange.autoRefresh();
                                } else {
                                    // Clearing both strings removes tradeDate from the next
                                    // request; the caption text is left unchanged.
                                    selectedYear = "";
                                    selectedMonth = "";
                                    mLvMyChange.autoRefresh();
                                }
                            }
                        });
        // The class name serves as the fragment tag.
        dialog.show(getSupportFragmentManager(), MyBillActivity.class.getName());
    }

    @OnClick({R.id.iv_calendar,R.id.ll_optionLayout_myChange})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.iv_calendar:
                // Any open filter popup is closed first so it does not stay on top of the picker.
                if (filterPopup != null && filterPopup.isShowing()) {
                    filterPopup.dismiss();
                }
                showDatePicker();
                break;
        }
    }

    /**
     * 状态改变监听
     * Called when the checked state of a compound button has changed.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Unchecked events are ignored; only the newly checked button updates the filter.
        if(isChecked){
            String checkText = compoundButton.getText().toString();
            mTvOptionText.setText(checkText);

            if (compoundButton.getTag() != null) {
                //如果类型变化了
                if (selectedType != (int) compoundButton.getTag()) {
                    selectedType = (int) (compoundButton.getTag());
                    mLvMyChange.autoRefresh();
                }
            }
            if(filterPopup!=null){
                filterPopup.dismiss();
            }
        }

    }
}
