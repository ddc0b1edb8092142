/*
 * Shows property fees for the logged-in user's houses and starts their payment. After login is
 * checked, loadHouses reads the houses of the current unit and builds the list header, and
 * selectHouse starts a pull-refresh load. Page 1 fetches unpaid fees in one request and paid fees
 * page by page into two lists that the adapter also holds; each finished request calls
 * refreshPayState, which sets the header total and enables the payment options by permission code.
 * Submitting fetches the public IP, then opens PropertyFeePayingActivity with request code 10, and
 * its return reloads the selected house. The paying and submitting flags block double submits and
 * are reset in onStart.
 */
package com.torsano.jalrevio.component.family.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.cbase.ui.ActionBarActivity;
import com.torsano.cbase.ui.pullrefresh.BasePullRefreshList;
import com.torsano.cbase.ui.pullrefresh.PullRefreshListView;
import com.torsano.cwidget.widget.MoneyTextView;
import com.torsano.greendao.House;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.BankCardApi;
import com.torsano.jalrevio.api.CommunityApi;
import com.torsano.jalrevio.api.IpApi;
import com.torsano.jalrevio.base.CommunityActivity;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.common.ThrowableAction;
import com.torsano.jalrevio.common.tools.OEHelper;
import com.torsano.jalrevio.common.tools.ProgressDlgHelper;
import com.torsano.jalrevio.common.tools.statistic.Flag;
import com.torsano.jalrevio.common.widgets.wheelview.PropertyBillDialog;
import com.torsano.jalrevio.component.auth.activity.AuthSelectAddrActivity;
import com.torsano.jalrevio.component.family.adapter.PropertyFeeAdapter;
import com.torsano.jalrevio.models.PropertyFeeResponse;
import com.torsano.jalrevio.models.User;
import com.torsano.jalrevio.models.WYBankInfoResponse;
import com.torsano.jalrevio.models.request.PropertyFeeList;
import com.torsano.jalrevio.prefs.HouseStore;
import com.torsano.jalrevio.session.FunctionPermissionManager;
import com.torsano.jalrevio.session.PrefsManager;
import com.torsano.statistics.collect.StatisticCollector;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PropertyFeeMainActivity extends CommunityActivity {
    @BindView(R.id.lv_property_main)
    PullRefreshListView mPrlvList;
    @BindView(R.id.bt_properry_commit_tv) // 提交的文本
            TextView mSubmitTv;
    @BindView(R.id.bt_properry_commit)
    FrameLayout mSubmit;
    private TextView otherPaymentTv;
    private LinearLayout otherPaymentLayout;

    @BindView(R.id.family_wy_bank_container)
    FrameLayout mBankContainer;

    @BindView(R.id.family_wy_bank_tv)
    TextView mFamilyWyBankTv;

    @BindView(R.id.family_wy_other_container)
    FrameLayout mOtherContainer;

    @BindView(R.id.family_wy_other_tv)
    TextView mFamilyWyOther;

    private TextView cashPropertyTv;

    private TextView transferPropertyTv;

    private RelativeLayout thirdPayLayout;

    private TextView rentPayTv;

    private LinearLayout thirdWyInfoLayout;

    private ListView listView;

    private HeaderViewHolder headerViewHolder;

    @BindView(R.id.rl_mainLayout_propertyFee)
    RelativeLayout mMainLayout;

    @BindView(R.id.rl_error)
    RelativeLayout mRlError;

    /**
     * Used without null checks from onCreate on, after the component inject call.
     */
    CommunityApi feeApi;

    PrefsManager session;

    HouseStore houseDao;

    private LinearLayout bankInfoLayout;

    private ImageView bankArrow;

    private TextView bankNumberTv;

    private TextView payeeTv;

    private TextView bankNameTv;

    private boolean bankExpanded = false;

    private List<House> house;

    BankCardApi bankInfoApi;

    /**
     * Page size for paid fees; selectHouse gives it to the pull-refresh list, and loadPaidFees
     * compares each page against it to detect the last page.
     */
    public int pageSize = 15;

    IpApi payApi;

    /**
     * The same list objects are given to PropertyFeeAdapter, so they are changed in place and then
     * followed by notifyDataSetChanged.
     */
    private LinkedList<PropertyFeeResponse.PaymentInfo> unpaidFees = new LinkedList<>();

    private LinkedList<PropertyFeeResponse.PaymentInfo> paidFees = new LinkedList<>();

    /**
     * Set just before PropertyFeePayingActivity starts and cleared in onStart and
     * onActivityResult; while it is true, submit clicks are ignored.
     */
    private boolean paying = false;

    private PropertyFeeAdapter adapter;

    private House selectedHouse;

    private String netIp;

    private String payUrl;

    /**
     * Id of the user seen on the first onStart; later starts compare against it.
     */
    private String userId;

    /**
     * True while the public IP request from submitPayment is in flight, so a second tap only shows
     * a wait toast.
     */
    private boolean submitting;

    /**
     * Added in loadHouses and removed in onDestroy; the mSubmit check skips the refresh while that
     * view is not bound.
     */
    private FunctionPermissionManager.PermissionListener feeListener = new FunctionPermissionManager.PermissionListener() {

        @Override
        public void onChanged() {
            if (mSubmit != null) {
                refreshPayState();
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_property_fee_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before the session check below, which reads the injected session.
        App.getAppComponent().inject(this);
        setBarMode(ActionBarActivity.BarMode.DEFAULT);
        // A logged-out user is sent to login and this screen closes; the return skips loadHouses,
        // so no listener is added and no data loads.
        if (!session.isLogined()) {
            toLogin();
            finish();
            return;
        }
        loadHouses();
    }

    @Override
    protected void onStart() {
        super.onStart();
        paying = false;
        submitting = false;
        // On a later start, a changed or missing user id closes the screen. For example, if user A
        // opened it and user B is logged in on return, the screen finishes instead of showing A's
        // fees.
        if (userId != null) {
            String uid = User.getIns(this).getUserId();
            if (null == uid || !uid.equals(userId))
                finish();
        } else {
            userId = User.getIns(this).getUserId();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 10 matches openPayingActivity; any result code clears paying and reloads both fee
        // lists of the current house.
        if (requestCode == 10) {
            paying = false;
            selectHouse(selectedHouse);
        }
    }

    @OnClick({R.id.family_wy_bank_container, R.id.family_wy_other_container, R.id.bt_properry_commit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.family_wy_bank_container:
                // Toggles the bank details: when collapsed, loadBankInfo(1) fetches them, shows
                // the dialog and marks them expanded; when expanded, this hides the layout and
                // turns the arrow back down.
                if (!bankExpanded) {
                    loadBankInfo(1);
                } else {
                    bankInfoLayout.setVisibility(View.GONE);
                    bankArrow.setBackgroundResource(R.mipmap.iv_photo_expand_down);
                    bankExpanded = false;
                }
                break;
            case R.id.family_wy_other_container:
                // payUrl comes from loadPayUrl; until it holds a non-empty value this click does
                // nothing.
                if (payUrl != null && !payUrl.equals("")) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(payUrl);
                    intent.setData(content_url);
                    startActivity(intent);
                }
                break;
            case R.id.bt_properry_commit:
                // Checks run in order: an open payment screen ignores the tap, missing permission
                // for code 1017 ignores it silently, and a request already in flight shows a wait
                // toast.
                if (paying)
                    break;
                if (FunctionPermissionManager.isFunctionPermitted((short) 1017)) {
                    if (!submitting) {
                        submitting = true;
                        submitPayment();
                    } else {
                        showToastRes2(R.string.wait_tips);
                    }
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FunctionPermissionManager.removePermissionListener(feeListener);
    }

    @Override
    public StatisticCollector.PageNode getPageFlag() {
        return Flag.LABEL_PROPERTY_FEE;
    }

    public void loadHouses() {
        // The listener is added only after login is confirmed.
        FunctionPermissionManager.addPermissionListener(feeListener);
        // With no house for the current unit, the user goes to address selection and this screen
        // closes before any view setup.
        house = houseDao.findHouses(session.getUnitId(), false);
        if (house == null || house.size() <= 0) {
            showToast(getString(R.string.family_tip_no_house));
            startActivityClearTop(AuthSelectAddrActivity.class);
            finish();
            return;
        }
        // The header must exist before refreshPayState, which writes to headerViewHolder and the
        // header views.
        initHeaderView();
        if (mSubmit != null)
            refreshPayState();
        updateOtherPaymentState();
        // Connectivity only chooses the visible layout; fee loading has already been started by
        // initHeaderView.
        if (OEHelper.isConnected(this)) {
            mMainLayout.setVisibility(View.VISIBLE);
            mRlError.setVisibility(View.GONE);
        } else {
            mRlError.setVisibility(View.VISIBLE);
            mMainLayout.setVisibility(View.GONE);
        }
    }

    static class HeaderViewHolder {
        @BindView(R.id.tv_property_address)
        TextView Address;

        @BindView(R.id.tv_property_price)
        MoneyTextView Price;

        @BindView(R.id.iv_choose_house)
        ImageView mChooseHouse;

        @BindView(R.id.rl_wy_loca)
        RelativeLayout mRlWyLoca;

        @BindView(R.id.ll_empty_wypay)
        LinearLayout mLlEmptyWy;

        @BindView(R.id.rl_cash_property)
        RelativeLayout mRlCash;

        @BindView(R.id.rl_transfer_property)
        RelativeLayout mRlTransfer;

        /**
         * ButterKnife.bind fills the annotated fields through
         * PropertyFeeMainActivity$HeaderViewHolder_ViewBinding.
         */
        HeaderViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Sets the adapter, inflates the header and looks up its extra views, adds the header to the
     * list, and picks the first house to load. These views must be in place before selectHouse or
     * refreshPayState runs.
     */
    private void initHeaderView() {
        listView = mPrlvList.getListView();
        adapter = new PropertyFeeAdapter(paidFees, unpaidFees, this);
        listView.setAdapter(adapter);
        View headView = LayoutInflater.from(this).inflate(R.layout.view_property_header, null);
        headerViewHolder = new HeaderViewHolder(headView);

        bankInfoLayout = (LinearLayout) headView.findViewById(R.id.ll_wyinfo);
        bankArrow = (ImageView) headView.findViewById(R.id.iv_arrow_rent);
        bankNumberTv = (TextView) headView.findViewById(R.id.tv_banknumber);
        payeeTv = (TextView) headView.findViewById(R.id.tv_username);
        bankNameTv = (TextView) headView.findViewById(R.id.tv_bankname);
        otherPaymentTv = (TextView) headView.findViewById(R.id.tv_other_payment);
        otherPaymentLayout = (LinearLayout) headView.findViewById(R.id.ll_other_payment);
        cashPropertyTv = (TextView) headView.findViewById(R.id.line_cash_property);
        transferPropertyTv = (TextView) headView.findViewById(R.id.line_transfer_property);
        thirdPayLayout = (RelativeLayout) headView.findViewById(R.id.rl_thrid_pay);
        rentPayTv = (TextView) headView.findViewById(R.id.line_rent_pay);
        thirdWyInfoLayout = (LinearLayout) headView.findViewById(R.id.ll_wyinfo_third);
        listView.addHeaderView(headView);
        // An optional "houseId" extra is matched against each house's rid. For example, "R2"
        // selects the house whose getRid() equals "R2"; if no house matches, or there is no extra,
        // the first house is used.
        String houseId = getIntent().getStringExtra("houseId");
        House defaultHouse = null;
        if (houseId != null) {
            for (House h : house) {
                if (h.getRid().equals(houseId)) {
                    defaultHouse = h;
                    break;
                }
            }
        }
        selectHouse(defaultHouse == null ? house.get(0) : defaultHouse);
        headerViewHolder.Price.setText(getString(R.string.family_zero_money_bak));
        headerViewHolder.Price.setTextSizes(16, 12);
        headerViewHolder.Price.formatText();
        headerViewHolder.Address.setText(selectedHouse.getAddress());
        // Tapping the address row opens the house picker.
        headerViewHolder.mRlWyLoca.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                showHouseSpinner();
            }
        });

    }

    /**
     * 切换房屋
     */
    private void selectHouse(House house) {
        // Both lists and the header total are reset before the reload, so the previous house's
        // fees never appear under the new address.
        selectedHouse = house;
        paidFees.clear();
        unpaidFees.clear();
        adapter.notifyDataSetChanged();
        headerViewHolder.Address.setText(selectedHouse.getAddress());
        headerViewHolder.Price.setText(getString(R.string.family_zero_money_bak));
        headerViewHolder.Price.setTextSizes(16, 12);
        headerViewHolder.Price.formatText();
        mPrlvList.setStartPageIndex(1);
        mPrlvList.setPageSize(pageSize);
        // The listener is installed again on every house switch; autoRefreshData then requests
        // page 1 through it.
        mPrlvList.setPullRefreshListener(new BasePullRefreshList.PullRefreshListener() {
            @Override
            public void onPageRequest(int pageNo, int pageSize) {
                // Only page 1 reloads unpaid fees, while every page loads paid fees. With pageSize
                // 15, scrolling to page 2 calls loadPaidFees(2, 15) alone.
                if (pageNo == 1) {
                    loadUnpaidFees();
                    loadPaidFees(pageNo, pageSize);
                } else {
                    loadPaidFees(pageNo, pageSize);
                }
            }
        });

        mPrlvList.autoRefreshData();
    }

    private void showBankDialog(String bankName, String bankNumber, String userName) {
        PropertyBillDialog propertyBillDialog = PropertyBillDialog.createDialog(this);
        propertyBillDialog.setBankName(bankName);
        propertyBillDialog.setBankNumber(bankNumber);
        propertyBillDialog.setUserName(userName);
        propertyBillDialog.show();
    }


    /**
     * Fetches the public IP off the main thread and handles the answer on it. A non-empty IP is
     * stored and opens the payment screen; an empty one just closes the dialog and clears
     * submitting. On error, ThrowableAction handles the throwable and the dialog and flag are
     * reset as well.
     */
    public void submitPayment() {
        ProgressDlgHelper.openDialog(this);
        payApi.getPublicIp().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<BaseResponse<String>>() {
            @Override
            public void call(BaseResponse<String> response) {
                ProgressDlgHelper.closeDialog();
                submitting = false;
                String ipString = response.getData();
                if (!TextUtils.isEmpty(ipString)) {
                    netIp = ipString;
                    openPayingActivity();
                }
            }
        }, new ThrowableAction(this) {
            @Override
            public void onError(Throwable th) {
                super.onError(th);
                ProgressDlgHelper.closeDialog();
                submitting = false;
            }
        });
    }

    /**
     * The selected house goes along serialized; isNeedPay is true when at least one unpaid fee is
     * loaded. paying is set before the start so taps are ignored until onActivityResult.
     */
    private void openPayingActivity() {
        Intent intent = new Intent(this, PropertyFeePayingActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("house", selectedHouse);
        intent.putExtras(bundle);
        intent.putExtra("isNeedPay", unpaidFees.size() > 0);
        intent.putExtra("net_ip", netIp);
        paying = true;
        startActivityForResult(intent, 10);
    }

    /**
     * Shows a full-width drop-down under the address, listing one address per house. Positions
     * line up with the house list because houseAddresses keeps its order, so tapping position i
     * selects house.get(i).
     */
    private void showHouseSpinner() {
        final PopupWindow popup = new PopupWindow(this);
        View popView = LayoutInflater.from(this).inflate(R.layout.view_family_property_spinner, null);
        ListView lvHouse = (ListView) popView.findViewById(R.id.lv_property_main);
        ArrayList<String> adressArray = houseAddresses(house);
        lvHouse.setAdapter(new ArrayAdapter(this, R.layout.item_property_spinner, adressArray));
        lvHouse.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                popup.dismiss();
                selectHouse(house.get(position));
            }
        });
        popup.setContentView(popView);
        popup.setWidth(ScreenUtils.getScreenWidth(this));
        popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setFocusable(true);
        // A background drawable together with outside-touchable lets a tap outside the popup close
        // it.
        popup.setBackgroundDrawable(new BitmapDrawable());
        popup.setOutsideTouchable(true);
        int[] location = new int[2];
        headerViewHolder.Address.getLocationOnScreen(location);
        popup.showAsDropDown(headerViewHolder.Address, 0, 0);
    }

    /**
     * Keeps list order; an empty list gives an empty result.
     */
    private ArrayList<String> houseAddresses(List<House> list) {
        ArrayList<String> addressArray = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            addressArray.add(list.get(i).getAddress());
        }
        return addressArray;
    }

    /**
     * Recomputes the header total and the enabled and visible state of every payment control from
     * the two lists and the permission codes. It runs after each fee request completes and
     * whenever permissions change.
     */
    private void refreshPayState() {
        if (unpaidFees.size() > 0) {
            // The total is the first unpaid entry's getTotalAmount, not a sum. For example, with
            // unpaid entries whose totals are 300.5 and 120, the header shows 300.5 formatted as
            // money. With no unpaid fees, the total set earlier is kept.
            double totalFee = unpaidFees.get(0).getTotalAmount();
            headerViewHolder.Price.setText(getString(R.string.family_countmoney, ScreenUtils.formatMoney(totalFee)));
            headerViewHolder.Price.setTextSizes(16, 12);
            headerViewHolder.Price.formatText();
        }
        // Code 1017 must be both shown and permitted to enable submit; the button stays visible
        // either way.
        boolean payFeePermitted = FunctionPermissionManager.isFunctionShown((short) 1017) && FunctionPermissionManager.isFunctionPermitted((short) 1017);
        if (payFeePermitted) {
            mSubmitTv.setEnabled(true);
            mSubmit.setEnabled(true);
            mSubmit.setVisibility(View.VISIBLE);
        } else {
            mSubmitTv.setEnabled(false);
            mSubmit.setEnabled(false);
            mSubmit.setVisibility(View.VISIBLE);
        }
        // With no fees at all, the empty view shows and every payment option is disabled.
        if (unpaidFees.size() <= 0 && paidFees.size() <= 0) {
            headerViewHolder.mLlEmptyWy.setVisibility(View.VISIBLE);
            headerViewHolder.mRlCash.setVisibility(View.GONE);
            headerViewHolder.mRlTransfer.setVisibility(View.GONE);
            thirdPayLayout.setVisibility(View.GONE);
            mOtherContainer.setEnabled(false);
            mFamilyWyOther.setEnabled(false);
            mBankContainer.setEnabled(false);
            mFamilyWyBankTv.setEnabled(false);
            mSubmitTv.setEnabled(false);
            mSubmit.setEnabled(false);
            mSubmit.setVisibility(View.VISIBLE);
        } else {
            // Codes 1021, 1022 and 1034 each control one payment option independently, and each
            // needs to be both permitted and shown.
            if (FunctionPermissionManager.isFunctionPermitted((short) 1021) && FunctionPermissionManager.isFunctionShown((short) 1021)) {
                headerViewHolder.mRlCash.setVisibility(View.VISIBLE);
                cashPropertyTv.setVisibility(View.GONE);
            } else {
                headerViewHolder.mRlCash.setVisibility(View.GONE);
                cashPropertyTv.setVisibility(View.GONE);
            }
            if (FunctionPermissionManager.isFunctionPermitted((short) 1022) && FunctionPermissionManager.isFunctionShown((short) 1022)) {
                rentPayTv.setVisibility(View.GONE);
                headerViewHolder.mRlTransfer.setVisibility(View.VISIBLE);
                // The transfer row uses the same expand and collapse toggle as the bank container.
                headerViewHolder.mRlTransfer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        if (!bankExpanded) {
                            loadBankInfo(1);
                        } else {
                            bankInfoLayout.setVisibility(View.GONE);
                            bankArrow.setBackgroundResource(R.mipmap.iv_photo_expand_down);
                            bankExpanded = false;
                        }
                    }
                });
                mBankContainer.setEnabled(true);
                mFamilyWyBankTv.setEnabled(true);
            } else {
                rentPayTv.setVisibility(View.GONE);
                mBankContainer.setEnabled(false);
                mFamilyWyBankTv.setEnabled(false);
                bankInfoLayout.setVisibility(View.GONE);
                headerViewHolder.mRlTransfer.setVisibility(View.GONE);
            }
            // This enables the other-payment button whatever payUrl holds; when loadPayUrl
            // answers, updateOtherPaymentState disables it again if there is no URL.
            if (FunctionPermissionManager.isFunctionPermitted((short) 1034) && FunctionPermissionManager.isFunctionShown((short) 1034)) {
                transferPropertyTv.setVisibility(View.VISIBLE);
                thirdPayLayout.setVisibility(View.GONE);
                // 其他缴费
                mOtherContainer.setEnabled(true);
                mFamilyWyOther.setEnabled(true);
            } else {
                transferPropertyTv.setVisibility(View.GONE);
                thirdPayLayout.setVisibility(View.GONE);
                // 其他缴费
                mOtherContainer.setEnabled(false);
                mFamilyWyOther.setEnabled(false);
                thirdWyInfoLayout.setVisibility(View.GONE);
            }
            headerViewHolder.mLlEmptyWy.setVisibility(View.GONE);
        }
        // Applied last, so submit stays disabled with no unpaid fees even when code 1017 allowed
        // it above.
        if (unpaidFees.size() <= 0) {
            mSubmitTv.setEnabled(false);
            mSubmit.setEnabled(false);
        }
    }

    /**
     * Requests fees with status 0 for the selected house in one page of at most 100 entries, so
     * the house picker and paging never split this list. Each answer replaces the list and marks
     * every entry with status 0.
     */
    private void loadUnpaidFees() {
        PropertyFeeList feeList = new PropertyFeeList();
        feeList.setAreaId(selectedHouse.getUid());
        feeList.setRoomCode(selectedHouse.getRid());
        feeList.setPageNo(1);
        feeList.setPageSize(100);
        feeList.setPayStatus(0);
        feeList.setXid(session.getXid());
        feeApi.listPropertyFees(feeList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<PropertyFeeResponse>(PropertyFeeMainActivity.this) {
                    @Override
                    public void onSuccessedCall(PropertyFeeResponse listResponse) {
                        ArrayList<PropertyFeeResponse.PaymentInfo> fees = listResponse.getData();
                        unpaidFees.clear();
                        unpaidFees.addAll(fees);
                        adapter.notifyDataSetChanged();
                        setAllPayStatus(unpaidFees, 0);
                    }
                }, new ThrowableAction(this), new Action0() {
                    @Override
                    public void call() {
                        if (mSubmit != null && mSubmitTv != null) {
                            refreshPayState();
                        }
                    }
                });
    }

    /**
     * Overwrites each entry's status in place; an empty list is left unchanged.
     */
    public void setAllPayStatus(List<PropertyFeeResponse.PaymentInfo> fees, int status) {
        for (int i = 0; i < fees.size(); i++) {
            fees.get(i).setPayStatus(status);
        }
    }

    /**
     * Requests one page of fees with status 2. On success, isClearAllData decides whether earlier
     * pages are dropped (a refresh) and onLoadSuccessed decides whether the page is appended. Each
     * success also starts loadPayUrl(1).
     */
    private void loadPaidFees(int pageNum, int pageSize) {
        PropertyFeeList feeList = new PropertyFeeList();
        feeList.setAreaId(selectedHouse.getUid());
        feeList.setRoomCode(selectedHouse.getRid());
        feeList.setPageNo(pageNum);
        feeList.setPageSize(pageSize);
        feeList.setPayStatus(2);
        feeList.setXid(session.getXid());
        feeApi.listPropertyFees(feeList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<PropertyFeeResponse>(this) {
                    @Override
                    public void onSuccessedCall(PropertyFeeResponse listResponse) {
                        loadPayUrl(1);
                        ArrayList<PropertyFeeResponse.PaymentInfo> fees = listResponse.getData();
                        if (mPrlvList.isClearAllData()) {
                            paidFees.clear();
                        }
                        if (mPrlvList.onLoadSuccessed(fees)) {
                            paidFees.addAll(fees);
                            setAllPayStatus(paidFees, 2);
                            adapter.notifyDataSetChanged();
                            // A short page hides the footer. For example, with pageSize 15, a page
                            // of 9 fees means there are no further pages.
                            if (fees.size() < PropertyFeeMainActivity.this.pageSize)
                                mPrlvList.setFooterVisibility(false);
                        } else {
                            mPrlvList.setFooterVisibility(false);
                        }
                    }

                    @Override
                    public void onFailedCall(PropertyFeeResponse listResponse) {
                        super.onFailedCall(listResponse);
                        // The response's desc is passed to the list so it can show the failed
                        // load.
                        String errorMessage = listResponse.getDesc();
                        mPrlvList.onLoadFailed(errorMessage);
                    }
                }, new ThrowableAction(this), new Action0() {
                    @Override
                    public void call() {
                        if (mSubmit != null)
                            refreshPayState();
                    }
                });
    }

    /**
     * Only ever disables the other-payment controls; enabling them happens in refreshPayState
     * under code 1034.
     */
    public void updateOtherPaymentState() {
        if (payUrl == null || payUrl.equals("")) {
            mOtherContainer.setEnabled(false);
            mFamilyWyOther.setEnabled(false);
        }
    }

    /**
     * Fetches the bank details of the current unit; the answer counts only when desc is empty and
     * data is non-null. With show 1, it fills the header texts, turns the arrow up, shows the
     * dialog and marks the details expanded; any other value fills the texts only. The progress
     * dialog is closed in the completion action.
     */
    private void loadBankInfo(final int show) {// 加载银行弹窗
        ProgressDlgHelper.openDialog(this);
        bankInfoApi.findBankcardInfo(session.getUnitId(), "").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<BaseResponse<WYBankInfoResponse>>() {
            @Override
            public void call(BaseResponse<WYBankInfoResponse> response) {
                if ("".equals(response.getDesc())) {
                    WYBankInfoResponse bank = response.getData();
                    if (bank != null) {
                        if (1 == show) {
                            bankNameTv.setText(bank.getBankName());
                            bankNumberTv.setText(bank.getBankAccount());
                            payeeTv.setText(bank.getPayee());
                            bankArrow.setBackgroundResource(R.mipmap.iv_photo_expand_up);
                            showBankDialog(bank.getBankName(), bank.getBankAccount(), bank.getPayee());
                            bankExpanded = true;// dialog展示
                        } else {
                            bankNameTv.setText(bank.getBankName());
                            bankNumberTv.setText(bank.getBankAccount());
                            payeeTv.setText(bank.getPayee());
                        }
                    }
                }
            }

        }, new ThrowableAction(this), new Action0() {
            @Override
            public void call() {
                ProgressDlgHelper.closeDialog();
            }
        });
    }

    /**
     * Uses the same bank request as loadBankInfo but keeps only the pay URL, and only when show is
     * 1. The error path also runs updateOtherPaymentState, so the other-payment controls are
     * disabled while payUrl is still empty.
     */
    private void loadPayUrl(final int show) {
        ProgressDlgHelper.openDialog(this);
        bankInfoApi.findBankcardInfo(session.getUnitId(), "").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<BaseResponse<WYBankInfoResponse>>() {
            @Override
            public void call(BaseResponse<WYBankInfoResponse> response) {
                if ("".equals(response.getDesc())) {
                    WYBankInfoResponse bank = response.getData();
                    if (bank != null) {
                        if (1 == show) {
                            payUrl = bank.getPayUrl();
                            updateOtherPaymentState();
                        }
                    }
                }
            }

        }, new ThrowableAction(this) {
            @Override
            public void onError(Throwable th) {
                updateOtherPaymentState();
                super.onError(th);
            }
        }, new Action0() {
            @Override
            public void call() {
                ProgressDlgHelper.closeDialog();
            }
        });
    }
}
