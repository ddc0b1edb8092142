/*
 * Shows the user's wallet balance and a paged list of bill records that can be filtered by record
 * type and by month, with shortcuts to recharge, send a red packet or withdraw. onStart shows the
 * cached balance and triggers a list refresh. The pull-refresh list then calls loadPage, which
 * builds each request from the shared filter state: optionType, selectedYear and selectedMonth.
 * The type popup (toggleOptionPopup, initOptionViews, onCheckedChanged) and the month picker only
 * change that state and refresh again. Server results land in billItems, the list the adapter
 * reads.
 */
package com.torsano.jalrevio.component.me.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.cbase.ui.ActionBarActivity;
import com.torsano.cbase.ui.pullrefresh.BasePullRefreshList;
import com.torsano.cbase.ui.pullrefresh.PullRefreshListView;
import com.torsano.config.ServiceConfig;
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
import com.torsano.jalrevio.component.lottery.activity.DepositActivity;
import com.torsano.jalrevio.component.me.adapter.MyChangeAdapter;
import com.torsano.jalrevio.component.shop.activity.CommWebviewActivity;
import com.torsano.jalrevio.models.BillItem;
import com.torsano.jalrevio.models.TradeRecordModel;
import com.torsano.jalrevio.models.WebviewEntity;
import com.torsano.jalrevio.session.PrefsManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * 我的零钱
 */

public class MyChangeActivity extends CommunityActivity implements CompoundButton.OnCheckedChangeListener {

    /**
     * Both injected fields stay null until the inject call in onCreate; userManager supplies the
     * xid sent with every request and the cached balance shown in onStart.
     */
    @Inject
    PrefsManager userManager;

    @Inject
    WalletApi tradeRecordApi;

    @BindView(R.id.iv_calendar)
    ImageView mIvCalendar;

    @BindView(R.id.lv_myChange)
    PullRefreshListView mLvMyChange;

    @BindView(R.id.rl_optionMain_myChange)
    RelativeLayout mOptionMain;

    @BindView(R.id.tv_optionText)
    TextView mTvOptionText;

    @BindView(R.id.tv_balance)
    TextView mTvBalance;

    @BindView(R.id.container_balance)
    RelativeLayout containerBalance;

    @BindView(R.id.container_button)
    LinearLayout containerButton;

    /**
     * Built in initListView over billItems; loadPage mutates billItems directly and then calls
     * notifyDataSetChanged, so adapter and list must stay the same instance.
     */
    private MyChangeAdapter adapter;

    private PopupWindow popupWindow;

    private TextWheelAdapter yearAdapter;

    private TextWheelAdapter monthAdapter;

    /**
     * Image base URL from the latest accepted response, handed to the adapter before the new items
     * are added.
     */
    private String imgUrl;

    /**
     * Popup content and its checkboxes are rebuilt each time the popup opens, because the dismiss
     * listener sets popupWindow to null; these fields always refer to the newest popup.
     */
    View popupView;

    CheckBox parkBox;

    CheckBox withdrawBox;

    CheckBox serviceBox;

    CheckBox rechargeBox;

    CheckBox shoppingBox;

    CheckBox sendRedBox;

    CheckBox personRedBox;

    CheckBox storeRedBox;

    CheckBox allOptionBox;

    CheckBox propertyBox;

    FrameLayout popOptionLayout;

    /**
     * Backing list of the adapter: cleared when page 1 arrives, appended to for later pages.
     */
    private List<BillItem> billItems = new ArrayList<>();

    /**
     * 查询账单类型，默认为0
     */
    private int optionType = 0;

    /**
     * 查询账单的年
     */
    private String selectedYear = "";

    /**
     * 查询账单的月
     */
    private String selectedMonth = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before onStart and loadPage read userManager or tradeRecordApi.
        App.getAppComponent().inject(this);
        setBarMode(ActionBarActivity.BarMode.DEFAULT);
        initListView();
    }

    /**
     * 列表初始化：分页控件初始化，分页请求回调
     */
    private void initListView() {
        // Pages count from 1, which is why loadPage treats pageIndex 1 as a fresh load that clears
        // billItems.
        mLvMyChange.setStartPageIndex(1);
        mLvMyChange.setPullRefreshListener(new BasePullRefreshList.PullRefreshListener() {
            @Override
            public void onPageRequest(int pageIndex, int pageSize) {
                loadPage(pageIndex);
            }
        });
        adapter = new MyChangeAdapter(this, billItems);
        mLvMyChange.setAdapter(adapter);
        // The empty view is attached here but is forced on only by loadPage, when billItems is
        // still empty after a response.
        mLvMyChange.attachState(MultiStateView.VIEW_STATE_EMPTY, new EmptyViewBuilder(R.string.empty_hint, R.mipmap.ic_empty_change));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The view check skips work once the bindings are cleared. The cached count info gives an
        // immediate balance, which loadPage later overwrites with the response balance.
        if (mTvBalance != null && null != userManager.getCountInfo()) {
            // The pattern groups the integer part in threes and keeps two decimals: 12345.6
            // becomes "12,345.60" and 0.5 becomes "0.50".
            DecimalFormat decimalFormat = new DecimalFormat("##,##0.00");
            String syMoney = decimalFormat.format(userManager.getCountInfo().getBalance());
            mTvBalance.setText(syMoney);
        }
        // Because this runs on every onStart, returning from the recharge, web or withdraw screens
        // triggers a new refresh of the list.
        if (mLvMyChange != null) {
            mLvMyChange.autoRefresh();
        }
    }

    /**
     * 请求账单列表及余额，无筛选选项时查询所有类型
     */
    private void loadPage(final int pageIndex) {
        // xid and pageNo are always sent; type is sent only for a non-zero filter; tradeDate only
        // when both year and month are picked.
        HashMap<String, Object> params = new HashMap<>();
        params.put("xid", userManager.getXid());
        // Type 0 means all records, so it is left out of the request; the checkbox tags set in
        // initOptionViews follow the inline code list.
        if (0 != optionType) {
            params.put("type", optionType);    //0-全部，1-店铺收红包，2-个人收红包，3-充值，4-提现，5-发红包，6-停车，7-购物，8-服务，9-物管
        }
        // Year and month hold digits only, so picking 2015 and March gives tradeDate "2015-03"; if
        // either is empty, no date filter is sent.
        if (!TextUtils.isEmpty(selectedYear) && !TextUtils.isEmpty(selectedMonth)) {
            params.put("tradeDate", selectedYear + "-" + selectedMonth);
        }
        params.put("pageNo", pageIndex);
        tradeRecordApi.searchTradeRecord(params)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse<TradeRecordModel>>(this) {
                    @Override
                    public void onSuccessedCall(BaseResponse<TradeRecordModel> response) {
                        // mLvMyChange is nulled when the bindings are cleared, so a response
                        // arriving after that is dropped instead of touching views.
                        if (null != mLvMyChange) {
                            // Clearing happens before the list widget judges the page, so a
                            // refresh replaces the old rows rather than appending to them.
                            if (pageIndex == 1) {
                                billItems.clear();
                            }
                            List<BillItem> list = response.getData().getList();
                            // Items, the image base URL and the new balance are applied only when
                            // the list widget accepts the page; the base URL reaches the adapter
                            // before the items do.
                            if (mLvMyChange.onLoadSuccessed(list)) {
                                imgUrl = response.getData().getImgUrl();
                                adapter.setImageBaseUrl(imgUrl);
                                billItems.addAll(list);
                                DecimalFormat decimalFormat = new DecimalFormat("##,##0.00");
                                String syMoney = decimalFormat.format(response.getData().getBalance()); //刷新余额
                                mTvBalance.setText(syMoney);
                            }
                            // If billItems is empty after a response, whether page 1 came back
                            // empty or the widget refused it, the empty view built in initListView
                            // is forced on.
                            if(billItems.size() == 0){
                                mLvMyChange.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailedCall(BaseResponse<TradeRecordModel> response) {
                        // A failed response hands its server description to the list widget to
                        // display.
                        super.onFailedCall(response);
                        if (null != mLvMyChange) {
                            mLvMyChange.onLoadFailed(response.getDesc());
                        }
                    }
                }, new rx.functions.Action1<Throwable>() {
                    // Any error thrown by the request stream ends up here and is shown as the
                    // no-internet state, whatever its cause.
                    @Override
                    public void call(Throwable t) {
                        if (null != mLvMyChange) {
                            mLvMyChange.onLoadNoInternet();
                        }
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_change;
    }

    @OnClick({R.id.ll_optionLayout_myChange, R.id.iv_calendar, R.id.tv_reCharge, R.id.tv_sendRed, R.id.tv_withdraw})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_optionLayout_myChange:
                toggleOptionPopup();
                break;
            case R.id.iv_calendar:
                // An open type popup is closed first so it does not stay over the month dialog.
                if(null != popupWindow && popupWindow.isShowing()){
                    popupWindow.dismiss();
                }
                showMonthPicker();
                break;
            case R.id.tv_reCharge:  //本地充值
                startActivityClearTop(RechargeActivity.class);
                break;
            case R.id.tv_sendRed:   //发红包
                // The path ends in "xid=" because openWebPage appends the user's xid straight
                // after it.
                openWebPage(getString(R.string.give_cash), "sendPacket.html?xid=");
                break;
            case R.id.tv_withdraw:  //我要提现
                startActivityClearTop(DepositActivity.class);
                break;
        }
    }

    /**
     * 显示筛选列表
     */
    private void toggleOptionPopup() {
        // popupWindow doubles as the open flag: null means closed, so the same tap either builds
        // and shows a new popup or dismisses the open one.
        if (null == popupWindow) {
            popupView = View.inflate(this, R.layout.popup_option_change, null);
            initOptionViews();
            // The height fills the space below the filter bar: screen height minus the balance
            // area, button row, filter bar, action bar and status bar. For example, 1920 - 300 -
            // 150 - 120 - 144 - 72 = 1134 pixels.
            int popupHeight = ScreenUtils.getScreenHeight(App.getContext()) - containerBalance.getHeight() - containerButton.getHeight() - mOptionMain.getHeight() - getCustomActionBar().getHeight() - ScreenUtils.getStatusBarHeight(getResources());
            popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT, popupHeight, false);
            popupWindow.setAnimationStyle(0);
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            popupWindow.showAsDropDown(mOptionMain);
            // Dropping the reference on every dismissal, whether from the backdrop, a selection or
            // the calendar button, lets the next toggle rebuild the popup from scratch.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    popupWindow = null;
                }
            });
        } else {
            popupWindow.dismiss();
        }
    }

    /**
     * 初始化所有选项视图，默认勾选当前选项
     */
    private void initOptionViews() {
        List<CheckBox> optionList = new ArrayList<>();
        // popupView is inflated by toggleOptionPopup just before this call; without it, nothing is
        // bound.
        if (null != popupView) {
            allOptionBox = (CheckBox) popupView.findViewById(R.id.option_all);
            allOptionBox.setOnCheckedChangeListener(this);

            parkBox = (CheckBox) popupView.findViewById(R.id.option_park);
            parkBox.setOnCheckedChangeListener(this);

            personRedBox = (CheckBox) popupView.findViewById(R.id.option_person_red);
            personRedBox.setOnCheckedChangeListener(this);

            propertyBox = (CheckBox) popupView.findViewById(R.id.option_property);
            propertyBox.setOnCheckedChangeListener(this);

            rechargeBox = (CheckBox) popupView.findViewById(R.id.option_recharge);
            rechargeBox.setOnCheckedChangeListener(this);

            sendRedBox = (CheckBox) popupView.findViewById(R.id.option_send_red);
            sendRedBox.setOnCheckedChangeListener(this);

            serviceBox = (CheckBox) popupView.findViewById(R.id.option_service);
            serviceBox.setOnCheckedChangeListener(this);

            shoppingBox = (CheckBox) popupView.findViewById(R.id.option_shopping);
            shoppingBox.setOnCheckedChangeListener(this);

            storeRedBox = (CheckBox) popupView.findViewById(R.id.option_store_red);
            storeRedBox.setOnCheckedChangeListener(this);

            withdrawBox = (CheckBox) popupView.findViewById(R.id.option_withdraw);
            withdrawBox.setOnCheckedChangeListener(this);

            // The order of these adds sets each box's tag, and the tag is the type code sent to
            // the server: all 0, store red 1, personal red 2, recharge 3, withdraw 4, send red 5,
            // park 6, shopping 7, service 8, property 9. Reordering them changes the filter codes.
            optionList.add(allOptionBox);
            optionList.add(storeRedBox);
            optionList.add(personRedBox);
            optionList.add(rechargeBox);
            optionList.add(withdrawBox);
            optionList.add(sendRedBox);
            optionList.add(parkBox);
            optionList.add(shoppingBox);
            optionList.add(serviceBox);
            optionList.add(propertyBox);

            for (int i = 0; i < optionList.size(); i++) {
                CheckBox box = optionList.get(i);
                box.setTag(i);
                // The current choice is restored by matching label text against the filter bar.
                // The tag is set first and popupWindow is still null here, so the resulting
                // onCheckedChanged call rewrites the same label, dismisses nothing, and reloads
                // only if the tag differs from optionType.
                if (box.getText().toString().equals(mTvOptionText.getText().toString())) {
                    box.setChecked(true);
                }
            }

            // Tapping the popup's backdrop layout closes it; picking a box closes it through
            // onCheckedChanged.
            popOptionLayout = (FrameLayout) popupView.findViewById(R.id.layout_popOption);
            popOptionLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
        }
    }

    /**
     * 点击时间筛选按钮时显示
     */
    private void showMonthPicker() {
        // Years run from 2013 to the current year as labels like "2015年"; months run from "01月" to
        // "12月".
        final List<String> years = new ArrayList<>();
        String currentYearStr = ScreenUtils.formatDate(new Date(System.currentTimeMillis()), "yyyy");
        int maxYear = Integer.parseInt(currentYearStr);
        int minYear = 2013;  //最小年份为2013
        int currentYearPos = -1;  //在滚轮中年份初始时的位置
        // The pre-selected wheel position is the offset from 2013, so selectedYear "2015" gives 2.
        // It stays -1 when no year is chosen.
        for (int i = minYear; i <= maxYear; i++) {
            String year = i + "年";
            years.add(year);
            if (!TextUtils.isEmpty(selectedYear) && selectedYear.equals(i + "")) {
                currentYearPos = i - minYear;
            }
        }

        final List<String> months = new ArrayList<>();
        String month = "";
        // Months below 10 get a leading zero, so the value stripped later is always two digits,
        // such as "03".
        for (int i = 1; i < 13; i++) {
            if (i < 10) {
                month = "0" + i + "月";
            } else {
                month = i + "月";
            }
            months.add(month);
        }

        yearAdapter = new TextWheelAdapter(this, years, getResources().getDimensionPixelOffset(R.dimen.space30));
        monthAdapter = new TextWheelAdapter(this, months, getResources().getDimensionPixelOffset(R.dimen.space30));
        // selectedMonth "03" parses to 3 and maps to wheel index 2; -1 means no pre-selection.
        int monthPos = -1;
        if (!TextUtils.isEmpty(selectedMonth)) {
            monthPos = Integer.parseInt(selectedMonth) - 1;
        }
        // Only the combined OnWheelChange result is acted on; the three per-wheel callbacks below
        // are left empty.
        WheelPickerFloor.createDialog(yearAdapter, monthAdapter, null, currentYearPos, monthPos, -1, null, 5, "选择月份", true, "重置", true).setOnWheelChangeListener(new WheelPickerFloor.OnWheelChangeListener() {
            @Override
            public void OnChangeFirst(int pos) {
            }

            @Override
            public void OnChangeSecond(int pos) {
            }

            @Override
            public void OnChangeThird(int pos) {
            }

            @Override
            public void OnWheelChange(int yearPos, int monthPos, int dayPos, boolean finish) {

                // When all three positions are set, each label loses its trailing unit character:
                // "2015年" becomes "2015" and "03月" becomes "03". Otherwise both values are
                // cleared, which drops the month filter. Either way the list reloads with the new
                // state.
                if (yearPos != -1 && monthPos != -1 && dayPos != -1) {
                    String getYear = years.get(yearPos);
                    String getMonth = months.get(monthPos);
                    selectedYear = getYear.substring(0, getYear.length() - 1);
                    selectedMonth = getMonth.substring(0, getMonth.length() - 1);
                    mLvMyChange.autoRefresh();
                } else { //未进行选择时，置空
                    selectedYear = "";
                    selectedMonth = "";
                    mLvMyChange.autoRefresh();
                }
            }
        }).show(getSupportFragmentManager(), MyChangeActivity.class.getName());
    }

    /**
     * 打开H5页面
     */
    private void openWebPage(String title, String url) {
        WebviewEntity webviewEntity = new WebviewEntity();
        webviewEntity.setTitle(title);
        // The full URL is the configured base, then the page path, then the xid, for example base
        // + "sendPacket.html?xid=" + xid.
        webviewEntity.setUrl(ServiceConfig.getAdActivityUrl() + url + userManager.getXid());
        Intent intent = new Intent(this, CommWebviewActivity.class);
        intent.putExtra("comm_key", webviewEntity);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onCheckedChanged(CompoundButton optionItem, boolean isChecked) {
        // Only checking acts; unchecking is ignored. The popup closes on each pick and is later
        // rebuilt with only the box whose label matches the filter bar checked.
        if (isChecked) {    //选中状态
            String selectedText = optionItem.getText().toString();
            mTvOptionText.setText(selectedText);
            // A reload happens only when the tag actually changes the type, so picking the current
            // filter again just closes the popup.
            if(null != optionItem.getTag() && optionType != (Integer)optionItem.getTag()){
                optionType = (int)optionItem.getTag();
                mLvMyChange.autoRefresh();
            }
            // Dismissing here also sets popupWindow to null through the dismiss listener.
            if(null != popupWindow){
                popupWindow.dismiss();
            }
        }
    }
}
