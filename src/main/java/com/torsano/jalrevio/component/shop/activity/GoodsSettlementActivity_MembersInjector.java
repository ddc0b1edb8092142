/*
 * Fills the four injected fields of GoodsSettlementActivity from Dagger providers. The providers
 * are kept at construction, through create or directly, and each injectActivity call gets one
 * value from each and writes it into the activity; injectMembers only casts its untyped argument
 * and delegates. A null activity is rejected with NullPointerException before any provider is
 * asked.
 */
package com.torsano.jalrevio.component.shop.activity;

import com.torsano.jalrevio.api.CategoryApi;
import com.torsano.jalrevio.api.OrderApi;
import com.torsano.jalrevio.api.UserApi;
import com.torsano.jalrevio.session.PrefsManager;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class GoodsSettlementActivity_MembersInjector implements MembersInjector {
    private final Provider<CategoryApi> settlementService;
    private final Provider<OrderApi> addressService;
    private final Provider<UserApi> couponService;
    private final Provider<PrefsManager> dataManager;

    @Override
    public void injectMembers(Object instance) {
        // The interface is used without a type argument, so this takes Object, and the cast throws
        // ClassCastException for any other type.
        injectActivity((GoodsSettlementActivity) instance);
    }

    public GoodsSettlementActivity_MembersInjector(Provider<CategoryApi> settlementService,
                                           Provider<OrderApi> addressService,
                                           Provider<UserApi> couponService,
                                           Provider<PrefsManager> dataManager) {
        // These asserts check only when assertions are enabled; otherwise a null provider is
        // stored and fails later at get.
        assert settlementService != null;
        this.settlementService = settlementService;
        assert addressService != null;
        this.addressService = addressService;
        assert couponService != null;
        this.couponService = couponService;
        assert dataManager != null;
        this.dataManager = dataManager;
    }

    public static MembersInjector<GoodsSettlementActivity> create(Provider<CategoryApi> settlementService,
                                                                  Provider<OrderApi> addressService,
                                                                  Provider<UserApi> couponService,
                                                                  Provider<PrefsManager> dataManager) {
        return new GoodsSettlementActivity_MembersInjector(settlementService, addressService, couponService, dataManager);
    }

    public void injectActivity(GoodsSettlementActivity instance) {
        // Checked first so that no provider is asked for a value that has nowhere to go.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Fields are filled by provider type, not by parameter name. CategoryApi fills shopCarApi,
        // OrderApi fills orderApi, UserApi fills addressApi and PrefsManager fills session.
        instance.shopCarApi = settlementService.get();
        instance.orderApi = addressService.get();
        instance.addressApi = couponService.get();
        instance.session = dataManager.get();
    }
}
