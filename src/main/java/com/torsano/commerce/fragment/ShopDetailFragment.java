/*
 * Shows either a product's detail HTML or its consumer notice in one WebView, switched by two tab
 * labels. The product comes in as a serialized argument from newInstance and is read in
 * onViewCreated after injection, which then opens the detail tab. Each tab click calls showTab,
 * which recolors the labels, toggles the underline views, reapplies the WebView settings and loads
 * the matching HTML.
 */
package com.torsano.commerce.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torsano.cbase.ui.BaseFragment;
import com.torsano.commerce.R;
import com.torsano.commerce.injection.AppComponentHolder;
import com.torsano.commerce.api.ShoppingCartApi;
import com.torsano.commerce.models.ProductResponse;

import javax.inject.Inject;

/**
 * 商品详情fragment
 */
public class ShopDetailFragment extends BaseFragment {

    @BindView(R.id.wv_product_more)
    LinearLayout mWvProductMore;
    @BindView(R.id.tv_product_describe)
    TextView mTvProductDescribe;
    @BindView(R.id.bg_product_describe)
    TextView mBgProductDescribe;
    @BindView(R.id.tv_product_know)
    TextView mTvProductKnow;
    @BindView(R.id.bg_product_know)
    TextView mBgProductKnow;
    @BindView(R.id.wb_product_more)
    WebView mWbProductMore;
    @Inject
    ShoppingCartApi productService;
    private ProductResponse product;

    public static ShopDetailFragment newInstance(ProductResponse productItem) {
        ShopDetailFragment instance = new ShopDetailFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("extra_productitem",productItem);
        instance.setArguments(arguments);
        return instance;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shop_detail;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AppComponentHolder.getComponent(getContext()).inject(this);
        product = getProduct();
        // The detail tab is shown first on every view creation.
        showTab(1);
    }

    @OnClick({R.id.tv_product_describe, R.id.tv_product_know})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_product_describe:
                // Tab clicks are ignored while there is no product, so the labels stay as they
                // were.
                if(product != null) {
                    showTab(1);
                }
                break;
            case R.id.tv_product_know:
                if(product != null) {
                    showTab(2);
                }
                break;
        }
    }

    private ProductResponse getProduct() {
        Bundle args = getArguments();
        // Reads the same key newInstance writes; a fragment without arguments throws a
        // NullPointerException here.
        return (ProductResponse) args.getSerializable("extra_productitem");
    }

    /**
     * Position 1 selects the detail tab and any other value selects the notice tab; for example,
     * showTab(2) colors the know label font_special, hides the describe underline, shows the know
     * underline and loads getConsumerNotice().
     */
    private void showTab(int position){
        mTvProductDescribe.setTextColor(getResources().getColor(position == 1 ? R.color.font_special : R.color.font_primary));
        mBgProductDescribe.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
        mTvProductKnow.setTextColor(getResources().getColor(position == 1 ? R.color.font_primary : R.color.font_special));
        mBgProductKnow.setVisibility(position == 1 ? View.GONE : View.VISIBLE);

        // These settings are reapplied on every tab switch; wide viewport with overview mode
        // scales the page to the view's width, and the single-column layout reflows the text.
        WebSettings webSettings = mWbProductMore.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setSupportZoom(true); //是否可以缩放
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//单列布局
        webSettings.setJavaScriptEnabled(true);//设置使支持javascript
        webSettings.setDefaultTextEncodingName("UTF-8");//默认编码UTF-8
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWbProductMore.setWebChromeClient(new WebChromeClient() {});
        // Without a product, the labels still change but the WebView keeps whatever it showed
        // before.
        if(product != null) {
            if(position == 1){
                String productDetail = product.getProductDetail();
                if(!TextUtils.isEmpty(productDetail)) {
                    // A null base URL loads the HTML as plain data; loading an empty string when
                    // there is no content clears the other tab's page instead of leaving it on
                    // screen.
                    mWbProductMore.loadDataWithBaseURL(null, productDetail, "text/html", "utf-8", null);
                } else {
                    mWbProductMore.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                }
            } else {
                String noteString = product.getConsumerNotice();
                if(!TextUtils.isEmpty(noteString)) {
                    mWbProductMore.loadDataWithBaseURL(null, noteString, "text/html", "utf-8", null);
                } else {
                    mWbProductMore.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                }
            }
        }
        // The default font size is set after the load call and is 40 on every call.
        mWbProductMore.getSettings().setDefaultFontSize(40);
    }

}
