/*
 * Builds one Retrofit service interface per backend path, each using the OkHttpClient and
 * ConverterFactory that the injection factories hand in. Every method first asks BaseModule's
 * getReferenceInstance for an instance keyed by the interface class. When that returns null, the
 * method builds a Retrofit client with an RxJava call adapter, creates the interface and passes it
 * to weakReferenceInstance under the same class. All base URLs except the merchant one are
 * ServiceConfig.getAppBaseUrl() plus a fixed segment; the merchant URL is assembled from
 * ServiceHosts instead.
 */
package com.torsano.commerce.injection;

import com.torsano.cbase.http.BaseModule;
import com.torsano.cnetwork.http.converter.ConverterFactory;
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
import com.torsano.config.ServiceConfig;
import com.torsano.config.store.ServiceHosts;
import com.squareup.okhttp.OkHttpClient;

import retrofit.Retrofit;
import retrofit.RxJavaCallAdapterFactory;

/**
 * Holds no fields of its own, so any reuse of a built interface rests on the instances registered
 * through the inherited BaseModule methods.
 */
public class ApiModule extends BaseModule {
    /**
     * Returns the ShopApi for the aroundCouponNew segment. Unlike most of its siblings it is
     * public, so code outside this package can call it.
     */
    public ShopApi aroundCouponService(OkHttpClient okHttpClient, ConverterFactory converterFactory) {
        ShopApi shopApi = getReferenceInstance(ShopApi.class);
        // A null lookup means nothing is registered for ShopApi yet, so the client is built now.
        // On a hit, the okHttpClient and converterFactory arguments are not used at all.
        if (shopApi == null) {
            // The base URL ends in a slash, so relative endpoint paths in the interface resolve
            // under the segment. With an app base URL B, a relative path p becomes
            // B/aroundCouponNew/p, whereas without the slash p would replace the last segment.
            shopApi = new Retrofit.Builder()
                    .baseUrl(ServiceConfig.getAppBaseUrl() + "/aroundCouponNew/")
                    .addConverterFactory(converterFactory)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(okHttpClient)
                    .build().create(ShopApi.class);
            // The class passed here matches the one used in the lookup above, since the two calls
            // pair up by that key.
            weakReferenceInstance(shopApi, ShopApi.class);

        }
        return shopApi;
    }

    /**
     * Returns the HomeApi for the advert segment, following the same lookup, build and register
     * steps. It is package-private and is reached through AdvertServiceFactory.
     */
    HomeApi advertService(OkHttpClient okHttpClient, ConverterFactory converterFactory) {
        HomeApi userService = getReferenceInstance(HomeApi.class);
        if (userService == null) {
            userService = new Retrofit.Builder()
                    .baseUrl(ServiceConfig.getAppBaseUrl() + "/advert/")
                    .addConverterFactory(converterFactory)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(okHttpClient)
                    .build().create(HomeApi.class);
            weakReferenceInstance(userService, HomeApi.class);
        }
        return userService;
    }

    /**
     * Public variant for ActivityApi on the hiplayActivity segment. A registered instance
     * short-circuits the build, and the RxJava adapter is added only when building.
     */
    public ActivityApi hiplayActivityService(OkHttpClient okHttpClient, ConverterFactory converterFactory) {
        ActivityApi activityApi = getReferenceInstance(ActivityApi.class);
        if (activityApi == null) {
            activityApi = new Retrofit.Builder()
                    .baseUrl(ServiceConfig.getAppBaseUrl() + "/hiplayActivity/")
                    .addConverterFactory(converterFactory)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(okHttpClient)
                    .build().create(ActivityApi.class);
            weakReferenceInstance(activityApi, ActivityApi.class);

        }
        return activityApi;
    }

    /**
     * Builds or returns the ShoppingCartApi for the product segment; ProductServiceFactory reaches
     * it from inside this package.
     */
    ShoppingCartApi productService(OkHttpClient okHttpClient, ConverterFactory converterFactory) {
        ShoppingCartApi productService = getReferenceInstance(ShoppingCartApi.class);
        if (productService == null) {
            productService = new Retrofit.Builder()
                    .baseUrl(ServiceConfig.getAppBaseUrl() + "/product/")
                    .addConverterFactory(converterFactory)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(okHttpClient)
                    .build().create(ShoppingCartApi.class);
            weakReferenceInstance(productService, ShoppingCartApi.class);
        }
        return productService;
    }

    /**
     * DistrictApi for the basedata segment. Like its siblings it reads the app base URL only on
     * the build path, so a later base URL change does not affect an instance returned from the
     * lookup.
     */
    DistrictApi baseDataService(OkHttpClient okHttpClient, ConverterFactory converterFactory) {
        DistrictApi baseDataApi = getReferenceInstance(DistrictApi.class);
        if (baseDataApi == null) {
            baseDataApi = new Retrofit.Builder()
                    .baseUrl(ServiceConfig.getAppBaseUrl() + "/basedata/")
                    .addConverterFactory(converterFactory)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(okHttpClient)
                    .build().create(DistrictApi.class);
            weakReferenceInstance(baseDataApi, DistrictApi.class);
        }
        return baseDataApi;
    }

    /**
     * MerchantApi is the only service here not based on ServiceConfig.getAppBaseUrl(); its URL is
     * assembled from ServiceHosts pieces.
     */
    MerchantApi merchantService(OkHttpClient okHttpClient, ConverterFactory converterFactory) {
        MerchantApi merchantApi = getReferenceInstance(MerchantApi.class);
        if (merchantApi == null) {
            StringBuilder baseUrl = new StringBuilder();
            // For host H and module path P this yields H/P/merchant/. The slash between them is
            // added here, so if H ends in a slash or P starts with one, the URL gets a doubled
            // slash.
            baseUrl.append(ServiceHosts.getAppHost())
                    .append("/")
                    .append(ServiceHosts.getAppApiModulePath())
                    .append("/merchant/");
            merchantApi = new Retrofit.Builder()
                    .baseUrl(baseUrl.toString())
                    .addConverterFactory(converterFactory)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(okHttpClient)
                    .build().create(MerchantApi.class);
            weakReferenceInstance(merchantApi, MerchantApi.class);
        }
        return merchantApi;
    }

    /**
     * Returns the ProductListApi for the coupons segment, reached through CouponServiceFactory.
     */
    ProductListApi couponService(OkHttpClient okHttpClient, ConverterFactory converterFactory) {
        ProductListApi couponApi = getReferenceInstance(ProductListApi.class);
        if (couponApi == null) {
            couponApi = new Retrofit.Builder()
                    .baseUrl(ServiceConfig.getAppBaseUrl() + "/coupons/")
                    .addConverterFactory(converterFactory)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(okHttpClient)
                    .build().create(ProductListApi.class);
            weakReferenceInstance(couponApi, ProductListApi.class);
        }
        return couponApi;
    }

    /**
     * Returns the SearchApi for the zb segment through the same lookup-then-build pattern.
     */
    SearchApi zbService(OkHttpClient okHttpClient, ConverterFactory converterFactory) {
        SearchApi zbApi = getReferenceInstance(SearchApi.class);
        if (zbApi == null) {
            zbApi = new Retrofit.Builder()
                    .baseUrl(ServiceConfig.getAppBaseUrl() + "/zb/")
                    .addConverterFactory(converterFactory)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(okHttpClient)
                    .build().create(SearchApi.class);
            weakReferenceInstance(zbApi, SearchApi.class);
        }
        return zbApi;
    }

    /**
     * CollectApi on the collect segment; the converterFactory argument decides how its request and
     * response bodies are converted.
     */
    CollectApi collectService(OkHttpClient okHttpClient, ConverterFactory converterFactory) {
        CollectApi collectApi = getReferenceInstance(CollectApi.class);
        if (collectApi == null) {
            collectApi = new Retrofit.Builder()
                    .baseUrl(ServiceConfig.getAppBaseUrl() + "/collect/")
                    .addConverterFactory(converterFactory)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(okHttpClient)
                    .build().create(CollectApi.class);
            weakReferenceInstance(collectApi, CollectApi.class);
        }
        return collectApi;
    }

    /**
     * EvaluateApi on the comment segment, reached through CommentServiceFactory.
     */
    EvaluateApi commentService(OkHttpClient okHttpClient, ConverterFactory converterFactory) {
        EvaluateApi evaluateApi = getReferenceInstance(EvaluateApi.class);
        if (evaluateApi == null) {
            evaluateApi = new Retrofit.Builder()
                    .baseUrl(ServiceConfig.getAppBaseUrl() + "/comment/")
                    .addConverterFactory(converterFactory)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(okHttpClient)
                    .build().create(EvaluateApi.class);
            weakReferenceInstance(evaluateApi, EvaluateApi.class);
        }
        return evaluateApi;
    }

    /**
     * Public method returning UserAddressApi on the main segment. Callers outside this package
     * share the same lookup and registration as MainServiceFactory.
     */
    public UserAddressApi mainService(OkHttpClient okHttpClient, ConverterFactory converterFactory) {
        UserAddressApi userAddressApi = getReferenceInstance(UserAddressApi.class);
        if (userAddressApi == null) {
            userAddressApi = new Retrofit.Builder()
                    .baseUrl(ServiceConfig.getAppBaseUrl() + "/main/")
                    .addConverterFactory(converterFactory)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(okHttpClient)
                    .build().create(UserAddressApi.class);
            weakReferenceInstance(userAddressApi, UserAddressApi.class);

        }
        return userAddressApi;
    }
}
