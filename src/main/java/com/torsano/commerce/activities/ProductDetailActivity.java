/*
 * Shows one product's page and its purchase sheet. It fetches the product by the id passed in the
 * launching intent, fills three tabs with fragments built from it, and opens a bottom sheet where
 * the shopper picks one value per property group and a quantity, then adds to the cart or buys at
 * once. Picks live in two parallel arrays indexed by group position, which matchSku, updateSku,
 * hasStock and the style helpers all read and write, so the highlighted values, skuId, price,
 * stock and count stay in step. Every network call runs on the io scheduler and is handled on the
 * main thread.
 */
package com.torsano.commerce.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torsano.cbase.common.imageloader.ImageLoader;
import com.torsano.cbase.http.BaseModel;
import com.torsano.cbase.http.BaseResponse;
import com.torsano.cbase.http.CHttpBaseAction;
import com.torsano.cbase.http.CThrowableAction;
import com.torsano.cbase.ui.ActionBarActivity;
import com.torsano.cbase.ui.progress.ProgressDialogHelper;
import com.torsano.commerce.R;
import com.torsano.commerce.adapter.TabPagerAdapter;
import com.torsano.commerce.api.CollectApi;
import com.torsano.commerce.api.ShoppingCartApi;
import com.torsano.commerce.custom.CustomLayout;
import com.torsano.commerce.fragment.ShopComentFragment;
import com.torsano.commerce.fragment.ShopDetailFragment;
import com.torsano.commerce.fragment.ShopProductFragment;
import com.torsano.commerce.injection.AppComponentHolder;
import com.torsano.commerce.models.CountResponse;
import com.torsano.commerce.models.ProductResponse;
import com.torsano.commerce.models.ShopCarSettlementModel;
import com.torsano.commerce.models.TabBaseMoudle;
import com.torsano.jalrevio.models.UserAddress;
import com.torsano.commerce.models.request.CollectRequest;
import com.torsano.cwidget.widget.MoneyTextView;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.router.manager.CityManager;
import com.torsano.router.manager.UserManager;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Acts as the CustomLayout.ItemSelectListener for every property group in the sheet, so
 * onItemClick and onItemCancel receive taps on value views, whose view ids are their property
 * value ids.
 */
public class ProductDetailActivity extends ActionBarActivity implements CustomLayout.ItemSelectListener {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_product_detal;
    }

    private TabPagerAdapter pagerAdapter;
    private ProductResponse product;
    private UserAddress address;
    /**
     * Stock label inside the sheet; it stays null until createBuyDialog first runs.
     */
    private TextView tvStock;

    @BindView(R.id.iv_product_back)
    ImageView mIvProductBack;
    @BindView(R.id.iv_product_cart)
    ImageView mIvProductCart;
    @BindView(R.id.tv_product_bar)
    TextView mTvProductBar;
    @BindView(R.id.tv_product_bar_statu)
    TextView mTvProductStatu;
    @BindView(R.id.tv_cart_numer)
    TextView mTvCartNum;
    @BindView(R.id.tv_service_laster)
    TextView mTvHeadLine;
    @BindView(R.id.tb_product_indicator)
    TabPageIndicator mProductDetailIndicator;
    @BindView(R.id.vp_product_detail)
    ViewPager mProductDetailVp;
    @BindView(R.id.ll_product_bottom)
    LinearLayout mLlProductBottom;
    @BindView(R.id.iv_product_collect)
    ImageView mIvProductCollect;
    @BindView(R.id.tv_product_over)
    TextView mTvProductOver;
    @BindView(R.id.ll_productdetail_service)
    LinearLayout mLlProductdetailService;
    @BindView(R.id.ll_productdetail_collect)
    LinearLayout mLlProductdetailCollect;
    @BindView(R.id.lv_productdetail_collect)
    TextView mLvProductdetailCollect;
    @BindView(R.id.tv_add_cart)
    TextView mTvAddCart;
    @BindView(R.id.tv_buy_now)
    TextView mTvBuyNow;
    @BindView(R.id.ll_product_bar)
    RelativeLayout mLlProductBar;
    @BindView(R.id.lv_product_bottom)
    View mLineBottom;
    @BindView(R.id.rl_at_title_bar)
    RelativeLayout mTitleBar;

    /**
     * Both services are filled in by the inject call in onCreate and are null before it runs;
     * productService carries the detail, cart count, add-to-cart and immediate-buy calls.
     */
    CollectApi collectService;
    ShoppingCartApi productService;

    /**
     * Set by the bottom bar to buyNowType or addCartType before the sheet opens; createBuyDialog
     * compares it with modeView to lay out the buttons, and the sheet's confirm button compares it
     * with addCartType to choose between adding and buying.
     */
    private int purchaseType;
    protected List<TabBaseMoudle> pageTabs = new ArrayList<>();
    private final int modeView = 3;
    private final int buyNowType = 1;
    private final int addCartType = 2;
    private String productId = "";
    /**
     * When non-empty, matchSku tries it first: a stocked sku with this id becomes skuId, its
     * values are copied into the picks, and the field is cleared so it applies only once.
     */
    private String pendingSkuId = "";
    /**
     * Quantity in the sheet, kept at 1 or more by decreaseCount, capped at stock by increaseCount,
     * and clamped by updateSku when a newly matched sku has less stock.
     */
    private int count = 1;
    /**
     * Upper bound for increaseCount; it starts as the product total when the sheet is built and
     * becomes the matched sku's quantity in updateSku.
     */
    private int stock = 1;
    private boolean collected = false;
    /**
     * Cleared by bindProduct when the total quantity is 0, which makes the bottom add and buy
     * buttons do nothing.
     */
    private boolean canPurchase = true;
    /**
     * Every value view of every group; setPropertyStyle scans it by view id to restyle a value
     * wherever it sits.
     */
    private List<TextView> propertyViews = new ArrayList<>();

    private List<ProductResponse.PropertyItem> propertyList;
    private String selectedDescription = "";
    /**
     * Parallel to propertyList: slot i holds the chosen value id and name for group i, with 0 and
     * empty text meaning no pick. Both arrays stay null when the product has no property groups.
     */
    private int[] selectedPropertyIds;
    private String[] selectedValueNames;
    private ImageView dialogImage;
    private MoneyTextView dialogPrice;
    private TextView dialogCount;
    private TextView dialogAddCart;
    private TextView dialogBuyNow;
    private TextView tvCategoryTip;

    private PopupWindow skuPopup;
    /**
     * Three quarters of the screen width, set in bindProduct; the sheet's height is the screen
     * height less half of this.
     */
    private int imageHeight;
    private boolean popupShowing = false; //记录当前规格弹窗展示状态

    /**
     * Sku sent to the cart and buy calls as text; set by matchSku or updateSku and parsed as an
     * int by buyNow.
     */
    private String skuId;
    private String userId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to come before loadProduct and refreshCartCount, which both use
        // productService.
        AppComponentHolder.getComponent(this).inject(this);
        if (ScreenUtils.supportsTranslucentStatus()) {
            // With a translucent status bar the layout draws beneath it, so the top bar is pushed
            // down by the status bar height.
            mLlProductBar.setPadding(0, ScreenUtils.getStatusBarHeight(getResources()), 0, 0);
        }
        userId = UserManager.getUserId();
        productId = getIntent().getStringExtra("productId");
        // loadProduct returns before its response arrives; the result is posted to the main thread
        // after onCreate finishes, so setupPager has already created pagerAdapter when
        // applyBarMode calls notifyDataSetChanged on it.
        loadProduct();
        refreshCartCount();
        setupPager();
    }

    private void loadProduct() {
        ProgressDialogHelper.show(this);
        // The spinner opened here is closed by every outcome below. Concatenating with an empty
        // string turns a missing productId extra into the text null.
        productService.getProductDetail(productId+"",userId).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new CHttpBaseAction<BaseResponse<ProductResponse>>(this) {
            @Override
            public void onSuccessedCall(BaseResponse<ProductResponse> object) {
                onProductLoaded(object);
            }

            @Override
            public void onFailedCall(BaseResponse<ProductResponse> object) {
                onProductFailed(object);
            }

            public void onProductLoaded(BaseResponse<ProductResponse> baseResponse) {
                ProgressDialogHelper.dismiss();
                product = baseResponse.getData();
                // A response without data closes the spinner but leaves the page empty; tabs are
                // built before bindProduct so the fragments get the same product object.
                if (product != null) {
                    applyBarMode();
                    bindProduct();
                }
            }

            public void onProductFailed(BaseResponse<ProductResponse> baseResponse) {
                super.onFailedCall(baseResponse);
                ProgressDialogHelper.dismiss();
                // Both a server failure and a thrown error close the page, since bindProduct, the
                // tabs and the sheet all need a product.
                finish();
            }

        }, new CThrowableAction(this) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ProgressDialogHelper.dismiss();
                e.printStackTrace();
                finish();
            }
        });
    }

    private void bindProduct() {
        Display dm = getWindowManager().getDefaultDisplay();
        int width = dm.getWidth();
        // For example a 1080-pixel-wide display gives 810, which createBuyDialog later uses to
        // size the sheet.
        imageHeight = width * 3 / 4;
        //初始化底部按钮UI
        if (Integer.parseInt(product.getTotalQuantity()) == 0) {
            // A total of 0 greys the bottom buttons and shows the sold-out label; parseInt throws
            // if the total is not decimal text.
            canPurchase = false;
            mLineBottom.setVisibility(View.VISIBLE);
            mTvProductOver.setVisibility(View.VISIBLE);
            mTvAddCart.setTextColor(getResources().getColor(R.color.font_hint));
            mTvAddCart.setBackgroundColor(getResources().getColor(R.color.font_add_gray));
            mTvBuyNow.setTextColor(getResources().getColor(R.color.font_bug_gray));
        } else {
            mTvProductOver.setVisibility(View.GONE);
            canPurchase = true;
            mLineBottom.setVisibility(View.GONE);
            mTvAddCart.setBackgroundColor(getResources().getColor(R.color.font_white));
            mTvAddCart.setTextColor(getResources().getColor(R.color.font_special));
            mTvBuyNow.setTextColor(getResources().getColor(R.color.font_white));
        }
        //刷新底部规格栏
        propertyList = product.getPropertyList();
        // The pick arrays are sized to the group count before anything reads them;
        // refreshSelectedText then runs matchSku, which fills in every group with a single value,
        // so those come up chosen when the sheet is built.
        if (propertyList != null && propertyList.size() > 0) {
            selectedPropertyIds = new int[propertyList.size()];
            selectedValueNames = new String[propertyList.size()];
            refreshSelectedText();
        }
        // Any value other than the text 0, including null, counts as collected.
        if ("0".equals(product.getIsCollect())) {
            collected = false;
        } else {
            collected = true;
        }
        updateCollectState();
    }

    private void updateCollectState() {
        // Shows the collected label and icon or the plain ones to match the collected flag.
        if (collected) {
            mLvProductdetailCollect.setText(getString(R.string.shop_name_collected));
            mIvProductCollect.setImageResource(R.mipmap.iv_collected);
        } else {
            mLvProductdetailCollect.setText(getString(R.string.shop_collect));
            mIvProductCollect.setImageResource(R.mipmap.iv_collect);
        }
    }

    private void setupPager() {
        // The adapter holds the pageTabs list itself, so applyBarMode can refill that same list
        // later and only notify the adapter and indicator.
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), pageTabs);
        mProductDetailVp.setAdapter(pagerAdapter);
        mProductDetailIndicator.setViewPager(mProductDetailVp);
    }

    /**
     * 创建商品、详情、评论三个标签页
     */
    public void applyBarMode() {
        // Clearing first keeps a repeat call from adding a second set; ShopProductFragment has to
        // stay at index 0 because onKeyDown casts that tab to it.
        pageTabs.clear();
        pageTabs.add(new TabBaseMoudle(getString(R.string.shop_product), ShopProductFragment
                .newInstance(product)));
        pageTabs.add(new TabBaseMoudle(getString(R.string.shop_detail), ShopDetailFragment
                .newInstance(product)));
        pageTabs.add(new TabBaseMoudle(getString(R.string.shop_comment), ShopComentFragment
                .newInstance(product)));
        pagerAdapter.notifyDataSetChanged();
        mProductDetailIndicator.notifyDataSetChanged();
    }

    /**
     * 监听物理键返回按钮,取消规格弹框
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 监听按钮
            if (pageTabs.size() > 0) {
                // Before the tabs exist the key goes straight to the default handling; after that
                // the product tab may close its own popup and consume the key by returning true.
                ShopProductFragment productFragment = (ShopProductFragment) pageTabs.get(0)
                        .getBaseFragment();
                if (productFragment.dismissPopup()) {
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public void refreshCartCount() {
        // The badge is fetched only for a logged-in user, judged by UserManager.hasXid();
        // otherwise it keeps its layout state.
        if (UserManager.hasXid()) {
            productService.getShoppingCartCount(UserManager.getUserId(), CityManager.getCityCode()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new CHttpBaseAction<BaseResponse<CountResponse>>(this) {
                @Override
                public void onSuccessedCall(BaseResponse<CountResponse> object) {
                    onCountLoaded(object);
                }

                @Override
                public void onFailedCall(BaseResponse<CountResponse> object) {
                    onCountFailed(object);
                }

                public void onCountLoaded(BaseResponse<CountResponse> baseResponse) {
                    if (baseResponse.getData() != null) {
                        int count = baseResponse.getData().getCount();
                        // A count of 0 or less hides the badge; for example 3 shows the text 3.
                        if (count > 0) {
                            mTvCartNum.setVisibility(View.VISIBLE);
                            mTvCartNum.setText("" + count);
                        } else {
                            mTvCartNum.setVisibility(View.GONE);
                        }
                    } else {
                        // Missing data hides the badge and is reported through the base action's
                        // failure path.
                        mTvCartNum.setVisibility(View.GONE);
                        onCountFailed(baseResponse);
                    }
                }

                public void onCountFailed(BaseResponse<CountResponse> baseResponse) {
                    super.onFailedCall(baseResponse);
                }
            }, new CThrowableAction(this) {
                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // Errors go only to the base handler and the log; the badge is left as it was.
                    e.printStackTrace();
                }
            });
        }
    }

    @OnClick({R.id.iv_product_back, R.id.iv_product_cart, R.id.ll_productdetail_service, R.id.ll_productdetail_collect, R.id.tv_add_cart, R.id.tv_buy_now, R.id.iv_product_share})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_product_back) {
            // Result code 330 is set only when the product is not collected, and the page closes
            // either way; onBackPressed does the same for the system back key.
            if (!collected) {
                setResult(330);
                this.finish();
            } else {
                this.finish();
            }
        } else if (id == R.id.iv_product_cart) {
            startActivityClearTop(ShopCarActivity.class);
        } else if (id == R.id.ll_productdetail_service) {
            if (product != null && !TextUtils.isEmpty(product.getServiceNo())) {
                showServicePhone(product.getServiceNo());
            }
        } else if (id == R.id.ll_productdetail_collect) {
            if (product != null) {
                // Collecting needs a loaded product and a logged-in user; otherwise the logon
                // screen opens through an action intent limited to this app's package.
                if (!UserManager.hasXid()) {
                    startActivity(new Intent("com.dycommunity.android.action.logon").setPackage(getPackageName()));
                } else {
                    toggleCollect();
                }
            }
        } else if (id == R.id.tv_add_cart) {
            //加入购物车布局
            if (!UserManager.hasXid()) {
                startActivity(new Intent("com.dycommunity.android.action.logon").setPackage(getPackageName()));
            } else {
                // A sold-out product ignores the tap; purchaseType is set before showBuyDialog
                // because createBuyDialog reads it to lay out the sheet's buttons.
                if (canPurchase) {
                    //将规格弹框购物车类型修改为加入

                    purchaseType = addCartType;
                    showBuyDialog();
                }
            }
        } else if (id == R.id.tv_buy_now) {
            //立即购买布局
            if (!UserManager.hasXid()) {
                startActivity(new Intent("com.dycommunity.android.action.logon").setPackage(getPackageName()));
            } else {
                if (canPurchase) {
                    //将规格弹框购物车类型修改为购买
                    purchaseType = buyNowType;
                    showBuyDialog();
                }
            }
        } else if (id == R.id.iv_product_share) {
            if (!UserManager.hasXid()) {
                startActivity(new Intent("com.dycommunity.android.action.logon").setPackage(getPackageName()));
                return;
            }
            // Sharing goes out as a broadcast limited to this app's package, carrying the product
            // id as text.
            Intent intent = new Intent("com.dycommunity.dyshop.advert.SHARE_PRODUCT_DETAIL");
            intent.putExtra("productId", productId + "");
            intent.setPackage(getPackageName());
            sendBroadcast(intent);
        }
    }

    private void showBuyDialog() {
        // The sheet needs product, so taps before the detail loads are ignored.
        if (product != null) {
            createBuyDialog();
            WindowManager.LayoutParams params = getWindow().getAttributes();
            // Dims the page behind the sheet to 0.4 alpha; the dismiss listener sets it back to
            // 1.0.
            params.alpha = 0.4f;
            getWindow().setAttributes(params);
            skuPopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            popupShowing = true;
        }
    }

    private void createBuyDialog() {
        // The view tree, listeners and popup are built only on the first call and reused
        // afterwards, so the image, price range and value views reflect the product at that time;
        // only the button layout at the end is refreshed on every call.
        if (skuPopup == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.view_product_buy_dialog, null);
            dialogImage = (ImageView) view.findViewById(R.id.iv_product_dialog);
            ImageLoader.loadImageDefault(this, dialogImage, product.getImage());
            dialogPrice = (MoneyTextView) view.findViewById(R.id.tv_product_price_pop);
            // A single price is shown when low and high match, otherwise a low~high range, both
            // prefixed by the money sign.
            if (product.getPriceLow() == product.getPriceHigh()) {
                dialogPrice.setText(getString(R.string.sign_money) + ScreenUtils.formatPrice(product.getPriceLow() + ""));
                dialogPrice.setTextSizes(15,10);
                dialogPrice.formatText();
            } else {
                dialogPrice.setText(getString(R.string.sign_money) + ScreenUtils.formatPrice(product.getPriceLow() + "") + "~" + ScreenUtils.formatPrice(product.getPriceHigh() + ""));
                dialogPrice.setTextSizes(15,10);
                dialogPrice.formatText();
            }
            tvStock = (TextView) view.findViewById(R.id.tv_product_stock_pop);
            tvStock.setText(getString(R.string.shop_stock, product.getTotalQuantity()));
            // Until a sku is matched, the counter's upper limit is the product's total quantity.
            stock = Integer.parseInt(product.getTotalQuantity());
            tvCategoryTip = (TextView) view.findViewById(R.id.tv_product_tip_pop);
            // These two calls use tvCategoryTip, tvStock, dialogImage and dialogPrice, all
            // assigned just above, so they have to stay after those lookups.
            refreshSelectedText();
            updateSku();
            LinearLayout propertyListLayout = (LinearLayout) view.findViewById(R.id.ll_property_list);
            if (propertyList != null && propertyList.size() > 0) {
                for (int i = 0; i < propertyList.size(); i++) {
                    final ProductResponse.PropertyItem item = propertyList.get(i);
                    final List<TextView> itemViews = new ArrayList<>();
                    //加载规格属性父分类
                    View propertyView = LayoutInflater.from(this).inflate(R.layout.view_product_property, null);
                    //属性名称
                    TextView tvPropertyName = (TextView) propertyView.findViewById(R.id.tv_product_property_name);
                    final CustomLayout radioGroup = (CustomLayout) propertyView.findViewById(R.id.rg_product_property_name);
                    List<ProductResponse.PropertyItem.PropertyValue> valueList = item.getPropertyValueList();
                    if (valueList != null && valueList.size() > 0) {
                        for (ProductResponse.PropertyItem.PropertyValue value : valueList) {
                            //加载属性值,动态添加id
                            TextView tv = new TextView(this);
                            // onItemClick, onItemCancel and setPropertyStyle all find a value by
                            // this id, so value ids need to be distinct across groups.
                            tv.setId(value.getPropertyValueId());
                            tv.setBackgroundResource(R.drawable.selector_property_value);
                            // A value already picked, for instance one filled in by matchSku,
                            // starts highlighted with tag 1.
                            if (!TextUtils.isEmpty(selectedValueNames[i]) && selectedValueNames[i].equals(value.getPropertyValueName())) {
                                tv.setBackgroundResource(R.drawable.shape_product_item_bg1);
                                tv.setTextColor(getResources().getColor(R.color.font_special));
                                tv.setTag("1");
                            }
                            // Checked after the highlight, so a value with no stocked sku is
                            // greyed with tag 2 even when picked; only this value is tested, not
                            // its fit with other groups' picks.
                            if (!hasStock(new int[]{value.getPropertyValueId()})) {
                                tv.setBackgroundResource(R.drawable.shape_product_item_bg);
                                tv.setTextColor(getResources().getColor(R.color.font_hint));
                                tv.setTag("2");
                            }
                            tv.setText(value.getPropertyValueName());
                            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources()
                                    .getDimensionPixelSize(R.dimen.font_small));
                            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                            params.setMargins(this.getResources().getDimensionPixelOffset(
                                    R.dimen.space12), 0, 0, 0);
                            tv.setPadding(this.getResources().getDimensionPixelOffset(
                                    R.dimen.space8), this.getResources().getDimensionPixelOffset(
                                    R.dimen.space5), this.getResources().getDimensionPixelOffset(
                                    R.dimen.space8), this.getResources().getDimensionPixelOffset(
                                    R.dimen.space5));
                            radioGroup.addView(tv, params);
                            itemViews.add(tv);
                            //管理所有属性布局
                            propertyViews.add(tv);
                        }
                    }
                    radioGroup.setOnItemClick(this);
                    //获取默认选项
                    if (valueList.size() == 1) {
                        // A group with exactly one value is picked and highlighted up front;
                        // indexOf(item) yields the same position as i.
                        View child = itemViews.get(0);
                        child.setBackgroundResource(R.drawable.shape_product_item_bg1);
                        selectedPropertyIds[propertyList.indexOf(item)] = valueList.get(0).getPropertyValueId();
                        selectedValueNames[propertyList.indexOf(item)] = valueList.get(0).getPropertyValueName();
                    }
                    tvPropertyName.setText(item.getPropertyName());
                    //添加具体属性布局到总属性布局
                    propertyListLayout.addView(propertyView);
                }
                //默认属性
                for (int i = 0; i < propertyList.size(); i++) {
                    // Once every group's views exist, each group with a pick greys out the values
                    // of other groups that no stocked sku pairs with it, just as after a tap.
                    if (!TextUtils.isEmpty(selectedValueNames[i])) {
                        updatePropertyStates(i);
                    }
                }
            }

            ImageView ivclose = (ImageView) view.findViewById(R.id.iv_dialog_close);
            TextView reduce = (TextView) view.findViewById(R.id.tv_count_reduce);
            dialogCount = (TextView) view.findViewById(R.id.tv_product_count_pop);
            dialogCount.setText("" + count);
            TextView add = (TextView) view.findViewById(R.id.tv_count_add);
            dialogAddCart = (TextView) view.findViewById(R.id.tv_add_cart_popup);
            dialogBuyNow = (TextView) view.findViewById(R.id.tv_buy_now_popup);
            ivclose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing runs the listener set below, which restores the page and re-reads
                    // the picks.
                    skuPopup.dismiss();
                }
            });
            reduce.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    decreaseCount();
                }
            });
            add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    increaseCount();
                }
            });
            dialogAddCart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击时才能获取sku唯一标记
                    boolean isMatch = matchSku();
                    // matchSku runs on the tap so skuId comes from the latest picks; this button
                    // adds to the cart and leaves the sheet open, and an incomplete pick shows a
                    // toast naming the groups still to choose.
                    if (isMatch) {
                        if (!UserManager.hasXid()) {
                            startActivity(new Intent("com.dycommunity.android.action.logon").setPackage(getPackageName()));
                        } else {
                            addToCart();
                        }
                    } else {
                        showCategoryHint();
                    }
                }
            });
            dialogBuyNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isMatch = matchSku();
                    if (isMatch) {
                        if (!UserManager.hasXid()) {
                            startActivity(new Intent("com.dycommunity.android.action.logon").setPackage(getPackageName()));
                        } else {
                            // The confirm button follows the mode the sheet was opened in:
                            // addCartType adds to the cart, any other value buys at once, and the
                            // sheet closes once either request is sent.
                            if (purchaseType == addCartType) {
                                //将规格弹框购物车类型修改为加入
                                addToCart();
                            } else {
                                buyNow();
                            }
                            skuPopup.dismiss();
                        }
                    } else {
                        showCategoryHint();
                    }
                }
            });
            skuPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // For example a 1920-pixel-high screen with imageHeight 810 gives 1920 - 405 = 1515
            // pixels.
            skuPopup.setHeight(getWindowManager().getDefaultDisplay().getHeight() - imageHeight / 2);
            skuPopup.setAnimationStyle(R.style.AnimBottom);
            // PopupWindow needs a background drawable for outside touches to dismiss it, which
            // setOutsideTouchable relies on.
            skuPopup.setBackgroundDrawable(new BitmapDrawable());
            skuPopup.setOutsideTouchable(true);
            skuPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // After the sheet closes, the tip text and sku are recalculated from the
                    // picks, so skuId is current before the next tap.
                    popupShowing = false;
                    WindowManager.LayoutParams params = getWindow().getAttributes();
                    params.alpha = 1.0f;
                    getWindow().setAttributes(params);
                    refreshSelectedText();
                    updateSku();
                }
            });
        }
        // Only modeView shows both buttons with the buy-now label; in the add and buy modes the
        // add button hides and the other button reads as a plain confirmation.
        dialogAddCart.setVisibility(purchaseType == modeView ? View.VISIBLE : View.GONE);
        dialogBuyNow.setText(getString(purchaseType == modeView ? R.string.shop_name_buy_now : R.string.sure));
    }

    @Override
    public void onItemClick(View v) {
        // The group and value are found by matching the tapped view's id against every value id;
        // for example a tap on id 12 in group 0 stores 12 and its name in slot 0, then greys
        // values elsewhere that no stocked sku pairs with 12.
        for (int i = 0; i < propertyList.size(); i++) {
            for (int j = 0; j < propertyList.get(i).getPropertyValueList().size(); j++) {
                if (v.getId() == propertyList.get(i).getPropertyValueList().get(j).getPropertyValueId()) {
                    //选择一组属性的属性id,属性名
                    selectedPropertyIds[i] = propertyList.get(i).getPropertyValueList().get(j).getPropertyValueId();
                    selectedValueNames[i] = propertyList.get(i).getPropertyValueList().get(j).getPropertyValueName();
                    //更新可选规格
                    updatePropertyStates(i);
                }
            }
        }
        // Text and sku are refreshed even when the id matched nothing, in which case the picks are
        // unchanged.
        refreshSelectedText();
        updateSku();
    }

    @Override
    public void onItemCancel(View v) {
        // Deselecting resets the slot to 0 and empty text, which the stock helpers treat as no
        // constraint, then restyles every value; skuId, price and count keep their values until
        // the next match.
        for (int i = 0; i < propertyList.size(); i++) {
            for (int j = 0; j < propertyList.get(i).getPropertyValueList().size(); j++) {
                if (v.getId() == propertyList.get(i).getPropertyValueList().get(j).getPropertyValueId()) {
                    selectedPropertyIds[i] = 0;
                    selectedValueNames[i] = "";

                    updateStockForSelection();
                }
            }
        }
    }

    private void toggleCollect() {
        ProgressDialogHelper.show(this);
        // The entry stays unclickable until the request ends, so a second tap cannot send an
        // overlapping request.
        mLlProductdetailCollect.setClickable(false);
        // Either way the request ends, the entry is clickable again and the dialog closes.
        final rx.functions.Action0 collectDone = new rx.functions.Action0() {
            @Override
            public void call() {
                mLlProductdetailCollect.setClickable(true);
                ProgressDialogHelper.dismiss();
            }
        };
        // RxJava does not run the completion action after an error, so the error handler calls
        // collectDone itself.
        final CThrowableAction collectError = new CThrowableAction(this) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                collectDone.call();
            }
        };
        // The request carries the user id, the product id as text and the type 1, and is sent as a
        // map built by ScreenUtils.toMap.
        CollectRequest request = new CollectRequest(UserManager.getUserId(), productId+"", 1);
        // The current flag picks the call: a collected product is removed from the collection,
        // otherwise it is added.
        if (collected) {
            collectService.cancelMyCollect(ScreenUtils.toMap(request)).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new CHttpBaseAction<BaseResponse<Object>>(this) {
                @Override
                public void onSuccessedCall(BaseResponse<Object> object) {
                    onCancelCollectSuccess(object);
                }

                @Override
                public void onFailedCall(BaseResponse<Object> object) {
                    onCancelCollectFailed(object);
                }

                public void onCancelCollectSuccess(BaseResponse<Object> baseResponse) {
                    // Only a successful call flips collected; a failure puts back the label and
                    // icon of the unchanged state.
                    collected = false;
                    mLvProductdetailCollect.setText(getString(R.string.shop_collect));
                    mIvProductCollect.setImageResource(R.mipmap.iv_collect);
                    showToastRes(R.string.shop_cancel_collect_success);
                }

                public void onCancelCollectFailed(BaseResponse<Object> baseResponse) {
                    super.onFailedCall(baseResponse);
                    mLvProductdetailCollect.setText(getString(R.string.shop_name_collected));
                    mIvProductCollect.setImageResource(R.mipmap.iv_collected);
                    showToastRes(R.string.shop_cancel_collect_failed);
                }
            }, collectError, collectDone);

        } else {
            collectService.addMyCollect(ScreenUtils.toMap(request)).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new CHttpBaseAction<BaseResponse<Object>>(this) {
                @Override
                public void onSuccessedCall(BaseResponse<Object> object) {
                    onCollectSuccess(object);
                }

                @Override
                public void onFailedCall(BaseResponse<Object> object) {
                    onCollectFailed(object);
                }

                public void onCollectSuccess(BaseResponse<Object> baseResponse) {
                    collected = true;
                    mLvProductdetailCollect.setText(getString(R.string.shop_name_collected));
                    mIvProductCollect.setImageResource(R.mipmap.iv_collected);
                    showToastRes(R.string.shop_collect_success);
                }

                public void onCollectFailed(BaseResponse<Object> baseResponse) {
                    super.onFailedCall(baseResponse);
                    mLvProductdetailCollect.setText(getString(R.string.shop_collect));
                    mIvProductCollect.setImageResource(R.mipmap.iv_collect);
                    showToastRes(R.string.shop_collect_failed);
                }
            }, collectError, collectDone);
        }
    }

    public void showServicePhone(final String phone) {
        if (!TextUtils.isEmpty(phone)) {
            new AlertDialog.Builder(this).setTitle(getString(R.string.shop_connect_service))
                    .setMessage(getString(R.string.shop_phone_service) + phone)
                    .setPositiveButton(getString(R.string.shop_name_call), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // ACTION_DIAL only opens the dialer with the number filled in; the
                            // user still places the call.
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            Uri data = Uri.parse("tel:" + phone);
                            intent.setData(data);
                            startActivity(intent);
                        }
                    }).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).show();
        }
    }

    /**
     * @Description:根据选择规格选取对应的sku数据
     */
    private void updateSku() {
        // Nothing changes until every group has a pick; matchSku alone sets skuId for a product
        // with no groups or only single-value groups.
        boolean isMatch = matchSku();
        if (isMatch) {
            //没有套餐属性匹配到的sku不唯一,默认sku,写入skuid
            List<ProductResponse.SkuItem> skuItems = product.getSkuList();
            List<String> values = skuItems.get(0).getPropertyValueArray();
            // A lone sku with no property values stands for the whole product, so its data is
            // applied directly.
            if (skuItems.size() == 1 && (values == null || values.size() < 1)) {
                ProductResponse.SkuItem item = skuItems.get(0);
                skuId = item.getSkuId() + "";
                if(!TextUtils.isEmpty(item.getImage())){
                    ImageLoader.loadImageDefault(this, dialogImage, item.getImage());
                }
                dialogPrice.setText(getString(R.string.sign_money) + ScreenUtils.formatPrice(item.getPrice() + ""));
                dialogPrice.setTextSizes(15,10);
                dialogPrice.formatText();
                tvStock.setText(getString(R.string.shop_stock, item.getQuantity()));
                stock = Integer.parseInt(item.getQuantity());
                //调整数量
                if (stock < count) {
                    // Clamping: with count 5 and a sku stock of 3, count becomes 3; with stock 0
                    // it becomes 1, and increaseCount then refuses to go higher.
                    if (stock == 0) {
                        count = 1;
                    } else {
                        count = stock;
                    }
                    dialogCount.setText("" + count);
                }
                return;
            }
            //获取到sku的具体值
            for (ProductResponse.SkuItem item : skuItems) {
                // The first sku whose value list holds every picked id wins; zero slots are
                // skipped by containsAllValues. If none matches, skuId, price and stock keep their
                // earlier values.
                if (containsAllValues(item.getPropertyValueArray(), selectedPropertyIds)) {
                    skuId = item.getSkuId() + "";
                    if(!TextUtils.isEmpty(item.getImage())){
                        ImageLoader.loadImageDefault(this, dialogImage, item.getImage());
                    }
                    dialogPrice.setText(getString(R.string.sign_money) + ScreenUtils.formatPrice(item.getPrice() + ""));
                    dialogPrice.setTextSizes(15,10);
                    dialogPrice.formatText();
                    tvStock.setText(getString(R.string.shop_stock, item.getQuantity()));
                    stock = Integer.parseInt(item.getQuantity());
                    //调整数量
                    if (stock < count) {
                        if (stock == 0) {
                            count = 1;
                        } else {
                            count = stock;
                        }
                        dialogCount.setText("" + count);
                    }
                    break;
                }
            }
        }
    }


    private void refreshSelectedText() {
        selectedDescription = "";
        boolean isMatch = matchSku();
        if (isMatch) {
            for (int i = 0; propertyList != null && i < propertyList.size(); i++) {
                if (i == propertyList.size() - 1) {
                    selectedDescription += selectedValueNames[i];
                } else {
                    selectedDescription += selectedValueNames[i] + "\u3001";
                }
            }
            // Before the sheet exists the tip view is null and only selectedDescription is
            // updated.
            if (tvCategoryTip != null) {
                if (propertyList == null || propertyList.size() == 0) {
                    tvCategoryTip.setText("");
                } else {
                    tvCategoryTip.setText(getString(R.string.shop_product_category_selected, selectedDescription));
                }
            }
        } else {
            refreshUnselectedHint();
        }
    }

    private void refreshUnselectedHint() {
        selectedDescription = "";
        for (int i = 0; i < propertyList.size(); i++) {
            if (i == propertyList.size() - 1) {
                if (!TextUtils.isEmpty(selectedValueNames[i]) || propertyList.get(i).getPropertyValueList().size() == 1) {
                    selectedDescription += "";
                } else {
                    selectedDescription += propertyList.get(i).getPropertyName();
                }
            } else {
                if (!TextUtils.isEmpty(selectedValueNames[i]) || propertyList.get(i).getPropertyValueList().size() == 1) {
                    selectedDescription += "";
                } else {
                    selectedDescription += propertyList.get(i).getPropertyName() + "\u3001";
                }
            }
        }
        if (tvCategoryTip != null) {
            if (propertyList == null || propertyList.size() == 0) {
                tvCategoryTip.setText("");
            } else {
                tvCategoryTip.setText(getString(R.string.shop_product_category_select, selectedDescription));
            }
        }
    }

    /**
     * @param ids
     * @return 验证属性值列表是否有库存
     */
    private boolean hasStock(int[] ids) {
        // A sku counts when its value list holds every nonzero id in ids and its quantity text is
        // not 0; an all-zero array matches every sku, so it then asks whether any sku has stock.
        for (ProductResponse.SkuItem item : product.getSkuList()) {
            if (containsAllValues(item.getPropertyValueArray(), ids) && !"0".equals(item.getQuantity())) {
                return true;
            }
        }
        return false;
    }


    /**
     * @Description:设置属性项的点击和没库存状态的样式
     */
    private void setPropertyStyle(int id, int status) {
        // A value that is currently picked keeps its look. Status 1 makes a value available:
        // normal style, clickable, tag 0; status 0 greys it, makes it unclickable and sets tag 2.
        for (TextView tv : propertyViews) {
            //没有被选中
            if (!containsValue(selectedPropertyIds, id) && id == tv.getId()) {
                tv.setBackgroundResource(status == 1 ? R.drawable.shape_product_item_bg2 : R.drawable.shape_product_item_bg);
                tv.setTextColor(getResources().getColor(status == 1 ? R.color.font_secondary : R.color.font_hint));
                tv.setClickable(status == 1 ? true : false);
                tv.setTag(status == 1 ? "0" : "2");
            }
        }

    }

    /**
     * @param a
     * @param v
     * @return 判断数组中是否存储目标值
     */
    private boolean containsValue(int[] a, int v) {
        // Linear scan that stops at the first equal entry; an empty array gives false.
        boolean bContain = false;
        for (int j = 0; j < a.length; j++) {
            if (v == a[j]) {
                bContain = true;
                break;
            }
        }
        return bContain;
    }

    private void decreaseCount() {
        // The count never drops below 1, and the label is rewritten even when nothing changed.
        if (count > 1) {
            count--;
        }
        dialogCount.setText("" + count);
    }

    /**
     * @Description:购买数量加操作
     */
    private void increaseCount() {
        // Stops at stock; with stock 3 and count 3 a further tap shows the no-more-stock toast
        // instead.
        if (count < stock) {
            count++;
            dialogCount.setText("" + count);
        }else
            ScreenUtils.showShortToast(this, R.string.shop_value_no_rest);
    }

    private String findPropertyValueName(int position, int id) {
        // An empty or null list, or an id not in the group, gives empty text, which the rest of
        // the code reads as no pick.
        List<ProductResponse.PropertyItem.PropertyValue> items = propertyList.get(position).getPropertyValueList();
        if (items != null && items.size() > 0) {
            for (ProductResponse.PropertyItem.PropertyValue value : items) {
                if (id == value.getPropertyValueId()) {
                    return value.getPropertyValueName();
                }
            }
        }
        return "";
    }

    /**
     * @return 提交按钮点击时验证所选规格
     */
    private boolean matchSku() {
        boolean isMatch = true;
        // Besides telling whether the picks are complete, this fills single-value groups and may
        // set skuId, so calling it changes state; skuList.get(0) below expects at least one sku.
        List<ProductResponse.SkuItem> skuList = product.getSkuList();
        /**
         * 此处多规格和单件的区分,数组长度为1且list没有默认值的
         */
        //处理指定规格
        if (!TextUtils.isEmpty(pendingSkuId) && skuList != null && skuList.size() > 0) {
            // The pending sku is used only if it is listed and its quantity is not the text 0; its
            // value ids are copied by position, so the n-th value is taken as belonging to group
            // n.
            for (ProductResponse.SkuItem item : skuList) {
                if (pendingSkuId.equals(item.getSkuId() + "")) {
                    //跳过没有库存的规格
                    if (!"0".equals(item.getQuantity())) {
                        skuId = pendingSkuId;
                        List<String> values = item.getPropertyValueArray();
                        if (values != null && values.size() > 0) {
                            for (int i = 0; i < values.size(); i++) {
                                selectedPropertyIds[i] = Integer.parseInt(values.get(i));
                                selectedValueNames[i] = findPropertyValueName(i, selectedPropertyIds[i]);
                            }
                        }
                        pendingSkuId = "";
                        return true;
                    }
                }
            }
        }
        List<String> values = skuList.get(0).getPropertyValueArray();
        //单个sku且没有规格属性
        if (skuList.size() == 1 && (values == null || values.size() < 1)) {
            // A single sku without property values needs no picks, so this branch returns true.
            skuId = "" + skuList.get(0).getSkuId();
        } else {
            int allSelected = 0;
            for (int i = 0; i < propertyList.size(); i++) {
                //属性项只有一个时默认选择,部分时需要提示选择
                if (propertyList.get(i).getPropertyValueList().size() == 1) {
                    // For example with Color {Red, Blue} and Size {M}: Size is filled with M; if
                    // Color is unpicked the method returns false at once with Size left filled; if
                    // Red is picked it returns true without setting skuId, since allSelected is 1
                    // of 2, and updateSku finds the sku.
                    allSelected++;
                    selectedValueNames[i] = propertyList.get(i).getPropertyValueList().get(0).getPropertyValueName();
                    selectedPropertyIds[i] = propertyList.get(i).getPropertyValueList().get(0).getPropertyValueId();
                } else {
                    //判断空值,部分空值返回false
                    if (TextUtils.isEmpty(selectedValueNames[i])) {
                        isMatch = false;
                        return isMatch;
                    }
                }
            }
            //属性项只有一个,选择了默认选项,需要写入skuid
            if (allSelected == propertyList.size()) {
                // When every group has one value, the first sku is taken as the match.
                skuId = "" + skuList.get(0).getSkuId();
            }
        }
        return isMatch;
    }

    private void addToCart() {
        ProgressDialogHelper.show(this);
        String productIdS = String.valueOf(productId);
        // Sends the user, skuId, the product id, the city code and the quantity as text; the
        // spinner is closed in the completion callback or the error handler.
        productService.addShoppingCart(UserManager.getUserId(), skuId, productId, CityManager.getCityCode(),""+count).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new CHttpBaseAction<BaseResponse<BaseModel>>(this) {
            @Override
            public void onSuccessedCall(BaseResponse<BaseModel> object) {
                onAddCartSuccess(object);
            }

            @Override
            public void onFailedCall(BaseResponse<BaseModel> object) {
                onAddCartFailed(object);
            }

            @Override
            public void onCompletedCall(BaseResponse<BaseModel> object) {
                onAddCartCompleted(object);
            }

            public void onAddCartSuccess(BaseResponse<BaseModel> baseResponse) {
                // On success the cart badge is fetched again so it shows the new count.
                showToastRes2(R.string.shop_add_cart_success);
                //修改购物车数量
                reloadCartCount();
            }

            public void onAddCartFailed(BaseResponse<BaseModel> baseResponse) {
                super.onFailedCall(baseResponse);
                // The server's description is shown as the failure message.
                showToast2(baseResponse.getDesc());
            }

            public void onAddCartCompleted(BaseResponse<BaseModel> baseResponse) {
                super.onCompletedCall(baseResponse);
                ProgressDialogHelper.dismiss();
            }
        }, new rx.functions.Action1() {
            @Override
            public void call(Object throwable) {
                handleError((Throwable) throwable);
            }

            public void handleError(Throwable throwable) {
                // The spinner is closed before the base throwable action reports the error.
                ProgressDialogHelper.dismiss();
                new CThrowableAction(ProductDetailActivity.this).call(throwable);
            }
        });
    }

    private void reloadCartCount() {
        // Re-runs refreshCartCount, which does nothing for a logged-out user.
        refreshCartCount();
    }

    private void showCategoryHint() {
        // Builds the same list of unpicked multi-value group names as refreshUnselectedHint but
        // shows it as a toast, used when a sheet button is tapped before every group has a pick.
        selectedDescription = "";
        for (int i = 0; i < propertyList.size(); i++) {
            if (i == propertyList.size() - 1) {
                if (!TextUtils.isEmpty(selectedValueNames[i]) || propertyList.get(i).getPropertyValueList().size() == 1) {
                    selectedDescription += "";
                } else {
                    selectedDescription += propertyList.get(i).getPropertyName();
                }
            } else {
                if (!TextUtils.isEmpty(selectedValueNames[i]) || propertyList.get(i).getPropertyValueList().size() == 1) {
                    selectedDescription += "";
                } else {
                    selectedDescription += propertyList.get(i).getPropertyName() + "\u3001";
                }
            }
        }
        ScreenUtils.showToast(this, getString(R.string.shop_product_category_select, selectedDescription));
    }

    /**
     * @Description:立即购买,调用结算接口
     */
    private void buyNow() {
        ProgressDialogHelper.show(this);
        // skuId is parsed as an int here, so it has to hold a numeric id set by matchSku or
        // updateSku.
        productService.immediateBuying(UserManager.getUserId(),productId, Integer.parseInt(skuId), count, CityManager.getCityCode()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new CHttpBaseAction<BaseResponse<List<ShopCarSettlementModel>>>(this) {
            @Override
            public void onSuccessedCall(BaseResponse<List<ShopCarSettlementModel>> object) {
                onBuyNowSuccess(object);
            }

            @Override
            public void onFailedCall(BaseResponse<List<ShopCarSettlementModel>> object) {
                onBuyNowFailed(object);
            }

            @Override
            public void onCompletedCall(BaseResponse<List<ShopCarSettlementModel>> object) {
                onBuyNowCompleted(object);
            }

            public void onBuyNowSuccess(BaseResponse<List<ShopCarSettlementModel>> baseResponse) {

                // Only the first settlement model is used and handed to the settlement screen.
                if (baseResponse != null && baseResponse.getData() != null) {
                    ShopCarSettlementModel model = baseResponse.getData().get(0);
                    openSettlement(model);
                } else {
                    showToast2(baseResponse.getDesc());
                }
            }

            public void onBuyNowFailed(BaseResponse<List<ShopCarSettlementModel>> baseResponse) {
                super.onFailedCall(baseResponse);
                showToast2(baseResponse.getDesc());
            }

            public void onBuyNowCompleted(BaseResponse<List<ShopCarSettlementModel>> baseResponse) {
                super.onCompletedCall(baseResponse);
                ProgressDialogHelper.dismiss();
            }
        }, new CThrowableAction(this));

    }

    private void openSettlement(ShopCarSettlementModel model) {
        // Opens the settlement screen through an action intent carrying the model and the address
        // field, with request code 100.
        Intent intent = new Intent("com.dycommunity.android.action.goodssettlement");
        intent.putExtra("model", model);
        intent.putExtra("address", address);
        startActivityForResult(intent, 100);
    }

    /**
     * 没有选择全部属性时,默认库存,属性项字体颜色切换
     */
    private void updateStockForSelection() {
        // Runs after a pick is cleared: the tip falls back to naming unpicked groups, and the
        // stock label and image return to the product-wide ones.
        refreshUnselectedHint();
        //默认数量
        tvStock.setText(getString(R.string.shop_stock, product.getTotalQuantity()));
        ImageLoader.loadImageDefault(this, dialogImage, product.getImage());
        //库存和属性项显示问题
        for (int i = 0; i < propertyList.size(); i++) {
            if (TextUtils.isEmpty(selectedValueNames[i])) {
                List<ProductResponse.PropertyItem.PropertyValue> values = propertyList.get(i).getPropertyValueList();
                if (values != null && values.size() > 0) {
                    for (ProductResponse.PropertyItem.PropertyValue value : values) {
                        // For an unpicked group each value is tried in that slot alongside the
                        // remaining picks; for example picks {12, 0} and value 30 test {12, 30},
                        // and the value is greyed if no stocked sku has both.
                        int[] ids = Arrays.copyOf(selectedPropertyIds, selectedPropertyIds.length);
                        ids[i] = value.getPropertyValueId();
                        if (hasStock(ids)) {
                            setPropertyStyle(value.getPropertyValueId(), 1);
                        } else {
                            setPropertyStyle(value.getPropertyValueId(), 0);
                        }
                    }
                }
            } else {
                //刷新属性项的样式
                List<ProductResponse.PropertyItem.PropertyValue> values = propertyList.get(i).getPropertyValueList();
                if (values != null && values.size() > 0) {
                    for (ProductResponse.PropertyItem.PropertyValue value : values) {
                        // For a picked group its other values are re-enabled when they have stock
                        // on their own; values without stock keep their current style.
                        if (selectedPropertyIds[i] != value.getPropertyValueId()) {
                            if (hasStock(new int[]{value.getPropertyValueId()})) {
                                setPropertyStyle(value.getPropertyValueId(), 1);
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * @param position 点击的分组
     *                 选择了规格后,更新其他可选属性的样式
     */
    private void updatePropertyStates(int position) {
        // Pairs the tapped group's pick with each value of every other group; a value is available
        // when some stocked sku holds both ids. Picks in the remaining groups are not part of this
        // test.
        int[] idsV = new int[2];
        //该分组已点击属性id
        idsV[0] = selectedPropertyIds[position];
        for (int i = 0; i < selectedValueNames.length; i++) {
            if (i != position) {
                List<ProductResponse.PropertyItem.PropertyValue> listV = propertyList.get(i).getPropertyValueList();
                if (listV != null && listV.size() > 0) {
                    for (ProductResponse.PropertyItem.PropertyValue value : listV) {
                        idsV[1] = value.getPropertyValueId();
                        if (hasStock(idsV)) {
                            setPropertyStyle(value.getPropertyValueId(), 1);
                        } else {
                            setPropertyStyle(value.getPropertyValueId(), 0);
                        }
                    }
                }
            }
        }
    }

    /**
     * @param a
     * @param b
     * @return 判断数组a是否包含数组b所有元素
     */
    private boolean containsAllValues(List<String> a, int[] b) {
        // Zeros in b are dropped first, then each remaining id is looked for in a as decimal text;
        // for example a = [12, 30] and b = {12, 0} keeps {12} and gives true, and an all-zero b
        // checks nothing and gives true.
        int[] temp = new int[b.length];
        int j = 0;
        //去掉数组b中无效的0
        for (int i = 0; i < b.length; i++) {
            if (b[i] != 0) {
                temp[j] = b[i];
                j++;
            }
        }
        int[] arrayB = new int[j];
        //截取有效数据
        System.arraycopy(temp, 0, arrayB, 0, j);
        for (int x : arrayB) {
            if (!a.contains(x + "")) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Result code 330 is set only when the product is not collected; super.onBackPressed then
        // handles the key as usual.
        if (!collected) {
            setResult(330);
            this.finish();
        }
        super.onBackPressed();
    }
}
