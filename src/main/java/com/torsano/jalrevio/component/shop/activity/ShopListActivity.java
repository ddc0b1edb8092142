/*
 * Shows shops in a pull-to-refresh expandable list, narrowed by a category drop-down and ordered
 * by a sort drop-down (distance or score). onCreate reads the category and advert ids from the
 * launching intent and starts a location request. initData then builds both popups, requests the
 * category names and installs the refresh handler, and autoRefresh triggers the first shop
 * request. Every reload goes through loadShopList, which reads the shared fields the popups set
 * (categoryId, filtrateType, locationParts), refills shopList in place and hands it to
 * refreshShopList.
 */
package com.torsano.jalrevio.component.shop.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.torsano.cbase.http.BaseResponse;
import com.torsano.cbase.ui.ActionBarActivity;
import com.torsano.cbase.ui.pullrefresh.DefaultPtrlFrameLayout;
import com.torsano.commerce.activities.SearchProductActivity;
import com.torsano.commerce.activities.ShopDetailActivity;
import com.torsano.cwidget.ultra_ptr.PtrFrameLayout;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.HomeAdApi;
import com.torsano.jalrevio.api.MerchantApi;
import com.torsano.jalrevio.base.CommunityActivity;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.component.shop.adapter.ProductCategoryAdapter;
import com.torsano.jalrevio.component.shop.adapter.ShopListExpandableAdapter;
import com.torsano.jalrevio.models.ShopCategoryListResponse;
import com.torsano.jalrevio.models.ShopListResponse;
import com.torsano.jalrevio.models.request.ShopListRequest;
import com.torsano.jalrevio.session.PrefsManager;
import com.torsano.thirdlibs.LocationTracker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

public class ShopListActivity extends CommunityActivity implements View.OnClickListener {


    @BindView(R.id.tv_surroundlist_lefttext)
    TextView mLefttext;
    @BindView(R.id.iv_surroundlist_leftarrow)
    ImageView mLeftarrow;
    @BindView(R.id.rl_surroundlist_lefttype)
    RelativeLayout mRlLefttype;
    @BindView(R.id.tv_surroundlist_righttext)
    TextView mRighttext;
    @BindView(R.id.iv_surroundlist_rightarrow)
    ImageView mRightarrow;
    @BindView(R.id.rl_surroundlist_righttype)
    RelativeLayout mRlRighttype;
    @BindView(R.id.view_shoplist_pop)
    View mVPop;
    @BindView(R.id.pr_shop_list)
    DefaultPtrlFrameLayout mPflLayoutContainer;

    @BindView(R.id.elv_surroundlist_elistview)
    ExpandableListView mEListview;
    @BindView(R.id.iv_surroundlist_totop)
    ImageView mIvToTop;
    /**
     * Aliases of the bound arrow views, assigned in onClick before a popup is shown; they stay
     * null until the matching header is first tapped, so popups must only be opened through
     * onClick.
     */
    private ImageView rightArrow;
    private ImageView leftArrow;
    private PopupWindow rightPopup;
    private PopupWindow leftPopup;
    private PopupWindow extraPopup;
    private int screenWidth;
    /**
     * Overwritten in onCreate by the "categoryId" intent extra, which is null when the extra is
     * absent; after a popup pick it holds the server category id, or "0" for the all-categories
     * row.
     */
    private String categoryId = "0";
    /**
     * "0" is sent for distance ordering and "1" for score ordering, as set by the sort popup.
     */
    private String filtrateType = "0";
    /**
     * Never reassigned here, so every request asks for page "1" with 15 entries.
     */
    private String pageNumber = "1";
    private String pageSize = "15";
    protected int sortType;
    private String[] locationParts;
    private String unitAreaId = "";
    /**
     * -1 (the intent default) means no advert, which selects the merchant endpoint in
     * loadShopList.
     */
    private int advertId;
    private String shopId;
    private View popupView;
    private ListView firstListView;
    private ShopListExpandableAdapter shopAdapter;
    final ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(
            ActionBar.LayoutParams.MATCH_PARENT,
            ActionBar.LayoutParams.MATCH_PARENT);

    /**
     * Shared with shopAdapter, so loads refill this same list instead of replacing it.
     */
    List<ShopListResponse> shopList = new ArrayList<>();
    /**
     * Index 0 is always the all-categories label; index i+1 holds the name of categoryList.get(i),
     * and the category popup relies on that offset.
     */
    List<String> categoryNames = new ArrayList<String>();
    List<ShopCategoryListResponse> categoryList = new ArrayList<ShopCategoryListResponse>();
    /**
     * Set from the numeric category extra and from the tapped category row.
     */
    public int selectedIndex = 0;

    @Inject
    PrefsManager locationHelper;
    @Inject
    MerchantApi apiService;
    @Inject
    HomeAdApi advertApi;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_list;
    }

    /**
     * Both callbacks write "lng@lat", longitude first, which matches how initData splits it.
     * onLocationUpdated also stores longitude and latitude separately and only does so when
     * success is true.
     */
    private void requestLocation() {

        LocationTracker tracker = new LocationTracker(this);
        tracker.requestLocation(new LocationTracker.LocationCallback() {
            @Override
            public void onLocated(AMapLocation location) {
                if (location != null) {
                    double lng = location.getLongitude();
                    double lat = location.getLatitude();


                    locationHelper.setGps(lng + "@" + lat);
                }
            }

            @Override
            public void onLocationUpdated(boolean success, AMapLocation location) {
                if (success && location != null) {
                    double lng = location.getLongitude();
                    double lat = location.getLatitude();

                    locationHelper.setLng("" + location.getLongitude());
                    locationHelper.setLat("" + location.getLatitude());
                    locationHelper.setGps(lng + "@" + lat);

                }

            }
        }, 10);
    }

    /**
     * injection must come before locationHelper is read a few lines below. initData must run
     * before autoRefresh because it installs the refresh handler and fills locationParts.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.getAppComponent().inject(this);
        setBarMode(ActionBarActivity.BarMode.DEFAULT);
        addImageAction(R.mipmap.iv_search, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityClearTop(SearchProductActivity.class);
            }
        });
        Intent intent = getIntent();
        categoryId = intent.getStringExtra("categoryId");
        advertId = intent.getIntExtra("advertId", -1);
        if (categoryId != null) {
            // A non-numeric extra throws NumberFormatException here; e.g. "3" gives selectedIndex
            // 3.
            selectedIndex = Integer.parseInt(categoryId);
        } else {
            selectedIndex = 0;
        }

        unitAreaId = locationHelper.getUnitId();

        requestLocation();

        initData();

        // Starts the handler installed by initPullRefresh, which issues the first loadShopList
        // call.
        mPflLayoutContainer.autoRefresh();
    }

    /**
     * locationParts is read once here from the stored GPS string, so fixes that requestLocation
     * stores later are not picked up by this screen's requests.
     */
    protected void initData() {
        String gps = locationHelper.getGps();
        if (!TextUtils.isEmpty(gps)) {
            String[] parts = gps.split("@");
            locationParts = parts;
        } else {
            // Two empty strings keep the [0] and [1] reads in the load calls within range when no
            // fix has been stored yet.
            locationParts = new String[]{"", ""};
        }

        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        // screenWidth has to be set before initCategoryPopup, which uses it as the popup width.
        screenWidth = display.getWidth();
        initSortPopup();


        // The all-categories label goes in first so that loadCategories can insert fetched names
        // after it at i+1. The popup is built now over this one-entry list and rebuilt when the
        // categories arrive.
        categoryNames.add(0, getString(R.string.shop_title_alltype));
        initCategoryPopup();
        loadCategories("1");
        initPullRefresh();

        // At this point categoryNames usually holds only the all label. loadCategories calls this
        // again once the names are in.
        updateCategoryLabel();
        mRighttext.setText(getString(R.string.shop_title_distance));
    }

    /**
     * Parses categoryId as a position in categoryNames; e.g. "2" with ["All", A, B] shows "B". A
     * null or out-of-range value shows the all label, and a non-numeric value throws
     * NumberFormatException.
     */
    public void updateCategoryLabel() {
        if (categoryId != null && Integer.parseInt(categoryId) < categoryNames.size()) {
            mLefttext.setText(categoryNames.get(Integer.parseInt(categoryId)));
        } else {
            mLefttext.setText(categoryNames.get(0));
        }
    }

    /**
     * Each call builds a new popup, list and adapter over the shared categoryNames, replacing the
     * previous leftPopup.
     */
    private void initCategoryPopup() {

        View view = LayoutInflater.from(this).inflate(R.layout.view_type_list, null);
        leftPopup = new PopupWindow(view, screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        firstListView = (ListView) view.findViewById(R.id.lv_surroundlist_first);
        // A non-null background together with setOutsideTouchable lets a tap outside the popup
        // close it.
        leftPopup.setBackgroundDrawable(new BitmapDrawable());
        leftPopup.setOutsideTouchable(true);
        leftPopup.setFocusable(true);
        // Restores the header style when the popup closes by any route. It uses leftArrow, which
        // onClick has set before the popup can be shown.
        leftPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mLefttext.setTextColor(getResources().getColor(R.color.black));
                leftArrow.setImageResource(R.mipmap.iv_down_noselect);
                leftArrow.setRotation(0);
            }
        });

        final ProductCategoryAdapter typeListAdapter = new ProductCategoryAdapter(this, categoryNames);
        firstListView.setAdapter(typeListAdapter);

        firstListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                // Row 0 is the all row and maps to id "0"; any other row is offset by one into
                // categoryList, e.g. position 2 reads categoryList.get(1).
                selectedIndex = position;
                typeListAdapter.notifyDataSetChanged();
                String categoryName = categoryNames.get(position);
                if (position > 0) {
                    categoryId = categoryList.get(position - 1).getCategoryId();
                } else {
                    categoryId = "0";

                }
                mLefttext.setText(categoryName);
                mLefttext.setTextColor(getResources().getColor(R.color.main_primary));
                // Reloads with the new category while keeping the current sort, page and location
                // values.
                loadShopList(categoryId, filtrateType, pageNumber, pageSize, unitAreaId, locationParts[1], locationParts[0]);
                dismissPopups();
            }

        });

    }

    /**
     * The popup has a distance row and a score row. A tap stores the sort value, relabels the
     * right header, highlights the chosen row, resets the other and reloads the list.
     */
    public void initSortPopup() {

        popupView = View.inflate(getApplicationContext(), R.layout.view_shop_list_pop, null);

        final TextView distanceView = (TextView) popupView.findViewById(R.id.tv_surroundlist_distance);
        final TextView scoreView = (TextView) popupView.findViewById(R.id.tv_surroundlist_score);

        View.OnClickListener rightPopListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_surroundlist_distance:
                        sortType = 0;

                        filtrateType = "0";
                        mRighttext.setText(getString(R.string.shop_title_distance));

                        mRighttext.setTextColor(getResources().getColor(R.color.main_primary));
                        distanceView.setBackgroundColor(getResources().getColor(R.color.divider_light));

                        distanceView.setTextColor(getResources().getColor(R.color.main_primary));
                        scoreView.setTextColor(getResources().getColor(R.color.black));
                        scoreView.setBackgroundColor(getResources().getColor(R.color.white));

                        loadShopList(categoryId, filtrateType, pageNumber, pageSize, unitAreaId, locationParts[1], locationParts[0]);

                        dismissPopups();

                        break;
                    case R.id.tv_surroundlist_score:
                        sortType = 1;
                        filtrateType = "1";
                        mRighttext.setText(getString(R.string.shop_title_point));

                        mRighttext.setTextColor(getResources().getColor(R.color.main_primary));
                        distanceView.setTextColor(getResources().getColor(R.color.black));
                        distanceView.setBackgroundColor(getResources().getColor(R.color.white));

                        scoreView.setTextColor(getResources().getColor(R.color.main_primary));
                        scoreView.setBackgroundColor(getResources().getColor(R.color.divider_light));

                        dismissPopups();

                        loadShopList(categoryId, filtrateType, pageNumber, pageSize, unitAreaId, locationParts[1], locationParts[0]);

                        break;
                }
            }
        };
        distanceView.setOnClickListener(rightPopListener);

        scoreView.setOnClickListener(rightPopListener);
        // Full width, unlike the category popup, which uses screenWidth.
        rightPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // The transparent background is what makes the outside-touch setting take effect, as in
        // the category popup.
        rightPopup.setBackgroundDrawable(new ColorDrawable(0));
        rightPopup.setOutsideTouchable(true);
        rightPopup.setFocusable(true);
        rightPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

                mRighttext.setTextColor(getResources().getColor(R.color.black));
                rightArrow.setImageResource(R.mipmap.iv_down_noselect);
                rightArrow.setRotation(0);


            }
        });

    }

    /**
     * Called after each successful load. It reattaches the adapter, expands every group so that
     * child rows are visible, and replaces the click and scroll listeners set by earlier calls.
     */
    public void refreshShopList() {

        mEListview.setAdapter(shopAdapter);
        shopAdapter.notifyDataSetChanged();
        for (int i = 0; i < shopList.size(); i++) {
            mEListview.expandGroup(i);
        }
        mEListview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

                // Both tap handlers pass the group's merchant id as the "ShopId" extra and return
                // true to consume the click, so a group tap opens the detail screen instead of
                // toggling the group.
                shopId = shopList.get(groupPosition).getMerchantId();

                Intent intent = new Intent(ShopListActivity.this, ShopDetailActivity.class);
                intent.putExtra("ShopId", shopId);
                startActivity(intent);
                return true;
            }
        });
        mEListview.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                shopId = shopList.get(groupPosition).getMerchantId();

                Intent intent = new Intent(ShopListActivity.this, ShopDetailActivity.class);
                intent.putExtra("ShopId", shopId);
                startActivity(intent);
                return true;
            }
        });
        mEListview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

                // i is the first visible position; the back-to-top button is shown whenever the
                // list is scrolled past the first row.
                if (i == 0) {
                    mIvToTop.setVisibility(View.GONE);
                } else {
                    mIvToTop.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    /**
     * The adapter wraps shopList once, here; loads only change the list's contents.
     */
    public void initPullRefresh() {

        shopAdapter = new ShopListExpandableAdapter(this, shopList);

        mPflLayoutContainer.setPtrHandler(new com.torsano.cwidget.ultra_ptr.PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

                loadShopList(categoryId, filtrateType, pageNumber, pageSize, unitAreaId, locationParts[1], locationParts[0]);

                // The refresh header is closed after a fixed 1500 ms whether or not the response
                // has arrived. The null check covers the field being cleared by the binding's
                // unbind before the delay ends.
                mPflLayoutContainer.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mPflLayoutContainer != null) {
                            mPflLayoutContainer.refreshComplete();
                        }
                    }
                }, 1500);
            }


        });


        mRlLefttype.setOnClickListener(this);
        mRlRighttype.setOnClickListener(this);
    }


    /**
     * The arrow alias is assigned before the popup is shown because showing, dismissing and the
     * dismiss listener all use it.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_surroundlist_lefttype) {
            leftArrow = mLeftarrow;
            mLefttext.setTextColor(getResources().getColor(R.color.main_primary));
            showLeftPopup();
        } else if (v.getId() == R.id.rl_surroundlist_righttype) {
            rightArrow = mRightarrow;
            mRighttext.setTextColor(getResources().getColor(R.color.main_primary));
            showRightPopup();
        }
    }

    /**
     * Selecting group 0 scrolls the list back to its first shop.
     */
    public void returnToTop(View view) {

        mEListview.setSelectedGroup(0);
    }

    public void showLeftPopup() {
        // Any open popup is closed first, so only one drop-down shows at a time. Both popups
        // anchor below mVPop.
        dismissPopups();
        leftArrow.setImageResource(R.mipmap.iv_down_selected);
        leftArrow.setRotation(180);
        leftPopup.showAsDropDown(mVPop);
    }

    public void showRightPopup() {
        dismissPopups();
        rightArrow.setImageResource(R.mipmap.iv_down_selected);
        rightArrow.setRotation(180);
        rightPopup.showAsDropDown(mVPop);
    }

    /**
     * Resets the header text and arrow of whichever popup is showing. The popup's own dismiss
     * listener then applies the same reset again.
     */
    public void dismissPopups() {
        if (leftPopup != null && leftPopup.isShowing()) {
            mLefttext.setTextColor(getResources().getColor(R.color.black));
            leftArrow.setImageResource(R.mipmap.iv_down_noselect);
            leftArrow.setRotation(0);
            leftPopup.dismiss();
        }
        if (rightPopup != null && rightPopup.isShowing()) {
            mRighttext.setTextColor(getResources().getColor(R.color.black));
            rightArrow.setImageResource(R.mipmap.iv_down_noselect);
            rightArrow.setRotation(0);
            rightPopup.dismiss();
        }

        if (extraPopup != null && extraPopup.isShowing()) {
            extraPopup.dismiss();
        }
    }

    /**
     * Both endpoints use the same request built from the arguments: the network call runs on the
     * io scheduler and the result is delivered on the main thread. On success shopList is cleared
     * and refilled in place. A failed response goes to ResponseSubscriber and a thrown error is
     * only printed, so the shown list stays as it was.
     */
    public void loadShopList(String category_id, String filtrate_type, String page, String page_size, String unit_area_id, String lat, String lng) {

        ShopListRequest req = new ShopListRequest();
        req.setCategoryId(category_id);
        req.setFiltrateType(filtrate_type);
        req.setPageNumber(page);
        req.setPageSize(page_size);
        req.setUnitAreaId(unit_area_id);
        req.setLat(lat);
        req.setLng(lng);

        // When an advert id came with the intent, that id is added to the request and the advert
        // endpoint is used instead of the merchant endpoint.
        if (advertId != -1) {
            req.setAdvertId(advertId + "");
            advertApi.listShopsByAdvert(ScreenUtils.toParams(req)).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ResponseSubscriber<BaseResponse<List<ShopListResponse>>>(this) {
                @Override
                public void onFailedCall(BaseResponse<List<ShopListResponse>> response) {
                    super.onFailedCall(response);
                }

                @Override
                public void onSuccessedCall(BaseResponse<List<ShopListResponse>> response) {
                    shopList.clear();
                    shopList.addAll(response.getData());
                    refreshShopList();
                }
            }, new rx.functions.Action1<Throwable>() {
                @Override
                public void call(Throwable e) {
                    e.printStackTrace();
                }
            });
        } else {
            apiService.listMerchants(ScreenUtils.toParams(req)).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ResponseSubscriber<BaseResponse<List<ShopListResponse>>>(this) {
                @Override
                public void onFailedCall(BaseResponse<List<ShopListResponse>> response) {
                    super.onFailedCall(response);
                }

                @Override
                public void onSuccessedCall(BaseResponse<List<ShopListResponse>> response) {
                    shopList.clear();
                    shopList.addAll(response.getData());
                    refreshShopList();
                }
            }, new rx.functions.Action1<Throwable>() {
                @Override
                public void call(Throwable e) {
                    e.printStackTrace();
                }
            });
        }
    }

    /**
     * Called once from initData with parent id "1". The fetched categories are sorted and their
     * names are inserted after the all label.
     */
    public void loadCategories(String parent_id) {

        apiService.listShopCategories(parent_id).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ResponseSubscriber<BaseResponse<List<ShopCategoryListResponse>>>(this) {
            @Override
            public void onFailedCall(BaseResponse<List<ShopCategoryListResponse>> response) {
                super.onFailedCall(response);
            }

            @Override
            public void onSuccessedCall(BaseResponse<List<ShopCategoryListResponse>> response) {
                categoryList.clear();
                // This replaces the field with the response's own list rather than copying into
                // it, so sortCategories reorders the response data.
                categoryList = response.getData();
                sortCategories(categoryList);
                for (int i = 0; i < categoryList.size(); i++) {
                    // Example: sorted ids 3 and 7 named X and Y give ["All", X, Y], and popup row
                    // 1 then maps back to id 3.
                    categoryNames.add(i + 1, categoryList.get(i).getCategoryName());

                }
                updateCategoryLabel();
                // The popup is rebuilt so that its list shows the inserted names.
                initCategoryPopup();

            }
        }, new rx.functions.Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    /**
     * Orders categories by ascending numeric id, e.g. "9" before "10", which is the reverse of
     * string order. Null or empty input is left as is, and a non-numeric id throws
     * NumberFormatException.
     */
    private void sortCategories(List<ShopCategoryListResponse> data) {
        if (data == null || data.size() < 1) {
            return;
        }
        Collections.sort(data, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareCategories((ShopCategoryListResponse) o1, (ShopCategoryListResponse) o2);
            }

            public int compareCategories(ShopCategoryListResponse op1, ShopCategoryListResponse op2) {
                return Integer.parseInt(op1.getCategoryId()) > Integer.parseInt(op2.getCategoryId()) ? 1 : -1;
            }
        });
    }
}
