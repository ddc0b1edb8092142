/*
 * Fills four fields of a LifeFragment from Dagger providers. The constructor or the create factory
 * keeps the providers. Each injectMembers call takes one value from every provider and assigns it
 * to the fragment. The field names differ from the provider types, so the assignments below are
 * what tie each type to its field.
 */
package com.torsano.jalrevio.component.main.fragment;

import com.torsano.jalrevio.api.CityApi;
import com.torsano.jalrevio.api.CouponReceiveApi;
import com.torsano.jalrevio.api.HomeAdApi;
import com.torsano.jalrevio.session.PrefsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LifeFragment_MembersInjector implements MembersInjector<LifeFragment> {
    private final Provider<PrefsManager> prefsManagerProvider;
    private final Provider<HomeAdApi> homeAdApiProvider;
    private final Provider<CityApi> cityApiProvider;
    private final Provider<CouponReceiveApi> couponReceiveApiProvider;

    public LifeFragment_MembersInjector(
            Provider<PrefsManager> prefsManagerProvider,
            Provider<HomeAdApi> homeAdApiProvider,
            Provider<CityApi> cityApiProvider,
            Provider<CouponReceiveApi> couponReceiveApiProvider) {
        // Checked only when Java assertions are enabled; without them a null provider is kept and
        // fails at the first injection.
        assert prefsManagerProvider != null;
        this.prefsManagerProvider = prefsManagerProvider;
        assert homeAdApiProvider != null;
        this.homeAdApiProvider = homeAdApiProvider;
        assert cityApiProvider != null;
        this.cityApiProvider = cityApiProvider;
        assert couponReceiveApiProvider != null;
        this.couponReceiveApiProvider = couponReceiveApiProvider;
    }

    @Override
    public void injectMembers(LifeFragment instance) {
        // A null fragment is rejected before any provider is asked for a value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // PrefsManager goes to userSession, HomeAdApi to apiClient, CityApi to hotSearchService
        // and CouponReceiveApi to couponService. Each call pulls fresh values, so injecting the
        // same fragment twice overwrites the earlier ones.
        instance.userSession = prefsManagerProvider.get();
        instance.apiClient = homeAdApiProvider.get();
        instance.hotSearchService = cityApiProvider.get();
        instance.couponService = couponReceiveApiProvider.get();
    }

    /**
     * Static factory equivalent to calling the constructor.
     */
    public static MembersInjector<LifeFragment> create(
            Provider<PrefsManager> prefsManagerProvider,
            Provider<HomeAdApi> homeAdApiProvider,
            Provider<CityApi> cityApiProvider,
            Provider<CouponReceiveApi> couponReceiveApiProvider) {
        return new LifeFragment_MembersInjector(
                prefsManagerProvider, homeAdApiProvider, cityApiProvider, couponReceiveApiProvider);
    }
}
