/*
 * Builds a dependency graph by hand in the Dagger style and injects commerce activities and
 * fragments. The Builder collects three modules, creates a default for any that was not set, and
 * the private constructor runs initialize once. initialize creates the shared providers
 * (application, HTTP client, Gson, converter factory), then one API provider per service, each
 * made from the commerce module, the client and the converter, and then the members injectors that
 * take those providers. Each inject method passes its target to the matching injector, which fills
 * the target's injected members. The four scoped providers give one cached instance per component.
 */
package com.torsano.commerce.injection;

import android.app.Application;

import com.google.gson.Gson;
import com.torsano.cbase.provider.ApplicationFactory;
import com.torsano.cbase.provider.AppModule;
import com.torsano.cnetwork.http.converter.ConverterFactory;
import com.torsano.cnetwork.provider.ConverterProviderFactory;
import com.torsano.cnetwork.provider.GsonFactory;
import com.torsano.cnetwork.provider.HttpClientFactory;
import com.torsano.cnetwork.provider.NetworkModule;
import com.torsano.commerce.activities.BaseLocalActivity;
import com.torsano.commerce.activities.BaseLocalActivity_MembersInjector;
import com.torsano.commerce.activities.CommentListActivity;
import com.torsano.commerce.activities.CommentListActivity_MembersInjector;
import com.torsano.commerce.activities.CouponDetailActivity;
import com.torsano.commerce.activities.CouponDetailActivity_MembersInjector;
import com.torsano.commerce.activities.CouponListActivity;
import com.torsano.commerce.activities.CouponListActivity_MembersInjector;
import com.torsano.commerce.activities.CouponShopDetailActivity;
import com.torsano.commerce.activities.CouponShopDetailActivity_MembersInjector;
import com.torsano.commerce.activities.HiplayActivity;
import com.torsano.commerce.activities.HiplayActivity_MembersInjector;
import com.torsano.commerce.activities.LivingHomeActivity;
import com.torsano.commerce.activities.LivingHomeActivity_MembersInjector;
import com.torsano.commerce.activities.NewProductDetailActivity;
import com.torsano.commerce.activities.NewProductDetailActivity_MembersInjector;
import com.torsano.commerce.activities.ProductDetailActivity;
import com.torsano.commerce.activities.ProductDetailActivity_MembersInjector;
import com.torsano.commerce.activities.ProductListActivity;
import com.torsano.commerce.activities.ProductListActivity_MembersInjector;
import com.torsano.commerce.activities.RedListActivity;
import com.torsano.commerce.activities.RedListActivity_MembersInjector;
import com.torsano.commerce.activities.SearchProductActivity;
import com.torsano.commerce.activities.SearchProductActivity_MembersInjector;
import com.torsano.commerce.activities.SearchRedListActivity;
import com.torsano.commerce.activities.SearchRedListActivity_MembersInjector;
import com.torsano.commerce.activities.ShopCarActivity;
import com.torsano.commerce.activities.ShopCarActivity_MembersInjector;
import com.torsano.commerce.activities.ShopDetailActivity;
import com.torsano.commerce.activities.ShopDetailActivity_MembersInjector;
import com.torsano.commerce.api.ActivityApi;
import com.torsano.commerce.api.CollectApi;
import com.torsano.commerce.api.DistrictApi;
import com.torsano.commerce.api.EvaluateApi;
import com.torsano.commerce.api.HomeApi;
import com.torsano.commerce.api.MerchantApi;
import com.torsano.commerce.api.ProductListApi;
import com.torsano.commerce.api.SearchApi;
import com.torsano.commerce.api.ShopApi;
import com.torsano.commerce.api.ShoppingCartApi;
import com.torsano.commerce.api.UserAddressApi;
import com.torsano.commerce.fragment.ShopComentFragment;
import com.torsano.commerce.fragment.ShopComentFragment_MembersInjector;
import com.torsano.commerce.fragment.ShopDetailFragment;
import com.torsano.commerce.fragment.ShopDetailFragment_MembersInjector;
import com.torsano.commerce.fragment.ShopProductFragment;
import com.torsano.commerce.fragment.ShopProductFragment_MembersInjector;
import com.squareup.okhttp.OkHttpClient;

public final class AppComponent implements AppInjector {
  /**
   * There is one MembersInjector per inject method; initialize assigns each one, and only its own
   * inject method uses it.
   */
  private dagger.MembersInjector<NewProductDetailActivity> newProductDetailInjector;

  private dagger.MembersInjector<CouponDetailActivity> couponDetailInjector;

  private dagger.MembersInjector<CouponShopDetailActivity> couponShopDetailInjector;

  private dagger.MembersInjector<CouponListActivity> couponListInjector;

  private dagger.MembersInjector<RedListActivity> redListInjector;

  private dagger.MembersInjector<HiplayActivity> hiplayInjector;

  private dagger.MembersInjector<LivingHomeActivity> livingHomeInjector;

  private dagger.MembersInjector<BaseLocalActivity> baseLocalInjector;

  private dagger.MembersInjector<SearchRedListActivity> searchRedListInjector;

  private dagger.MembersInjector<ProductListActivity> productListInjector;

  private dagger.MembersInjector<ShopDetailActivity> shopDetailActivityInjector;

  private dagger.MembersInjector<ShopCarActivity> shopCarInjector;

  private dagger.MembersInjector<ProductDetailActivity> productDetailInjector;

  private dagger.MembersInjector<CommentListActivity> commentListInjector;

  private dagger.MembersInjector<SearchProductActivity> searchProductInjector;

  private dagger.MembersInjector<ShopComentFragment> shopCommentInjector;

  private dagger.MembersInjector<ShopDetailFragment> shopDetailInjector;

  private dagger.MembersInjector<ShopProductFragment> shopProductInjector;

  /**
   * Only Builder.build calls this constructor, and build fills every module first; the assert
   * takes effect only when assertions are enabled.
   */
  private AppComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The application, HTTP client, Gson and converter providers are shared inputs for every API
   * provider below.
   */
  private javax.inject.Provider<Application> application;

  private javax.inject.Provider<OkHttpClient> httpClient;

  private javax.inject.Provider<Gson> gson;

  private javax.inject.Provider<ConverterFactory> networkProvider;

  private javax.inject.Provider<ShopApi> shopApiProvider;

  private javax.inject.Provider<MerchantApi> merchantApiProvider;

  private javax.inject.Provider<DistrictApi> districtApiProvider;

  private javax.inject.Provider<HomeApi> homeApiProvider;

  private javax.inject.Provider<ActivityApi> activityApiProvider;

  private javax.inject.Provider<ShoppingCartApi> shoppingCartApiProvider;

  private javax.inject.Provider<SearchApi> searchApiProvider;

  private javax.inject.Provider<ProductListApi> productListApiProvider;

  private javax.inject.Provider<CollectApi> collectApiProvider;

  private javax.inject.Provider<EvaluateApi> evaluateApiProvider;

  private javax.inject.Provider<UserAddressApi> userAddressApiProvider;

  /**
   * Order matters: each factory captures the provider references it is given at create time, so a
   * provider must be assigned before it is passed on. For example, httpClient needs application,
   * and networkProvider needs gson.
   */
  private void initialize(final Builder builder) {
        // Only the four shared inputs pass through ScopedProvider.create. The API providers below are
        // created without it.
        this.application =
        dagger.internal.ScopedProvider.create(ApplicationFactory.create(builder.baseModule));

        // The HTTP client is built from the network module and the application provider.
        this.httpClient =
        dagger.internal.ScopedProvider.create(
        HttpClientFactory.create(builder.networkModule, application));

        this.gson =
        dagger.internal.ScopedProvider.create(
        GsonFactory.create(builder.networkModule));

        // The converter factory is built on the scoped Gson provider, so it reuses that single
        // Gson instance.
        this.networkProvider =
        dagger.internal.ScopedProvider.create(
        ConverterProviderFactory.create(builder.networkModule, gson));

        // shopApiProvider feeds the NewProductDetail, CouponDetail, CouponShopDetail, CouponList,
        // RedList and SearchRedList injectors.
        this.shopApiProvider =
        AroundCouponServiceFactory.create(builder.commerceModule, httpClient, networkProvider);

        this.newProductDetailInjector =
        NewProductDetailActivity_MembersInjector.create(shopApiProvider);

        this.couponDetailInjector =
        CouponDetailActivity_MembersInjector.create(shopApiProvider);

        this.couponShopDetailInjector =
        CouponShopDetailActivity_MembersInjector.create(shopApiProvider);

        this.couponListInjector =
        CouponListActivity_MembersInjector.create(shopApiProvider);

        // merchantApiProvider is used only by the RedList injector; districtApiProvider also feeds
        // SearchProduct.
        this.merchantApiProvider =
        MerchantServiceFactory.create(builder.commerceModule, httpClient, networkProvider);

        this.districtApiProvider =
        BaseDataServiceFactory.create(builder.commerceModule, httpClient, networkProvider);

        this.homeApiProvider =
        AdvertServiceFactory.create(builder.commerceModule, httpClient, networkProvider);

        // The providers must be passed in the order the injector's create signature expects, since
        // they are matched by position.
        this.redListInjector =
        RedListActivity_MembersInjector.create(shopApiProvider, merchantApiProvider, districtApiProvider, homeApiProvider);

        this.activityApiProvider =
        HiplayActivityServiceFactory.create(builder.commerceModule, httpClient, networkProvider);

        this.hiplayInjector =
        HiplayActivity_MembersInjector.create(activityApiProvider, homeApiProvider);

        this.livingHomeInjector =
        LivingHomeActivity_MembersInjector.create(homeApiProvider);

        this.shoppingCartApiProvider =
        ProductServiceFactory.create(builder.commerceModule, httpClient, networkProvider);

        // BaseLocalActivity gets the home and shopping-cart API providers.
        this.baseLocalInjector =
        BaseLocalActivity_MembersInjector.create(homeApiProvider, shoppingCartApiProvider);

        this.searchRedListInjector =
        SearchRedListActivity_MembersInjector.create(shopApiProvider);

        this.searchApiProvider =
        ZbServiceFactory.create(builder.commerceModule, httpClient, networkProvider);

        this.productListApiProvider =
        CouponServiceFactory.create(builder.commerceModule, httpClient, networkProvider);

        // ProductListActivity takes four API providers: home, shopping cart, search and product
        // list.
        this.productListInjector =
        ProductListActivity_MembersInjector.create(homeApiProvider, shoppingCartApiProvider, searchApiProvider, productListApiProvider);

        this.collectApiProvider =
        CollectServiceFactory.create(builder.commerceModule, httpClient, networkProvider);

        this.evaluateApiProvider =
        CommentServiceFactory.create(builder.commerceModule, httpClient, networkProvider);

        // ShopDetailActivity gets the search, collect and evaluate API providers, so all three
        // must already be assigned at this point.
        this.shopDetailActivityInjector =
        ShopDetailActivity_MembersInjector.create(searchApiProvider, collectApiProvider, evaluateApiProvider);

        this.shopCarInjector =
        ShopCarActivity_MembersInjector.create(shoppingCartApiProvider);

        this.productDetailInjector =
        ProductDetailActivity_MembersInjector.create(collectApiProvider, shoppingCartApiProvider);

        this.commentListInjector =
        CommentListActivity_MembersInjector.create(evaluateApiProvider);

        this.searchProductInjector =
        SearchProductActivity_MembersInjector.create(searchApiProvider, districtApiProvider);

        this.shopCommentInjector =
        ShopComentFragment_MembersInjector.create(evaluateApiProvider);

        this.shopDetailInjector =
        ShopDetailFragment_MembersInjector.create(shoppingCartApiProvider);

        // userAddressApiProvider feeds only the ShopProductFragment injector, so it is created
        // just before that injector.
        this.userAddressApiProvider =
        MainServiceFactory.create(builder.commerceModule, httpClient, networkProvider);

        this.shopProductInjector =
        ShopProductFragment_MembersInjector.create(
        userAddressApiProvider, shoppingCartApiProvider, collectApiProvider);
      }

  /**
   * Each inject method only forwards its target to the injector that initialize built for that
   * type.
   */
  @Override
  public void inject(NewProductDetailActivity activity) {
    newProductDetailInjector.injectMembers(activity);
  }

  @Override
  public void inject(CouponDetailActivity activity) {
    couponDetailInjector.injectMembers(activity);
  }

  @Override
  public void inject(CouponShopDetailActivity activity) {
    couponShopDetailInjector.injectMembers(activity);
  }

  @Override
  public void inject(CouponListActivity activity) {
    couponListInjector.injectMembers(activity);
  }

  @Override
  public void inject(RedListActivity activity) {
    redListInjector.injectMembers(activity);
  }

  @Override
  public void inject(HiplayActivity activity) {
    hiplayInjector.injectMembers(activity);
  }

  @Override
  public void inject(LivingHomeActivity activity) {
    livingHomeInjector.injectMembers(activity);
  }

  @Override
  public void inject(BaseLocalActivity activity) {
    baseLocalInjector.injectMembers(activity);
  }

  @Override
  public void inject(SearchRedListActivity activity) {
    searchRedListInjector.injectMembers(activity);
  }

  @Override
  public void inject(ProductListActivity activity) {
    productListInjector.injectMembers(activity);
  }

  @Override
  public void inject(ShopDetailActivity activity) {
    shopDetailActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(ShopCarActivity activity) {
    shopCarInjector.injectMembers(activity);
  }

  @Override
  public void inject(ProductDetailActivity activity) {
    productDetailInjector.injectMembers(activity);
  }

  @Override
  public void inject(CommentListActivity activity) {
    commentListInjector.injectMembers(activity);
  }

  @Override
  public void inject(SearchProductActivity activity) {
    searchProductInjector.injectMembers(activity);
  }

  @Override
  public void inject(ShopComentFragment fragment) {
    shopCommentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(ShopDetailFragment fragment) {
    shopDetailInjector.injectMembers(fragment);
  }

  @Override
  public void inject(ShopProductFragment fragment) {
    shopProductInjector.injectMembers(fragment);
  }

  /** A builder for AppComponent */
  public static final class Builder {
    private AppModule baseModule;

    private NetworkModule networkModule;

    /**
     * The ApiModule is passed to every API service factory in initialize.
     */
    private ApiModule commerceModule;

    private Builder() {}

    /**
     * Any module that was not set is replaced by a new default before the component is built, so
     * initialize never sees a null module.
     */
    public AppInjector build() {
      if (baseModule == null) {
        this.baseModule = new AppModule();
      }
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      if (commerceModule == null) {
        this.commerceModule = new ApiModule();
      }
      return new AppComponent(this);
    }

    /**
     * checkNotNull rejects a null module at once, and the setter returns the builder so calls can
     * be chained.
     */
    public Builder setBaseModule(AppModule baseModule) {
      this.baseModule = dagger.internal.Preconditions.checkNotNull(baseModule);
      return this;
    }

    public Builder setNetworkModule(NetworkModule networkModule) {
      this.networkModule = dagger.internal.Preconditions.checkNotNull(networkModule);
      return this;
    }

    public Builder setCommerceModule(ApiModule commerceModule) {
      this.commerceModule = dagger.internal.Preconditions.checkNotNull(commerceModule);
      return this;
    }
  }
}
