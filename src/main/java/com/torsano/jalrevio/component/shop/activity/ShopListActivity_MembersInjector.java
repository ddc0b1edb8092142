/*
 * Fills the three injected fields of ShopListActivity from Dagger providers. injectMembers casts
 * its untyped argument and calls injectActivity, which asks each provider once per call and
 * rejects a null activity first.
 */
package com.torsano.jalrevio.component.shop.activity;

import com.torsano.jalrevio.api.HomeAdApi;
import com.torsano.jalrevio.api.MerchantApi;
import com.torsano.jalrevio.session.PrefsManager;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ShopListActivity_MembersInjector implements MembersInjector {
    private final Provider<MerchantApi> productService;
    private final Provider<PrefsManager> dataManager;
    private final Provider<HomeAdApi> apiService;

    @Override
    public void injectMembers(Object instance) {
        // Any other instance type makes this cast throw ClassCastException.
        injectActivity((ShopListActivity) instance);
    }

    public ShopListActivity_MembersInjector(Provider<MerchantApi> productService,
                                    Provider<PrefsManager> dataManager,
                                    Provider<HomeAdApi> apiService) {
        // Asserts run only with assertions enabled, so without them a null provider is stored as
        // is.
        assert productService != null;
        this.productService = productService;
        assert dataManager != null;
        this.dataManager = dataManager;
        assert apiService != null;
        this.apiService = apiService;
    }

    public static MembersInjector<ShopListActivity> create(Provider<MerchantApi> productService,
                                                           Provider<PrefsManager> dataManager,
                                                           Provider<HomeAdApi> apiService) {
        return new ShopListActivity_MembersInjector(productService, dataManager, apiService);
    }

    public void injectActivity(ShopListActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Fields are filled by provider type: MerchantApi goes to apiService, PrefsManager to
        // locationHelper and HomeAdApi to advertApi, whatever the parameter names say.
        instance.apiService = productService.get();
        instance.locationHelper = dataManager.get();
        instance.advertApi = apiService.get();
    }
}
