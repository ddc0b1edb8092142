/*
 * Shows one product on a shop page and drives its purchase flow. onViewCreated reads the
 * ProductResponse stored by newInstance, and showProductDetail fills the banner, prices, tags,
 * merchant card, distance and collect state, then loads a default delivery address. The buy popup
 * is built once by createBuyPopup and reused. Value chips report clicks through the CustomLayout
 * listener, which updates the shared selectedValueIds and selectedValueNames arrays.
 * isSkuSelected, updateSkuInfo and the category texts read those arrays to resolve skuId, price,
 * stock and quantity, while collect, cart and buy-now requests run on an IO thread with results
 * handled on the main thread.
 */
package com.torsano.commerce.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.torsano.cbase.common.imageloader.ImageLoader;
import com.torsano.cbase.http.BaseModel;
import com.torsano.cbase.http.BaseResponse;
import com.torsano.cbase.http.CHttpBaseAction;
import com.torsano.cbase.http.CThrowableAction;
import com.torsano.cbase.ui.BaseFragment;
import com.torsano.cbase.ui.progress.ProgressDialogHelper;
import com.torsano.commerce.R;
import com.torsano.commerce.activities.ProductDetailActivity;
import com.torsano.commerce.activities.ShopDetailActivity;
import com.torsano.commerce.adapter.BannerAdapter;
import com.torsano.commerce.custom.CustomLayout;
import com.torsano.commerce.injection.AppComponentHolder;
import com.torsano.commerce.api.CollectApi;
import com.torsano.commerce.api.ShoppingCartApi;
import com.torsano.commerce.api.UserAddressApi;
import com.torsano.commerce.models.ProductResponse;
import com.torsano.commerce.models.ShopCarSettlementModel;
import com.torsano.jalrevio.models.UserAddress;
import com.torsano.commerce.models.request.CollectRequest;
import com.torsano.cwidget.BannerView.AutoScrollViewPager;
import com.torsano.cwidget.widget.MoneyTextView;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.router.manager.CityManager;
import com.torsano.router.manager.UserManager;
import com.torsano.router.model.bean.Unit;
import com.torsano.thirdlibs.LocationHelper;
import com.viewpagerindicator.CirclePageIndicator;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Implements CustomLayout.ItemSelectListener so that value chips in the buy popup report selection
 * and deselection back to onItemClick and onItemCancel.
 */
public class ShopProductFragment extends BaseFragment implements CustomLayout.ItemSelectListener {

    /**
     * The views below are bound by ButterKnife to ids in the fragment layout, and the code only
     * touches them from onViewCreated onward.
     */
    @BindView(R.id.atvp_banner)
    AutoScrollViewPager mAsvpBanner;
    @BindView(R.id.cpi_banner)
    CirclePageIndicator mCpiBanner;
    @BindView(R.id.tv_product_name)
    TextView mTvProductName;
    @BindView(R.id.tv_product_price)
    MoneyTextView mTvProductPrice;
    @BindView(R.id.tv_product_market)
    TextView mTvProductMarket;
    @BindView(R.id.tv_product_price_old)
    TextView mTvProductPriceOld;
    @BindView(R.id.tv_product_sales)
    TextView mTvProductSales;
    @BindView(R.id.ll_tag_list)
    LinearLayout mLlTagList;
    @BindView(R.id.ll_product_tag)
    CustomLayout mLlProductTag;
    @BindView(R.id.v_line_tag_list)
    View mLineTagList;
    @BindView(R.id.tv_line_tag_center)
    TextView mLineTagCenter;
    @BindView(R.id.tv_product_category)
    TextView mTvProductCategory;
    @BindView(R.id.rl_product_color_category)
    RelativeLayout mRlProductColorCategory;
    @BindView(R.id.v_line_product_category)
    View mLineProductCategory;
    @BindView(R.id.tv_product_location)
    TextView mTvProductLocation;
    @BindView(R.id.iv_product_location)
    ImageView mIvProductLocation;
    @BindView(R.id.rl_product_location)
    RelativeLayout mRlProductLocation;
    @BindView(R.id.v_line_product_address)
    View mLineProductAddress;
    @BindView(R.id.tv_product_sendup)
    TextView mTvProductSendup;
    @BindView(R.id.tv_user_address)
    TextView mTvUserAddress;
    @BindView(R.id.ll_product_location)
    LinearLayout mLlProductLocation;
    @BindView(R.id.ll_product_bottom)
    LinearLayout mLlProductBottom;
    @BindView(R.id.tv_shop_name)
    TextView mTvShopName;
    @BindView(R.id.rb_shop_point)
    RatingBar mRbShopPoint;
    @BindView(R.id.tv_shop_address)
    TextView mTvShopAddress;
    @BindView(R.id.tv_shop_distance)
    TextView mTvShopDistance;
    @BindView(R.id.ll_shop_detail)
    LinearLayout mLlShopDetail;
    @BindView(R.id.tv_line_shop_detail)
    View mLineShopDetail;
    @BindView(R.id.ll_product_divider)
    LinearLayout mLlProductDivider;
    @BindView(R.id.tv_product_contact)
    TextView mTvProductContact;
    @BindView(R.id.tv_product_store)
    TextView mTvProductStore;
    @BindView(R.id.iv_product_collect)
    ImageView mIvProductCollect;
    @BindView(R.id.ll_productdetail_collect)
    LinearLayout mLlProductdetailCollect;
    @BindView(R.id.lv_productdetail_collect)
    TextView mLvProductdetailCollect;
    @BindView(R.id.tv_add_cart)
    TextView mTvAddCart;
    @BindView(R.id.tv_buy_now)
    TextView mTvBuyNow;
    @BindView(R.id.v_line_bottom)
    View mLineBottom;
    @BindView(R.id.ll_productdetail_service)
    LinearLayout mLlProductdetailService;
    @BindView(R.id.sv_product_detail)
    ScrollView mSvProductDetail;
    @BindView(R.id.tv_product_tip)
    TextView mProductTip;

    /**
     * Network APIs filled by the inject call in onViewCreated; they are null until that call has
     * run.
     */
    UserAddressApi addressApi;
    CollectApi collectApi;
    ShoppingCartApi cartApi;

    //弹框成员
    private PopupWindow popupWindow;
    private TextView popPriceText;
    private TextView popCountText;
    private TextView popStockText;
    private TextView popAddCartButton;
    private TextView popBuyNowButton;
    private ImageView popImage;
    private TextView popCategoryText;

    /**
     * Display width in pixels, read in showProductDetail; it makes the banner square and shortens
     * the popup height by half its value.
     */
    private int screenWidth;
    /**
     * Product properties; index i here lines up with index i in selectedValueIds and
     * selectedValueNames, and all index-based selection code relies on that.
     */
    private List<ProductResponse.PropertyItem> propertyList;
    /**
     * Quantity to buy, kept at 1 or more by the count buttons and clamped to stock when a SKU
     * resolves; it survives popup rebuilds.
     */
    private int quantity = 1;
    /**
     * Stock of the resolved SKU, or of the whole product until one resolves; increaseCount refuses
     * to go past it.
     */
    private int stock = 1;
    /**
     * Id of the chosen SKU as a string, set by isSkuSelected or updateSkuInfo and sent with the
     * add-to-cart and buy-now requests.
     */
    private String skuId;
    private String productId = "";
    private List<String> bannerImages = new ArrayList<>();
    private boolean collected = false;           //控制收藏和取消收藏
    private ProductResponse product;
    private String userId = "";
    private String categoryText = "";
    private boolean hasSelection = false;
    private BannerAdapter bannerAdapter;
    /**
     * Chosen property value id per property index; 0 means nothing is chosen there, and matchesSku
     * skips such slots as wildcards.
     */
    private int[] selectedValueIds;
    /**
     * Chosen value name per property index; null or empty means unchosen, and the category texts
     * and popup highlighting read these names.
     */
    private String[] selectedValueNames;
    /**
     * Modes stored in purchaseMode: buy now and add to cart come from the bottom bar, and select
     * mode comes from the category row and shows both popup buttons.
     */
    private final int buyNowMode = 1;
    private final int addCartMode = 2;
    private final int selectMode = 3;
    private final int defaultMode = 1;
    /**
     * Set by onClick before showBuyPopup; createBuyPopup reads it to style the buttons, and the
     * popup's main button reads it to choose cart or order.
     */
    private int purchaseMode;
    private boolean ready = true;
    /**
     * True while the popup is on screen; onDismiss clears it, and onStart shows the popup again
     * while it is still set.
     */
    private boolean popupShowing = false;

    private String productType = "PRODUCT";     //商品类型，默认为"PRODUCT"
    /**
     * When non-empty, isSkuSelected tries this SKU first to fill every property choice from it,
     * then clears it.
     */
    private String pendingSkuId = "";
    /**
     * Every value chip created in the popup, searched by view id in setValueState to restyle one
     * value.
     */
    private List<TextView> propertyViews = new ArrayList<>();
    /**
     * Delivery address shown on the page and passed to the settlement screen; it comes from
     * loadDefaultAddress or from the address picker result.
     */
    private UserAddress address;
    /**
     * False when the product's total quantity is zero; the bottom buttons and the category row
     * then do not open the popup.
     */
    private boolean inStock = true;
    private boolean needsRefresh = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shop_prouduct;
    }

    /**
     * Order matters: inject first so the APIs exist, then read the product argument, because
     * showProductDetail dereferences it throughout. This expects the fragment to have been created
     * through newInstance.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AppComponentHolder.getComponent(getContext()).inject(this);

        product = getProductArgument();
        productId = product.getProductId();
        userId = UserManager.getUserId();
        showProductDetail();
    }

    /**
     * Stores the product as a Serializable argument under the key that getProductArgument reads,
     * so it is restored with the fragment's arguments.
     */
    public static ShopProductFragment newInstance(ProductResponse productItem) {
        ShopProductFragment fragment = new ShopProductFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_productitem", productItem);
        fragment.setArguments(bundle);
        return fragment;
    }

    private ProductResponse getProductArgument() {
        return (ProductResponse) getArguments().getSerializable("extra_productitem");
    }

    /**
     * Fills the whole page from product in one pass. It also sizes the selection arrays and starts
     * a location request, so the popup and selection code depend on it having run.
     */
    private void showProductDetail() {
            // setupBanner needs this width, so it is read before the banner is built.
            screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
            setupBanner();
            mTvProductName.setText(product.getProductName());
            // Total quantity arrives as a numeric string. Zero greys both bottom buttons, relabels
            // buy-now and sets inStock to false so that onClick skips the popup.
            if (Integer.parseInt(product.getTotalQuantity()) == 0) {
                inStock = false;
                mLineBottom.setVisibility(View.VISIBLE);
                mTvAddCart.setBackgroundColor(getResources().getColor(R.color.font_negative));
                mTvBuyNow.setBackgroundColor(getResources().getColor(R.color.font_negative));
                mTvBuyNow.setText(R.string.shop_no_rest);
            } else {
                inStock = true;
                mLineBottom.setVisibility(View.GONE);
                mTvAddCart.setBackgroundColor(getResources().getColor(R.color.font_white));
                mTvBuyNow.setBackgroundColor(getResources().getColor(R.color.main_primary));
                mTvBuyNow.setText(R.string.shop_name_buy_now);
            }
            if (!TextUtils.isEmpty(product.getWarmTip())) {
                mProductTip.setVisibility(View.VISIBLE);
                mProductTip.setText(product.getWarmTip());
            } else {
                mProductTip.setVisibility(View.GONE);

            }
            // Shows a single price when low equals high, otherwise a range; for example, low 12.5
            // and high 30 show the two formatted prices joined by a tilde. setTextSizes and
            // formatText style the money text after it is set.
            if (product.getPriceLow() == product.getPriceHigh()) {
                mTvProductPrice.setText(ScreenUtils.formatPrice(product.getPriceLow() + ""));
                mTvProductPrice.setTextSizes(20, 14);
                mTvProductPrice.formatText();
            } else {
                mTvProductPrice.setText(ScreenUtils.formatPrice(product.getPriceLow() + "") + "~" + ScreenUtils.formatPrice(product.getPriceHigh() + ""));
                mTvProductPrice.setTextSizes(20, 14);
                mTvProductPrice.formatText();
            }
            // Strike-through marks the market price as the old price; the anti-alias flag is
            // passed too, because setFlags replaces all paint flags at once.
            mTvProductPriceOld.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            mTvProductPriceOld.setText(getString(R.string.sign_money) + ScreenUtils.formatPrice(product.getMarketPrice()));
            mTvProductSales.setText(getString(R.string.shop_buy_count, product.getShowSaleCount()));
            List<ProductResponse.ProductTag> tagList = product.getTagList();
            if (tagList != null && tagList.size() > 0) {
                //显示标签
                mLlTagList.setVisibility(View.VISIBLE);
                mLineTagCenter.setVisibility(View.VISIBLE);
                // Tags are for display only, so the layout is made non-clickable before the chips
                // go in; each chip gets a left margin of the space20 dimension.
                mLlProductTag.setmCanClick(false);
                for (ProductResponse.ProductTag tag : tagList) {
                    View view = View.inflate(getActivity(), R.layout.view_product_tag, null);
                    TextView textView = (TextView) view.findViewById(R.id.tv_product_tag);
                    textView.setText(tag.getTagName());
                    RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(getResources().getDimensionPixelOffset(R.dimen.space20), 0, 0, 0);
                    mLlProductTag.addView(view, params);
                }
            } else {
                mLlTagList.setVisibility(View.GONE);
                mLineTagCenter.setVisibility(View.GONE);
            }

            propertyList = product.getPropertyList();
            if (propertyList != null && propertyList.size() > 0) {
                // The arrays are sized to the property count here and reused by the popup,
                // isSkuSelected and the click handlers; a product without properties leaves them
                // unset.
                selectedValueIds = new int[propertyList.size()];
                selectedValueNames = new String[propertyList.size()];
                mRlProductColorCategory.setVisibility(View.VISIBLE);
                mLineProductCategory.setVisibility(View.VISIBLE);
                // Shows either the chosen values or the property names still to choose. The
                // isSkuSelected call inside may already fill single-value properties and set
                // skuId.
                refreshCategoryText();
            } else {
                mRlProductColorCategory.setVisibility(View.GONE);
                mLineProductCategory.setVisibility(View.GONE);
            }
            // The location line is built from the current city unit as province>city>town.
            Unit unit = CityManager.getUnit();
            mTvProductLocation.setText(unit.getProvinceName() + ">" + unit.getCityName() + ">" + unit.getTownName());
            final ProductResponse.Merchant merchant = product.getMerchant();
            if (merchant != null) {
                mLlShopDetail.setVisibility(View.VISIBLE);
                mLineShopDetail.setVisibility(View.VISIBLE);
                mTvShopName.setText(merchant.getMerchantName());
                mTvShopAddress.setText(merchant.getMerchantAddr());
                // The merchant's star value arrives as a numeric string and is parsed into the
                // rating bar.
                mRbShopPoint.setRating(Float.parseFloat(merchant.getmStar()));
                // The handler is created on the main thread, and a message with what equal to 1
                // carries an AMapLocation. The isViewDetached check drops results that arrive
                // after the view is gone, since the views touched below would no longer be valid.
                LocationHelper helper = new LocationHelper(getActivity(), new Handler(){
                    @Override
                    public void handleMessage(Message msg) {
                        if(!isViewDetached()) {
                            if (msg.what == 1) {
                                AMapLocation mapLocation = (AMapLocation) msg.obj;
                                double longitude = mapLocation.getLongitude();
                                double latitude = mapLocation.getLatitude();
                                // Merchant coordinates are strings; the distance runs from the
                                // merchant's latitude and longitude to the device position.
                                double distance = ScreenUtils.getDistance(Double.parseDouble(merchant.getLat()), Double.parseDouble(merchant.getLng()), latitude, longitude);
                                // Keeps one decimal place, so 2.34 is shown as 2.3 followed by the
                                // km string; a distance of 0 or less hides the distance text
                                // instead.
                                DecimalFormat format = new DecimalFormat("0.0");
                                if (distance > 0) {
                                    mTvShopDistance.setText(format.format(distance) + getString(R.string.shop_km));
                                } else {
                                    mTvShopDistance.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                });
                helper.startLocating(10);
            } else {
                mLlShopDetail.setVisibility(View.GONE);
                mLineShopDetail.setVisibility(View.GONE);
            }
            // Only the string "0" means not collected; any other value, null included, shows the
            // product as collected.
            if ("0".equals(product.getIsCollect())) {
                collected = false;
            } else {
                collected = true;
            }
            // Fetches a default address only for a logged-in user who has none yet, so an address
            // already picked is not replaced here.
            if (!TextUtils.isEmpty(userId) && address == null) {
                loadDefaultAddress();
            }
            updateCollectState();
    }

    /**
     * Requests the user's addresses for the current unit. If the current choice is still in the
     * list, matched by address id, the fresh entry replaces it; otherwise the first entry is used.
     * A null or empty list leaves address and its text unchanged, and failures only reach the base
     * handlers and a stack trace.
     */
    private void loadDefaultAddress() {
        addressApi.getUserAddressList(userId, Integer.parseInt(CityManager.getUnitId()), 0, 10).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new CHttpBaseAction<BaseResponse<List<UserAddress>>>(this) {
            @Override
            public void onSuccessedCall(BaseResponse<List<UserAddress>> model) {
                List<UserAddress> addresses = model.getData();
                if (addresses != null && addresses.size() > 0) {
                    // Example: if the current address id is 7 and the list holds ids 3, 7 and 9,
                    // address becomes the fresh entry with id 7; if 7 is missing, it becomes the
                    // entry with id 3.
                    if (address != null) {
                        boolean flg = true;
                        for (UserAddress item : addresses) {
                            if (address.getAddressId().equals(item.getAddressId())) {
                                address = item;
                                flg = false;
                            }
                        }
                        if (flg) {
                            address = addresses.get(0);
                        }
                    } else {
                        address = addresses.get(0);
                    }
                    showAddress();
                }
            }

            @Override
            public void onFailedCall(BaseResponse<List<UserAddress>> listBaseResponse) {
                super.onFailedCall(listBaseResponse);
            }

        }, new CThrowableAction(this) {
            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                throwable.printStackTrace();
            }
        });
    }

    /**
     * Shows the unit followed by the room, or clears the text when there is no address, as after
     * the picker returns without data.
     */
    private void showAddress() {
        if (address != null) {
            mTvUserAddress.setText(address.getAddressUnit() + address.getAddressRoom());
        } else {
            mTvUserAddress.setText("");
        }
    }

    /**
     * Syncs the collect label and icon with the collected flag; toggleCollect sets the same views
     * directly from its callbacks.
     */
    private void updateCollectState() {
        if (collected) {
            mLvProductdetailCollect.setText(getString(R.string.shop_name_collected));
            mIvProductCollect.setImageResource(R.mipmap.iv_collected);
        } else {
            mLvProductdetailCollect.setText(getString(R.string.shop_collect));
            mIvProductCollect.setImageResource(R.mipmap.iv_collect);
        }
    }

    /**
     * One handler serves every bottom bar and row tap. Collect, add to cart, buy now and address
     * selection first send a user without an Xid to login, while choosing a category does not need
     * login. purchaseMode is set before showBuyPopup because createBuyPopup reads it when styling
     * the popup buttons.
     */
    @OnClick({R.id.ll_productdetail_service, R.id.ll_productdetail_collect, R.id.tv_add_cart, R.id.tv_buy_now,
              R.id.rl_product_color_category, R.id.rl_product_location, R.id.tv_product_contact, R.id.tv_product_store})
    public void onClick(View view) {
        // Local copy of the product; the null checks below guard the service, collect, contact and
        // store actions.
        ProductResponse product = this.product;
        switch (view.getId()) {
            case R.id.ll_productdetail_service:
                if (product != null) {
                    if (product != null && !TextUtils.isEmpty(product.getServiceNo())) {
                        callService(product.getServiceNo());
                    }
                }
                break;
            case R.id.ll_productdetail_collect:
                if (product != null) {
                    if (!UserManager.hasXid()) {
                        // The implicit login intent is limited to this app's package, so only a
                        // screen inside this app can handle it.
                        startActivity(new Intent("com.dycommunity.android.action.logon").setPackage(getContext().getPackageName()));
                    } else {
                        toggleCollect();
                    }
                }
                break;
            case R.id.tv_add_cart:
                if (!UserManager.hasXid()) {
                    startActivity(new Intent("com.dycommunity.android.action.logon").setPackage(getContext().getPackageName()));
                } else {
                    // Out-of-stock products never open the popup from the bottom bar.
                    if (inStock) {
                        purchaseMode = addCartMode;
                        showBuyPopup();
                    }
                }
                break;
            case R.id.tv_buy_now:
                if (!UserManager.hasXid()) {
                    startActivity(new Intent("com.dycommunity.android.action.logon").setPackage(getContext().getPackageName()));
                } else {
                    if (inStock) {
                        purchaseMode = buyNowMode;
                        showBuyPopup();
                    }
                }
                break;
            case R.id.rl_product_color_category:
                if (inStock) {
                    purchaseMode = selectMode;
                    showBuyPopup();
                }
                break;
            case R.id.rl_product_location:
                if (!UserManager.hasXid()) {
                    startActivity(new Intent("com.dycommunity.android.action.logon").setPackage(getContext().getPackageName()));
                } else {
                    // Opens the address picker with type 2 and the current address, if there is
                    // one; the result comes back to onActivityResult with request code 1.
                    Intent intent = new Intent("com.dycommunity.action.SELECT_ADDRESS");
                    intent.putExtra("type", 2);
                    if (address != null) {
                        intent.putExtra("id", address.getAddressId());
                        intent.putExtra("address",address);
                    }
                    startActivityForResult(intent,1);
                }
                break;
            case R.id.tv_product_contact:
                if (product != null) {
                    // Dialing is inside a try because a missing merchant or a missing dialer would
                    // throw; such a failure is only printed.
                    try {
                        startActivity(new Intent(Intent.ACTION_DIAL, Uri
                                .parse("tel:" + product.getMerchant().getContactNo())));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.tv_product_store:
                if (product != null) {
                    Intent intent = new Intent(getActivity(), ShopDetailActivity.class);
                    // The merchant id is passed to ShopDetailActivity as a string under the key
                    // ShopId.
                    intent.putExtra("ShopId", product.getMerchant().getMerchantId() + "");
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (data != null) {
                address = (UserAddress) data.getSerializableExtra("addressInfo");
            } else {
                address = null;
            }
            showAddress();
        }
        if (resultCode == 500) {
            // The fresh arrays keep the same length as propertyList, which the index-based
            // selection code relies on.
            selectedValueIds = propertyList != null ? new int[propertyList.size()] : null;
            selectedValueNames = propertyList != null ? new String[propertyList.size()] : null;
            skuId = "";
            popupWindow = null;
            needsRefresh = true;
        }
    }

    /**
     * Sizes the banner to match the screen width, so it is square, and copies the product images
     * into the list held by the adapter; auto scrolling starts only in onResume.
     */
    private void setupBanner() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenWidth);
        mAsvpBanner.setLayoutParams(params);
        bannerImages.clear();
        bannerImages.addAll(product.getImages());
        bannerAdapter = new BannerAdapter(getActivity(), bannerImages);
        mAsvpBanner.setAdapter(bannerAdapter);
        mAsvpBanner.setInterval(2000);
        // The dot indicator is hidden for a single image but is still attached to the pager.
        if (bannerImages.size() == 1) {
            mCpiBanner.setVisibility(View.INVISIBLE);
        } else {
            mCpiBanner.setVisibility(View.VISIBLE);
        }
        mCpiBanner.setViewPager(mAsvpBanner);
    }

    /**
     * Sends an add or a cancel depending on collected. The entry is disabled and a progress dialog
     * is shown so that a second tap cannot start a parallel request.
     */
    private void toggleCollect() {
        ProgressDialogHelper.show(getActivity());
        mLlProductdetailCollect.setClickable(false);
        // Either way the request ends, the entry is clickable again and the dialog closes.
        final rx.functions.Action0 collectDone = new rx.functions.Action0() {
            @Override
            public void call() {
                mLlProductdetailCollect.setClickable(true);
                ProgressDialogHelper.dismiss();
            }
        };
        // The error path calls the base handling first and then collectDone, because an Rx error
        // ends the stream without onCompleted.
        final CThrowableAction collectError = new CThrowableAction(this) {
            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                collectDone.call();
            }
        };
        // The request carries the user id, the product id and a fixed 1, and ScreenUtils.toMap
        // turns it into the map the API takes.
        CollectRequest request = new CollectRequest(userId, productId + "", 1);
        if (collected) {
            //取消收藏
            collectApi.cancelMyCollect(ScreenUtils.toMap(request))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new CHttpBaseAction<BaseResponse<Object>>(ShopProductFragment.this) {
                        @Override
                        public void onSuccessedCall(BaseResponse<Object> model) {
                            // Only a successful response changes collected; a failed response
                            // keeps the flag and redraws the look of the unchanged state.
                            collected = false;
                            mLvProductdetailCollect.setText(getString(R.string.shop_collect));
                            mIvProductCollect.setImageResource(R.mipmap.iv_collect);
                            showLongToastRes(R.string.shop_cancel_collect_success);
                        }

                        @Override
                        public void onFailedCall(BaseResponse<Object> objectBaseResponse) {
                            super.onFailedCall(objectBaseResponse);
                            // Redraws the collected look because the flag still says collected.
                            mLvProductdetailCollect.setText(getString(R.string.shop_name_collected));
                            mIvProductCollect.setImageResource(R.mipmap.iv_collected);
                            showLongToastRes(R.string.shop_cancel_collect_failed);
                        }
                    }, collectError, collectDone);
        } else {
            //收藏
            collectApi.addMyCollect(ScreenUtils.toMap(request))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new CHttpBaseAction<BaseResponse<Object>>(ShopProductFragment.this) {
                        @Override
                        public void onSuccessedCall(BaseResponse<Object> model) {
                            collected = true;
                            mLvProductdetailCollect.setText(getString(R.string.shop_name_collected));
                            mIvProductCollect.setImageResource(R.mipmap.iv_collected);
                            showLongToastRes(R.string.shop_collect_success);
                        }

                        @Override
                        public void onFailedCall(BaseResponse<Object> objectBaseResponse) {
                            super.onFailedCall(objectBaseResponse);
                            mLvProductdetailCollect.setText(getString(R.string.shop_collect));
                            mIvProductCollect.setImageResource(R.mipmap.iv_collect);
                            showLongToastRes(R.string.shop_collect_failed);
                        }
                    }, collectError, collectDone);
        }
    }

    /**
     * Builds or reuses the popup, dims the activity window to 0.4 alpha and shows the popup at the
     * bottom of the decor view; onDismiss restores alpha 1.
     */
    private void showBuyPopup() {
        if (product != null) {
            createBuyPopup();
            WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
            lp.alpha = 0.4f;
            getActivity().getWindow().setAttributes(lp);
            popupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            popupShowing = true;
        }
    }

    /**
     * Inflates and wires the popup only while popupWindow is null, so chips, listeners and
     * highlights are created once and then reused. Every call still updates the two buttons for
     * the current purchaseMode, and onActivityResult nulls popupWindow to force a rebuild.
     */
    private void createBuyPopup() {
        if (popupWindow == null) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_product_buy_dialog, null);
            popImage = (ImageView) view.findViewById(R.id.iv_product_dialog);
            ImageLoader.loadImage(getActivity(), popImage, product.getImage());

            popPriceText = (TextView) view.findViewById(R.id.tv_product_price_pop);
            // Uses the same single-price or range rule as the page, prefixed with the money sign.
            if (product.getPriceLow() == product.getPriceHigh()) {
                popPriceText.setText(getString(R.string.sign_money) + ScreenUtils.formatPrice(product.getPriceLow() + ""));
            } else {
                popPriceText.setText(getString(R.string.sign_money) + ScreenUtils.formatPrice(product.getPriceLow() + "") + "~" + ScreenUtils.formatPrice(product.getPriceHigh() + ""));
            }
            popStockText = (TextView) view.findViewById(R.id.tv_product_stock_pop);
            popStockText.setText(getString(R.string.shop_stock, product.getTotalQuantity()));
            // Until a SKU resolves, stock is the product's total quantity.
            stock = Integer.parseInt(product.getTotalQuantity());
            
            popCategoryText = (TextView) view.findViewById(R.id.tv_product_tip_pop);
            // These run before the chips exist: they set the category text and, if the selection
            // is already complete, the SKU's price, stock and image in the popup.
            refreshCategoryText();
            updateSkuInfo();
            LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.ll_property_list);
            if (propertyList != null && propertyList.size() > 0) {
                for (int i = 0; i < propertyList.size(); i++) {
                    ProductResponse.PropertyItem item = propertyList.get(i);
                    final List<TextView> valueViewsEachChild = new ArrayList<>();
                    View root = LayoutInflater.from(getActivity()).inflate(R.layout.view_product_property, null);
                    TextView nameText = (TextView) root.findViewById(R.id.tv_product_property_name);
                    final CustomLayout categoryLayout = (CustomLayout) root.findViewById(R.id.rg_product_property_name);
                    List<ProductResponse.PropertyItem.PropertyValue> valueList = item.getPropertyValueList();
                    if (valueList != null && valueList.size() > 0) {
                        for (final ProductResponse.PropertyItem.PropertyValue value : valueList) {
                            final TextView valueText = new TextView(getActivity());
                            // The chip's view id is the property value id; onItemClick,
                            // onItemCancel and setValueState find values through it.
                            valueText.setId(value.getPropertyValueId());
                            valueText.setBackgroundResource(R.drawable.selector_property_value);
                            valueText.setTextColor(getResources().getColor(R.color.font_secondary));
                            // Restores the highlight for a value chosen before the popup was
                            // built, comparing names at the same property index; tag 1 marks the
                            // chip as selected.
                            if (!TextUtils.isEmpty(selectedValueNames[i]) && selectedValueNames[i].equals(value.getPropertyValueName())) {
                                valueText.setBackgroundResource(R.drawable.shape_product_item_bg1);
                                valueText.setTextColor(getResources().getColor(R.color.font_special));
                                valueText.setTag("1");
                            }
                            // A value that no SKU with stock contains is greyed and tagged 2; this
                            // check runs after the highlight, so it overrides it.
                            if (!hasStockFor(new int[]{value.getPropertyValueId()})) {
                                valueText.setBackgroundResource(R.drawable.shape_product_item_bg);
                                valueText.setTextColor(getResources().getColor(R.color.font_hint));
                                valueText.setTag("2");
                            }
                            valueText.setText(value.getPropertyValueName());
                            valueText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font_small));
                            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                            params.setMargins(getResources().getDimensionPixelOffset(R.dimen.space12), 0, 0, 0);
                            valueText.setPadding(getResources().getDimensionPixelOffset(R.dimen.space8), getResources().getDimensionPixelOffset(R.dimen.space5),
                                    getResources().getDimensionPixelOffset(R.dimen.space8), getResources().getDimensionPixelOffset(R.dimen.space5));
                            categoryLayout.addView(valueText, params);
                            valueViewsEachChild.add(valueText);
                            propertyViews.add(valueText);
                        }
                    }
                    // Clicks on any chip in this row go to onItemClick and onItemCancel of this
                    // fragment.
                    categoryLayout.setOnItemClick(this);
                    // A property with a single value is preselected: its chip is highlighted and
                    // its id and name are written at the property's index.
                    if (valueList.size() == 1) {
                        valueViewsEachChild.get(0).setBackgroundResource(R.drawable.shape_product_item_bg1);
                        selectedValueIds[propertyList.indexOf(item)] = valueList.get(0).getPropertyValueId();
                        selectedValueNames[propertyList.indexOf(item)] = valueList.get(0).getPropertyValueName();
                    }
                    nameText.setText(item.getPropertyName());
                    linearLayout.addView(root);
                }
                // After every row exists, each value already chosen restyles the other properties'
                // chips by stock through updateRelatedValues.
                for (int i = 0; i < propertyList.size(); i++) {
                    if (!TextUtils.isEmpty(selectedValueNames[i])) {
                        updateRelatedValues(i);
                    }
                }
            }

            ImageView closeButton = (ImageView) view.findViewById(R.id.iv_dialog_close);
            TextView reduceButton = (TextView) view.findViewById(R.id.tv_count_reduce);
            popCountText = (TextView) view.findViewById(R.id.tv_product_count_pop);
            popCountText.setText(quantity + "");
            TextView increaseButton = (TextView) view.findViewById(R.id.tv_count_add);
            popAddCartButton = (TextView) view.findViewById(R.id.tv_add_cart_popup);
            popBuyNowButton = (TextView) view.findViewById(R.id.tv_buy_now_popup);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            reduceButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    decreaseCount();
                }
            });
            increaseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    increaseCount();
                }
            });
            // The separate add-to-cart button only shows in select mode, and it leaves the popup
            // open after adding; an incomplete selection instead shows a toast naming the missing
            // properties.
            popAddCartButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isSkuSelected()) {
                        if (!UserManager.hasXid()) {
                            startActivity(new Intent("com.dycommunity.android.action.logon").setPackage(getContext().getPackageName()));
                        } else {
                            addToCart();
                        }
                    } else {
                        showCategoryHint();
                    }
                }
            });
            // In the bar modes this is the only button, and it follows purchaseMode; in select
            // mode purchaseMode is neither add-to-cart nor buy-now, so this button buys now. It
            // closes the popup after sending the request.
            popBuyNowButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isSkuSelected()) {
                        if (!UserManager.hasXid()) {
                            startActivity(new Intent("com.dycommunity.android.action.logon").setPackage(getContext().getPackageName()));
                        } else {
                            if (purchaseMode == addCartMode) {
                                addToCart();
                            } else {
                                buyNow();
                            }
                            popupWindow.dismiss();
                        }
                    } else {
                        showCategoryHint();
                    }
                }
            });
            // The height is the display height minus half the screen width; on a 1080 by 1920
            // display that gives 1920 - 540 = 1380 pixels.
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(getActivity().getWindowManager().getDefaultDisplay().getHeight() - screenWidth / 2);
            popupWindow.setAnimationStyle(R.style.AnimBottom);
            // A background drawable is set together with outside-touchable so that taps outside
            // the popup dismiss it.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOutsideTouchable(true);
            // On dismiss, the window alpha is restored and the page's category text and price are
            // recomputed from the choices made in the popup.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    popupShowing = false;
                    WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                    lp.alpha = 1f;
                    getActivity().getWindow().setAttributes(lp);
                    refreshCategoryText();
                    updateSkuInfo();
                }
            });
        }
        // Select mode shows both buttons, with the second labelled buy now; the bar modes show
        // only the second button, with a confirm label.
        popAddCartButton.setVisibility(purchaseMode == selectMode ? View.VISIBLE : View.GONE);
        popBuyNowButton.setText(getString(purchaseMode == selectMode ? R.string.shop_name_buy_now : R.string.sure));
    }

    /**
     * Builds a toast naming the properties still to choose: those with no chosen name and more
     * than one value, joined by the list separator. Example: with Size (one value) followed by
     * Color (three values, unchosen), the hint names only Color.
     */
    private void showCategoryHint() {
        categoryText = "";
        for (int i = 0; i < propertyList.size(); i++) {
            if (i == propertyList.size() - 1) {
                if (TextUtils.isEmpty(selectedValueNames[i]) && propertyList.get(i).getPropertyValueList().size() != 1) {
                    categoryText += propertyList.get(i).getPropertyName();
                } else {
                    categoryText += "";
                }
            } else {
                if (TextUtils.isEmpty(selectedValueNames[i]) && propertyList.get(i).getPropertyValueList().size() != 1) {
                    categoryText = categoryText + propertyList.get(i).getPropertyName() + "、";
                } else {
                    categoryText += "";
                }
            }
        }
        ScreenUtils.showToast(getActivity(), getString(R.string.shop_product_category_select, categoryText));
    }

    /**
     * Does nothing until isSkuSelected reports a complete selection. With several SKUs, or one SKU
     * that has property values, it takes the first SKU whose value list holds every chosen id;
     * otherwise the single SKU is used. The SKU it settles on sets skuId and refreshes the popup's
     * image, price and stock as well as the page price.
     */
    private void updateSkuInfo() {
        if (isSkuSelected()) {
            List<ProductResponse.SkuItem> skuItems = product.getSkuList();
            List<String> valueArray = skuItems.get(0).getPropertyValueArray();
            if (skuItems.size() != 1 || (valueArray != null && valueArray.size() >= 1)) {
                for (ProductResponse.SkuItem skuItem : skuItems) {
                    boolean flag = matchesSku(skuItem.getPropertyValueArray(), selectedValueIds);
                    if (flag) {
                        skuId = skuItem.getSkuId() + "";
                        if (!TextUtils.isEmpty(skuItem.getImage())) {
                            ImageLoader.loadImage(getActivity(), popImage, skuItem.getImage());
                        }
                        popPriceText.setText(getString(R.string.sign_money) + ScreenUtils.formatPrice(skuItem.getPrice() + ""));
                        popStockText.setText(getString(R.string.shop_stock, skuItem.getQuantity()));
                        stock = Integer.parseInt(skuItem.getQuantity());
                        // Clamps quantity to the new stock: stock 3 with quantity 5 gives 3, and
                        // stock 0 resets quantity to 1 rather than 0.
                        if (stock < quantity) {
                            if (stock == 0) {
                                quantity = 1;
                            } else {
                                quantity = stock;
                            }
                            popCountText.setText(quantity + "");
                        }
                        mTvProductPrice.setText(ScreenUtils.formatPrice(skuItem.getPrice() + ""));
                        break;
                    }
                }
            } else {
                ProductResponse.SkuItem sku = skuItems.get(0);
                skuId = sku.getSkuId() + "";
                if (!TextUtils.isEmpty(sku.getImage())) {
                    ImageLoader.loadImage(getActivity(), popImage, sku.getImage());
                }
                popPriceText.setText(getString(R.string.sign_money) + ScreenUtils.formatPrice(sku.getPrice() + ""));
                popStockText.setText(getString(R.string.shop_stock, sku.getQuantity()));
                stock = Integer.parseInt(sku.getQuantity());
                if (stock < quantity) {
                    if (stock == 0) {
                        quantity = 1;
                    } else {
                        quantity = stock;
                    }
                    popCountText.setText(quantity + "");
                }
                mTvProductPrice.setText(ScreenUtils.formatPrice(sku.getPrice() + ""));
            }
        }
    }

    /**
     * Checks that every nonzero selected id appears, as a string, in the SKU's value list; zeros
     * are unchosen slots and are skipped. Example: selected {12, 0, 7} against ["7", "12", "30"]
     * compacts to {12, 7} and matches, while {12, 5} does not. With all zeros nothing is checked,
     * and any SKU matches.
     */
    private boolean matchesSku(List<String> skuValues, int[] selectedValues) {
        int[] temp = new int[selectedValues.length];
        int index = 0;
        for (int i = 0; i < selectedValues.length; i++) {
            if (selectedValues[i] != 0) {
                temp[index] = selectedValues[i];
                index++;
            }
        }
        int[] values = new int[index];
        System.arraycopy(temp, 0, values, 0, index);
        for (int value : values) {
            if (!skuValues.contains(value + "")) {
                return false;
            }
        }
        return true;
    }

    /**
     * Reports whether every property that needs a choice has one, with side effects: it writes
     * single-value properties into the selection arrays and may set skuId. A non-empty
     * pendingSkuId is tried first; if that SKU exists with a quantity other than "0", its value
     * ids fill the arrays in order and the method returns true.
     */
    private boolean isSkuSelected() {
        boolean isSelected = true;
        List<ProductResponse.SkuItem> skuItems = product.getSkuList();
        if (!TextUtils.isEmpty(pendingSkuId) && skuItems != null && skuItems.size() > 0) {
            for (ProductResponse.SkuItem skuItem : skuItems) {
                if (pendingSkuId.equals(skuItem.getSkuId() + "")) {
                    if (!"0".equals(skuItem.getQuantity())) {
                        skuId = pendingSkuId;
                        List<String> valueList = skuItem.getPropertyValueArray();
                        if (valueList != null && valueList.size() > 0) {
                            for (int i = 0; i < valueList.size(); i++) {
                                // Value ids are written by position, so the SKU's value list must
                                // follow property order; each name is looked up with getValueName
                                // at the same index.
                                selectedValueIds[i] = Integer.parseInt(valueList.get(i));
                                selectedValueNames[i] = getValueName(i, selectedValueIds[i]);
                            }
                        }
                        pendingSkuId = "";
                        return true;
                    }
                }
            }
        }
        List<ProductResponse.SkuItem> skuList = product.getSkuList();
        List<String> valueArray = skuList.get(0).getPropertyValueArray();
        // A product with one SKU and no property values counts as selected and takes that SKU.
        if (skuList.size() == 1 && (valueArray == null || valueArray.size() < 1)) {
            skuId = skuList.get(0).getSkuId() + "";
        } else {
            // Otherwise each single-value property is filled in and counted. The first property
            // with several values and no chosen name makes the result false and stops the loop.
            // When every property has one value, the first SKU's id is taken.
            int count = 0;
            for (int i = 0; i < propertyList.size(); i++) {
                if (propertyList.get(i).getPropertyValueList().size() == 1) {
                    count++;
                    selectedValueNames[i] = propertyList.get(i).getPropertyValueList().get(0).getPropertyValueName();
                    selectedValueIds[i] = propertyList.get(i).getPropertyValueList().get(0).getPropertyValueId();
                    continue;
                }
                if (TextUtils.isEmpty(selectedValueNames[i])) {
                    isSelected = false;
                    break;
                }
            }
            if (count == propertyList.size()) {
                skuId = skuList.get(0).getSkuId() + "";
            }
        }
        return isSelected;
    }

    /**
     * Looks up a value name by id within one property and returns an empty string when the id is
     * not there, which the category code treats as unchosen.
     */
    private String getValueName(int index, int valueId) {
        List<ProductResponse.PropertyItem.PropertyValue> values = propertyList.get(index).getPropertyValueList();
        if (values != null && values.size() > 0) {
            for (ProductResponse.PropertyItem.PropertyValue value : values) {
                if (valueId == value.getPropertyValueId()) {
                    return value.getPropertyValueName();
                }
            }
        }
        return "";
    }

    /**
     * When the selection is complete, joins the chosen names in property order, so Red and XL
     * become Red、XL, and shows them on the page and, once built, in the popup. Otherwise
     * resetCategoryText shows the properties still missing. The popup text is emptied for products
     * without properties.
     */
    private void refreshCategoryText() {
        categoryText = "";
        if (isSkuSelected()) {
            for (int i = 0; i < propertyList.size(); i++) {
                if (i == propertyList.size() - 1) {
                    categoryText += selectedValueNames[i];
                } else {
                    categoryText = categoryText + selectedValueNames[i] + "、";
                }
            }
            mTvProductCategory.setText(getString(R.string.shop_product_category_selected, categoryText));
            if (popCategoryText != null) {
                if (propertyList != null && propertyList.size() != 0) {
                    popCategoryText.setText(getString(R.string.shop_product_category_selected, categoryText));
                } else {
                    popCategoryText.setText("");
                }
            }
        } else {
            resetCategoryText();
        }
    }

    /**
     * Lists the same missing properties as showCategoryHint, but writes them with the
     * select-prompt string into the page and popup labels instead of a toast.
     */
    private void resetCategoryText() {
        categoryText = "";
        for (int i = 0; i < propertyList.size(); i++) {
            if (i == propertyList.size() - 1) {
                if (TextUtils.isEmpty(selectedValueNames[i]) && propertyList.get(i).getPropertyValueList().size() != 1) {
                    categoryText += propertyList.get(i).getPropertyName();
                } else {
                    categoryText += "";
                }
            } else {
                if (TextUtils.isEmpty(selectedValueNames[i]) && propertyList.get(i).getPropertyValueList().size() != 1) {
                    categoryText = categoryText + propertyList.get(i).getPropertyName() + "、";
                } else {
                    categoryText += "";
                }
            }
        }
        mTvProductCategory.setText(getString(R.string.shop_product_category_select, categoryText));
        if (popCategoryText != null) {
            if (propertyList != null && propertyList.size() != 0) {
                popCategoryText.setText(getString(R.string.shop_product_category_select, categoryText));
            } else {
                popCategoryText.setText("");
            }
        }
    }

    /**
     * Posts the user, SKU, product, current unit id and quantity to the cart API under a progress
     * dialog. Success refreshes the host's cart count, and a failed response shows its
     * description. The dialog closes on completion or on error.
     */
    private void addToCart() {
        ProgressDialogHelper.show(getActivity());
        String id = String.valueOf(productId);
        cartApi.addShoppingCart(userId, skuId, productId, CityManager.getUnitId(), quantity+"")
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new CHttpBaseAction<BaseResponse<BaseModel>>(this) {

                    @Override
                    public void onSuccessedCall(BaseResponse<BaseModel> s) {
                        showToastRes(R.string.shop_add_cart_success);
                        refreshParentActivity();
                    }

                    @Override
                    public void onFailedCall(BaseResponse<BaseModel> response) {
                        super.onFailedCall(response);
                        showToast(response.getDesc());
                    }

                    @Override
                    public void onCompletedCall(BaseResponse<BaseModel> response) {
                        super.onCompletedCall(response);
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
     * Requires the host to be ProductDetailActivity; any other host makes this cast throw.
     */
    private void refreshParentActivity() {
        ((ProductDetailActivity) getActivity()).refreshCartCount();
    }

    /**
     * Requests an immediate order for the chosen SKU and quantity and opens the settlement screen
     * with the result. skuId must be numeric, since it is parsed to an int here.
     */
    private void buyNow() {
        ProgressDialogHelper.show(getActivity());
        cartApi.immediateBuying(userId, productId, Integer.parseInt(skuId), quantity, CityManager.getUnitId())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new CHttpBaseAction<BaseResponse<List<ShopCarSettlementModel>>>(ShopProductFragment.this) {
                    @Override
                    public void onSuccessedCall(BaseResponse<List<ShopCarSettlementModel>> response) {
                        if (response != null && response.getData() != null) {
                            // Only the first settlement model in the list is passed on.
                            ShopCarSettlementModel model = response.getData().get(0);
                            openSettlement(model);
                        } else {
                            showToast(response.getDesc());
                        }
                    }

                    @Override
                    public void onFailedCall(BaseResponse<List<ShopCarSettlementModel>> response) {
                        super.onFailedCall(response);
                        showToast(response.getDesc());
                    }

                    @Override
                    public void onCompletedCall(BaseResponse<List<ShopCarSettlementModel>> response) {
                        super.onCompletedCall(response);
                        ProgressDialogHelper.dismiss();
                    }
                }, new CThrowableAction(ShopProductFragment.this));
    }

    /**
     * Starts the settlement screen with the model and the current address, which may be null,
     * under request code 100; its result comes back through onActivityResult.
     */
    private void openSettlement(ShopCarSettlementModel model) {
        Intent intent = new Intent("com.dycommunity.android.action.goodssettlement");
        intent.putExtra("model", model);
        intent.putExtra("address", address);
        startActivityForResult(intent,100);
    }

    /**
     * Never goes below 1, and the text is rewritten even when the value is unchanged.
     */
    private void decreaseCount() {
        if (quantity > 1) {
            quantity--;
        }
        popCountText.setText(quantity + "");
    }

    /**
     * Stops at the current stock and shows a no-stock toast instead; with stock 4 and quantity 4,
     * a tap only shows the toast.
     */
    private void increaseCount() {
        if (quantity >= stock) {
            ScreenUtils.showToastRes(getActivity(), R.string.shop_value_no_rest);
        } else {
            quantity++;
            popCountText.setText(quantity + "");
        }
    }

    /**
     * Asks for confirmation before opening the dialer with the number. ACTION_DIAL only fills the
     * number in, so no call permission is needed. An empty number shows nothing.
     */
    public void callService(final String phone) {
        if (!TextUtils.isEmpty(phone)) {
            AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
            alert.setTitle(getString(R.string.shop_connect_service));
            alert.setMessage(getString(R.string.shop_phone_service) + phone);
            alert.setPositiveButton(getString(R.string.shop_name_call), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri
                            .parse("tel:" + phone));
                    startActivity(intent);
                }
            });
            alert.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alert.show();
        }
    }

    /**
     * Banner auto scrolling is tied to the resumed state, and onPause stops it again.
     */
    @Override
    public void onResume() {
        super.onResume();
        mAsvpBanner.startAutoScroll();
    }

    @Override
    public void onPause() {
        super.onPause();
        mAsvpBanner.stopAutoScroll();
    }

    /**
     * Refreshes the cart badge in the host and adopts a user id if the user logged in after the
     * fragment was created. It also shows the popup again if it was open when the fragment
     * stopped.
     */
    @Override
    public void onStart() {
        super.onStart();
        refreshParentActivity();
        String uid = UserManager.getUserId();
        if (TextUtils.isEmpty(userId) && !TextUtils.isEmpty(uid)) {
            userId = uid;
        }
        if (!TextUtils.isEmpty(pendingSkuId)) {
        }
        if (popupShowing) {
            showBuyPopup();
        }
    }

    /**
     * Finds the property whose value id equals the clicked chip's id, records that value as the
     * choice at its index and restyles the other rows for it. Afterwards the category text and SKU
     * info are recomputed, which resolves skuId once the selection is complete.
     */
    @Override
    public void onItemClick(View view) {
        for (int i = 0; i < propertyList.size(); i++) {
            for (int j = 0; j < propertyList.get(i).getPropertyValueList().size(); j++) {
                if (view.getId() == propertyList.get(i).getPropertyValueList().get(j).getPropertyValueId()) {
                    //表示存在规格
                    selectedValueIds[i] = propertyList.get(i).getPropertyValueList().get(j).getPropertyValueId();
                    selectedValueNames[i] = propertyList.get(i).getPropertyValueList().get(j).getPropertyValueName();
                    //修改window
                    updateRelatedValues(i);
                }
            }
        }
        refreshCategoryText();
        updateSkuInfo();
    }

    /**
     * Clears the choice for the property that owns the chip's id, setting the id to 0 and the name
     * to empty, then recomputes the chip states and the category prompt. skuId and the prices are
     * not recalculated here.
     */
    @Override
    public void onItemCancel(View view) {
        for (int i = 0; i < propertyList.size(); i++) {
            for (int j = 0; j < propertyList.get(i).getPropertyValueList().size(); j++) {
                if (view.getId() == propertyList.get(i).getPropertyValueList().get(j).getPropertyValueId()) {
                    //表示存在规格
                    selectedValueIds[i] = 0;
                    selectedValueNames[i] = "";
                    //修改window
                    refreshPropertyStates();
                }
            }
        }
    }

    /**
     * Restores the product-wide stock and image in the popup, then restyles chips. For an unchosen
     * property, each value is tested together with all current choices. For a chosen property,
     * only its other values are tested, on their own, and they are enabled when a SKU with stock
     * holds them but never disabled here.
     */
    private void refreshPropertyStates() {
        resetCategoryText();
        popStockText.setText(getString(R.string.shop_stock, product.getTotalQuantity()));
        ImageLoader.loadImage(getActivity(), popImage, product.getImage());
        for (int i = 0; i < propertyList.size(); i++) {
            if (TextUtils.isEmpty(selectedValueNames[i])) {
                List<ProductResponse.PropertyItem.PropertyValue> propertyValues = propertyList.get(i).getPropertyValueList();
                if (propertyValues != null && propertyValues.size() > 0) {
                    for (ProductResponse.PropertyItem.PropertyValue item : propertyValues) {
                        // Works on a copy so the trial value does not leak into the real
                        // selection; for example, choices {12, 0} test value 20 as {12, 20}.
                        int[] testValues = Arrays.copyOf(selectedValueIds, selectedValueIds.length);
                        testValues[i] = item.getPropertyValueId();
                        if (hasStockFor(testValues)) {
                            setValueState(item.getPropertyValueId(), 1);
                        } else {
                            setValueState(item.getPropertyValueId(), 0);
                        }
                    }
                }
            } else {
                List<ProductResponse.PropertyItem.PropertyValue> propertyValues = propertyList.get(i).getPropertyValueList();
                if (propertyValues != null && propertyValues.size() > 0) {
                    for (ProductResponse.PropertyItem.PropertyValue value : propertyValues) {
                        if (selectedValueIds[i] != value.getPropertyValueId()) {
                            if (hasStockFor(new int[]{value.getPropertyValueId()})) {
                                setValueState(value.getPropertyValueId(), 1);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Pairs the value chosen at index with each value of every other property, ignoring the other
     * choices. A pair found in some SKU with stock enables that chip, otherwise the chip is
     * greyed; choosing 12 tests {12, 20}, {12, 21} and so on.
     */
    private void updateRelatedValues(int index) {
        int[] testValues = new int[2];
        testValues[0] = selectedValueIds[index];
        for (int i = 0; i < selectedValueNames.length; i++) {
            if (i != index) {
                List<ProductResponse.PropertyItem.PropertyValue> values = propertyList.get(i).getPropertyValueList();
                if (values != null && values.size() > 0) {
                    for (ProductResponse.PropertyItem.PropertyValue value : values) {
                        testValues[1] = value.getPropertyValueId();
                        if (hasStockFor(testValues)) {
                            setValueState(value.getPropertyValueId(), 1);
                        } else {
                            setValueState(value.getPropertyValueId(), 0);
                        }
                    }
                }
            }
        }
    }

    /**
     * True when some SKU holds all nonzero ids in testValues and its quantity string is not "0";
     * an all-zero array therefore only asks whether any SKU is in stock.
     */
    private boolean hasStockFor(int[] testValues) {
        for (ProductResponse.SkuItem sku : product.getSkuList()) {
            if (matchesSku(sku.getPropertyValueArray(), testValues) && !"0".equals(sku.getQuantity())) {
                return true;
            }
        }
        return false;
    }

    /**
     * State 1 makes the chip clickable with the available look and tag 0; any other state greys
     * it, disables clicks and tags it 2. Ids currently in selectedValueIds are skipped, so chosen
     * chips keep their highlighted look.
     */
    private void setValueState(int valueId, int state) {
        for (TextView tv : propertyViews) {
            if (!containsValue(selectedValueIds, valueId)) {
                if (valueId == tv.getId()) {
                    tv.setBackgroundResource(state == 1 ? R.drawable.shape_product_item_bg2 : R.drawable.shape_product_item_bg);
                    tv.setTextColor(getResources().getColor(state == 1 ? R.color.font_secondary : R.color.font_hint));
                    tv.setClickable(state == 1);
                    tv.setTag(state == 1 ? "0" : "2");
                }
            }
        }
    }

    /**
     * Linear membership test that setValueState uses to keep chosen chips from being restyled.
     */
    private boolean containsValue(int[] ids, int id) {
        boolean flag = false;
        for (int i : ids) {
            if (id == i) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    /**
     * Closes the popup if it is showing and returns true; otherwise it returns false, so the
     * caller can tell whether anything was closed.
     */
    public boolean dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            return true;
        }
        return false;
    }
}
