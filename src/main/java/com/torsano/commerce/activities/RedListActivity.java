/*
 * Shows a paged list of red coupons near a location, with a banner on top and a row of four filter
 * tabs that sticks to the top while the list scrolls. Each page request builds a request from the
 * launching intent's "lat"/"lng", the city code and the user's xid, then lets every FilterOption
 * write its part before calling the coupon service. Tapping a tab fetches that filter's choices
 * once, then opens a FilterDialog anchored under the tab row. A pick stores the selection on the
 * option, reloads the list and re-fetches category counts. Coupon item clicks reach the activity
 * as Handler messages, which can claim a coupon or open detail screens.
 */
package com.torsano.commerce.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import javax.inject.Inject;

import butterknife.BindView;

import com.torsano.cbase.http.ApiUtil;
import com.torsano.cbase.http.BaseResponse;
import com.torsano.cbase.http.CHttpBaseAction;
import com.torsano.cbase.http.CThrowableAction;
import com.torsano.cbase.provider.PreferenceHelper;
import com.torsano.cbase.ui.ActionBarActivity;
import com.torsano.cbase.ui.progress.ProgressDialogHelper;
import com.torsano.cbase.ui.pullrefresh.BasePullRefreshList;
import com.torsano.cbase.ui.pullrefresh.ClickRetryBuilder;
import com.torsano.cbase.ui.pullrefresh.LoadingState;
import com.torsano.cbase.ui.pullrefresh.PullRefreshRecyclerView;
import com.torsano.commerce.R;
import com.torsano.commerce.adapter.DelegateRecyclerAdapter;
import com.torsano.commerce.injection.AppComponentHolder;
import com.torsano.commerce.api.DistrictApi;
import com.torsano.commerce.api.HomeApi;
import com.torsano.commerce.api.MerchantApi;
import com.torsano.commerce.api.ShopApi;
import com.torsano.commerce.dialog.FilterDialog;
import com.torsano.commerce.helper.CouponCache;
import com.torsano.commerce.items.BottomSpaceItem;
import com.torsano.commerce.items.CouponItem;
import com.torsano.commerce.items.FlagItem;
import com.torsano.commerce.items.ShopBannerItem;
import com.torsano.commerce.models.AroundCouponDetail;
import com.torsano.commerce.models.CouponType;
import com.torsano.commerce.models.DistrictBean;
import com.torsano.commerce.models.ShopModel;
import com.torsano.commerce.models.request.CouponFilterRequest;
import com.torsano.commerce.models.request.GetCouponRequest;
import com.torsano.cwidget.WeakHandler;
import com.torsano.cwidget.decoration.SectionManager;
import com.torsano.cwidget.ultra_ptr.PtrFrameLayout;
import com.torsano.cwidget.ultra_ptr.indicator.PtrIndicator;
import com.torsano.cwidget.ultra_ptr.header.PullRefreshHeader;
import com.torsano.cwidget.widget.MultiStateView;
import com.torsano.router.manager.CityManager;
import com.torsano.router.manager.UserManager;
import com.torsano.router.model.bean.ModuleAd;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * The screen's data lives in redInfos and in the FilterOption array; the header sections are
 * rebuilt from redInfos whenever both a list page and the list height are known.
 */
public class RedListActivity extends ActionBarActivity {

    /**
     * Used only by fetchServiceOptions to load the shop service choices for the multi-select tab.
     */
    @Inject
    MerchantApi shopService;

    /**
     * Used only by loadBanners to fetch the module ads shown in the banner section.
     */
    @Inject
    HomeApi bannerService;

    /**
     * Serves the coupon list, the category counts and the claim call.
     */
    @Inject
    ShopApi couponService;

    /**
     * Used only by fetchDistrictOptions to list the towns of the current city.
     */
    @Inject
    DistrictApi districtService;

    /**
     * Non-null only while a dialog is open. The dismiss listener, and a second tap on the open
     * tab, set it back to null, so the next tab click builds a fresh dialog.
     */
    FilterDialog filterDialog = null;
    /**
     * Pull-to-refresh wrapper around the RecyclerView; it owns paging, the loading and error
     * states, and the refresh header.
     */
    @BindView(R.id.ptr_detail)
    PullRefreshRecyclerView mPrrvDetail;
    /**
     * Row of filter tabs. Its Y position is moved by hand in bindScrollListener so it follows the
     * top spacer section and then sticks at the top.
     */
    @BindView(R.id.ll_filter_container)
    LinearLayout mLlFilterContainer;

    /**
     * Holds the list sections in display order and rebuilds them from the coupon data.
     */
    private RedListHeader headerView;


    /**
     * Height of the RecyclerView in pixels. It stays 0 until the first global layout, and
     * layoutItems is not called while it is 0.
     */
    private int listHeight = 0;
    /**
     * Set only after a banner response succeeds, so later page requests skip the banner fetch. A
     * failed fetch is retried on the next page request.
     */
    private boolean bannersLoaded = false;

    /**
     * The array order is the tab order and is also relied on by index elsewhere: 0 is distance, 1
     * is category, 2 is sort and 3 is services. fetchCategoryOptions skips 1 and 2,
     * refreshCategoryOptions writes to 1, and the second constructor argument picks the dialog
     * style in showFilterPicker.
     */
    private FilterOption filterOptions[] = {
            new FilterOption(R.string.shop_red_filter_distance, 2) {
                @Override
                public Observable<BaseResponse<List<FilterDialog.FilterItem>>> fetchOptions() {
                    return fetchDistrictOptions();
                }

                // Distance and town share one grouped dialog. In fetchDistrictOptions group 0
                // holds the distance members and each later group is a town with no members.
                @Override
                public void applyFilter(CouponFilterRequest request) {
                    // While options is still null the tab has never been opened, so the request
                    // keeps no distance or town constraint.
                    if (options != null) {
                        FilterDialog.FilterGroupItem group = (FilterDialog.FilterGroupItem) options.get(groupIndex);
                        if (groupIndex == 0) {
                            // memberIndex starts at -1 for this option, so no range is sent until
                            // the user picks a member of group 0.
                            if (memberIndex < 0) return;
                            FilterDialog.SimpleFilterItem item = (FilterDialog.SimpleFilterItem) group.getMemberList().get(memberIndex);
                            // The first distance member has a null key and acts as "no limit". The
                            // other keys are parsed as integers and passed to setRange, so a key
                            // such as "5000" becomes the number 5000.
                            if (item.getKey() != null) {
                                request.setRange(Integer.parseInt(item.getKey()));
                            }
                        } else {
                            // Any group other than 0 is a town, whose FilterGroup key is the town
                            // code from DistrictBean.
                            request.setTownCode(((FilterDialog.FilterGroup) group).getKey());
                        }
                    }
                }
            },
            new FilterOption(R.string.shop_red_filter_category, 1) {
                // Runs from the FilterOption constructor so the category tab starts on entry 0.
                // After a category fetch that entry is the summary row added by
                // fetchCategoryOptions.
                @Override
                protected void resetSelection() {
                    memberIndex = 0;
                }

                @Override
                public Observable<BaseResponse<List<FilterDialog.FilterItem>>> fetchOptions() {
                    return fetchCategoryOptions();
                }

                @Override
                public void applyFilter(CouponFilterRequest request) {
                    // selectedItem is set only when the user picks from the category list. Until
                    // then no category id is sent. Picking the summary row sends the null id it
                    // was built with.
                    if (selectedItem != null) {
                        request.setCategoryId(((CouponType)selectedItem).getCategoryId());
                    }
                }
            },
            new FilterOption(R.string.shop_red_filter_sort, 1) {
                // Starts the sort tab on its first entry, whose key is null.
                @Override
                protected void resetSelection() {
                    memberIndex = 0;
                }

                @Override
                public Observable<BaseResponse<List<FilterDialog.FilterItem>>> fetchOptions() {
                    // The sort choices are built locally and wrapped by ApiUtil.formatResponse, so
                    // opening this tab makes no network call.
                    List<FilterDialog.FilterItem> list = new ArrayList<>();
                    // The first entry reuses the tab title and has a null key, so choosing it
                    // sends a null order value.
                    list.add(new FilterDialog.SimpleFilterItem(null, getString(R.string.shop_red_filter_sort)));
                    list.add(new FilterDialog.SimpleFilterItem("2", ""));
                    list.add(new FilterDialog.SimpleFilterItem("1", ""));
                    return Observable.just(ApiUtil.formatResponse(list));
                }

                @Override
                public void applyFilter(CouponFilterRequest request) {
                    // options is null until the sort tab is opened once. After that memberIndex,
                    // which starts at 0 here, picks the key that is sent.
                    if (options != null) {
                        request.setOrderByOffValue(((
                                FilterDialog.SimpleFilterItem) options.get(memberIndex)).getKey());
                    }
                }
            },
            new FilterOption(R.string.shop_red_filter_services, 3) {
                // Services use the multi-select dialog. Its picks arrive in selectedServices from
                // the dialog's confirm click, not through memberIndex.
                @Override
                public Observable<BaseResponse<List<FilterDialog.FilterItem>>> fetchOptions() {
                    return fetchServiceOptions();
                }

                @Override
                public void applyFilter(CouponFilterRequest request) {
                    // No services chosen means the request gets no service constraint.
                    if (selectedServices == null || selectedServices.isEmpty()) return;

                    // Builds a comma-separated id list and then drops the trailing comma. For
                    // example, ids 4 and 7 give "4,7," and then "4,7".
                    StringBuffer buffer = new StringBuffer();
                    for (FilterDialog.FilterItem item: selectedServices) {
                        buffer.append(((ShopModel.ShopService)item).getServiceId()).append(",");
                    }
                    buffer.delete(buffer.length() - 1, buffer.length());
                    request.setShopService(buffer.toString());
                }
            }
    };

    /**
     * Shared cache of coupon states. Each loaded page is added to it, and refreshCouponStates
     * reads it back to pick up changes made on detail screens.
     */
    private CouponCache redCache = CouponCache.getInstance();
    private SectionManager layoutHelper;
    private DelegateRecyclerAdapter adapter;
    /**
     * The coupons shown so far, across all pages. The list is cleared when the refresh view
     * reports a full reload, and the same list object is handed to the coupon section.
     */
    private List<AroundCouponDetail.RedInfo> redInfos = new ArrayList<>();

    /**
     * Becomes true after the first successful page. The global layout listener uses it to decide
     * whether it can lay out the sections itself.
     */
    private boolean listLoaded = false;
    /**
     * Set before a detail screen opens, so the next onResume syncs coupon states once.
     */
    private boolean reloadOnResume = false;
    /**
     * Last Y the tab row was placed at by the scroll listener. The pull-refresh drag listener adds
     * the header offset to it.
     */
    private float filterOffsetY = 0;
    /**
     * Guards bindScrollListener so the two listeners are attached only once, after the first
     * successful page.
     */
    private boolean scrollListenerBound = false;

    /**
     * Tab whose dialog is open or loading, or -1 when none is. A click on the same tab closes the
     * dialog instead of reopening it.
     */
    private int selectedFilterIndex = -1;
    /**
     * Tab that the current dialog's listeners act on. getFilterDialog updates it on every call,
     * even when it reuses an open dialog.
     */
    private int filterIndex;

    /**
     * Receives clicks from the coupon section as messages and also runs the delayed picker display
     * in showFilterPicker. It holds the activity through WeakHandler.
     */
    MessageHandler handler = new MessageHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before setupViews, because the first autoRefreshData there already
        // uses the injected services.
        AppComponentHolder.getComponent(this).inject(this);
        setBarMode(BarMode.DEFAULT);
        // The SectionManager is created before the header, because the header adds and updates all
        // of its sections through it.
        layoutHelper = new SectionManager(this);
        headerView = new RedListHeader(this, layoutHelper);
        setupViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before syncing, so only the first resume after a detail screen does
        // the work.
        if (reloadOnResume) {
            reloadOnResume = false;
            refreshCouponStates();
        }
    }

    /**
     * For each loaded coupon, this copies the cached sta when the cache holds the same redId with
     * a different value. It repaints the adapter only if at least one value changed.
     */
    private void refreshCouponStates() {
        CouponCache cache = CouponCache.getInstance();
        int changeCount = 0;
        for (AroundCouponDetail.RedInfo info: redInfos) {
            AroundCouponDetail.RedInfo cacheInfo = cache.getRedInfo(info.getRedId());
            if (null != cacheInfo && cacheInfo.getSta() != info.getSta()) {
                info.setSta(cacheInfo.getSta());
                changeCount ++;
            }
        }
        if (changeCount != 0) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Wires paging, the one-shot height measurement, the adapter and the sections, and then
     * triggers the first load. The sections are bound after attachToRecyclerView, and
     * autoRefreshData comes last.
     */
    private void setupViews() {
        addFilterTabs();
        mPrrvDetail.setPullRefreshListener(new BasePullRefreshList.PullRefreshListener() {
            @Override
            public void onPageRequest(int pageNo, int pageSize) {
                loadCoupons(pageNo, pageSize);
                loadBanners();
            }
        });
        // Pages are numbered from 1. showLoadError compares against this start index to tell a
        // first-page failure from a load-more failure.
        mPrrvDetail.setStartPageIndex(1);
        mPrrvDetail.setPageSize(20);
        mPrrvDetail.attachState(MultiStateView.VIEW_STATE_LOADING,
                new LoadingState(this, getResources().getDimensionPixelOffset(R.dimen.space120)));
        // Measures the list height once at the first global layout and then removes itself. If a
        // page arrived earlier, the sections are laid out here. Otherwise handleSuccess does it
        // later, whichever comes last.
        mPrrvDetail.getRecyclerView().getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        RecyclerView listView = mPrrvDetail.getRecyclerView();
                        listHeight = listView.getHeight();
                        if (listLoaded) {
                            headerView.layoutItems(redInfos, listHeight);
                        }
                        listView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
        mPrrvDetail.getRecyclerView().setLayoutManager(new LinearLayoutManager(this));
        adapter = new DelegateRecyclerAdapter(layoutHelper);
        mPrrvDetail.setAdapter(adapter);
        layoutHelper.attachToRecyclerView(mPrrvDetail.getRecyclerView());

        headerView.bindItems();
        mPrrvDetail.autoRefreshData();
    }

    /**
     * Builds one equal-weight tab per FilterOption. The tab's tag is the array index, which
     * onFilterTabClick reads back.
     */
    private void addFilterTabs() {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFilterTabClick(v);
            }
        };
        // Each tab is a centred LinearLayout holding one TextView. setFilterTabText and
        // highlightFilterTab rely on that TextView being child 0.
        for (int i = 0 ; i < filterOptions.length; i++) {
            LinearLayout itemView = new LinearLayout(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, 1);
            itemView.setGravity(Gravity.CENTER);
            itemView.setLayoutParams(params);
            TextView textView = new TextView(this);
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            textView.setLayoutParams(params1);
            textView.setText(filterOptions[i].titleResId);
            textView.setGravity(Gravity.CENTER);
            textView.setCompoundDrawablePadding(getResources().getDimensionPixelOffset(R.dimen.space8));
            // Long labels are cut to one line of at most 5 ems with an ellipsis, since picked
            // names replace the title text.
            textView.setMaxEms(5);
            textView.setMaxLines(1);
            textView.setEllipsize(TextUtils.TruncateAt.END);

            itemView.setTag(i);
            itemView.addView(textView);
            itemView.setOnClickListener(listener);
            mLlFilterContainer.addView(itemView);
        }
        // Passing -1 draws every tab in its unselected state with a down arrow.
        highlightFilterTab(-1);
    }

    /**
     * Turns the city's towns into member-less groups and, on success, puts a distance group at
     * index 0. The distance applyFilter relies on that index.
     */
    private Observable<BaseResponse<List<FilterDialog.FilterItem>>> fetchDistrictOptions() {
        return districtService.getTownWithCityCode(CityManager.getCityCode()).map(
                new Func1<BaseResponse<List<DistrictBean>>, BaseResponse<List<FilterDialog.FilterItem>>>() {
                    @Override
                    public BaseResponse<List<FilterDialog.FilterItem>> call(
                            BaseResponse<List<DistrictBean>> response) {
                        BaseResponse<List<FilterDialog.FilterItem>> result = ApiUtil.convertResponse(response,
                                new ApiUtil.IConvert<DistrictBean, FilterDialog.FilterItem>() {
                                    @Override
                                    public FilterDialog.FilterItem convert(DistrictBean item) {
                                        return new FilterDialog.FilterGroup(item.getTownCode(), item.getTownName(), null);
                                    }
                                });
                        if (result.isSuccess()) {
                            // A successful response with no data still gets a list, so the
                            // distance group can always be inserted.
                            if (null == result.getData()) {
                                result.setData(new ArrayList<FilterDialog.FilterItem>());
                            }
                            List<FilterDialog.FilterItem> pictureItems = new ArrayList<>();
                            // The distance members carry a null key and three numeric keys that
                            // applyFilter parses. Their names are left empty here.
                            pictureItems.add(new FilterDialog.SimpleFilterItem(null, ""));
                            pictureItems.add(new FilterDialog.SimpleFilterItem("10000", ""));
                            pictureItems.add(new FilterDialog.SimpleFilterItem("5000", ""));
                            pictureItems.add(new FilterDialog.SimpleFilterItem("3000", ""));
                            result.getData().add(0, new FilterDialog.FilterGroup("", pictureItems));
                        }
                        return result;
                    }
                }
        );
    }

    /**
     * Builds a category-count request from the location and every filter except category (1) and
     * sort (2). The counts therefore follow the chosen distance, town and services.
     */
    private Observable<BaseResponse<List<FilterDialog.FilterItem>>> fetchCategoryOptions() {
        Intent intent = getIntent();
        CouponFilterRequest request = new CouponFilterRequest(UserManager.getUserId())
                .setCityCode(CityManager.getCityCode())
                .setLat(intent.getStringExtra("lat"))
                .setLng(intent.getStringExtra("lng"));
        for (int i = 0; i< filterOptions.length; i++) {
            if (i != 1 && i != 2) {
                filterOptions[i].applyFilter(request);
            }
        }
        return couponService.getShopCategoryList(request)
                .map(new Func1<BaseResponse<List<CouponType>>, BaseResponse<List<FilterDialog.FilterItem>>>() {
                    @Override
                    public BaseResponse<List<FilterDialog.FilterItem>> call(BaseResponse<List<CouponType>> response) {
                        // On success a summary entry is put first, with a null category id, the
                        // tab title, and the sum of all counts. For example, counts 3, 5 and 2
                        // give a first entry of 10.
                        if (response.isSuccess()) {
                            List<CouponType> categories = response.getData();
                            if (null == categories) {
                                categories = new ArrayList<>();
                                response.setData(categories);
                            }
                            int totalCount = 0;
                            for (CouponType item : categories) {
                                totalCount = item.getCategoryCount() + totalCount;
                            }
                            categories.add(0,
                                    new CouponType(null, getString(R.string.shop_red_filter_category), totalCount));
                        }

                        // CouponType already is a FilterItem, so the conversion returns each item
                        // as is.
                        return ApiUtil.convertResponse(response,
                                new ApiUtil.IConvert<CouponType, FilterDialog.FilterItem>() {
                                    @Override
                                    public FilterDialog.FilterItem convert(CouponType item) {
                                        return item;
                                    }
                                });
                    }
                });
    }

    /**
     * Loads the shop services for the multi-select tab. Each ShopModel.ShopService is used
     * directly as a FilterItem.
     */
    private Observable<BaseResponse<List<FilterDialog.FilterItem>>> fetchServiceOptions() {
        return shopService.getShopServices()
                .map(new Func1<BaseResponse<List<ShopModel.ShopService>>, BaseResponse<List<FilterDialog.FilterItem>>>() {
                    @Override
                    public BaseResponse<List<FilterDialog.FilterItem>> call(
                            BaseResponse<List<ShopModel.ShopService>> response) {
                        return ApiUtil.convertResponse(response, new ApiUtil.IConvert<ShopModel.ShopService, FilterDialog.FilterItem>() {
                            @Override
                            public FilterDialog.FilterItem convert(ShopModel.ShopService item) {
                                return item;
                            }
                        });
                    }
                });
    }

    /**
     * Remembers the offset as well as applying it, so the drag listener can add the pull-refresh
     * header offset to the last scroll position.
     */
    private void setFilterOffset(float offset) {
        filterOffsetY = offset;
        mLlFilterContainer.setY(offset);
    }

    /**
     * Runs after each successful page. Only the first call attaches the listeners. Later calls
     * just show the tab row again, which showLoadError may have hidden.
     */
    private void bindScrollListener() {
        if (scrollListenerBound) {
            mLlFilterContainer.setVisibility(View.VISIBLE);
            return;
        }
        scrollListenerBound = true;
        mPrrvDetail.setOnDragLayoutListener(new PullRefreshHeader.OnScrollListener() {
            @Override
            public void onDragLayout(PtrFrameLayout ptrFrameLayout, boolean underTouch, byte status, PtrIndicator positionInfo) {
                // While the pull-refresh header is dragged, the tab row moves down with the
                // content by the header's current Y.
                mLlFilterContainer.setY(positionInfo.getCurrentPosY() + filterOffsetY);
            }
        });

        mPrrvDetail.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Section offset of the top spacer, read as an adapter position and compared with
                // the adapter positions of the first and last visible children.
                int topSpacerOffset = layoutHelper.getSectionOffset(headerView.topSpacerItem);
                int firstPosition = recyclerView.getChildAdapterPosition(recyclerView.getChildAt(0));
                int lastPosition = recyclerView.getChildAdapterPosition(
                        recyclerView.getChildAt(recyclerView.getChildCount() - 1));
                // Spacer scrolled above the screen: the row is pinned at the top. Spacer below the
                // last visible child: the row is hidden. Otherwise the row sits on the spacer's
                // top edge, clamped at 0. For example, a spacer at position 1 with the first
                // visible position 0 uses child 1, and a top of 300 puts the row at Y 300.
                if (topSpacerOffset < firstPosition) {
                    mLlFilterContainer.setVisibility(View.VISIBLE);
                    setFilterOffset(0);
                } else if (topSpacerOffset > lastPosition) {
                    mLlFilterContainer.setVisibility(View.INVISIBLE);
                } else {
                    mLlFilterContainer.setVisibility(View.VISIBLE);
                    View subView = recyclerView.getChildAt(topSpacerOffset - firstPosition);
                    setFilterOffset(Math.max(subView.getTop(), 0));
                }
            }
        });
    }

    private void loadBanners() {
        // Returns at once once a banner response has succeeded, so banners are fetched at most
        // once after success.
        if (bannersLoaded) return;
        // The error state is attached here so a failed first page shows a retry control that
        // restarts the whole refresh.
        mPrrvDetail.attachState(MultiStateView.VIEW_STATE_ERROR, ClickRetryBuilder.create(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPrrvDetail.autoRefreshData();
            }
        }));
        bannerService
                .listModuleAds("", CityManager.getCityCode(), "", 1, 5)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CHttpBaseAction<BaseResponse<List<ModuleAd>>>(this) {

                    @Override
                    public void onSuccessedCall(BaseResponse<List<ModuleAd>> response) {
                        handleBanners(response);
                    }

                    // bannersLoaded is set before the header update, so a null data list also
                    // stops further banner fetches. setBanners ignores null.
                    void handleBanners(BaseResponse<List<ModuleAd>> response) {
                        bannersLoaded = true;
                        headerView.setBanners(response.getData());
                    }
                }, new CThrowableAction(this) {
                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Builds the page request and lets each FilterOption add its constraint in array order.
     * GetCouponRequest is passed to applyFilter, so it must be a CouponFilterRequest.
     */
    public void loadCoupons(int pageIndex, int pageSize) {
        Intent intent = getIntent();
        String lat = intent.getStringExtra("lat");
        String lng = intent.getStringExtra("lng");
        GetCouponRequest request = new GetCouponRequest(PreferenceHelper.getInstance(this).getXid())
                .setPageNo(pageIndex)
                .setPageSize(pageSize);

        request.setLat(lat)
                .setLng(lng)
                .setCityCode(CityManager.getCityCode());

        for (FilterOption option: filterOptions) {
            option.applyFilter(request);
        }

        couponService.getRedList(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CHttpBaseAction<BaseResponse<List<AroundCouponDetail.RedInfo>>>(this) {
                    @Override
                    public void onSuccessedCall(BaseResponse<List<AroundCouponDetail.RedInfo>> response) {
                        handleSuccess(response);
                    }

                    @Override
                    public void onFailedCall(BaseResponse<List<AroundCouponDetail.RedInfo>> response) {
                        super.onFailedCall(response);
                        handleFailed(response);
                    }

                    void handleSuccess(BaseResponse<List<AroundCouponDetail.RedInfo>> response) {
                        // On a full reload the old coupons are dropped before the new page is
                        // appended.
                        if (mPrrvDetail.isClearAllData()) redInfos.clear();
                        // The new page is cached and appended only when the refresh view accepts
                        // it as a successful load.
                        if (mPrrvDetail.onLoadSuccessed(response.getData())) {
                            redCache.addRedInfos(response.getData());
                            redInfos.addAll(response.getData());
                        }
                        // Binding the scroll listener here means the tab row only starts tracking
                        // the list after data exists.
                        bindScrollListener();
                        listLoaded = true;
                        // Until the list has been measured, the global layout listener does the
                        // layout instead.
                        if (0 != listHeight) {
                            headerView.layoutItems(redInfos, listHeight);
                        }
                    }

                    // With coupons already on screen a failed page only ends the refresh. With
                    // none, the page-aware error state is shown.
                    void handleFailed(BaseResponse<List<AroundCouponDetail.RedInfo>> response) {
                        if (redInfos.size() != 0) {
                            mPrrvDetail.refreshComplete();
                        } else {
                            // pageIndex is read from the enclosing parameter, so the error matches
                            // the page that failed.
                            showLoadError(pageIndex, response.getDesc());
                        }
                    }
                }, new CThrowableAction(this) {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        throwable.printStackTrace();
                        // Errors follow the same rule as failed responses: keep existing data
                        // visible, or show the error state when nothing has loaded yet.
                        if (redInfos.size() != 0) {
                            mPrrvDetail.refreshComplete();
                        } else {
                            showLoadError(pageIndex, throwable.getMessage());
                        }
                    }
                });
    }

    /**
     * A failure on page 1 hides the tab row and switches the view to its failure state. A later
     * page ends the refresh and shows a load-more error.
     */
    private void showLoadError(int pageIndex, String desc) {
        if (pageIndex == mPrrvDetail.getStartPageIndex()) {
            mLlFilterContainer.setVisibility(View.INVISIBLE);
            mPrrvDetail.onLoadFailed(desc);
        } else {
            mPrrvDetail.refreshComplete();
            mPrrvDetail.onLoadMoreError(0, desc);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_red_list;
    }

    /**
     * Returns the open dialog if there is one. Otherwise it builds a new one whose listeners read
     * filterIndex, so they always act on the tab passed in the latest call.
     */
    public FilterDialog getFilterDialog(int index) {
        filterIndex = index;
        if (filterDialog != null) {
            return filterDialog;
        }
        filterDialog = FilterDialog.create(this)
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        filterDialog = null;
                        selectedFilterIndex = -1;
                        highlightFilterTab(-1);
                    }
                })
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Stores the tapped position and the dialog's selected group on the option
                        // that opened the dialog.
                        FilterOption option = filterOptions[filterIndex];
                        option.memberIndex = position;
                        option.groupIndex = filterDialog.getSelectedIndex();
                        // For the grouped distance/town dialog, the tab shows the picked member's
                        // name when the group has members and one was picked, or else the group
                        // name.
                        if (option.filterType == 2) {
                            option.selectedItem = option.options.get(option.groupIndex);
                            FilterDialog.FilterGroupItem group = (FilterDialog.FilterGroupItem)
                                    option.options.get(option.groupIndex);
                            String name;
                            if (null != group.getMemberList() && option.memberIndex >= 0) {
                                name = group.getMemberList().get(option.memberIndex).getName();
                            } else {
                                name = group.getName();
                            }
                            setFilterTabText(filterIndex, name);
                        } else {
                            // Single-list tabs keep the picked item itself, and the tab shows its
                            // name.
                            option.selectedItem = option.options.get(option.memberIndex);
                            setFilterTabText(filterIndex, option.options.get(option.memberIndex).getName());
                        }
                        // After a pick the dialog closes, the list reloads from page 1 with the
                        // new filters, and the category counts are re-fetched because they depend
                        // on the other filters.
                        filterDialog.dismiss();
                        mPrrvDetail.autoRefreshData();
                        refreshCategoryOptions();
                    }
                })
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The multi-select confirm stores the dialog's checked items as the
                        // services for the current tab and then reloads in the same way as a
                        // single pick.
                        filterOptions[filterIndex].selectedServices = filterDialog.getSelectedItems();
                        filterDialog.dismiss();
                        mPrrvDetail.autoRefreshData();
                        refreshCategoryOptions();
                    }
                });

        return filterDialog;
    }

    /**
     * Re-fetches the category list under the current filters and puts it on option 1, keeping the
     * previous pick by name. Errors are ignored, so the old list stays.
     */
    private void refreshCategoryOptions() {
        fetchCategoryOptions()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CHttpBaseAction<BaseResponse<List<FilterDialog.FilterItem>>>(this) {
                    @Override
                    public void onSuccessedCall(BaseResponse<List<FilterDialog.FilterItem>> response) {
                        handleSuccess(response);
                    }

                    void handleSuccess(BaseResponse<List<FilterDialog.FilterItem>> response) {
                        FilterOption option = filterOptions[1];
                        option.options = response.getData();
                        // The old pick is looked up by name in the new list. If it is no longer
                        // present, memberIndex becomes -1 while selectedItem still holds the old
                        // category.
                        if (null != option.selectedItem) {
                            option.memberIndex = -1;
                            for (int i = 0; i < option.options.size(); i++) {
                                if (option.options.get(i).getName().equals(option.selectedItem.getName())) {
                                    option.memberIndex = i;
                                    break;
                                }
                            }
                        } else {
                            // With nothing picked yet, the summary entry at index 0 stays
                            // selected.
                            option.memberIndex = 0;
                        }
                    }
                }, new CThrowableAction(this) {
                    @Override
                    public void onError(Throwable throwable) {
                    }
                });
    }

    private void setFilterTabText(int index, String text) {
        TextView textView = (TextView) ((ViewGroup)mLlFilterContainer.getChildAt(index)).getChildAt(0);
        textView.setText(text);
    }

    /**
     * A valid index draws that tab with the primary colour and an up arrow, and every other tab
     * with the negative colour and a down arrow. An out-of-range index such as -1 draws all tabs
     * with the primary colour and a down arrow.
     */
    private void highlightFilterTab(int index) {
        int count = mLlFilterContainer.getChildCount();
        boolean valid = index >= 0 && index < count;
        for (int i = 0; i < count; i++) {
            TextView textView = (TextView) ((ViewGroup) mLlFilterContainer.getChildAt(i)).getChildAt(0);
            if (valid) {
                if (index == i) {
                    Drawable arrowUp = getResources().getDrawable(R.mipmap.ic_filter_arrow_up);
                    textView.setTextColor(getResources().getColor(R.color.font_primary));
                    textView.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowUp, null);
                } else {
                    Drawable arrowDown = getResources().getDrawable(R.mipmap.ic_filter_arrow_down);
                    textView.setTextColor(getResources().getColor(R.color.font_negative));
                    textView.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowDown, null);
                }
            } else {
                Drawable arrowDown = getResources().getDrawable(R.mipmap.ic_filter_arrow_down);
                textView.setTextColor(getResources().getColor(R.color.font_primary));
                textView.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowDown, null);
            }
        }
    }

    private void onFilterTabClick(View filterTab) {
        final FilterOption option;
        // The tag set in addFilterTabs gives the tab's index into filterOptions.
        final int tab = (int)filterTab.getTag();
        // A second tap on the open tab closes its dialog and returns without reopening it.
        if (selectedFilterIndex == tab) {
            if (filterDialog != null) {
                filterDialog.dismiss();
                filterDialog = null;
                selectedFilterIndex = -1;
            }
            return;
        }
        selectedFilterIndex = tab;
        option = filterOptions[tab];

        // Choices are fetched only the first time a tab is opened. After that the cached options
        // are shown directly, except for category, which refreshCategoryOptions replaces after
        // each pick.
        if (null == option.options) {
            ProgressDialogHelper.show(this);
            option.fetchOptions()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CHttpBaseAction<BaseResponse<List<FilterDialog.FilterItem>>>(this) {
                        @Override
                        public void onSuccessedCall(BaseResponse<List<FilterDialog.FilterItem>> response) {
                            handleSuccess(response);
                        }

                        @Override
                        public void onFailedCall(BaseResponse<List<FilterDialog.FilterItem>> response) {
                            super.onFailedCall(response);
                            handleFailed(response);
                        }

                        void handleSuccess(BaseResponse<List<FilterDialog.FilterItem>> response) {
                            // The options are stored before the dialog is shown, because
                            // showFilterPicker reads them from the option.
                            filterOptions[tab].options = response.getData();
                            showFilterOption(option, tab);
                            ProgressDialogHelper.dismiss();
                        }

                        void handleFailed(BaseResponse<List<FilterDialog.FilterItem>> response) {
                            // If no dialog is open, the tab selection is rolled back so the next
                            // tap tries the fetch again.
                            if (null == filterDialog) {
                                selectedFilterIndex = -1;
                                highlightFilterTab(-1);
                            }
                            ProgressDialogHelper.dismiss();
                        }
                    }, new CThrowableAction(this) {
                        @Override
                        public void onError(Throwable throwable) {
                            super.onError(throwable);
                            ProgressDialogHelper.dismiss();
                            if (null == filterDialog) {
                                selectedFilterIndex = -1;
                                highlightFilterTab(-1);
                            }
                        }
                    });
        } else {
            showFilterOption(option, tab);
        }
    }

    /**
     * Highlights the tab and scrolls so that adapter position 1 is at the top, which puts the tab
     * row in its pinned place. The picker is shown after a 50 ms delay, anchored to the row. A
     * dialog that is already open is switched to this option at once.
     */
    private void showFilterOption(final FilterOption option, final int index) {
        highlightFilterTab(index);
        if (filterDialog != null) {
            showFilterPicker(option, index);
        }
        mPrrvDetail.getRecyclerView().stopScroll();
        LinearLayoutManager layoutManager = (LinearLayoutManager) mPrrvDetail.getRecyclerView().getLayoutManager();
        layoutManager.scrollToPositionWithOffset(1, 0);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showFilterPicker(option, index);
            }
        }, 50);
    }

    /**
     * filterType picks the dialog style: 1 is a single list at memberIndex, 2 is a grouped list at
     * groupIndex and memberIndex, and 3 is a multi-select with the stored services checked. Any
     * other type shows nothing.
     */
    private void showFilterPicker(FilterOption option, int index) {
        switch (option.filterType) {
            case 1:
                getFilterDialog(index).showSingleList(mLlFilterContainer,
                        option.options,
                        option.memberIndex);
                break;
            case 2:
                List<? extends FilterDialog.FilterItem> list = option.options;
                int groupIndex = option.groupIndex;
                int memberIndex = option.memberIndex;
                FilterDialog.FilterGroupItem group = (FilterDialog.FilterGroupItem) option.options.get(option.groupIndex);
                getFilterDialog(index).showGroupList(mLlFilterContainer, (List<? extends FilterDialog.FilterGroupItem>) list, groupIndex, memberIndex);
                break;
            case 3:
                getFilterDialog(index).showMultiSelect(mLlFilterContainer, option.options, option.selectedServices);
                break;
        }
    }

    /**
     * Without an xid the user is sent to the activity for the app's own logon action and nothing
     * is claimed. Otherwise a progress dialog blocks input while the claim request runs.
     */
    private void receiveCoupon(final AroundCouponDetail.RedInfo coupon) {
        if (TextUtils.isEmpty(PreferenceHelper.getInstance(this).getXid())) {
            startActivity(new Intent("com.dycommunity.android.action.logon").setPackage(getPackageName()));
            return;
        }
        ProgressDialogHelper.show(this, null, false);
        couponService.receiveCoupon(new GetCouponRequest(PreferenceHelper.getInstance(this).getXid(), coupon.getRedId()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CHttpBaseAction<BaseResponse<Integer>>(this) {
                    @Override
                    public void onSuccessedCall(BaseResponse<Integer> response) {
                        handleSuccess(response);
                    }

                    @Override
                    public void onCompletedCall(BaseResponse<Integer> response) {
                        super.onCompletedCall(response);
                        handleCompleted(response);
                    }

                    void handleSuccess(BaseResponse<Integer> response) {
                        // Each result code from the claim sets a fixed sta value on the coupon and
                        // shows a matching toast. A code outside 1–4 changes nothing, but the list
                        // is still repainted.
                        if (response.getData() == 1) {
                            coupon.setSta(3);
                            showToastRes(R.string.life_coupon_get_success);
                        } else if (response.getData() == 2) {
                            coupon.setSta(6);
                            showToastRes(R.string.life_coupon_get_failed);
                        } else if (response.getData() == 3) {
                            showToastRes(R.string.shop_coupon_toast_cancel);
                            coupon.setSta(-1);
                        } else if (response.getData() == 4) {
                            showToastRes(R.string.shop_coupon_toast_had_got);
                            coupon.setSta(3);
                        }
                        adapter.notifyDataSetChanged();
                    }

                    // The progress dialog is closed on completion and also in the error handler,
                    // so it closes whichever way the call ends.
                    void handleCompleted(BaseResponse<Integer> response) {
                        ProgressDialogHelper.dismiss();
                    }
                }, new CThrowableAction(this) {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        ProgressDialogHelper.dismiss();
                    }
                });
    }

    /**
     * Marks the list for a state sync on return. It then opens the coupon detail with the red id
     * as a string and the same location this screen was started with.
     */
    private void openCouponDetail(AroundCouponDetail.RedInfo coupon) {
        reloadOnResume = true;
        Intent intent = new Intent(this, CouponDetailActivity.class);
        intent.putExtra("redId", "" + coupon.getRedId());

        Intent intent1 = getIntent();
        String lat = intent1.getStringExtra("lat");
        String lng = intent1.getStringExtra("lng");
        intent.putExtra("lat",lat);
        intent.putExtra("lng",lng);

        startActivity(intent);
    }

    /**
     * Opens the shop of the coupon with the shop id as a string and this screen's location. Like
     * the coupon detail, it syncs coupon states on return.
     */
    private void openShopDetail(AroundCouponDetail.RedInfo coupon) {
        reloadOnResume = true;
        Intent intent = new Intent(this, CouponShopDetailActivity.class);
        intent.putExtra("shopId", "" + coupon.getShopId());

        Intent intent1 = getIntent();
        String lat = intent1.getStringExtra("lat");
        String lng = intent1.getStringExtra("lng");
        intent.putExtra("lat",lat);
        intent.putExtra("lng",lng);

        startActivity(intent);
    }

    /**
     * Owns the five list sections in display order: banner, top spacer, coupons, flag and bottom
     * spacer. The spacer under the banner is what the scroll listener tracks to place the tab row.
     */
    private class RedListHeader {
        private SectionManager layoutHelper;
        private Context context;
        /**
         * Ratio passed to the banner section when it is built.
         */
        final float bannerRatio = 0.50666666f;
        ShopBannerItem bannerItem = new ShopBannerItem(bannerRatio);
        BottomSpaceItem topSpacerItem = new BottomSpaceItem();
        CouponItem couponItem;
        FlagItem flagItem = new FlagItem();
        BottomSpaceItem bottomSpacerItem = new BottomSpaceItem();
        private List<ModuleAd> banners = new ArrayList<>();

        private RedListHeader(Context context, SectionManager layoutHelper) {
            this.layoutHelper = layoutHelper;
            this.context = context;
        }
        public void bindItems() {
            // The coupon section gets the activity's handler, so its clicks come back as messages
            // to MessageHandler.
            couponItem = new CouponItem(handler);
            bannerItem.setCurrentIndex(R.mipmap.default_banner_redlist);
            layoutHelper.addSection(bannerItem);
            layoutHelper.addSection(topSpacerItem);
            layoutHelper.addSection(couponItem);
            layoutHelper.addSection(flagItem);
            layoutHelper.addSection(bottomSpacerItem);
            // Section adds are queued and only reach the adapter when pending changes are
            // dispatched.
            layoutHelper.dispatchPendingChanges();
        }

        /**
         * A null list leaves the banners unchanged. Otherwise the items are appended to the kept
         * list that layoutItems also reuses.
         */
        private void setBanners(List<ModuleAd> banners) {
            if (null != banners) {
                this.banners.addAll(banners);
                layoutHelper.updateSection(bannerItem, this.banners);
                layoutHelper.dispatchPendingChanges();
            }
        }

        /**
         * Estimates the content height as the top spacer plus one fixed row height per coupon, and
         * fills any gap below. With say listHeight 1000, spacer 100 and rows of 250, two coupons
         * give 600, so the bottom spacer gets 1000 − 600 minus its own fixed size. Zero coupons
         * give 100, so the empty flag is 900 tall.
         */
        private void layoutItems(List<AroundCouponDetail.RedInfo> coupons, int listHeight) {
            int topSpacerHeight = context.getResources().getDimensionPixelOffset(R.dimen.space52);
            layoutHelper.updateSection(this.bannerItem, banners);
            layoutHelper.updateSection(this.topSpacerItem, topSpacerHeight);
            layoutHelper.updateSection(this.couponItem, coupons);
            int contentHeight = topSpacerHeight + context.getResources().getDimensionPixelSize(R.dimen.space125) * coupons.size();
            // Once the content fills the list, both filler sections are cleared.
            if (contentHeight >= listHeight) {
                layoutHelper.updateSection(this.bottomSpacerItem, null);
                layoutHelper.updateSection(this.flagItem, null);
            } else {
                int bottomSpacerHeight = context.getResources().getDimensionPixelSize(R.dimen.space50);
                if (coupons.size() == 0) {
                    layoutHelper.updateSection(this.flagItem, new FlagItem.FlagData(1,
                            listHeight - contentHeight,
                            R.mipmap.flag_empty_data,
                            R.string.shop_red_empty_data));
                    layoutHelper.updateSection(this.bottomSpacerItem, null);
                } else {
                    layoutHelper.updateSection(this.bottomSpacerItem, listHeight - contentHeight - bottomSpacerHeight);
                    layoutHelper.updateSection(this.flagItem, null);
                }
            }
            layoutHelper.dispatchPendingChanges();
        }
    }

    /**
     * Holds one tab's title, dialog style, current selection and fetched choices. options stays
     * null until the first fetch, and that null is what triggers the fetch in onFilterTabClick.
     */
    private static abstract class FilterOption {
        int titleResId;
        int filterType;
        /**
         * -1 means nothing picked. resetSelection may change it while the constructor runs.
         */
        int memberIndex = -1;
        int groupIndex;
        FilterDialog.FilterItem selectedItem;
        List<FilterDialog.FilterItem> selectedServices;
        /**
         * Wildcard type, so both CouponType lists and plain FilterItem lists can be stored.
         * Selection reads use it only as FilterItem.
         */
        List<? extends FilterDialog.FilterItem> options;

        public FilterOption(int titleResId, int filterType) {
            this.titleResId = titleResId;
            this.filterType = filterType;
            // Subclass hook run from the constructor. The category and sort options use it to
            // start at entry 0.
            resetSelection();
        }

        protected void resetSelection() {
        }

        public abstract Observable<BaseResponse<List<FilterDialog.FilterItem>>> fetchOptions();
        abstract public void applyFilter(CouponFilterRequest request);
    }

    //--------------------------- Message Handler ---------------------------------
    private static class MessageHandler extends WeakHandler<RedListActivity> {

        /**
         * The activity is held through WeakHandler. Messages are handled through getTarget.
         */
        public MessageHandler(RedListActivity owner) {
            super(owner);
        }

        @Override
        public void onHandleMessage(Message msg) {
            // Message codes from the coupon section map to actions: one claims the coupon, one
            // opens its shop and one opens its detail, each with the RedInfo passed in msg.obj.
            // Other codes are ignored.
            switch (msg.what) {
                case 777:
                    getTarget().receiveCoupon((AroundCouponDetail.RedInfo) msg.obj);
                    break;
                case 779:
                    getTarget().openShopDetail((AroundCouponDetail.RedInfo) msg.obj);
                    break;
                case 780:
                    getTarget().openCouponDetail((AroundCouponDetail.RedInfo) msg.obj);
                    break;
            }
        }
    }
}
