/*
 * Shows one shop's detail page as a pull-to-refresh grid whose rows are grouped into sections,
 * with a floating three-tab bar that jumps between the description, product and service parts. A
 * refresh calls loadShop, which reads the shop id and coordinates from the launching Intent. When
 * coordinates are missing it starts location lookup instead, and the handler writes the result, or
 * the Intent's default coordinates, back into the Intent and calls loadShop again. A successful
 * load fills the sections through ShopItems, caches the collect flag in CollectStore, adds the
 * tabs once and sets pageNo to 1, after which the load-more row fetches later product pages. A
 * custom item decoration paints white backgrounds and dividers behind the product and service
 * rows.
 */
package com.torsano.commerce.activities;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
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
import com.torsano.commerce.adapter.BannerAdapter2;
import com.torsano.commerce.adapter.DelegateRecyclerAdapter;
import com.torsano.commerce.injection.AppComponentHolder;
import com.torsano.commerce.api.ShopApi;
import com.torsano.commerce.helper.CollectStore;
import com.torsano.commerce.helper.TabRecyclerSync;
import com.torsano.commerce.items.BottomSpaceItem;
import com.torsano.commerce.items.ProductItem;
import com.torsano.commerce.items.ShopBannerItem;
import com.torsano.commerce.items.ShopConsolItem;
import com.torsano.commerce.items.ShopExpandTextItem;
import com.torsano.commerce.items.ShopImageItem;
import com.torsano.commerce.items.ShopInfoItem;
import com.torsano.commerce.items.ShopLoadMoreItem;
import com.torsano.commerce.items.ShopOperationTime;
import com.torsano.commerce.items.ShopServiceItem;
import com.torsano.commerce.items.TitleItem;
import com.torsano.commerce.models.ProductDetail;
import com.torsano.commerce.models.ShopModel;
import com.torsano.commerce.models.TitleModel;
import com.torsano.commerce.models.request.CollectShopRequest;
import com.torsano.commerce.models.request.GetProductListRequest;
import com.torsano.commerce.models.request.GetShopRequest;
import com.torsano.cwidget.WeakHandler;
import com.torsano.cwidget.decoration.SectionManager;
import com.torsano.cwidget.ultra_ptr.PtrFrameLayout;
import com.torsano.cwidget.ultra_ptr.header.PullRefreshHeader;
import com.torsano.cwidget.ultra_ptr.indicator.PtrIndicator;
import com.torsano.cwidget.widget.MultiStateView;
import com.torsano.thirdlibs.LocationHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The network callbacks that write shop and pageNo are observed on the Android main thread, so
 * they run alongside the view and scroll code.
 */
public class CouponShopDetailActivity extends ActionBarActivity {

    /**
     * Injected in onCreate through AppComponentHolder, so it stays null until that call and no API
     * request can be made before it.
     */
    ShopApi shopApi;

    @BindView(R.id.prrv_coupon_shop_detail)
    PullRefreshRecyclerView mPrrvDetail;
    @BindView(R.id.tl_coupon_shop_detail)
    TabLayout mTlQuickLeader;

    /**
     * The tab bar's resting Y, set by the scroll listener; the drag listener adds the pull-refresh
     * header's drag position to it so the bar moves down with the list while the user pulls.
     */
    private float quickLeaderOffset = 0;
    /**
     * Maps adapter positions to sections and back; the adapter, the grid span lookup, the tab
     * ranges and the decoration all read offsets from this one instance.
     */
    private SectionManager sectionHelper = new SectionManager(this);
    /**
     * Keyed by shop id; onStart compares its value with the loaded shop, so a value put into the
     * store while this activity was stopped is applied when it returns.
     */
    private CollectStore collectStore = CollectStore.getInstance();
    /**
     * Receives location results and the collect-toggle message; it is also handed to
     * ShopConsolItem, which lets that row post messages here.
     */
    private ActivityHandler handler = new ActivityHandler(this);
    /**
     * Built at field initialisation and depends on declaration order: sectionHelper and handler
     * are declared above it, so both are already non-null when ShopItems and its consolItem are
     * constructed.
     */
    private ShopItems items = new ShopItems(sectionHelper);
    private DelegateRecyclerAdapter detailAdapter;
    /**
     * Lets addTabs run its body only once, so later refreshes neither add the three tabs again nor
     * register a second scroll listener.
     */
    private boolean tabsAdded;
    private TabRecyclerSync tabLinker = new TabRecyclerSync();
    /**
     * Also the threshold in appendProducts: a page shorter than 10 items sets load-more state 5
     * instead of 1.
     */
    private final int pageSize = 10;
    /**
     * 0 until the first shop load succeeds, then 1, because the first page of products comes
     * inside the shop response; loadMoreProducts asks for pageNo + 1 and advances it only on
     * success, so a retry after a failure asks for the same page.
     */
    private int pageNo = 0;
    /**
     * Null until the first successful load; onStart skips its sync while it is null.
     */
    private ShopModel shop = null;

    @Override
    protected void onStart() {
        super.onStart();
        if (shop != null) {
            // apply the cached collect state if it differs from the loaded one
            int collected = collectStore.getCount(shop.getShopId());
            // A stored value of -1 is treated as no cached entry. Example: store holds 1 and the
            // shop says 0, so the shop becomes 1 and the whole list is redrawn to show it.
            if (collected != -1 && collected != shop.getIsCollect()) {
                shop.setIsCollect(collected);
                detailAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onCreate ( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        // Runs before initViews, so shopApi is already set when the refresh started there reaches
        // loadShop.
        AppComponentHolder.getComponent(this).inject(this);

        setBarMode(BarMode.DEFAULT);
        // The bar's text action goes back to the app's main screen through an implicit action;
        // CLEAR_TOP removes any activities stacked above an existing instance of it.
        addTextAction(R.string.shop_return_home, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent("com.dycommunity.dyshop.action.MAIN_ACTIVITY");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("Page","living");
                intent.putExtra("permission",-1);
                intent.putExtra("useAnimation",false);
                // Limits resolution of the implicit action to this app's own package.
                intent.setPackage(getPackageName());
                startActivity(intent);

            }
        });

        initViews();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coupon_shop_detail;
    }

    private void initViews ( ) {
        // Placeholder shown while the view state is LOADING, which initViews sets just before the
        // first refresh.
        mPrrvDetail.attachState(MultiStateView.VIEW_STATE_LOADING, new LoadingState((R.dimen.space120)));
        mPrrvDetail.attachState(MultiStateView.VIEW_STATE_ERROR, ClickRetryBuilder.create(new View.OnClickListener() {
            @Override
            public void onClick ( View v ) {
                mPrrvDetail.autoRefreshData();
            }
        }).setMargin(R.dimen.space50));
        // The page arguments are ignored: every pull or retry reloads the whole shop, while
        // product paging goes through loadMoreProducts.
        mPrrvDetail.setPullRefreshListener(new BasePullRefreshList.PullRefreshListener() {
            @Override
            public void onPageRequest ( int pageNo, int pageSize ) {
                loadShop();
            }
        });
        mPrrvDetail.attachState(MultiStateView.VIEW_STATE_ERROR, ClickRetryBuilder.create(new View.OnClickListener() {
            @Override
            public void onClick ( View v ) {
                mPrrvDetail.autoRefreshData();
            }
        }));

        // While the header is dragged, the tab bar's Y is the drag position plus its resting
        // offset; e.g. offset 0 and a 120 px pull puts the bar at y = 120.
        mPrrvDetail.setOnDragLayoutListener(new PullRefreshHeader.OnScrollListener() {
            @Override
            public void onDragLayout ( PtrFrameLayout pfl, boolean currentPositionAtHome, byte pStatus, PtrIndicator dragPosition ) {
                mTlQuickLeader.setY(dragPosition.getCurrentPosY() + quickLeaderOffset);
            }
        });

        // The grid has 6 spans per row, and the span lookup uses the value sectionHelper returns
        // for each position as that row's span size, so a value of 6 takes a full row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 6);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize ( int position ) {
                return sectionHelper.getSectionViewType(position, 6);
            }
        });

        mPrrvDetail.getRecyclerView().setLayoutManager(layoutManager);
        // The decoration draws in onDraw, before children, so its white backgrounds and lines sit
        // beneath the item views.
        mPrrvDetail.getRecyclerView().addItemDecoration(applyBarMode());
        detailAdapter = new DelegateRecyclerAdapter(sectionHelper);
        mPrrvDetail.setAdapter(detailAdapter);
        sectionHelper.attachToRecyclerView(mPrrvDetail.getRecyclerView());
        // Sections must be registered after the adapter and sectionHelper are attached, and their
        // order fixes the offsets that the tabs and the decoration compute.
        items.attachItems();

        // auto refresh
        mPrrvDetail.setViewState(MultiStateView.VIEW_STATE_LOADING);
        mPrrvDetail.autoRefreshData();
    }

    /**
     * Called after each successful shop load; the tabs start INVISIBLE and only the scroll
     * listener below makes them visible.
     */
    private void addTabs ( ) {
        if (!tabsAdded) {
            tabsAdded = true;
            mTlQuickLeader.setVisibility(View.INVISIBLE);
            mTlQuickLeader.addTab(mTlQuickLeader.newTab().setText(R.string.shop_btn_scrop_desc));
            mTlQuickLeader.addTab(mTlQuickLeader.newTab().setText(R.string.shop_btn_scrop_product));
            mTlQuickLeader.addTab(mTlQuickLeader.newTab().setText(R.string.shop_btn_scrop_service));
            // Each tab index maps to an inclusive adapter-position range [first, last] handed to
            // TabRecyclerSync. Tab 1 spans the product title up to the row before the service
            // title, e.g. product title at 7 and service title at 20 give [7, 19]. Tab 0 is the
            // single description row, tab 2 is the service title and the position after it, and
            // any other index gets null.
            tabLinker.bind(mTlQuickLeader, mPrrvDetail.getRecyclerView(), new TabRecyclerSync.SectionProvider() {
                @Override
                public int[] getSectionRange ( int section ) {
                    switch (section) {
                        case 1:
                            return new int[] {
                                    sectionHelper.getSectionOffset(items.productTitleItem),
                                    sectionHelper.getSectionOffset(items.serviceTitleItem) - 1
                            };
                        case 0: {
                            int offset = sectionHelper.getSectionOffset(items.expandTextItem);
                            return new int[] {
                                    offset,
                                    offset
                            };
                        }
                        case 2: {
                            int offset = sectionHelper.getSectionOffset(items.serviceTitleItem);
                            return new int[] { offset, offset + 1 };
                        }
                    }
                    return null;
                }
            });
            // Places the tab bar against the dividerItem row. When that row has scrolled above the
            // first visible child, the bar is pinned at y = 0; when it lies below the last visible
            // child, the bar is hidden; otherwise the bar sits space10 below the row's top,
            // clamped at 0. Example: row top 200 px and space10 of 20 px give y = 220; row top -50
            // gives max(-30, 0) = 0.
            mPrrvDetail.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled ( RecyclerView recyclerView, int dx, int dy ) {
                    super.onScrolled(recyclerView, dx, dy);
                    int height = getResources().getDimensionPixelSize(R.dimen.space10);
                    int hiddenPos = sectionHelper.getSectionOffset(items.dividerItem);
                    int firstPos = recyclerView.getChildAdapterPosition(recyclerView.getChildAt(0));
                    int lastPos = recyclerView.getChildAdapterPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1));
                    if (hiddenPos < firstPos) {
                        mTlQuickLeader.setVisibility(View.VISIBLE);
                        setQuickLeaderOffset(0);
                    } else if (hiddenPos > lastPos) {
                        mTlQuickLeader.setVisibility(View.INVISIBLE);
                    } else {
                        mTlQuickLeader.setVisibility(View.VISIBLE);
                        // Converts the adapter position to a child index by subtracting the first
                        // visible position, relying on children being laid out in adapter order.
                        View hiddenView = recyclerView.getChildAt(hiddenPos - firstPos);
                        setQuickLeaderOffset(Math.max(hiddenView.getTop() + height, 0));
                    }
                }
            });
        }
    }

    /**
     * Stores the offset for the drag listener as well as moving the bar. Without braces, the outer
     * API check governs the whole inner if/else, so on API 21 and later the bar gets elevation
     * only while pinned at y = 0.
     */
    private void setQuickLeaderOffset ( float y ) {
        quickLeaderOffset = y;
        mTlQuickLeader.setY(y);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            if (y == 0) {
                mTlQuickLeader.setElevation(getResources().getDimensionPixelOffset(R.dimen.space3));
            } else {
                mTlQuickLeader.setElevation(0);
            }
    }

    /**
     * Passed into every load-more state that setLoadMoreState builds; when invoked it requests the
     * next product page.
     */
    private View.OnClickListener retryListener = new View.OnClickListener() {
        @Override
        public void onClick ( View v ) {
            loadMoreProducts();
        }
    };

    /**
     * Requires shop to be loaded, since the request uses its id. nextPage is captured before the
     * call, so a success sets pageNo to exactly the page that was asked for; e.g. pageNo 1
     * requests page 2 and becomes 2 only when that page arrives.
     */
    private void loadMoreProducts ( ) {
        items.showLoading();
        int nextPage = pageNo + 1;
        shopApi.getProductListByPage(new GetProductListRequest()
                .setPageSize(pageSize)
                .setPageNo(nextPage)
                .setShopIds(shop.getShopId())
        )
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new CHttpBaseAction<BaseResponse<List<ProductDetail>>>(this) {
                    @Override
                    public void onFailedCall ( BaseResponse<List<ProductDetail>> response ) {
                        handleFailure(response);
                    }

                    @Override
                    public void onSuccessedCall ( BaseResponse<List<ProductDetail>> response ) {
                        handleSuccess(response);
                    }

                    public void handleSuccess ( BaseResponse<List<ProductDetail>> response ) {
                        pageNo = nextPage;
                        items.bindProducts(response.getData());
                    }

                    public void handleFailure ( BaseResponse<List<ProductDetail>> response ) {
                        // Keeps the base class failure handling, then switches the load-more row
                        // to state 3 without touching pageNo.
                        super.onFailedCall(response);
                        items.showLoadFailed();
                    }
                }, new CThrowableAction(CouponShopDetailActivity.this) {
                    @Override
                    public void onError ( Throwable e ) {
                        super.onError(e);
                        items.showLoadFailed();
                    }
                });
    }

    /**
     * Dispatches on msg.what: 1 carries an AMapLocation in obj, 17777 toggles the collect flag,
     * and any other code falls back to the Intent's default coordinates.
     */
    private static class ActivityHandler extends WeakHandler<CouponShopDetailActivity> {

        public ActivityHandler ( CouponShopDetailActivity target ) {
            super(target);
        }

        @Override
        public void onHandleMessage ( Message msg ) {
            switch (msg.what) {
                case 1:
                    AMapLocation location = ( AMapLocation ) msg.obj;
                    // String concatenation uses Java's double-to-string form, e.g. 31.2304 becomes
                    // "31.2304", which is what loadShop later reads back from the Intent.
                    getTarget().applyLocation("" + location.getLatitude(), "" + location.getLongitude());
                    break;
                case 17777:
                    getTarget().toggleCollect();
                    break;
                default:
                    getTarget().useDefaultLocation();
                    break;
            }
        }
    }

    /**
     * Copies defaultLat and defaultLng into lat and lng; if either default is missing, that extra
     * is stored as null and the next loadShop starts locating again.
     */
    private void useDefaultLocation ( ) {
        Intent intent = getIntent();
        String lat = intent.getStringExtra("defaultLat");
        String lng = intent.getStringExtra("defaultLng");
        intent.putExtra("lat", lat);
        intent.putExtra("lng", lng);
        loadShop();
    }

    /**
     * Writing the coordinates into the activity's own Intent lets later refreshes reuse them
     * without locating again.
     */
    private void applyLocation ( String lat, String lng ) {
        Intent intent = getIntent();
        intent.putExtra("lat", lat);
        intent.putExtra("lng", lng);
        loadShop();
    }

    private void startLocating ( ) {
        // A new helper is created on each call and reports its result through handler, which
        // routes it back to applyLocation or useDefaultLocation.
        LocationHelper locationHelper = new LocationHelper(this, handler);
        locationHelper.startLocating(10);
    }

    private void loadShop ( ) {
        // Also reached from handler messages, which may arrive after the activity has been
        // destroyed; the early return keeps them from starting a request then.
        if (isActivityDestroyed()) return;
        Intent intent = getIntent();
        String shopId = intent.getStringExtra("shopId");
        String lat = intent.getStringExtra("lat");
        String lng = intent.getStringExtra("lng");
        if (lat == null || lng == null) {
            startLocating();
            return;
        }
        // Chooses between the scan endpoint and the plain detail endpoint; both take the same
        // request and yield a ShopModel.
        boolean fromScan = intent.getBooleanExtra("fromScan", Boolean.FALSE);

        // The xid comes from preferences and may be empty when no one is logged in; note that the
        // constructor takes longitude before latitude.
        GetShopRequest request = new GetShopRequest(PreferenceHelper.getInstance(this).getXid(), shopId, lng, lat);
        (fromScan ? shopApi.collectShopByScan(request) : shopApi.getShopDetail(request))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new CHttpBaseAction<BaseResponse<ShopModel>>(this) {
                    @Override
                    public void onFailedCall ( BaseResponse<ShopModel> response ) {
                        handleFailure(response);
                    }

                    @Override
                    public void onSuccessedCall ( BaseResponse<ShopModel> response ) {
                        handleSuccess(response);
                    }

                    // The shop is stored before binding so that onStart and toggleCollect see it;
                    // pageNo becomes 1 because this response already carried the first page of
                    // products.
                    public void handleSuccess ( BaseResponse<ShopModel> response ) {
                        shop = response.getData();
                        items.bindShop(response.getData(), lat, lng);
                        collectStore.putCount(shop.getShopId(), shop.getIsCollect());
                        addTabs();
                        mPrrvDetail.onLoadSuccessed();
                        pageNo = 1;
                    }

                    // A failure response closes the screen, while a thrown error below keeps it
                    // open in the error state with its retry view and hides the tab bar.
                    public void handleFailure ( BaseResponse<ShopModel> response ) {
                        super.onFailedCall(response);
                        finish();
                    }
                }, new CThrowableAction(this) {
                    @Override
                    public void onError ( Throwable throwable ) {
                        super.onError(throwable);
                        mPrrvDetail.onLoadFailed(throwable.getMessage());
                        mTlQuickLeader.setVisibility(View.INVISIBLE);
                    }
                });
    }

    /**
     * Without an xid it opens the login action inside this package and changes nothing. Otherwise
     * it shows a progress dialog and asks the server for the opposite flag; the dialog is
     * dismissed from both the completion and the error path.
     */
    private void toggleCollect ( ) {
        if (TextUtils.isEmpty(PreferenceHelper.getInstance(this).getXid())) {
            startActivity(new Intent("com.dycommunity.android.action.logon")
                    .setPackage(getPackageName()));
        } else {
            ProgressDialogHelper.show(this);
            // Any value other than 1 counts as not collected, so 1 gives 0 and 0 gives 1.
            final int colValue = (shop.getIsCollect() == 1) ? 0 : 1;
            shopApi.collectShop(new CollectShopRequest(
                    PreferenceHelper.getInstance(this).getXid(),
                    shop.getShopId(),
                    colValue
            ))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new CHttpBaseAction<BaseResponse<Integer>>(this) {
                        public void onCompletedCall ( BaseResponse<Integer> response ) {
                            handleCompleted(response);
                        }

                        public void onSuccessedCall ( BaseResponse<Integer> response ) {
                            handleSuccess(response);
                        }

                        // Updates the model, the screen and the shared store together, so onStart
                        // later finds the store and the shop in agreement.
                        public void handleSuccess ( BaseResponse<Integer> response ) {
                            shop.setIsCollect(colValue);
                            detailAdapter.notifyDataSetChanged();
                            collectStore.putCount(shop.getShopId(), colValue);
                            if (colValue == 1) {
                                showToastRes(R.string.shop_toast_collect_success);
                            } else {
                                showToastRes(R.string.shop_toast_collect_cancel);
                            }
                        }

                        public void handleCompleted ( BaseResponse<Integer> response ) {
                            super.onCompletedCall(response);
                            ProgressDialogHelper.dismiss();
                        }
                    }, new CThrowableAction(this) {
                        @Override
                        public void onError ( Throwable throwable ) {
                            super.onError(throwable);
                            ProgressDialogHelper.dismiss();
                        }
                    });
        }
    }

    /**
     * The divider drawable is created once per decoration. Product dividers are drawn first, then
     * the service background; the two cover separate adapter ranges.
     */
    public RecyclerView.ItemDecoration applyBarMode ( ) {
        return new RecyclerView.ItemDecoration() {

            private ColorDrawable divider = new ColorDrawable(getResources().getColor(R.color.divider_gray_dark));

            @Override
            public void onDraw ( Canvas c, RecyclerView parent, RecyclerView.State state ) {
                super.onDraw(c, parent, state);
                drawDividers(c, parent, state, divider);
                drawHeaderBackground(c, parent, state);
            }
        };
    }

    /**
     * Paints a white block behind the service rows. The section's inclusive range [start, end] is
     * turned into child indexes only when it overlaps the visible positions. Example: 10 children
     * at positions 20 to 29 with start 25 give top = 10 - 4 - 1 = 5, which is position 25; bottom
     * is clamped to the last child. The block reaches 30 px below the last covered row.
     */
    private void drawHeaderBackground ( Canvas c, RecyclerView parent, RecyclerView.State state ) {
        int childCount = parent.getChildCount();
        int startOffset = sectionHelper.getSectionOffset(items.serviceItem);
        int endOffset = startOffset + sectionHelper.getSectionItemCount(items.serviceItem) - 1;

        int firstPos = parent.getChildAdapterPosition(parent.getChildAt(0));
        int lastPos = parent.getChildAdapterPosition(parent.getChildAt(childCount - 1));

        if (firstPos <= endOffset && lastPos >= startOffset) {
            int top = Math.max(childCount - (lastPos - startOffset) - 1, 0);
            int bottom = Math.min(childCount - 1, endOffset - firstPos);

            float left = 0;
            float top0 = parent.getChildAt(top).getTop();
            float right = parent.getWidth();
            float bottom0 = parent.getChildAt(bottom).getBottom() + 30;

            RectF rect = new RectF(left, top0, right, bottom0);
            Paint paint = new Paint();
            paint.setColor(Color.WHITE);
            c.drawRect(rect, paint);
        }
    }

    /**
     * Covers the product rows and the load-more row, up to the row before the service title, and
     * returns early when none of them is visible. It paints a white background from the first to
     * the last covered child, then draws one-pixel lines.
     */
    private void drawDividers ( Canvas c, RecyclerView parent, RecyclerView.State state, Drawable divider ) {
        int childCount = parent.getChildCount();
        int startOffset = sectionHelper.getSectionOffset(items.productItem);
        int endOffset = sectionHelper.getSectionOffset(items.serviceTitleItem) - 1;

        int firstPos = parent.getChildAdapterPosition(parent.getChildAt(0));
        int lastPos = parent.getChildAdapterPosition(parent.getChildAt(childCount - 1));
        if (lastPos < startOffset || firstPos > endOffset) return;

        int left = parent.getLeft();
        int right = parent.getRight();
        int top = Math.max(childCount - (lastPos - startOffset) - 1, 0);
        int bottom = Math.min(endOffset - firstPos + 1, childCount);
        // draw white background
        View lastView = parent.getChildAt(bottom - 1);
        RectF rect = new RectF(0, parent.getChildAt(top).getTop(), parent.getWidth(), lastView.getBottom());
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        c.drawRect(rect, paint);

        int loadCount = sectionHelper.getSectionItemCount(items.loadMoreItem);
        int loadOffset = sectionHelper.getSectionOffset(items.loadMoreItem);
        int availOffset = parent.getChildAdapterPosition(lastView);
        // When the last covered child is the first load-more row, the load-more rows are dropped
        // from the line loops so the status row gets no dividers.
        if (loadCount > 0 && loadOffset == availOffset) {
            bottom -= loadCount;
        }
        // Only every second child counted from top gets lines; e.g. top 3 draws on children 3, 5,
        // 7 up to bottom.
        int offset = top % 2;
        //draw bottom divider
        for (int i = top; i < bottom; i++) {
            if (i % 2 == offset) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = ( RecyclerView.LayoutParams ) child.getLayoutParams();
                int top0 = child.getBottom() + params.bottomMargin;
                divider.setBounds(left, top0, right, top0 + 1);
                divider.draw(c);
            }
        }
        //draw dividers
        for (int i = top; i < bottom; i++) {
            if (i % 2 == offset) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = ( RecyclerView.LayoutParams ) child.getLayoutParams();
                int top0 = child.getTop() + params.topMargin;
                int bottom0 = child.getBottom() + params.bottomMargin;
                int left0 = child.getRight() + params.rightMargin;
                divider.setBounds(left0, top0, left0 + 1, bottom0);
                divider.draw(c);
            }
        }
    }

    /**
     * Owns one item per section and the accumulated product list. Updates are queued with
     * updateSection and only reach the list when dispatchPendingChanges runs.
     */
    private class ShopItems {

        ShopBannerItem bannerItem = new ShopBannerItem(0.50666666f);
        ShopInfoItem infoItem = new ShopInfoItem();
        ShopConsolItem consolItem = new ShopConsolItem(handler);
        ShopImageItem imageItem = new ShopImageItem(0.24f);
        TitleItem titleItem = new TitleItem();
        BottomSpaceItem dividerItem = new BottomSpaceItem();
        ShopExpandTextItem expandTextItem = new ShopExpandTextItem(R.color.font_negative, R.dimen.font_sub_normal, Boolean.TRUE);

        TitleItem productTitleItem = new TitleItem();
        ProductItem productItem = new ProductItem();
        ShopLoadMoreItem loadMoreItem = new ShopLoadMoreItem();

        TitleItem serviceTitleItem = new TitleItem();
        ShopOperationTime operationTimeItem = new ShopOperationTime();
        ShopServiceItem serviceItem = new ShopServiceItem();
        BottomSpaceItem serviceDividerItem = new BottomSpaceItem();

        private SectionManager helper;
        private boolean noMoreData = false;
        /**
         * Accumulates every page fetched so far, so each product update passes the whole list, not
         * just the new page.
         */
        private List<ProductDetail> products = new ArrayList<>();

        private ShopItems ( SectionManager helper ) {
            this.helper = helper;
        }

        /**
         * The order here is the adapter order. drawDividers and the tab ranges rely on the product
         * title, products, load-more row and service title being consecutive in this order.
         */
        public void attachItems ( ) {
            helper.addSection(bannerItem);
            helper.addSection(infoItem);
            helper.addSection(consolItem);
            helper.addSection(imageItem);
            helper.addSection(titleItem);
            helper.addSection(dividerItem);
            helper.addSection(expandTextItem);

            helper.addSection(productTitleItem);
            helper.addSection(productItem);
            helper.addSection(loadMoreItem);

            helper.addSection(serviceTitleItem);
            helper.addSection(operationTimeItem);
            helper.addSection(serviceItem);
            helper.addSection(serviceDividerItem);
            helper.dispatchPendingChanges();
        }

        /**
         * Queues every section update and dispatches once at the end; the nested bindProducts call
         * also dispatches, so the sections queued before it appear one step earlier.
         */
        private void bindShop ( final ShopModel shop, String lat, String lng ) {
            helper.updateSection(bannerItem, parseImageUrls(shop.getShopPic()));
            helper.updateSection(infoItem, shop);
            helper.updateSection(consolItem, shop);

            imageItem.setLocation(lat, lng);
            helper.updateSection(imageItem, shop);

            // The distance row shows the address with the range plus "m"; its click opens the map,
            // and getLat and getLng must hold numeric strings because Double.parseDouble throws
            // otherwise.
            helper.updateSection(titleItem, new TitleModel(shop.getAddr(),
                    shop.getShopRange() + "m",
                    new View.OnClickListener() {
                        @Override
                        public void onClick ( View v ) {
                            Intent intent = new Intent(CouponShopDetailActivity.this, BasicMapActivity.class);
                            intent.putExtra("name", shop.getShopName())
                                    .putExtra("distance", shop.getShopDistance() + "")
                                    .putExtra("address", shop.getAddr())
                                    .putExtra("lat", Double.parseDouble(shop.getLat()))
                                    .putExtra("lng", Double.parseDouble(shop.getLng()));
                            startActivity(intent);
                        }
                    }, R.mipmap.ic_life_location));

            helper.updateSection(dividerItem, getResources().getDimensionPixelOffset(R.dimen.space53));
            helper.updateSection(expandTextItem, shop.getMerchantBrief());

            helper.updateSection(productTitleItem,
                    new TitleModel(getString(R.string.shop_btn_scrop_product)));

            // Resets paging state so a refresh starts from the shop response's product list
            // instead of appending to earlier pages.
            noMoreData = false;
            products.clear();
            productItem.setLocation(lat, lng);
            bindProducts(shop.getProductList());

            helper.updateSection(serviceTitleItem,
                    new TitleModel(getString(R.string.shop_btn_scrop_service)));
            helper.updateSection(operationTimeItem, shop.getBussinessTime());
            helper.updateSection(serviceItem, shop.getShopServiceList());
            helper.updateSection(serviceDividerItem, getResources().getDimensionPixelOffset(R.dimen.space50));
            helper.dispatchPendingChanges();
        }

        private void bindProducts ( List<ProductDetail> products ) {
            appendProducts(products);
            helper.dispatchPendingChanges();
        }

        /**
         * Non-empty page: appended, the whole list is resent, and the state is 5 when the page is
         * shorter than pageSize, otherwise 1 (e.g. 7 items give 5, 10 give 1). Null or empty page:
         * state 4 if nothing has been loaded yet, otherwise 5 with noMoreData set.
         */
        private void appendProducts ( List<ProductDetail> products ) {
            if (products != null && !products.isEmpty()) {
                this.products.addAll(products);
                helper.updateSection(productItem, this.products);
                if (products.size() < pageSize) {
                    setLoadMoreState(5);
                } else {
                    setLoadMoreState(1);
                }
            } else {
                if (this.products.isEmpty()) {
                    setLoadMoreState(4);
                } else {
                    setLoadMoreState(5);
                    noMoreData = true;
                }
            }
        }

        /**
         * Both state setters dispatch immediately because they are called outside bindShop, where
         * nothing else would flush the queued change.
         */
        private void showLoadFailed ( ) {
            setLoadMoreState(3);
            helper.dispatchPendingChanges();
        }

        private void showLoading ( ) {
            setLoadMoreState(2);
            helper.dispatchPendingChanges();
        }

        /**
         * Every state carries the same retry listener, so the load-more row can always request the
         * next page.
         */
        private void setLoadMoreState ( int state ) {
            helper.updateSection(loadMoreItem, new ShopLoadMoreItem.LoadMoreState(
                    state, retryListener));
        }

        /**
         * Splits on commas and wraps each piece unchanged. Null or empty input gives an empty
         * list. String.split drops trailing empty pieces but keeps inner ones and spaces, so
         * "a,b," gives two items and "a,,b" gives three, including an empty one.
         */
        private List<BannerAdapter2.BannerItem> parseImageUrls ( String picStr ) {
            ArrayList<BannerAdapter2.BannerItem> imageUrls = new ArrayList<>();
            if (!TextUtils.isEmpty(picStr)) {
                String[] parts = picStr.split(",");
                for (int i = 0; i < parts.length; i++) {
                    final String url = parts[i];
                    imageUrls.add(new BannerAdapter2.BannerItem() {
                        @Override
                        public String getUrl ( ) {
                            return url;
                        }
                    });
                }
            }
            return imageUrls;
        }
    }
}
