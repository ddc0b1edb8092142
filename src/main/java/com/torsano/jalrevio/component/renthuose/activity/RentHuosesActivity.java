/*
 * Shows a paged, pull-to-refresh list of published rental houses, with a bar of four filter tabs
 * above it and a floating button for publishing a house. Each list page request is built in
 * loadHouses, and every FilterTab writes its current choice into that request through applyFilter.
 * Tapping a tab loads its options once, caches them on the tab and opens a single shared
 * RentFilterDialog. A choice in the dialog refreshes the list from page one. Child screens that
 * report a change set needUpdate, which is handed back to the caller when the user presses back.
 */
package com.torsano.jalrevio.component.renthuose.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.GridLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.torsano.cbase.http.ApiUtil;
import com.torsano.cbase.http.BaseResponse;
import com.torsano.cbase.http.CHttpBaseAction;
import com.torsano.cbase.http.CThrowableAction;
import com.torsano.cbase.ui.ActionBarActivity;
import com.torsano.cbase.ui.progress.ProgressDialogHelper;
import com.torsano.cbase.ui.pullrefresh.BasePullRefreshList;
import com.torsano.cbase.ui.pullrefresh.ClickRetryBuilder;
import com.torsano.cbase.ui.pullrefresh.LoadingState;
import com.torsano.cbase.ui.pullrefresh.PullRefreshRecyclerView;
import com.torsano.commerce.adapter.DelegateRecyclerAdapter;
import com.torsano.cwidget.WeakHandler;
import com.torsano.cwidget.decoration.SectionManager;
import com.torsano.cwidget.widget.MultiStateView;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.RentHouseApi;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.common.ThrowableAction;
import com.torsano.jalrevio.common.widgets.EmptyViewBuilder;
import com.torsano.jalrevio.component.account.activity.LogonActivity;
import com.torsano.jalrevio.component.auth.activity.AuthSelectAddrActivity;
import com.torsano.jalrevio.component.renthuose.ReleaseHouseActivity;
import com.torsano.jalrevio.component.renthuose.RentFilter.FilterContentLayout;
import com.torsano.jalrevio.component.renthuose.RentFilter.RentFilterDialog;
import com.torsano.jalrevio.component.renthuose.item.RentHuosePrrvItem;
import com.torsano.jalrevio.component.renthuose.util.RentHouseUtils;
import com.torsano.jalrevio.models.RentHouseModel;
import com.torsano.jalrevio.models.request.CommonRequest;
import com.torsano.jalrevio.models.request.RentHuoseRequest;
import com.torsano.jalrevio.session.PrefsManager;
import com.brivirix.android.push.util.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Also acts as the click listener for the floating publish button, which applyBarMode registers.
 */
public class RentHuosesActivity extends ActionBarActivity implements View.OnClickListener {

    @BindView(R.id.root) RelativeLayout mRoot;
    @BindView(R.id.container) LinearLayout mFileterLayout;
    @BindView(R.id.prrv_rent_huose) PullRefreshRecyclerView mPrrvRentHuose;
    @BindView(R.id.fab_rent_huose) FloatingActionButton mFab;

    /**
     * Index of the filter tab whose dialog is open, or -1 when none is; onFilterTabClick compares
     * against it so that tapping the open tab again closes it.
     */
    private int currentSelect = -1;
    /**
     * Becomes true once a child screen reports an update or a publish, and is returned to the
     * caller in onBackPressed.
     */
    private boolean needUpdate = false;
    /**
     * Replaced with a new instance in initList, which then also rebuilds listBinder so that both
     * refer to the adapter actually attached to the list.
     */
    private SectionManager adapter = new SectionManager(this);
    private RentHuoseListBinder listBinder = new RentHuoseListBinder(this, adapter);
    /**
     * Accumulates every loaded page in order; it is cleared only when the list reports a full
     * refresh, and the whole list is pushed to the binder after each successful page.
     */
    private List<RentHouseModel> rentHouses = new ArrayList<>();
    /**
     * Single dialog shared by all tabs; it is created lazily in getFilterDialog and set back to
     * null in its dismiss listener.
     */
    private RentFilterDialog filterDialog;
    /**
     * Tab that the shared dialog listeners act on; getFilterDialog updates it on every show,
     * because those listeners are created only once per dialog.
     */
    private int filterTargetIndex;
    /**
     * Tabs in display order, so each tab's array index is also its view tag and its child position
     * in mFileterLayout.
     */
    private FilterTab[] filterItems = new FilterTab[]{
            //租赁方式
            new FilterTab(R.string.rent_way, FilterTab.TYPE_SINGLE) {
                @Override
                protected void reset() {
                    // Index 0 is the "unlimited" option with a null key, so applyFilter adds
                    // nothing for this tab until the user picks another option.
                    selectedIndex = 0;
                }
                @Override
                public rx.Observable<BaseResponse<List<RentFilterDialog.FilterItem>>> loadOptions() {
                    List<RentFilterDialog.FilterItem> options = new ArrayList<>();
                    options.add(new RentFilterDialog.FilterOption(null,getString(R.string.unlimited)));
                    options.add(new RentFilterDialog.FilterOption("1",getString(R.string.rent_all)));
                    options.add(new RentFilterDialog.FilterOption("2",getString(R.string.rent_with_someone)));
                    return rx.Observable.just(ApiUtil.formatResponse(options));
                }

                @Override
                public void applyFilter(RentHuoseRequest request) {
                    // options stays null until the tab has been opened once, so a tab that was
                    // never opened sends no filter. The key is parsed as an int, so every
                    // non-first option needs a numeric key.
                    if (options != null && selectedIndex != 0) {
                        org.linphone.mediastream.Log.e("jdoe single",options.get(selectedIndex).getLabel() + "----"+options.get(selectedIndex).getKey());
                        request.rentalType=Integer.parseInt(options.get(selectedIndex).getKey());
                    }
                }
            },
            //户型
            new FilterTab(R.string.huose_type, FilterTab.TYPE_SINGLE) {
                @Override
                protected void reset() {
                    selectedIndex = 0;
                }
                @Override
                public rx.Observable<BaseResponse<List<RentFilterDialog.FilterItem>>> loadOptions() {
                    List<RentFilterDialog.FilterItem> options = new ArrayList<>();
                    options.add(new RentFilterDialog.FilterOption(null,getString(R.string.unlimited)));
                    options.add(new RentFilterDialog.FilterOption("1",getString(R.string.one_living_room)));
                    options.add(new RentFilterDialog.FilterOption("2",getString(R.string.two_living_room)));
                    options.add(new RentFilterDialog.FilterOption("3",getString(R.string.three_living_room)));
                    options.add(new RentFilterDialog.FilterOption("4",getString(R.string.four_living_room)));
                    options.add(new RentFilterDialog.FilterOption("5",getString(R.string.five_living_room)));
                    return rx.Observable.just(ApiUtil.formatResponse(options));
                }

                @Override
                public void applyFilter(RentHuoseRequest request) {
                    if (options != null && selectedIndex != 0) {
                        request.houseType1=Integer.parseInt(options.get(selectedIndex).getKey());
                    }
                }
            },
            //租金
            new FilterTab(R.string.rent_money, FilterTab.TYPE_SINGLE) {
                @Override
                protected void reset() {
                    selectedIndex = 0;
                }
                @Override
                public rx.Observable<BaseResponse<List<RentFilterDialog.FilterItem>>> loadOptions() {
                    List<RentFilterDialog.FilterItem> options = new ArrayList<>();
                    options.add(new RentFilterDialog.FilterOption(null,getString(R.string.unlimited)));
                    options.add(new RentFilterDialog.FilterOption("1",getString(R.string.money_section_1)));
                    options.add(new RentFilterDialog.FilterOption("2",getString(R.string.money_section_2)));
                    options.add(new RentFilterDialog.FilterOption("3",getString(R.string.money_section_3)));
                    options.add(new RentFilterDialog.FilterOption("4",getString(R.string.money_section_4)));
                    options.add(new RentFilterDialog.FilterOption("5",getString(R.string.money_section_5)));
                    options.add(new RentFilterDialog.FilterOption("6",getString(R.string.money_section_6)));
                    options.add(new RentFilterDialog.FilterOption("7",getString(R.string.money_section_7)));
                    return rx.Observable.just(ApiUtil.formatResponse(options));
                }

                @Override
                public void applyFilter(RentHuoseRequest request) {

                    // Reads the range from the option label rather than its key. For example, a
                    // label "1500~2500" splits into rentMin 1500 and rentMax 2500. A label without
                    // "~" sets only rentMin to 4500 and leaves rentMax unset.
                    if (options != null && selectedIndex != 0) {
                        int rentMin=-1,rentMax=-1;
                        String label = options.get(selectedIndex).getLabel();
                        if (label.contains("~")) {
                            String[] money=label.split("~");
                            rentMin=Integer.parseInt(money[0]);
                            rentMax=Integer.parseInt(money[1]);
                        }else {
                            rentMin=4500;
                        }

                        // -1 marks a bound that was not found, so the request field keeps its
                        // default value.
                        if(rentMin!=-1){
                            request.rentMin=rentMin;
                        }
                        if(rentMax!=-1){
                            request.rentMax=rentMax;
                        }
                    }
                }
            },
            //更多
            new FilterTab(R.string.more, FilterTab.TYPE_MULTI) {
                // Each key here is a group number, 0 to 6, which matches the keys of selectionMap.
                // This tab keeps the base reset(), so it starts with a placeholder for all seven
                // groups.
                @Override
                public rx.Observable<BaseResponse<List<RentFilterDialog.FilterItem>>> loadOptions() {
                    List<RentFilterDialog.FilterItem> options = new ArrayList<>();
                    options.add(new RentFilterDialog.FilterOption("0",getString(R.string.rent_term)));
                    options.add(new RentFilterDialog.FilterOption("1",getString(R.string.rent_pay_way)));
                    options.add(new RentFilterDialog.FilterOption("2",getString(R.string.huose_towards)));
                    options.add(new RentFilterDialog.FilterOption("3",getString(R.string.rent_decoration)));
                    options.add(new RentFilterDialog.FilterOption("4",getString(R.string.elevator)));
                    options.add(new RentFilterDialog.FilterOption("5",getString(R.string.balcony)));
                    options.add(new RentFilterDialog.FilterOption("6",getString(R.string.other_claim)));
                    return rx.Observable.just(ApiUtil.formatResponse(options));
                }

                @Override
                public void applyFilter(RentHuoseRequest request) {
                    // Groups 0 to 5 are single-choice, so only the first item's key is used. Group
                    // 6 can hold several items and is joined into one comma-separated string.
                    if (selectionMap!=null&&!selectionMap.isEmpty()) {
                        for (Integer group : selectionMap.keySet()) {
                            if (group<6) {
                                int key=0;
                                String str = selectionMap.get(group).get(0).getKey();
                                // A null key is the placeholder added by reset(), and it leaves
                                // the request field untouched.
                                if (str!=null) {
                                    key=Integer.parseInt(str);
                                }
                                if (str!=null) {
                                    if (group==0) {
                                        request.rentTermType=key;
                                    }else if (group==1) {
                                        request.payType=key;
                                    }else if(group==2){
                                        request.orientation=key;
                                    }else if (group==3) {
                                        request.decorGrade=key;
                                    }else if (group==4) {
                                        request.elevator=key;
                                    }else if (group==5) {
                                        request.balcony=key;
                                    }
                                }
                            }else {//other claim

                                if (group==6) {
                                    List<RentFilterDialog.FilterItem> arrayItem = selectionMap.get(group);
                                    // The group starts with one null-key placeholder, so the array
                                    // is sized one smaller than the list. For example, keys [null,
                                    // "3", "1"] give an array of 2, sorted to [1, 3], which
                                    // produces "1,3". A group holding only the placeholder sends
                                    // nothing.
                                    if (arrayItem.size()>1) {
                                        Integer[] array=new Integer[arrayItem.size()-1];
                                        int index=0;
                                        for (int i=0;i<arrayItem.size();i++) {
                                            if (arrayItem.get(i).getKey()!=null) {
                                                array[index]=Integer.parseInt(arrayItem.get(i).getKey());
                                                index++;
                                            }
                                        }
                                        Arrays.sort(array);
                                        StringBuilder sb=new StringBuilder();
                                        for (int i=0;i<array.length;i++) {
                                            sb.append(array[i]);
                                            sb.append(",");
                                        }
                                        // Removes the trailing comma left by the loop; this is
                                        // skipped for an empty array so that deleteCharAt is not
                                        // called on an empty builder.
                                        if (array.length>0) {
                                            sb.deleteCharAt(sb.length()-1);
                                        }
                                        request.limitIdsStr=sb.toString();
                                    }
                                }
                            }
                        }
                    }
                }
            }
    };

    /**
     * Receives messages posted by the list item, which gets this handler in bindItem, and routes
     * them back to this activity.
     */
    private MainHandler uiHandler = new MainHandler(this);
    /**
     * Timestamp of the last accepted FAB tap, used to drop repeat taps within one second.
     */
    private long lastClickTime;
    /**
     * Filled by App.getAppComponent().inject in onCreate, as is api below; neither may be used
     * before that call.
     */
    PrefsManager session;
    RentHouseApi api;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fab_rent_huose:
                // Debounce: a second tap less than 1000 ms after the last accepted one is ignored,
                // so only one certification request starts.
                if (System.currentTimeMillis() - lastClickTime >= 1000) {
                    lastClickTime = System.currentTimeMillis();
                    onReleaseHouseClick();
                }
                break;
        }
    }

    /**
     * Opened with request code 1. The detail screen can return "update" = true, which
     * onActivityResult turns into a list refresh.
     */
    public void openHouseInfo(RentHouseModel house) {
        Intent intent = new Intent(this, RentHuoseInfoActivity.class);
        intent.putExtra("rent_huose_id", house.getId());
        intent.putExtra("from", "rentlist");
        startActivityForResult(intent, 1);
    }

    /**
     * Request codes: 1 is house detail, 2 is publish (ReleaseHouseActivity) and 3 is my rent
     * houses. Each one refreshes the list and marks needUpdate only when it returns RESULT_OK
     * together with its boolean extra. The extra is read from data without a null check, so a
     * RESULT_OK result must carry an Intent.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1 && data.getBooleanExtra("update", false)) {
                needUpdate = true;
                mPrrvRentHuose.autoRefreshData();
            } else if (requestCode == 2 && data.getBooleanExtra("publish", false)) {
                needUpdate = true;
                mPrrvRentHuose.autoRefreshData();
            } else if (requestCode == 3 && data.getBooleanExtra("update", false)) {
                needUpdate = true;
                mPrrvRentHuose.autoRefreshData();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before initList, because the list's first refresh leads to
        // loadHouses, which reads session and api.
        App.getAppComponent().inject(this);
        applyBarMode();
        initList();
    }

    private void applyBarMode() {
        setBarMode(BarMode.DEFAULT);
        // Logged-in users open their own listings with request code 3, so changes there can
        // refresh this list. Others are sent to the login screen with no result expected.
        addTextAction(R.string.my_rent_huoses, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (session.isLogined()) {
                    Intent intent = new Intent(RentHuosesActivity.this, MyRentHuoseActivity.class);
                    startActivityForResult(intent, 3);
                } else {
                    Intent intent = new Intent(RentHuosesActivity.this, LogonActivity.class);
                    startActivity(intent);
                }
            }
        });
        mFab.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rent_houses;
    }

    /**
     * The filter bar is built first, then the list. The list uses a one-column grid whose span
     * size comes from the section manager, pages that start at 1 with 10 items each, and retry,
     * loading and empty views. It finishes by starting the first load.
     */
    private void initList() {
        initFilterBar();
        adapter = new SectionManager(this);
        GridLayoutManager manager = new GridLayoutManager(this, 1);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                int spanSize = 1;
                try{
                    // Takes the section's view-type value as the span size; any exception, such as
                    // an index outside the sections, falls back to a span of 1.
                    spanSize = adapter.getSectionViewType(i, 1);
                }catch(Exception e){
                    Logger.info("getSpanSize out of index");
                }
                return spanSize;
            }
        });
        mPrrvRentHuose.getRecyclerView().setLayoutManager(manager);
        mPrrvRentHuose.setAdapter(new DelegateRecyclerAdapter(adapter));
        mPrrvRentHuose.setShowTopCursor(false);
        adapter.attachToRecyclerView(mPrrvRentHuose.getRecyclerView());
        // Rebuilt here so the binder wraps the adapter created just above. bindItem adds the
        // single item section and passes uiHandler so that item taps can reach openHouseInfo.
        listBinder = new RentHuoseListBinder(this, adapter);
        listBinder.bindItem(uiHandler);
        // Page numbers start at 1; showLoadError compares against this start index to tell a
        // first-page failure from a load-more failure.
        mPrrvRentHuose.setStartPageIndex(1);
        mPrrvRentHuose.setPageSize(10);
        // The error state offers a tap-to-retry that restarts loading from the first page.
        mPrrvRentHuose.attachState(MultiStateView.VIEW_STATE_ERROR, ClickRetryBuilder.create(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPrrvRentHuose.autoRefreshData();
            }
        }));
        mPrrvRentHuose.attachState(MultiStateView.VIEW_STATE_LOADING, new LoadingState(this, getResources().getDimensionPixelOffset(R.dimen.space120)));
        mPrrvRentHuose.attachState(MultiStateView.VIEW_STATE_EMPTY, new EmptyViewBuilder(R.string.empty_rent_hint, R.mipmap.iv_default_image));
        // The list calls this for both refresh and load-more, with the page index it wants next.
        mPrrvRentHuose.setPullRefreshListener(new BasePullRefreshList.PullRefreshListener() {
            @Override
            public void onPageRequest(int pageIndex, int pageSize) {
                loadHouses(pageIndex, pageSize);
            }
        });
        mPrrvRentHuose.autoRefreshData();
    }

    /**
     * Builds one page request from fixed fields, the session unit id and every tab's filter, runs
     * it on the io scheduler and handles the result on the main thread. session.getUnitId() must
     * hold a numeric string, or parseInt throws before the request is sent.
     */
    private void loadHouses(final int pageIndex, final int pageSize) {
        RentHuoseRequest request = new RentHuoseRequest();
        request.token = "0";
        request.type = 1;
        request.unitId = Integer.parseInt(session.getUnitId());
        request.pageNo = pageIndex;
        request.pageSize = pageSize;
        // Each tab adds only the fields for its own current choice, so running every tab produces
        // the combined filter.
        for (FilterTab filterItem : filterItems) {
            filterItem.applyFilter(request);
        }

        // Success and failure both go through named handlers, so the failure path can still call
        // the base onFailedCall handling through super.
        api.listPublishedOrders(request).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new CHttpBaseAction<BaseResponse<List<RentHouseModel>>>(this) {
                    public void onSuccessedCall(BaseResponse<List<RentHouseModel>> response) {
                        handleSuccess(response);
                    }

                    public void onFailedCall(BaseResponse<List<RentHouseModel>> response) {
                        handleFailure(response);
                    }

                    public void handleSuccess(BaseResponse<List<RentHouseModel>> response) {
                        mFab.setVisibility(View.VISIBLE);
                        // A refresh drops the old pages before the new data is appended.
                        // onLoadSuccessed returns false when no data should be added, and then the
                        // binder is left unchanged.
                        if (mPrrvRentHuose.isClearAllData()) {
                            rentHouses.clear();
                        }
                        if (mPrrvRentHuose.onLoadSuccessed(response.getData())) {
                            rentHouses.addAll(response.getData());
                            listBinder.setHouses(rentHouses);
                        }
                    }

                    public void handleFailure(BaseResponse<List<RentHouseModel>> response) {
                        super.onFailedCall(response);
                        // When some houses are already shown, the failure only ends the refresh
                        // indicator and keeps the existing list visible; a full error view appears
                        // only while the list is empty.
                        if (rentHouses.size() != 0) {
                            mPrrvRentHuose.refreshComplete();
                        } else {
                            showLoadError(pageIndex, response.getDesc());
                        }
                    }
                }, new CThrowableAction(this) {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        throwable.printStackTrace();
                        // Same rule as the failure path: a network or parse error replaces the
                        // list with the error view only when nothing is loaded.
                        if (rentHouses.size() != 0) {
                            mPrrvRentHuose.refreshComplete();
                        } else {
                            showLoadError(pageIndex, throwable.getMessage());
                        }
                    }
                });
    }

    /**
     * A first-page failure hides the FAB and switches the list to its error state, which has the
     * retry button. A later page failure ends the refresh and reports a load-more error instead.
     */
    private void showLoadError(int pageIndex, String message) {
        if (pageIndex == mPrrvRentHuose.getStartPageIndex()) {
            mFab.setVisibility(View.GONE);
            mPrrvRentHuose.onLoadFailed(message);
        } else {
            mPrrvRentHuose.refreshComplete();
            mPrrvRentHuose.onLoadMoreError(0, message);
        }
    }

    /**
     * Adds one equal-weight cell per tab, tagged with its index so that onFilterTabClick can find
     * the tab. The last cell hides its divider line, and all tabs start unhighlighted.
     */
    private void initFilterBar() {
        for (int i = 0; i < filterItems.length; i++) {
            LinearLayout layout = new LinearLayout(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            layout.setGravity(Gravity.CENTER);
            layout.setLayoutParams(params);
            FilterContentLayout filter = new FilterContentLayout(this);
            filter.setText(getResources().getString(filterItems[i].titleResId));
            if (i == filterItems.length - 1) {
                filter.setLineVisible(0);
            }
            layout.setTag(i);
            layout.addView(filter);
            layout.setOnClickListener(filterClickListener);
            mFileterLayout.addView(layout);
        }
        highlightFilterTab(-1);
    }


    View.OnClickListener filterClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onFilterTabClick(v);
        }
    };

    /**
     * The first tap on a tab loads and caches its options behind a progress dialog, then opens the
     * dialog. Later taps reuse the cached options. Tapping the tab that is already open closes its
     * dialog.
     */
    private void onFilterTabClick(final View view) {
        final int index = (Integer) view.getTag();
        org.linphone.mediastream.Log.e("mCurrentSelect ==" + currentSelect);
        if (currentSelect == index) {
            if (filterDialog != null) {
                filterDialog.dismiss();
                filterDialog = null;
                currentSelect = -1;
            }
        } else {
            currentSelect = index;
            final FilterTab item = filterItems[index];
            // Options are loaded at most once per tab; the four tabs here build their lists
            // locally, so the call returns at once.
            if (item.options == null) {
                ProgressDialogHelper.show(this);
                item.loadOptions().subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new CHttpBaseAction<BaseResponse<List<RentFilterDialog.FilterItem>>>(this) {
                            public void onSuccessedCall(BaseResponse<List<RentFilterDialog.FilterItem>> response) {
                                handleSuccess(response);
                            }
                            public void onFailedCall(BaseResponse<List<RentFilterDialog.FilterItem>> response) {
                                handleFailure(response);
                            }
                            public void handleSuccess(BaseResponse<List<RentFilterDialog.FilterItem>> response) {
                                // Stores the options by index before selectFilterTab runs, because
                                // the dialog and applyFilter both read item.options.
                                filterItems[index].options = response.getData();
                                selectFilterTab(item, index);
                                ProgressDialogHelper.dismiss();
                            }
                            public void handleFailure(BaseResponse<List<RentFilterDialog.FilterItem>> response) {
                                super.onFailedCall(response);
                                // On failure the highlight is cleared only when no dialog is
                                // showing, so an open dialog for another tab keeps its highlighted
                                // tab.
                                if (filterDialog == null) {
                                    highlightFilterTab(-1);
                                }
                                ProgressDialogHelper.dismiss();
                            }
                        }, new CThrowableAction(this) {
                            @Override
                            public void onError(Throwable throwable) {
                                super.onError(throwable);
                                ProgressDialogHelper.dismiss();
                                if (filterDialog == null) {
                                    highlightFilterTab(-1);
                                }
                            }
                        });
            } else {
                selectFilterTab(item, index);
            }
        }
    }

    /**
     * Highlights the tab and fills an already open dialog at once with the new tab's content. In
     * every case it also posts a show after 50 ms, once the list has been told to stop scrolling.
     */
    private void selectFilterTab(final FilterTab item, final int index) {
        highlightFilterTab(index);
        if (null != filterDialog) {
            showFilterDialog(item, index);
        }
        mPrrvRentHuose.getRecyclerView().stopScroll();
        mPrrvRentHuose.getRecyclerView().getLayoutManager();
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showFilterDialog(item, index);
            }
        }, 50L);
    }

    /**
     * Single-choice tabs show the list with their selected index. The multi tab shows grouped
     * options together with its selectionMap, so earlier choices appear as selected.
     */
    private void showFilterDialog(FilterTab item, int index) {
        switch (item.type) {
            case FilterTab.TYPE_SINGLE:
                // The wildcard options list is cast to the dialog's element type; every
                // loadOptions here builds a List of FilterItem.
                getFilterDialog(index).show(mRoot, (List<RentFilterDialog.FilterItem>) item.options, item.selectedIndex, index);
                break;
            case FilterTab.TYPE_MULTI:
                List<? extends RentFilterDialog.FilterItem> options = item.options;
                Map<Integer, List<RentFilterDialog.FilterItem>> selectionMap = item.selectionMap;
                getFilterDialog(index).showMulti(mRoot, (List<RentFilterDialog.FilterItem>) options,index,selectionMap);
                break;
        }
    }

    /**
     * Recording the index on every call lets the shared listeners below act on whichever tab was
     * shown last. The dialog is reused while it exists, and a new one with the same listeners is
     * created after each dismissal.
     */
    public RentFilterDialog getFilterDialog(int index) {
        filterTargetIndex = index;
        if (filterDialog != null) {
            return filterDialog;
        }
        filterDialog = RentFilterDialog.create(this)
                .setDismissListener(new PopupWindow.OnDismissListener() {
                    // Dismissal always clears the shared dialog, the open tab and every highlight,
                    // whatever caused it, so the next tab tap builds a fresh dialog.
                    @Override
                    public void onDismiss() {
                        filterDialog = null;
                        currentSelect = -1;
                        highlightFilterTab(-1);
                    }
                })
                .setItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        FilterTab item = filterItems[filterTargetIndex];
                        item.selectedIndex = i;
                        item.selectedOption = item.options.get(item.selectedIndex);
                        setFilterText(filterTargetIndex, item.options.get(item.selectedIndex).getLabel());
                        filterDialog.dismiss();
                        mPrrvRentHuose.autoRefreshData();
                    }
                })
                .setSureListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Multi-choice confirm: it takes the dialog's grouped selections as the
                        // tab's selectionMap, which applyFilter reads on the reload started below.
                        FilterTab item = filterItems[filterTargetIndex];
                        item.selectionMap = filterDialog.getSelectedFilters();

                        // Builds a debug log line only: group 6 lists every selected key, and the
                        // other groups list only their first key.
                        if (filterDialog.getSelectedFilters()!=null&&!filterDialog.getSelectedFilters().isEmpty()) {
                            StringBuffer sb=new StringBuffer();
                            for (int n : filterDialog.getSelectedFilters().keySet()) {
                                if (n==6) {
                                    int size = filterDialog.getSelectedFilters().get(n).size();
                                    for (int i=0;i<size;i++) {
                                        sb.append("key---"+n).append("value---"+filterDialog.getSelectedFilters().get(n).get(i).getKey()+"\n");
                                    }
                                }else {
                                    sb.append("key---"+n).append("value---"+filterDialog.getSelectedFilters().get(n).get(0).getKey()+"\n");
                                }
                            }
                            org.linphone.mediastream.Log.e("jdoe multi"+sb.toString());
                        }
                        filterDialog.dismiss();
                        mPrrvRentHuose.autoRefreshData();
                    }
                });
        return filterDialog;
    }

    /**
     * Assumes the cell layout from initFilterBar: each cell is a LinearLayout whose first child is
     * the tab's FilterContentLayout.
     */
    private void setFilterText(int index, String text) {
        FilterContentLayout filterContentLayout = (FilterContentLayout) ((LinearLayout) mFileterLayout.getChildAt(index)).getChildAt(0);
        filterContentLayout.setText(text);
    }

    /**
     * Any index outside 0 to childCount-1, such as -1, resets every tab to gray with a down arrow.
     * A valid index marks that one tab with the selected color and an up arrow.
     */
    private void highlightFilterTab(int index) {
        int childCount = mFileterLayout.getChildCount();
        boolean hasIndex = index < childCount && index >= 0;
        for (int i = 0; i < childCount; i++) {
            ViewGroup layout = (ViewGroup) mFileterLayout.getChildAt(i);
            FilterContentLayout filterContentLayout = (FilterContentLayout) layout.getChildAt(0);
            if (hasIndex) {
                if (index == i) {
                    filterContentLayout.setTextColor(R.color.rent_font_select);
                    filterContentLayout.setImageResource(R.mipmap.ic_filter_arrow_up_renthuose);
                } else {
                    filterContentLayout.setTextColor(R.color.gray_50);
                    filterContentLayout.setImageResource(R.mipmap.ic_filter_arrow_down_renthuose);
                }
            } else {
                filterContentLayout.setTextColor(R.color.gray_50);
                filterContentLayout.setImageResource(R.mipmap.ic_filter_arrow_down_renthuose);
            }
        }
    }

    /**
     * Publishing needs a login first. It then asks the server whether the user's room is
     * certified, and showSubmitResult decides between an explanatory dialog and opening the
     * publish screen.
     */
    private void onReleaseHouseClick() {
        if (!session.isLogined()) {
            Intent intent = new Intent(this, LogonActivity.class);
            startActivity(intent);
            return;
        }
        RentHouseUtils.showProgressDialog();
        // Both ids come from the session; getUnitId must be numeric for parseInt.
        api.certifyRoom(new CommonRequest(Integer.parseInt(session.getUnitId()), session.getXid())).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber(this) {
                    @Override
                    public void onSuccessedCall(Object response) {
                        // Success and failure both lead to showSubmitResult, because the outcome
                        // is chosen by the response code and not by the callback that was called.
                        handleSuccess((BaseResponse<Object>) response);
                    }

                    @Override
                    public void onFailedCall(Object response) {
                        handleFailure((BaseResponse<Object>) response);
                    }

                    public void handleSuccess(BaseResponse<Object> response) {
                        RentHouseUtils.hideProgressDialog();
                        showSubmitResult(response);
                    }

                    public void handleFailure(BaseResponse<Object> response) {
                        RentHouseUtils.hideProgressDialog();
                        showSubmitResult(response);
                    }

                    private void showSubmitResult(BaseResponse<Object> response) {
                        // Code "455" shows a dialog whose positive button opens
                        // AuthSelectAddrActivity. "451" and "432" show dialogs with one dismiss
                        // button. "200" opens the publish screen with request code 2. Any other
                        // code falls back to the base failure handling.
                        if ("455".equals(response.getCode())) {
                            new AlertDialog.Builder(getContext())
                                    .setTitle(R.string.activitydetail_cacelactivity_toast)
                                    .setMessage(R.string.house_certification_not_completed_tips)
                                    .setNegativeButton(R.string.withhold, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .setPositiveButton(R.string.to_the_certification, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            RentHuosesActivity.this.startActivity(new Intent(getContext(), AuthSelectAddrActivity.class));
                                        }
                                    }).show();
                        } else if ("451".equals(response.getCode())) {
                            new AlertDialog.Builder(getContext())
                                    .setTitle(R.string.activitydetail_cacelactivity_toast)
                                    .setMessage(R.string.certification_is_still_under_review_tips)
                                    .setNegativeButton(R.string.got_it, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }).show();
                        } else if ("432".equals(response.getCode())) {
                            new AlertDialog.Builder(getContext())
                                    .setTitle(R.string.activitydetail_cacelactivity_toast)
                                    .setMessage(R.string.no_housing_available_tips)
                                    .setNegativeButton(R.string.got_it, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }).show();
                        } else if ("200".equals(response.getCode())) {
                            Intent intent = new Intent(getContext(), ReleaseHouseActivity.class);
                            intent.putExtra("from", "rentlist");
                            RentHuosesActivity.this.startActivityForResult(intent, 2);
                        } else {
                            super.onFailedCall(response);
                        }
                    }
                }, new ThrowableAction(this) {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        RentHouseUtils.hideProgressDialog();
                    }
                });
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("needUpdate", needUpdate);
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    /**
     * Holds the activity through WeakHandler, so getTarget() gives the activity that created the
     * handler. Message what 1 carries the tapped RentHouseModel in obj and opens its detail
     * screen.
     */
    private static class MainHandler extends WeakHandler<RentHuosesActivity> {
        public MainHandler(RentHuosesActivity owner) {
            super(owner);
        }

        @Override
        public void onHandleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    getTarget().openHouseInfo((RentHouseModel) msg.obj);
                    break;
            }
        }
    }

    /**
     * State of one filter tab: its title, its mode, the cached options, the current choice and a
     * loader and request writer for each concrete tab.
     */
    private abstract static class FilterTab {
        public static final int TYPE_SINGLE = 1;
        public static final int TYPE_MULTI = 2;

        int titleResId;
        int type;
        /**
         * The field initializer runs before the constructor calls reset(), so single-choice tabs
         * end up at 0 and the multi tab keeps -1.
         */
        int selectedIndex = -1;
        /**
         * Null until loadOptions has succeeded once; it is both the dialog's data and the cache
         * checked in onFilterTabClick.
         */
        List<? extends RentFilterDialog.FilterItem> options;
        RentFilterDialog.FilterItem selectedOption;
        /**
         * Group number (0 to 6) mapped to the options chosen in that group. It is filled with
         * placeholders by reset() and replaced by the dialog's selections on confirm.
         */
        Map<Integer,List<RentFilterDialog.FilterItem>> selectionMap;

        /**
         * reset() is called from this constructor, so each subclass override runs before the
         * subclass's own fields are set up and must touch only base fields.
         */
        public FilterTab(int titleResId, int type) {
            this.titleResId = titleResId;
            this.type = type;
            reset();
        }

        /**
         * Gives all seven groups a single null-key option, which applyFilter reads as "no choice"
         * and the group-6 code skips when it sizes its array.
         */
        protected void reset() {
            selectionMap = new HashMap<>();
            for (int i=0;i<7;i++) {
                List<RentFilterDialog.FilterItem> items = new ArrayList<RentFilterDialog.FilterItem>();
                items.add(new RentFilterDialog.FilterOption(null));
                selectionMap.put(i,items);
            }
        }

        public abstract rx.Observable<BaseResponse<List<RentFilterDialog.FilterItem>>> loadOptions();

        public abstract void applyFilter(RentHuoseRequest request);
    }

    /**
     * Keeps the single list section and pushes the house list into it. The section is added in
     * bindItem, and setHouses must only be called after that.
     */
    private class RentHuoseListBinder {
        private SectionManager adapter;
        private RentHuosePrrvItem item;
        private Context context;

        private RentHuoseListBinder(Context context, SectionManager adapter) {
            this.adapter = adapter;
            this.context = context;
        }

        public void bindItem(Handler uiHandler) {
            item = new RentHuosePrrvItem(uiHandler);
            adapter.addSection(item);
            adapter.dispatchPendingChanges();
        }

        /**
         * Replaces the whole section with the given list rather than appending, so callers pass
         * the full accumulated list; dispatchPendingChanges then applies the update to the
         * attached RecyclerView.
         */
        public void setHouses(List<RentHouseModel> houses) {
            adapter.updateSection(item, houses);
            adapter.dispatchPendingChanges();
        }
    }


}
