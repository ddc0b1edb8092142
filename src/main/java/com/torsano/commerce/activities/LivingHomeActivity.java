/*
 * Shows a pull-to-refresh grid of grouped home services under a banner, with an action-bar filter
 * that picks which tab's groups to load. Each page request asks for banners and the grouped list
 * at once, and their callbacks pass the data to the inner HomeItems helper. HomeItems turns it
 * into sections of the shared SectionManager, which the DelegateRecyclerAdapter and the grid span
 * lookup read. Filter tabs are fetched on the first open, with an "all" entry put at index 0, and
 * then cached in tabs. tabIndex, a position in that list, decides the parent id of the next list
 * request.
 */
package com.torsano.commerce.activities;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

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
import com.torsano.commerce.R;
import com.torsano.commerce.adapter.DelegateRecyclerAdapter;
import com.torsano.commerce.api.HomeApi;
import com.torsano.commerce.dialog.FilterArgs;
import com.torsano.commerce.dialog.FilterDialog;
import com.torsano.commerce.injection.AppComponentHolder;
import com.torsano.commerce.items.FlagItem;
import com.torsano.commerce.items.LivingHomeItem;
import com.torsano.commerce.items.ShopBannerItem;
import com.torsano.commerce.items.ShopDividerItem;
import com.torsano.commerce.items.TextContentItem;
import com.torsano.commerce.models.HomeTab;
import com.torsano.commerce.models.LivingHomeListResponse;
import com.torsano.cwidget.decoration.SectionManager;
import com.torsano.cwidget.widget.MultiStateView;
import com.torsano.router.manager.CityManager;
import com.torsano.router.model.bean.ModuleAd;

import java.util.ArrayList;
import java.util.List;

public class LivingHomeActivity extends ActionBarActivity {

    /**
     * Set by LivingHomeActivity_ViewBinding from the pr_content view and set back to null by its
     * unbind.
     */
    @BindView(R.id.pr_content)
    PullRefreshRecyclerView mPrrvDetail;

    /**
     * Injected in onCreate before setupList starts the first refresh, which requests through it.
     */
    HomeApi apiService;

    /**
     * Latest banner list from a successful ad request; it stays null until one succeeds, so the
     * failure handlers can tell a first load from a later refresh.
     */
    private List<ModuleAd> banners;
    /**
     * One section store shared by the adapter, the grid span lookup and HomeItems; it is built as
     * a field, before onCreate runs.
     */
    private SectionManager itemManager = new SectionManager(this);
    private HomeItems items = new HomeItems(itemManager);
    private DelegateRecyclerAdapter adapter;
    /**
     * Position in tabs of the chosen filter entry; 0 is the inserted "all" entry, and it indexes
     * tabs only once tabs is non-null.
     */
    private int tabIndex = 0;
    /**
     * Null until the first successful tab request; after that showFilter reuses it with no network
     * call.
     */
    private List<HomeTab> tabs = null;
    /**
     * Set while a filter popup is showing; both dismissFilter and the popup's dismiss listener
     * reset it to null.
     */
    private FilterDialog filterDialog = null;
    /**
     * Time in milliseconds when the popup last closed, read by the filter icon's click handler.
     */
    private long dismissTime = 0;
    private Handler handler = new Handler();
    /**
     * Accumulated groups that HomeItems rebuilds into sections; whether it is empty decides if a
     * failed load keeps the shown content or switches to the error view.
     */
    private List<LivingHomeListResponse> homeList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_living_home;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppComponentHolder.getComponent(this).inject(this);
        setBarMode(BarMode.DEFAULT);
        // The filter icon toggles the popup: it opens the popup when none is showing and closes
        // the open one otherwise.
        addImageAction(R.mipmap.ic_life_filter, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (filterDialog == null) {
                    // ignore the click that immediately follows closing the dialog
                    long now = System.currentTimeMillis();
                    // For example, with dismissTime 1000 a click at 1200 gives 200, less than 300,
                    // so nothing opens; a click at 1300 opens the popup.
                    if (now - dismissTime >= 300) {
                        showFilter();
                    }
                } else {
                    dismissFilter();
                }
            }
        });
        setupList();
    }

    private void setupList() {
        // Page size Integer.MAX_VALUE treats the whole list as one page, because loadHomeList
        // sends neither page nor size to the server.
        mPrrvDetail.setShowLoadMoreHint(false);
        mPrrvDetail.setPageSize(Integer.MAX_VALUE);
        // Every page request, including pull-to-refresh and the retry view below, reloads both the
        // banners and the list.
        mPrrvDetail.setPullRefreshListener(new BasePullRefreshList.PullRefreshListener() {
            @Override
            public void onPageRequest(int page, int size) {
                loadBanners();
                loadHomeList(page, size);
            }
        });
        mPrrvDetail.setStartPageIndex(1);
        // Tapping the error view starts a full refresh again.
        mPrrvDetail.attachState(MultiStateView.VIEW_STATE_ERROR, ClickRetryBuilder.create(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPrrvDetail.autoRefreshData();
            }
        }));
        mPrrvDetail.attachState(MultiStateView.VIEW_STATE_LOADING, new LoadingState());
        adapter = new DelegateRecyclerAdapter(itemManager);
        mPrrvDetail.setAdapter(adapter);
        // Four-column grid; the span lookup lets each section decide how many columns its items
        // take.
        GridLayoutManager manager = new GridLayoutManager(this, getSpanCount());
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                try {
                    // The section manager's value for the position becomes the span size; when the
                    // lookup throws, for example for a position out of range, the item falls back
                    // to the full getSpanCount() width.
                    return itemManager.getSectionViewType(position, getSpanCount());
                } catch (Exception e) {
                    Log.i("winter", "out of index");
                    return getSpanCount();
                }
            }
        });
        mPrrvDetail.getRecyclerView().setLayoutManager(manager);
        itemManager.attachToRecyclerView(mPrrvDetail.getRecyclerView());

        // The fixed sections go in first, so the banner placeholder exists before any data
        // arrives; autoRefreshData then starts the first page request.
        items.addStaticItems();
        mPrrvDetail.autoRefreshData();
    }

    private void loadBanners() {
        // Runs the request on an I/O thread and delivers the result on the main thread, where
        // sections and views are changed.
        apiService.listModuleAds("02", CityManager.getCityCode(), getModuleId(), 1, 5)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new CHttpBaseAction<BaseResponse<List<ModuleAd>>>(this) {
                    @Override
                    public void onSuccessedCall(BaseResponse<List<ModuleAd>> response) {
                        banners = response.getData();
                        items.setBanners(banners);
                    }

                    @Override
                    public void onFailedCall(BaseResponse<List<ModuleAd>> response) {
                        super.onFailedCall(response);
                        // A failed banner request shows the error view only if no banner list has
                        // ever loaded; otherwise it just stops the refresh indicator and the old
                        // banners stay.
                        if (banners != null) {
                            mPrrvDetail.refreshComplete();
                        } else {
                            mPrrvDetail.onLoadFailed(response.getDesc());
                        }
                    }
                }, new CThrowableAction(this) {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        throwable.printStackTrace();
                        if (banners != null) {
                            mPrrvDetail.refreshComplete();
                        } else {
                            mPrrvDetail.onLoadFailed(throwable.getMessage());
                        }
                    }
                });
    }

    public void loadHomeList(int page, int size) {
        // Before tabs load, the request uses the same fixed id that the inserted "all" tab
        // carries, so the first load and picking "all" ask for the same data.
        String parentId = tabs != null ? tabs.get(tabIndex).getBasicId() : "0211";
        apiService.getHomeService(CityManager.getUnitId(),parentId).
                    subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new CHttpBaseAction<BaseResponse<List<LivingHomeListResponse>>>(this) {
                        @Override
                        public void onSuccessedCall(BaseResponse<List<LivingHomeListResponse>> response) {
                            // On a full refresh the old groups and every section, the banner
                            // included, are dropped; setHomeList then rebuilds them all from
                            // homeList.
                            if (mPrrvDetail.isClearAllData()){
                                homeList.clear();
                                itemManager.removeAllSections();
                            }
                            // Groups are appended only when onLoadSuccessed returns true, but
                            // setHomeList runs either way with the whole accumulated list.
                            if(mPrrvDetail.onLoadSuccessed(response.getData())){
                                homeList.addAll(response.getData());
                            }
                            items.setHomeList(homeList);

                        }
                        @Override
                        public void onFailedCall(BaseResponse<List<LivingHomeListResponse>> response) {
                            super.onFailedCall(response);
                            // As with banners, a failure keeps a list that has already loaded;
                            // only an empty list shows the error view with the server's
                            // description.
                            if(homeList.size()!=0){
                                mPrrvDetail.refreshComplete();
                            }else {
                                mPrrvDetail.onLoadFailed(response.getDesc());
                            }
                        }
                    }, new CThrowableAction(this) {
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            e.printStackTrace();

                            if(homeList.size()!=0){
                                mPrrvDetail.refreshComplete();
                            }else {
                                mPrrvDetail.onLoadFailed(e.getMessage());
                            }
                        }
                    });
    }


    private void showFilter() {
        // Cached tabs open the popup at once; otherwise a progress dialog covers the tab request.
        if (tabs != null) {
            BaseResponse<FilterArgs> response = createTabResponse(tabs);
            showFilterDialog(response.getData());
        } else {
            ProgressDialogHelper.show(this);
            apiService.getHomeTabsByAdvertId("0211", CityManager.getCityCode(), CityManager.getUnitId())
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new CHttpBaseAction<BaseResponse<List<HomeTab>>>(this) {
                        @Override
                        public void onSuccessedCall(BaseResponse<List<HomeTab>> response) {
                            ProgressDialogHelper.dismiss();
                            // The "all" entry is inserted at index 0 with the fixed parent id used
                            // when no tab is chosen, which shifts the server's tabs to positions 1
                            // and up.
                            tabs = response.getData();
                            HomeTab tab = new HomeTab();//全部
                            tab.setBasicId("0211");
                            tab.setBasicName(getString(R.string.shop_btn_selection_all));
                            tabs.add(0, tab);
                            BaseResponse<FilterArgs> tabResponse = createTabResponse(tabs);
                            showFilterDialog(tabResponse.getData());
                        }

                        @Override
                        public void onFailedCall(BaseResponse<List<HomeTab>> response) {
                            super.onFailedCall(response);
                            // On failure tabs stays null, so the next tap on the icon tries the
                            // request again.
                            ProgressDialogHelper.dismiss();
                        }
                    }, new CThrowableAction(this) {
                        @Override
                        public void onError(Throwable throwable) {
                            super.onError(throwable);
                            throwable.printStackTrace();
                            ProgressDialogHelper.dismiss();
                        }
                    });
        }
    }

    private void showFilterDialog(final FilterArgs args) {
        // A negative groupIndex selects the flat single-list popup; any other value shows the
        // grouped list with that group selected.
        final boolean single = args.groupIndex < 0;
        filterDialog = FilterDialog.create(this)
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Tapping the entry that is already selected only closes the popup, with
                        // no reload; any other entry becomes the new tab and starts a refresh
                        // before the popup closes.
                        if (args.groupIndex == filterDialog.getSelectedIndex() && position == args.index) {
                            dismissFilter();
                        } else {
                            selectTab(filterDialog.getSelectedIndex(), position);
                            dismissFilter();
                        }
                    }
                }).setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // Marks the close time for the 300 ms check, and clearing filterDialog
                        // here covers a dismissal that does not go through dismissFilter.
                        dismissTime = System.currentTimeMillis();
                        filterDialog = null;
                    }
                });
        if (single) {
            filterDialog.showSingleList(actionBar, args.items, args.index);
        } else {
            filterDialog.showGroupList(actionBar, (List) args.items, args.groupIndex, args.index);
        }
    }

    private void dismissFilter() {
        // Does nothing when no popup is open.
        if (filterDialog != null) {
            filterDialog.dismiss();
            filterDialog = null;
        }
    }

    private BaseResponse<FilterArgs> createTabResponse(List<HomeTab> shoptypes) {
        // Wraps the tabs and the current tabIndex in a response object, so cached and newly
        // fetched tabs reach showFilterDialog by the same path.
        int selectedCombo = tabIndex;
        FilterArgs args = new FilterArgs(shoptypes, selectedCombo);
        return ApiUtil.formatResponse(args);
    }

    public void selectTab(int group, int index) {
        // Only the position in the tab list is kept, not the group. Clearing homeList and
        // notifying first empties the shown data, and autoRefresh then requests the new tab with
        // tabIndex already changed.
        tabIndex = index;
        homeList.clear();
        mPrrvDetail.notifyDataChanged();
        mPrrvDetail.autoRefresh();

    }



    public int getSpanCount() {
        // Number of grid columns, and also the fallback span for positions the section manager
        // cannot resolve.
        return 4;
    }

    public String getModuleId() {
        // Module id sent with the banner request.
        return "0210";
    }

    /**
     * Turns data into sections: the fixed sections are added once at start, banners are updated in
     * place, and each list load adds a header, an item block and a divider for every group.
     */
    private class HomeItems {

        /**
         * Own copy of the latest banners, so a rebuild after removeAllSections can fill the banner
         * section again.
         */
        private List<ModuleAd> banners;
        private ShopBannerItem bannerItem = new ShopBannerItem(0.50666666f);
        private TextContentItem textItem = new TextContentItem();
        private LivingHomeItem homeItem = new LivingHomeItem();
        private FlagItem flagItem = new FlagItem();
        private SectionManager itemManager;

        private HomeItems(SectionManager itemManager) {
            this.itemManager=itemManager;
        }

        private void addStaticItems() {
            // Until banners load, the banner section is given a local drawable resource.
            bannerItem.setCurrentIndex(R.mipmap.default_banner_livinghome);
            itemManager.addSection(bannerItem);
            itemManager.addSection(flagItem);
            itemManager.addSection(textItem);
            itemManager.addSection(homeItem);
            // Added or updated sections take effect only when dispatchPendingChanges runs, so
            // every method here ends with it.
            itemManager.dispatchPendingChanges();
        }

        private void setBanners(List<ModuleAd> banners) {
            this.banners = banners;
            itemManager.updateSection(bannerItem, banners);
            itemManager.dispatchPendingChanges();
        }

        private void setHomeList(List<LivingHomeListResponse> response) {
            // The banner section is added again and refilled with the stored banners, because a
            // full refresh removes all sections before this runs.
            itemManager.addSection(bannerItem);
            itemManager.updateSection(bannerItem, banners);

            // An empty list shows a single empty-state flag section, its height taken from the
            // space200 dimension, in place of any groups.
            if(response.size()==0){
                int height = getResources().getDimensionPixelOffset(R.dimen.space200);
                FlagItem flagItem = new FlagItem();
                itemManager.addSection(flagItem);
                itemManager.updateSection(flagItem, new FlagItem.FlagData(1, height, R.mipmap.flag_empty_data, R.string.state_empty));
            }
            else {
                // Each group adds three sections in order: its name as a header, its entries, then
                // a divider; two groups, for example, give the banner plus six sections.
                for (int i=0;i<response.size();i++){

                    TextContentItem textItem=new TextContentItem();
                    itemManager.addSection(textItem);
                    String basicName = response.get(i).getBasicName();
                    itemManager.updateSection(textItem,basicName);


                    LivingHomeItem item=new LivingHomeItem();
                    itemManager.addSection(item);
                    List listResponeses = response.get(i).getList();
                    itemManager.updateSection(item,listResponeses);

                    ShopDividerItem shopDividerItem = new ShopDividerItem();
                    itemManager.addSection(shopDividerItem);
                    itemManager.updateSection(shopDividerItem,"");
                }

            }
            itemManager.dispatchPendingChanges();

        }
    }


}
