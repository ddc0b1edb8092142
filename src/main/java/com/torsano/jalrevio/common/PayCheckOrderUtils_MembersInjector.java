/*
 * Supplies PayCheckOrderUtils with its OrderApi: injectMembers assigns a fresh Provider.get()
 * result to the package-visible mOrderService field, which is why that field is not private. A
 * null instance throws NullPointerException; the static injectMOrderService performs the same
 * assignment without that check.
 */
package com.torsano.jalrevio.common;

import com.torsano.jalrevio.api.OrderApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PayCheckOrderUtils_MembersInjector implements MembersInjector<PayCheckOrderUtils> {
    private final Provider<OrderApi> mOrderServiceProvider;

    public PayCheckOrderUtils_MembersInjector(Provider<OrderApi> mOrderServiceProvider) {
        assert mOrderServiceProvider != null;
        this.mOrderServiceProvider = mOrderServiceProvider;
    }

    public static MembersInjector<PayCheckOrderUtils> create(Provider<OrderApi> mOrderServiceProvider) {
        return new PayCheckOrderUtils_MembersInjector(mOrderServiceProvider);
    }

    @Override
    public void injectMembers(PayCheckOrderUtils instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.mOrderService = mOrderServiceProvider.get();
    }

    public static void injectMOrderService(PayCheckOrderUtils instance, Provider<OrderApi> mOrderServiceProvider) {
        instance.mOrderService = mOrderServiceProvider.get();
    }
}
