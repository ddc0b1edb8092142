/*
 * Declares the injection entry points for the commerce screens, one inject overload per activity
 * or fragment type. AppComponent implements each overload by handing the target to its members
 * injector, and AppComponentHolder supplies the instance. Java chooses the overload from the
 * argument's compile-time type, so a subclass that is not listed here resolves to its nearest
 * listed parent and is injected with only that parent's members.
 */
package com.torsano.commerce.injection;

import com.torsano.commerce.activities.BaseLocalActivity;
import com.torsano.commerce.activities.CommentListActivity;
import com.torsano.commerce.activities.CouponDetailActivity;
import com.torsano.commerce.activities.CouponListActivity;
import com.torsano.commerce.activities.CouponShopDetailActivity;
import com.torsano.commerce.activities.HiplayActivity;
import com.torsano.commerce.activities.LivingHomeActivity;
import com.torsano.commerce.activities.NewProductDetailActivity;
import com.torsano.commerce.activities.ProductDetailActivity;
import com.torsano.commerce.activities.ProductListActivity;
import com.torsano.commerce.activities.RedListActivity;
import com.torsano.commerce.activities.SearchProductActivity;
import com.torsano.commerce.activities.SearchRedListActivity;
import com.torsano.commerce.activities.ShopCarActivity;
import com.torsano.commerce.activities.ShopDetailActivity;
import com.torsano.commerce.fragment.ShopComentFragment;
import com.torsano.commerce.fragment.ShopDetailFragment;
import com.torsano.commerce.fragment.ShopProductFragment;

public interface AppInjector {
    /**
     * AppComponent fills this activity from the shop API provider.
     */
    public void inject(NewProductDetailActivity activity);

    public void inject(CouponDetailActivity activity);//优惠券详情

    public void inject(CouponShopDetailActivity activity);//优惠券商家详情

    public void inject(CouponListActivity activity);//我的优惠券

    public void inject(RedListActivity activity);//红人列表

    public void inject(HiplayActivity activity);

    public void inject(LivingHomeActivity activity);

    /**
     * AppComponent fills this activity with the home and shopping-cart API providers.
     */
    public void inject(BaseLocalActivity activity);

    public void inject(SearchRedListActivity activity);

    public void inject(ProductListActivity activity);//商品查看更多

    /**
     * AppComponent fills this activity with the search, collect and evaluate API providers.
     */
    public void inject(ShopDetailActivity activity);//店铺详情

    public void inject(ShopCarActivity activity);//购物车

    public void inject(ProductDetailActivity activity);//老的商品详情页

    public void inject(CommentListActivity activity);//查看评论

    public void inject(SearchProductActivity activity);//搜索商品页

    public void inject(ShopComentFragment fragment);//商家详情-评论

    public void inject(ShopDetailFragment fragment);//商家详情-详情

    /**
     * AppComponent fills this fragment with the user-address, shopping-cart and collect API
     * providers.
     */
    public void inject(ShopProductFragment fragment);//商家详情-商品
}
