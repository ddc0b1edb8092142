/*
 * Shows a two-column pull-to-refresh list of local goods: a banner section on top, then for each
 * returned category a header, and for each product a centered name and a goods cell, with a
 * divider after each category. Every refresh requests the banner ads, until one request succeeds,
 * and the goods list each time. The goods response rebuilds the sections through the inner
 * ListBuilder. The filter button fetches the category tree the first time, adds an "all" entry at
 * the front and opens a FilterDialog. A new pick stores a category index and a product index and
 * refreshes, and loadGoods turns those indices into request parameters.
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
import com.torsano.commerce.api.ShoppingCartApi;
import com.torsano.commerce.dialog.FilterArgs;
import com.torsano.commerce.dialog.FilterDialog;
import com.torsano.commerce.injection.AppComponentHolder;
import com.torsano.commerce.items.FlagItem;
import com.torsano.commerce.items.LifeGoodsItem;
import com.torsano.commerce.items.ShopBannerItem;
import com.torsano.commerce.items.ShopDividerItem;
import com.torsano.commerce.items.TextCenterItem;
import com.torsano.commerce.items.TextContentItem;
import com.torsano.commerce.models.BaseLocalResponse;
import com.torsano.commerce.models.ChildItem;
import com.torsano.commerce.models.ProductType;
import com.torsano.commerce.models.TypeAdResponse;
import com.torsano.cwidget.decoration.SectionManager;
import com.torsano.cwidget.widget.MultiStateView;
import com.torsano.router.manager.CityManager;
import com.torsano.router.model.bean.ModuleAd;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class BaseLocalActivity extends ActionBarActivity {

    @BindView(R.id.pr_content)
    PullRefreshRecyclerView mPrrvDetail;

    private DelegateRecyclerAdapter adapter;
    /**
     * Holds the ordered sections the adapter shows; the adapter, the grid span lookup and
     * ListBuilder all read or change this one instance.
     */
    private SectionManager recyclerHelper = new SectionManager(this);
    private ListBuilder listBuilder = new ListBuilder(recyclerHelper);
    private int sortIndex = 0;
    /**
     * Null until the first successful category fetch in showFilter; once set, index 0 is the added
     * "all" entry, and the cached list is reused for later dialogs without fetching again.
     */
    private List<TypeAdResponse> categories = null;
    /**
     * Index into categories, and selectedSpu below is the index into that category's product list;
     * both start at 0, which after a fetch points at the "all" entry with its null product id.
     */
    private int selectedCategory = 0;
    private int selectedSpu = 0;
    /**
     * Non-null only while the filter popup is open; the dismiss listener and dismissFilter reset
     * it, and the filter button toggles on it.
     */
    private FilterDialog filterDialog = null;
    /**
     * Time of the last popup dismissal, used to ignore a button tap that comes within 300 ms of
     * it.
     */
    private long lastDismissTime = 0;
    /**
     * Read from the "type" extra with default 0; 0 selects the local-sale title, banner image, ad
     * position, category type and default category id -2, and any other value selects the sale
     * variants.
     */
    private int tabType;
    private Handler handler = new Handler();

    @Inject
    HomeApi adService;

    @Inject
    ShoppingCartApi goodsService;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_living_home;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppComponentHolder.getComponent(this).inject(this);
        setBarMode(BarMode.DEFAULT);
        tabType = getIntent().getIntExtra("type", 0);
        setTitleRes(tabType == 0
                ? R.string.life_tab_local_sale : R.string.life_tab_special_sale);
        // Toggles the popup: an open popup is closed, otherwise a new one opens unless the last
        // one was dismissed less than 300 ms ago, so a tap right after a dismissal does not reopen
        // it.
        addImageAction(R.mipmap.ic_life_filter, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (filterDialog == null) {
                    if (System.currentTimeMillis() - lastDismissTime >= 300) {
                        showFilter();
                    }
                } else {
                    dismissFilter();
                }
            }
        });

        initList();
    }

    private List<ModuleAd> banners = new ArrayList<>();
    /**
     * Goods collected across successful loads; whether it is empty decides if a banner or goods
     * failure shows the list's error state or only ends the refresh.
     */
    private List<BaseLocalResponse> goodsList = new ArrayList<>();
    /**
     * Set only by a successful banner response, so each later refresh asks for banners again until
     * one succeeds.
     */
    private boolean bannersLoaded = false;

    private void initList() {
        // The list's page size is Integer.MAX_VALUE, while the goods request itself asks for 6
        // items per page.
        mPrrvDetail.setPageSize(Integer.MAX_VALUE);
        // Each page request, the first auto refresh and every pull included, triggers the banner
        // load and a goods load for that page.
        mPrrvDetail.setPullRefreshListener(new BasePullRefreshList.PullRefreshListener() {
            @Override
            public void onPageRequest(int pageIndex, int pageSize) {
                loadBanners();
                loadGoods(pageIndex, pageSize);
            }
        });
        // Pages count from 1, so the first request passes pageIndex 1 to getCategorySpuList.
        mPrrvDetail.setStartPageIndex(1);
        // The error state shows a retry view, and a click on it starts loading again as a fresh
        // refresh.
        mPrrvDetail.attachState(MultiStateView.VIEW_STATE_ERROR, ClickRetryBuilder.create(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPrrvDetail.autoRefreshData();
            }
        }));
        mPrrvDetail.attachState(MultiStateView.VIEW_STATE_LOADING, new LoadingState());
        adapter = new DelegateRecyclerAdapter(recyclerHelper);
        mPrrvDetail.setAdapter(adapter);
        // The grid is applyBarMode() columns wide, which is 2; the section manager gives the span
        // of each position.
        GridLayoutManager layoutManager = new GridLayoutManager(this, applyBarMode());
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int spanSize;
                // The span comes from the section manager for a 2-column total; if the lookup
                // throws, for example for a position no section covers while sections change, the
                // item takes the full width of 2.
                try {
                    spanSize = recyclerHelper.getSectionViewType(position, applyBarMode());
                } catch (Exception ex) {
                    Log.i("winter", "out of index");
                    spanSize = applyBarMode();
                }
                return spanSize;
            }
        });
        mPrrvDetail.getRecyclerView().setLayoutManager(layoutManager);
        recyclerHelper.attachToRecyclerView(mPrrvDetail.getRecyclerView());
        // The tab's placeholder banner and one empty goods section are added before the first load
        // starts.
        listBuilder.bindBanner();
        // Starts the first refresh, which reaches onPageRequest and so calls loadBanners and
        // loadGoods.
        mPrrvDetail.autoRefreshData();
    }

    /**
     * Requests up to 5 banner ads (page 1) for the current city and this tab's ad position, then
     * hands them to ListBuilder; it does nothing once an earlier call has succeeded. The request
     * runs on the io scheduler and the result comes back on the main thread, where the list is
     * changed.
     */
    private void loadBanners() {
        if (!bannersLoaded) {
            adService.listModuleAds("02",
                    CityManager.getCityCode(),
                    getAdPosition(),
                    1, 5)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new CHttpBaseAction<BaseResponse<List<ModuleAd>>>(this) {
                        @Override
                        public void onSuccessedCall(BaseResponse<List<ModuleAd>> response) {
                            bannersLoaded = true;
                            listBuilder.setBanners(response.getData());
                        }

                        @Override
                        public void onFailedCall(BaseResponse<List<ModuleAd>> response) {
                            super.onFailedCall(response);
                            // A banner failure shows the error state only when no goods are loaded
                            // yet; with goods on screen the list stays as it is.
                            if (goodsList.size() == 0) {
                                mPrrvDetail.onLoadFailed(response.getDesc());
                            }
                        }
                    }, new CThrowableAction(this) {
                        @Override
                        public void onError(Throwable throwable) {
                            super.onError(throwable);
                            throwable.printStackTrace();
                            if (goodsList.size() == 0) {
                                mPrrvDetail.onLoadFailed(throwable.getMessage());
                            }
                        }
                    });
        }
    }

    /**
     * Builds the goods request from the filter state. Before any category fetch it sends category
     * -2 for tab 0 or -1 otherwise, with no product id; after a fetch it sends the selected
     * category's id and the selected product's id. Example: after a fetch with both selections at
     * 0, the "all" entry gives category -2 and a null product id on either tab. The pageSize
     * argument is not sent; page size 6 is.
     */
    public void loadGoods(int pageIndex, int pageSize) {
        int categoryId = -1;
        if (tabType == 0) {
            categoryId = -2;
        }
        Integer spuId;
        if (categories == null) {
            spuId = null;
        } else {
            // Both indices must lie within the fetched list and within that category's product
            // list; onFilterSelected stores them from the dialog.
            TypeAdResponse currentCategory = categories.get(selectedCategory);
            categoryId = currentCategory.getCategoryId();
            spuId = currentCategory.getAppSpuList().get(selectedSpu).getSpuId();
        }

        goodsService.getCategorySpuList(pageIndex, 6, categoryId, CityManager.getUnitId(), spuId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new CHttpBaseAction<BaseResponse<List<BaseLocalResponse>>>(this) {
                    @Override
                    public void onSuccessedCall(BaseResponse<List<BaseLocalResponse>> response) {
                        // On a full refresh the kept goods and every section, the banner included,
                        // are dropped; bindGoods adds the banner section back.
                        if (mPrrvDetail.isClearAllData()) {
                            goodsList.clear();
                            recyclerHelper.removeAllSections();
                        }
                        // Goods are kept only when the list accepts the page as a successful load.
                        if (mPrrvDetail.onLoadSuccessed(response.getData())) {
                            goodsList.addAll(response.getData());
                        }
                        // bindGoods receives the whole collected list, not only this page.
                        listBuilder.bindGoods(goodsList);
                    }

                    @Override
                    public void onFailedCall(BaseResponse<List<BaseLocalResponse>> response) {
                        super.onFailedCall(response);
                        // With goods already shown, a failure only ends the refresh; with none,
                        // the error state with the message appears.
                        if (goodsList.size() != 0) {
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
                        if (goodsList.size() != 0) {
                            mPrrvDetail.refreshComplete();
                        } else {
                            mPrrvDetail.onLoadFailed(throwable.getMessage());
                        }
                    }
                });
    }

    /**
     * Opens the filter with the cached category list. Without a cache it first fetches the list
     * for this tab's category type, city and unit behind a progress dialog, which each callback
     * closes.
     */
    private void showFilter() {
        if (categories != null) {
            showFilterDialog(buildFilter(categories));
        } else {
            ProgressDialogHelper.show(this);
            String type = tabType == 0 ? "1000" : "1100";
            goodsService.getProductListByCategory(type, CityManager.getCityCode(), CityManager.getUnitId())
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new CHttpBaseAction<BaseResponse<List<TypeAdResponse>>>(this) {
                        @Override
                        public void onSuccessedCall(BaseResponse<List<TypeAdResponse>> response) {
                            ProgressDialogHelper.dismiss();
                            if (response.isSuccess()) {
                                // On success the response list itself is cached and gets an "all"
                                // entry at index 0 (category id -2, one product with a null id),
                                // so the buildFilter call below sees that entry too.
                                categories = response.getData();
                                TypeAdResponse allCategory = new TypeAdResponse();
                                allCategory.setCategoryName(getString(R.string.shop_btn_selection_all));
                                allCategory.setCategoryId(-2);
                                List<ProductType.ProductTypeInfo> spus = new ArrayList<ProductType.ProductTypeInfo>();
                                ProductType.ProductTypeInfo all = new ProductType.ProductTypeInfo();
                                all.setSpuName("所有商品");
                                all.setSpuId(null);
                                spus.add(all);
                                allCategory.setAppSpuList(spus);
                                categories.add(0, allCategory);
                            }
                            // The filter args are wrapped in a response that carries this
                            // response's code and description, and its data opens the dialog with
                            // the current selections.
                            BaseResponse<FilterArgs> args = ApiUtil.formatResponse(buildFilter(response.getData()));
                            args.setDesc(response.getDesc());
                            args.setCode(response.getCode());
                            showFilterDialog(args.getData());
                        }

                        @Override
                        public void onFailedCall(BaseResponse<List<TypeAdResponse>> response) {
                            super.onFailedCall(response);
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

    /**
     * Creates the popup, wires selection and dismissal, and shows it under the action bar as
     * either a single list or a grouped list.
     */
    private void showFilterDialog(final FilterArgs args) {
        // A negative groupIndex selects the single-list layout. Otherwise items is treated as a
        // list of groups.
        boolean isSingle = args.groupIndex < 0;
        filterDialog = FilterDialog.create(BaseLocalActivity.this)
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        //只在不同的时候才刷新
                        if (args.groupIndex == filterDialog.getSelectedIndex() && position == args.index) {
                            dismissFilter();
                        } else {
                            onFilterSelected(filterDialog.getSelectedIndex(), position);
                            dismissFilter();
                        }
                    }
                }).setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // Records the time for the 300 ms reopen guard and clears the reference,
                        // so the next button tap opens a new popup.
                        lastDismissTime = System.currentTimeMillis();
                        filterDialog = null;
                    }
                });
        if (isSingle) {
            filterDialog.showSingleList(actionBar, args.items, args.index);
        } else {
            filterDialog.showGroupList(actionBar, (List<? extends FilterDialog.FilterGroupItem>) args.items, args.groupIndex, args.index);
        }

    }

    /**
     * Does nothing when no popup is open.
     */
    private void dismissFilter() {
        if (filterDialog != null) {
            filterDialog.dismiss();
            filterDialog = null;
        }
    }

    /**
     * Pairs the category list with the current category and product indices.
     */
    private FilterArgs buildFilter(List<TypeAdResponse> data) {
        return new FilterArgs(data, selectedCategory, selectedSpu);
    }

    /**
     * Stores the pick, empties the kept goods and starts a refresh, whose loadGoods call reads
     * these indices.
     */
    public void onFilterSelected(int selectedCategory, int selectedUnit) {
        this.selectedSpu = selectedUnit;
        this.selectedCategory = selectedCategory;
        goodsList.clear();
        mPrrvDetail.autoRefreshData();
    }


    /**
     * Column count of the grid, and the span used when a span lookup fails.
     */
    public int applyBarMode() {
        return 2;
    }

    /**
     * Turns banner and goods data into sections on the shared section manager; each step ends with
     * dispatchPendingChanges, so the queued section changes are applied together.
     */
    private class ListBuilder {
        private SectionManager recyclerHelper;
        private ShopBannerItem bannerItem = new ShopBannerItem(0.50666666f);
        private LifeGoodsItem goodsItem = new LifeGoodsItem();
        /**
         * Last banners received, kept so bindGoods can refill the banner section after a refresh
         * removed it; null until a banner response succeeds.
         */
        private List<ModuleAd> banners;

        private ListBuilder(SectionManager recyclerHelper) {
            this.recyclerHelper = recyclerHelper;
        }

        /**
         * Sets the tab's default banner image and adds the banner and one empty goods section for
         * the first screen.
         */
        private void bindBanner() {
            this.bannerItem.setCurrentIndex(tabType == 0 ?
                    R.mipmap.default_banner_select : R.mipmap.default_banner_sale);
            recyclerHelper.addSection(bannerItem);
            recyclerHelper.addSection(this.goodsItem);
            recyclerHelper.dispatchPendingChanges();
        }

        private void setBanners(List<ModuleAd> banners) {
            this.banners = banners;
            recyclerHelper.updateSection(bannerItem, this.banners);
            recyclerHelper.dispatchPendingChanges();
        }

        /**
         * Adds sections in order: the banner first. For an empty list it then adds one flag item
         * with the empty-data image and text, offset space200 from the top. Otherwise it adds, for
         * each category, a header text, then for each product a centered name followed by a goods
         * cell, then a divider. Example: one category with two products gives banner, header,
         * name, goods, name, goods, divider.
         */
        private void bindGoods(List<BaseLocalResponse> datas) {
            recyclerHelper.addSection(bannerItem);
            recyclerHelper.updateSection(bannerItem, this.banners);
            if (datas.size() == 0) {
                int topSpace = getResources().getDimensionPixelOffset(R.dimen.space200);
                FlagItem flagItem = new FlagItem();
                recyclerHelper.addSection(flagItem);
                recyclerHelper.updateSection(flagItem, new FlagItem.FlagData(1, topSpace,
                        R.mipmap.flag_empty_data, R.string.state_empty));
            } else {
                for (BaseLocalResponse head : datas) {
                    TextContentItem headItem = new TextContentItem();
                    String headData = head.getCategoryName();
                    recyclerHelper.addSection(headItem);
                    recyclerHelper.updateSection(headItem, headData);
                    for (ChildItem spuData : head.getAppSpuList()) {
                        TextCenterItem placeItem = new TextCenterItem();
                        String placeData = spuData.spuName;
                        recyclerHelper.addSection(placeItem);
                        recyclerHelper.updateSection(placeItem, placeData);

                        LifeGoodsItem tagItem = new LifeGoodsItem();
                        recyclerHelper.addSection(tagItem);
                        recyclerHelper.updateSection(tagItem, spuData);
                    }
                    ShopDividerItem dividerItem = new ShopDividerItem();
                    recyclerHelper.addSection(dividerItem);
                    recyclerHelper.updateSection(dividerItem, "");
                }
            }

            recyclerHelper.dispatchPendingChanges();
        }

    }

    /**
     * Ad position code sent with the banner request, chosen by tabType.
     */
    public String getAdPosition() {
        return tabType == 0 ? "029" : "028";
    }

}
