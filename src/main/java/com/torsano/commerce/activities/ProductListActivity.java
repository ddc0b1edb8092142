/*
 * Shows one shared list of products either as a pull-to-refresh list or as a grid, with a button
 * to toggle between them. The product source comes from the launching intent: a search keyword, a
 * spu id, an advert id or a shop id. Each widget asks for pages through its refresh listener,
 * which calls loadProducts. loadProducts picks the API from the source fields and hands the result
 * to appendProducts, which fills the list for whichever mode made the request. The three sort tabs
 * set sortType and sortOrder, then applyBarMode reloads the visible widget from page 1. The cart
 * badge is refreshed in onStart.
 */
package com.torsano.commerce.activities;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torsano.cbase.common.imageloader.ImageLoader;
import com.torsano.cbase.http.BaseResponse;
import com.torsano.cbase.http.CHttpBaseAction;
import com.torsano.cbase.http.CThrowableAction;
import com.torsano.cbase.ui.ActionBarActivity;
import com.torsano.cbase.ui.pullrefresh.BasePullRefreshList;
import com.torsano.cbase.ui.pullrefresh.ClickRetryBuilder;
import com.torsano.cbase.ui.pullrefresh.PullRefreshGridView;
import com.torsano.cbase.ui.pullrefresh.PullRefreshListView;
import com.torsano.commerce.R;
import com.torsano.commerce.injection.AppComponentHolder;
import com.torsano.commerce.api.HomeApi;
import com.torsano.commerce.api.ProductListApi;
import com.torsano.commerce.api.SearchApi;
import com.torsano.commerce.api.ShoppingCartApi;
import com.torsano.commerce.models.CountResponse;
import com.torsano.commerce.models.ProductResponse;
import com.torsano.commerce.models.request.ProductListRequest;
import com.torsano.commerce.models.request.SearchRequest;
import com.torsano.cwidget.widget.MoneyTextView;
import com.torsano.cwidget.widget.MultiStateView;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.router.manager.CityManager;
import com.torsano.router.manager.UserManager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 商品列表
 */
public class ProductListActivity extends ActionBarActivity {

    /**
     * Root header container. On screens with a notch it gets top padding equal to the status bar
     * height.
     */
    @BindView(R.id.ll_life)
    LinearLayout mLlLife;
    @BindView(R.id.iv_shop_share)
    ImageView mIvShopShare;
    @BindView(R.id.iv_shop_cart)
    ImageView mIvShopCart;
    @BindView(R.id.tv_cart_num)
    TextView mTvCartNum;
    @BindView(R.id.tv_list_together)
    TextView mTvListTogether;
    @BindView(R.id.tv_list_sales)
    TextView mTvListSales;
    @BindView(R.id.tv_list_price)
    TextView mTvListPrice;
    @BindView(R.id.iv_list_icon)
    ImageView mIvListIcon;
    @BindView(R.id.iv_list_icon_down)
    ImageView mIvListIconDown;
    @BindView(R.id.iv_list_sort)
    ImageView mIvListSort;
    @BindView(R.id.lv_product_list)
    PullRefreshListView mLvProductList;
    @BindView(R.id.iv_list_top)
    ImageView mIvShopTop;
    @BindView(R.id.iv_list_cart)
    RelativeLayout mIvListCart;
    /**
     * Grid view of the same products. It is hidden while listMode is true and gets its first load
     * only on the first switch to grid mode.
     */
    @BindView(R.id.gv_product_list)
    PullRefreshGridView mGvProductList;

    /**
     * Inner views of the two pull-refresh widgets. They are used for adapters, click listeners,
     * selection and scrolling.
     */
    private ListView listView;
    private GridView gridView;
    private ListAdapter listAdapter;
    private GridAdapter gridAdapter;
    /**
     * Kept in fields so applyBarMode can attach the same listeners again when a sort tab is
     * tapped.
     */
    private BasePullRefreshList.PullRefreshListener listRefreshListener;
    private BasePullRefreshList.PullRefreshListener gridRefreshListener;
    /**
     * Each of these three ids is -1 when the intent does not carry it.
     */
    private int spuId;
    private int advertId;
    private int shopId;
    /**
     * 列表对象
     */
    private List<ProductResponse> products = new ArrayList<>();
    /**
     * 是否是列表模式
     */
    private boolean listMode = true;
    /**
     * 搜索关键字
     */
    private String searchKeyword = "";
    /**
     * 保存列表位置
     */
    private int savedScrollPosition = 0;
    /**
     * 价格排序
     */
    private boolean priceAscending = false;
    /**
     * 价格排序标识
     */
    private boolean priceSorted = false;
    /**
     * 商品排序
     */
    private int sortType = 1;
    /**
     * Always "ASC" or "DESC" in the shown code. It is sent together with sortType, where 1 is the
     * together tab, 2 is sales and 3 is price.
     */
    private String sortOrder = "ASC";
    /**
     * 商品分类id
     */
    private String categoryId;

    /**
     * All four services are filled by the inject call in onCreate. Nothing may call them before
     * that line runs. spuProductService also serves the cart count.
     */
    @Inject
    ShoppingCartApi spuProductService;
    @Inject
    HomeApi advertProductService;
    @Inject
    SearchApi searchProductService;
    @Inject
    ProductListApi merchantProductService;

    private PopupWindow popupWindow = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_product_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to come before the first autoRefreshData below, because that load goes
        // through the injected services.
        AppComponentHolder.getComponent(this).inject(this); //依赖注入
        //刘海适配
        if (ScreenUtils.hasNotch()) {
            mLlLife.setPadding(0, ScreenUtils.getStatusBarHeight(getResources()), 0, 0);
        }
        // Matches the initial sortType of 1, so the together tab starts highlighted.
        highlightSortTab(1);
        spuId = getIntent().getIntExtra("spuId", -1);
        categoryId = getIntent().getStringExtra("categoryId");
        advertId = getIntent().getIntExtra("advertId", -1);
        // Becomes null when there is no "search" extra. The TextUtils.isEmpty checks treat null
        // and "" the same.
        searchKeyword = getIntent().getStringExtra("search");
        shopId = getIntent().getIntExtra("ShopId", -1);

        // With no spu id, advert id, shop id or keyword there is nothing to query, so the screen
        // closes before any view is set up.
        if (-1 == spuId && -1 == advertId && -1 == shopId && TextUtils.isEmpty(searchKeyword)) {
            finish();
            return;
        }
        mIvShopShare.setVisibility(View.GONE); //分享按钮
        mLvProductList.setTopVisible(false);

        listView = mLvProductList.getListView();
        listAdapter = new ListAdapter();
        listView.setAdapter(listAdapter);

        // Empty state shown by the list when a load yields no products.
        mLvProductList.attachState(MultiStateView.VIEW_STATE_EMPTY, new ClickRetryBuilder(R.string.shop_no_search_product, R.mipmap.shop_no_search_product));

        // Pages are counted from 1. That matches the page number loadProducts sends.
        mLvProductList.setStartPageIndex(1);
        // The listener is assigned to a field in the same expression, so applyBarMode can reattach
        // this exact object later.
        mLvProductList.setPullRefreshListener(listRefreshListener = new BasePullRefreshList.PullRefreshListener() {
            @Override
            public void onPageRequest(int pageIndex, int pageSize) {
                loadProducts(pageIndex, pageSize);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                // Reaching the first item hides the back-to-top button.
                if (firstVisibleItem == 0) {
                    mIvShopTop.setVisibility(View.GONE);
                }

            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                super.onScrollStateChanged(view, scrollState);

                // When the list stops scrolling in list mode, its first visible position is copied
                // to the grid. For example, the list settles with item 12 at the top, so the grid
                // is notified and also selects 12. Because both adapters read the same products
                // list, the grid already has the data.
                if (listMode && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    savedScrollPosition = listView.getFirstVisiblePosition();
                    refreshAdapter(1);
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position indexes straight into the shared products list.
                openProductDetail(products.get(position).getProductId());
            }
        });

        // Only the list is refreshed here. The grid gets its first autoRefreshData in onClick, the
        // first time the user switches to grid mode.
        mLvProductList.autoRefreshData();
        gridView = mGvProductList.getGridView();
        gridAdapter = new GridAdapter();

        gridView.setAdapter(gridAdapter);
        mGvProductList.attachState(MultiStateView.VIEW_STATE_EMPTY, new ClickRetryBuilder(R.string.shop_no_search_product, R.mipmap.shop_no_search_product));
        mGvProductList.setStartPageIndex(1);
        mGvProductList.setPullRefreshListener(gridRefreshListener = new BasePullRefreshList.PullRefreshListener() {
            @Override
            public void onPageRequest(int pageIndex, int pageSize) {
                int pageNumber;
                // A page index of 0 is sent as page 1. For example, 0 becomes 1 and 3 stays 3.
                if (0 == pageIndex) {
                    pageNumber = 1;
                } else {
                    pageNumber = pageIndex;
                }

                loadProducts(pageNumber, pageSize);
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                super.onScrollStateChanged(view, scrollState);
                // Same position sync in the other direction. An idle grid in grid mode pushes its
                // first visible position to the list through refreshAdapter(2).
                if (!listMode && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    savedScrollPosition = gridView.getFirstVisiblePosition();
                    refreshAdapter(2);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                if (firstVisibleItem == 0) {
                    mIvShopTop.setVisibility(View.GONE);
                }
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openProductDetail(products.get(position).getProductId());
            }
        });
    }

    /**
     * True until the first switch to grid mode triggers the grid's initial load.
     */
    private boolean gridNotLoaded = true;

    /**
     * 同步另一种模式的列表数据和位置
     */
    private void refreshAdapter(int mode) {
        // Mode 1 means the list was scrolled, so the grid is refreshed and moved. Any other value
        // updates the list from the grid. Only notifyDataSetChanged is needed, because products is
        // shared by both adapters.
        if (mode == 1) {
            gridAdapter.notifyDataSetChanged();
            gridView.setSelection(savedScrollPosition);
        } else {
            listAdapter.notifyDataSetChanged();
            listView.setSelection(savedScrollPosition);
        }

    }

    /**
     * 加载商品
     */
    private void loadProducts(final int pageNumber, final int pageSize) {

        // Built fresh for each page from the current sort fields. A tab tap followed by
        // applyBarMode therefore requests with the new sort.
        ProductListRequest request = new ProductListRequest();
        request.setOrder(sortOrder); //排序
        request.setPageNumber(pageNumber); //页码
        request.setPageSize(pageSize); //每页数量
        request.setSort(sortType + ""); //排序方式
        request.setUnitId(CityManager.getUnitId());
        // Captures the mode at request time. A response that arrives after the user has toggled
        // modes still goes to the widget that asked for it.
        final boolean requestListMode = listMode;
        CHttpBaseAction<BaseResponse<List<ProductResponse>>> action = new CHttpBaseAction<BaseResponse<List<ProductResponse>>>(ProductListActivity.this) {
            @Override
            public void onSuccessedCall(BaseResponse<List<ProductResponse>> response) {
                handleSuccess(response);
            }

            @Override
            public void onFailedCall(BaseResponse<List<ProductResponse>> response) {
                handleFailure(response);
            }

            public void handleSuccess(BaseResponse<List<ProductResponse>> response) {
                if (response.getData() != null) {
                    // listMode is swapped to the request's mode only for the appendProducts call,
                    // then restored. For example, a page requested in list mode that arrives after
                    // a switch to grid is added through the list widget, and listMode returns to
                    // false.
                    boolean currentListMode = listMode;
                    listMode = requestListMode;
                    appendProducts(response.getData());
                    listMode = currentListMode;
                } else {
                    // A success response without data goes to the base failure handling.
                    handleFailure(response);
                }
            }

            public void handleFailure(BaseResponse<List<ProductResponse>> response) {
                // Calls the superclass's onFailedCall directly, so overriding onFailedCall above
                // does not loop back here.
                super.onFailedCall(response);
            }

        };
        // A search keyword takes priority over the ids. Without one, spuId is used first, then
        // advertId, then the shop list. For example, spuId 5 with advertId 9 queries by spu.
        if (TextUtils.isEmpty(searchKeyword)) { //非搜索
            if (-1 != spuId) { //商品id
                request.setSpuId(spuId);
                // The request runs on RxJava's IO scheduler, and the result is delivered on the
                // Android main thread so the callbacks can touch views.
                spuProductService.getProductListBySpu(ScreenUtils.toMap(request))
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(action, new CThrowableAction(ProductListActivity.this));
            } else if (-1 != advertId) { //广告id
                request.setAdvertId(advertId + "");
                advertProductService.getProductsByAdvertId(ScreenUtils.toMap(request))
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(action, new CThrowableAction(ProductListActivity.this));
            } else { //商品列表
                // The onCreate guard means shopId is set on this path, since spuId, advertId and
                // the keyword are all absent.
                request.setXid(UserManager.getXid());
                request.setMerchantId(shopId + "");
                merchantProductService.getProductListByUnitId(ScreenUtils.toMap(request))
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(action, new CThrowableAction(ProductListActivity.this));
            }

        } else {
            // Search sends page number and page size as strings and adds user and area ids, but
            // uses the same sort fields as the other requests.
            SearchRequest searchRequest = new SearchRequest();
            searchRequest.setKeyWord(searchKeyword);//搜索关键字
            searchRequest.setXid(UserManager.getXid());//用户xid
            searchRequest.setUnitAreaId(CityManager.getUnitId());//小区id
            searchRequest.setModuleType("1");//搜索类型
            searchRequest.setPageNumber(pageNumber + "");//页码数量
            searchRequest.setPageSize(pageSize + "");//每页数量
            searchRequest.setOrder(sortOrder); //排序
            searchRequest.setSort(sortType + ""); //排序方式
            searchProductService.keywordSearch(ScreenUtils.toMap(searchRequest))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(action, new CThrowableAction(ProductListActivity.this));
        }


    }

    /**
     * 追加商品
     */
    private void appendProducts(List<ProductResponse> list) {
        // The target view is chosen by listMode, which loadProducts sets to the mode the page was
        // requested in.
        if (listMode) {
            // When the widget reports a clear-all load, the shared products list is emptied first.
            // The incoming page then replaces the old items instead of extending them.
            if (mLvProductList.isClearAllData()) {
                products.clear();
            }

            // Items are added and the adapter notified only when the widget accepts the page.
            // Either way it is the shared list that grows, so the grid sees list-loaded items too.
            if (mLvProductList.onLoadSuccessed(list)) {
                products.addAll(list);
                listAdapter.notifyDataSetChanged();
            }

        } else {
            if (mGvProductList.isClearAllData()) {
                products.clear();
            }

            if (mGvProductList.onLoadSuccessed(list)) {
                products.addAll(list);
                gridAdapter.notifyDataSetChanged();
            }

        }

    }

    //@formatter:off
    @OnClick({R.id.tv_list_together, R.id.tv_list_sales, R.id.tv_list_price, R.id.iv_list_sort,
            R.id.iv_shop_return, R.id.rl_shop_search, R.id.iv_shop_cart, R.id.iv_list_top, R.id.iv_list_cart, R.id.iv_shop_share})
    public void onClick(View view) {
        // Tab clicks change only the sort fields and highlight before reloading. The mode toggle
        // switches visibility. The other cases navigate, scroll or share.
        switch (view.getId()) {
            case R.id.tv_list_together:
                // Leaving price sorting clears priceSorted, so the next price tap starts again at
                // ascending.
                priceSorted = false;//相关排序 不进行价格排序
                priceAscending = false;
                mIvListIcon.setImageResource(R.mipmap.iv_up_noselect);
                mIvListIconDown.setImageResource(R.mipmap.iv_down_noselect);
                highlightSortTab(1);
                sortType = 1; //排序方式
                sortOrder = "ASC"; //排序
                applyBarMode();
                break;
            case R.id.tv_list_sales:
                priceSorted = false; //销量排序 不进行价格排序
                priceAscending = false;
                mIvListIcon.setImageResource(R.mipmap.iv_up_noselect);
                mIvListIconDown.setImageResource(R.mipmap.iv_down_noselect);
                highlightSortTab(2);
                // Sales sorting is sent as descending.
                sortType = 2; //排序方式
                sortOrder = "DESC"; //排序
                applyBarMode();
                break;
            case R.id.tv_list_price:
                // The first price tap sorts ascending, and later taps flip the direction. For
                // example: tap gives ASC, tap again gives DESC, a third tap gives ASC. Tapping
                // another tab in between starts again at ASC.
                if (!priceSorted) {
                    priceAscending = true;
                    mIvListIcon.setImageResource(R.mipmap.iv_up_selected);
                    mIvListIconDown.setImageResource(R.mipmap.iv_down_noselect);
                    sortOrder = "ASC"; //排序
                } else { //价格排序
                    //更改价格排序方式
                    priceAscending = !priceAscending ? true : false;
                    if (priceAscending) {
                        //升序
                        mIvListIcon.setImageResource(R.mipmap.iv_up_selected);
                        mIvListIconDown.setImageResource(R.mipmap.iv_down_noselect);
                        sortOrder = "ASC"; //排序
                    } else {
                        //降序
                        mIvListIcon.setImageResource(R.mipmap.iv_up_noselect);
                        mIvListIconDown.setImageResource(R.mipmap.iv_down_selected);
                        sortOrder = "DESC"; //排序
                    }

                }
                // priceSorted is set only after the branch above has read it, so the first tap
                // takes the first-time path.
                sortType = 3; //排序方式
                applyBarMode();
                priceSorted = true; //价格排序中
                highlightSortTab(3);
                break;
            case R.id.iv_list_sort:
                // Re-highlights the tab for the current sortType, which is 1, 2 or 3.
                highlightSortTab(sortType);//切换模式恢复排序提示
                listMode = listMode ? false : true;
                mIvListSort.setBackgroundResource(listMode ? R.mipmap.iv_list_one : R.mipmap.iv_list_two);
                mLvProductList.setVisibility(listMode ? View.VISIBLE : View.GONE);
                mGvProductList.setVisibility(listMode ? View.GONE : View.VISIBLE);
                // The grid loads its first page once, on the first switch. Later switches only
                // change visibility and rely on the shared products list.
                if (gridNotLoaded) {
                    gridNotLoaded = false;
                    mGvProductList.autoRefreshData();
                }
                break;
            case R.id.iv_shop_return:
                onBackPressed();
                break;
            case R.id.rl_shop_search: //商品搜索
                startActivityClearTop(SearchProductActivity.class);
                break;
            case R.id.iv_shop_cart: //跳转购物车
                startActivityClearTop(ShopCarActivity.class);
                break;
            case R.id.iv_list_top://顶部
                // Scrolls whichever view is currently shown back to its first item.
                if (listMode) {
                    listView.smoothScrollToPosition(0);
                } else {
                    gridView.smoothScrollToPosition(0);
                }

                break;
            case R.id.iv_list_cart://跳转购物车
                startActivityClearTop(ShopCarActivity.class);
                break;
            case R.id.iv_shop_share://商品列表分享
                //登陆判断
                if (!UserManager.hasXid()) {
                    startActivity(new Intent("com.dycommunity.android.action.logon").setPackage(getPackageName()));
                    return;
                }
                // The share broadcast carries advertId as a string. setPackage limits delivery to
                // receivers in this app's own package.
                Intent intent = new Intent("com.dycommunity.dyshop.advert.SHARE_PRODUCT_LIST");
                intent.putExtra("advertId", advertId + "");
                intent.setPackage(view.getContext().getPackageName());
                view.getContext().sendBroadcast(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 应用模式
     */
    private void applyBarMode() {
        // Reloads from page 1 and jumps to the top, but only for the widget of the current mode.
        if (listMode) {
            mLvProductList.setStartPageIndex(1);
            // The listeners from onCreate are set again, so their scroll handling stays in place.
            mLvProductList.setPullRefreshListener(listRefreshListener);
            mLvProductList.autoRefreshData();
            listView.setSelection(0);
        } else {
            mGvProductList.setStartPageIndex(1);
            mGvProductList.setPullRefreshListener(gridRefreshListener);
            mGvProductList.autoRefreshData();
            gridView.setSelection(0);
        }
    }

    /**
     * 高亮排序提示
     */
    private void highlightSortTab(int position) {
        // Highlights exactly one tab, in the special color and fake bold, when the position is 1,
        // 2 or 3. For example, 3 marks only the price tab. Any other value leaves all three tabs
        // in the secondary color.
        mTvListTogether.setTextColor(getResources().getColor(position == 1 ? R.color.font_special : R.color.font_secondary));
        mTvListTogether.getPaint().setFakeBoldText(position == 1);
        mTvListSales.setTextColor(getResources().getColor(position == 2 ? R.color.font_special : R.color.font_secondary));
        mTvListSales.getPaint().setFakeBoldText(position == 2);
        mTvListPrice.setTextColor(getResources().getColor(position == 3 ? R.color.font_special : R.color.font_secondary));
        mTvListPrice.getPaint().setFakeBoldText(position == 3);
    }

    //@formatter:on

    /**
     * 打开商品详情
     */
    private void openProductDetail(String productId) {
        // Opens the detail screen, passing the product id as the "productId" extra.
        Intent intent = new Intent(ProductListActivity.this, ProductDetailActivity.class);
        intent.putExtra("productId", productId);
        startActivity(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so the badge reflects changes made while this screen was in the
        // background, for example in the cart.
        loadCartCount();
    }

    private void loadCartCount() {
        // Only users with an xid get a cart count request. Otherwise the badge is left as it is.
        if (UserManager.hasXid()) {
            spuProductService.getShoppingCartCount(UserManager.getXid(), CityManager.getUnitId())
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new CHttpBaseAction<BaseResponse<CountResponse>>(ProductListActivity.this) {
                        @Override
                        public void onSuccessedCall(BaseResponse<CountResponse> response) {
                            handleSuccess(response);
                        }

                        @Override
                        public void onFailedCall(BaseResponse<CountResponse> response) {
                            handleFailure(response);
                        }

                        public void handleSuccess(BaseResponse<CountResponse> response) {
                            if (response.getData() != null) {
                                int count = response.getData().getCount();
                                // The badge shows the number only when it is positive. For
                                // example, 7 shows "7", and 0 hides the badge.
                                if (count > 0) {
                                    mTvCartNum.setVisibility(View.VISIBLE);
                                    mTvCartNum.setText(count + "");
                                } else {
                                    mTvCartNum.setVisibility(View.GONE);
                                }
                            } else {
                                // Missing data hides the badge and falls back to the base failure
                                // handling.
                                mTvCartNum.setVisibility(View.GONE);
                                handleFailure(response);
                            }
                        }

                        public void handleFailure(BaseResponse<CountResponse> response) {
                            super.onFailedCall(response);
                        }

                    }, new CThrowableAction(ProductListActivity.this) {
                        @Override
                        public void onError(Throwable e) {
                            // Network or parsing errors go through the base error action, and the
                            // stack trace is also printed.
                            super.onError(e);
                            e.printStackTrace();
                        }
                    });

        }
    }

    /**
     * 商品列表适配器
     */
    class ListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Reads the shared products list that appendProducts fills. Both adapters report the
            // same count.
            return products != null ? products.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // getItem and getItemId return placeholders. The click listeners read products
            // directly by position.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ViewHolder holder;
            ProductResponse product;
            // A recycled row already carries its holder in the tag. Only new rows are inflated and
            // bound.
            if (view != null) {
                holder = (ViewHolder) view.getTag();
            } else {
                view = View.inflate(ProductListActivity.this, R.layout.item_shop_product, null);
                holder = new ViewHolder(view);
                view.setTag(holder);
            }

            product = products.get(position);
            ImageLoader.loadImage(ProductListActivity.this, holder.mIvProductImage, product.getImage());
            holder.mTvProductName.setText(product.getProductName());
            if (TextUtils.isEmpty(product.getShowSaleCount() + "")) {
                holder.mTvProductSales.setText(getString(R.string.shop_buy_count, 0));
            } else {
                holder.mTvProductSales.setText(getString(R.string.shop_buy_count, product.getShowSaleCount()));
            }
            // An empty type, or one other than "1", "2" or "3", leaves the icon cleared.
            holder.mIvProductType.setImageDrawable(null);
            if (!TextUtils.isEmpty(product.getProductType())) {
                switch (product.getProductType()) {
                    case "1":
                        holder.mIvProductType.setImageResource(R.mipmap.iv_jalrevio_flag);
                        break;
                    case "2":
                        holder.mIvProductType.setImageResource(R.mipmap.iv_shop_flag);
                        break;
                    case "3":
                        holder.mIvProductType.setImageResource(R.mipmap.iv_location_flag);
                        break;
                }
            }
            // The count label is shown only when the total quantity string is exactly "0". Null,
            // empty or any other value hides it.
            if (!TextUtils.isEmpty(product.getTotalQuantity()) && "0".equals(product.getTotalQuantity())) {
                holder.mTvProductCount.setVisibility(View.VISIBLE);
            } else {
                holder.mTvProductCount.setVisibility(View.GONE);
            }
            holder.mTvProductPrice.setText(ScreenUtils.formatMoney(product.getPriceLow() + ""));
            holder.mTvProductPrice.setTextSizes(18, 12);
            holder.mTvProductPrice.formatText();
            // setFlags replaces all paint flags with strike-through plus anti-aliasing, and the
            // old price is drawn crossed out.
            holder.mTvProductOldprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            // The list row prefixes the market price with the money sign string.
            holder.mTvProductOldprice.setText(getString(R.string.sign_money) + ScreenUtils.formatMoney(product.getMarketPrice()));
            return view;
        }
    }

    /**
     * 商品网格适配器
     */
    class GridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return products != null ? products.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ViewHolderGv holder;
            ProductResponse product;
            if (view != null) {
                // Recycled grid cells reuse their holder from the tag, just as the list rows do.
                holder = (ViewHolderGv) view.getTag();
            } else {
                view = View.inflate(ProductListActivity.this, R.layout.item_shop_product_gv, null);
                holder = new ViewHolderGv(view);
                view.setTag(holder);
            }

            product = products.get(position);
            ImageLoader.loadImage(ProductListActivity.this, holder.mIvProductImage, product.getImage());
            holder.mTvProductName.setText(product.getProductName());
            if (TextUtils.isEmpty(product.getShowSaleCount() + "")) {
                holder.mTvProductSales.setText(getString(R.string.shop_buy_count, 0));
            } else {
                holder.mTvProductSales.setText(getString(R.string.shop_buy_count, product.getShowSaleCount()));
            }
            // Reset so that a reused cell keeps no flag from a product it showed before.
            holder.mIvProductType.setImageDrawable(null);
            if (!TextUtils.isEmpty(product.getProductType())) {
                switch (product.getProductType()) {
                    case "1":
                        holder.mIvProductType.setImageResource(R.mipmap.iv_jalrevio_flag);
                        break;
                    case "2":
                        holder.mIvProductType.setImageResource(R.mipmap.iv_shop_flag);
                        break;
                    case "3":
                        holder.mIvProductType.setImageResource(R.mipmap.iv_location_flag);
                        break;
                }
            }
            if (!TextUtils.isEmpty(product.getTotalQuantity()) && "0".equals(product.getTotalQuantity())) {
                holder.mTvProductCount.setVisibility(View.VISIBLE);
            } else {
                holder.mTvProductCount.setVisibility(View.GONE);
            }
            holder.mTvProductPrice.setText(ScreenUtils.formatMoney(product.getPriceLow() + ""));
            holder.mTvProductPrice.setTextSizes(18, 12);
            holder.mTvProductPrice.formatText();
            holder.mTvProductOldprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            // Unlike the list row, the grid cell shows the market price without the money sign
            // prefix.
            holder.mTvProductOldprice.setText(ScreenUtils.formatMoney(product.getMarketPrice()));
            return view;
        }
    }


    /**
     * Row view references, filled by ButterKnife.bind through
     * ProductListActivity$ViewHolder_ViewBinding when the holder is created.
     */
    static class ViewHolder {

        @BindView(R.id.iv_product_image)
        ImageView mIvProductImage;
        @BindView(R.id.tv_product_name)
        TextView mTvProductName;
        @BindView(R.id.iv_product_type)
        ImageView mIvProductType;
        @BindView(R.id.tv_product_price)
        MoneyTextView mTvProductPrice;
        @BindView(R.id.tv_product_sales)
        TextView mTvProductSales;
        @BindView(R.id.tv_product_oldprice)
        TextView mTvProductOldprice;
        @BindView(R.id.tv_product_count)
        TextView mTvProductCount;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Grid cell counterpart of ViewHolder, bound through
     * ProductListActivity$ViewHolderGv_ViewBinding. The two holders share the same view ids.
     */
    static class ViewHolderGv {

        @BindView(R.id.iv_product_image)
        ImageView mIvProductImage; //商品图片
        @BindView(R.id.tv_product_name)
        TextView mTvProductName; //商品名称
        @BindView(R.id.tv_product_price)
        MoneyTextView mTvProductPrice; //商品价格
        @BindView(R.id.tv_product_oldprice)
        TextView mTvProductOldprice; //原价
        @BindView(R.id.tv_product_sales)
        TextView mTvProductSales; //销量
        @BindView(R.id.iv_product_type)
        ImageView mIvProductType; //商品标签
        @BindView(R.id.tv_product_count)
        TextView mTvProductCount;

        ViewHolderGv(View view) {
            // Binding fails if the grid cell layout lacks any of the seven ids.
            ButterKnife.bind(this, view);
        }
    }

}
