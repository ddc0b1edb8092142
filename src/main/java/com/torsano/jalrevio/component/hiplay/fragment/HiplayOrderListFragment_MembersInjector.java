/*
 * Gives a HiplayOrderListFragment its orderApi field, typed ActivityApi, from the provider held
 * since construction. create forwards to the constructor; injectMembers checks the fragment for
 * null and then asks the provider once per call.
 */
package com.torsano.jalrevio.component.hiplay.fragment;

import com.torsano.jalrevio.api.ActivityApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HiplayOrderListFragment_MembersInjector implements MembersInjector<HiplayOrderListFragment> {
    private final Provider<ActivityApi> orderApiProvider;

    public HiplayOrderListFragment_MembersInjector(Provider<ActivityApi> orderApiProvider) {
        assert orderApiProvider != null;
        this.orderApiProvider = orderApiProvider;
    }

    public static MembersInjector<HiplayOrderListFragment> create(Provider<ActivityApi> orderApiProvider) {
        return new HiplayOrderListFragment_MembersInjector(orderApiProvider);
    }

    @Override
    public void injectMembers(HiplayOrderListFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // A repeated injection overwrites orderApi with the provider's latest result.
        instance.orderApi = orderApiProvider.get();
    }
}
