/*
 * Fills AroundOrderListFragment's two package-visible API fields from Dagger providers. create
 * builds an injector from the two providers, and each injectMembers call takes one value from each
 * provider and writes it into the given fragment.
 */
package com.torsano.jalrevio.component.me.fragment;

import com.torsano.jalrevio.api.MerchantApi;
import com.torsano.jalrevio.api.OrderApi;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class AroundOrderListFragmentMembersInjector implements MembersInjector<AroundOrderListFragment> {
  private final Provider<MerchantApi> merchantApiProvider;
  private final Provider<OrderApi> orderApiProvider;

  public AroundOrderListFragmentMembersInjector(Provider<MerchantApi> merchantApiProvider, Provider<OrderApi> orderApiProvider) {
    assert merchantApiProvider != null;
    this.merchantApiProvider = merchantApiProvider;
    assert orderApiProvider != null;
    this.orderApiProvider = orderApiProvider;
  }

  @Override
  public void injectMembers(AroundOrderListFragment instance) {
    // A null fragment fails fast with NullPointerException; the constructor's asserts run only
    // when assertions are enabled.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.merchantApi = merchantApiProvider.get();
    instance.orderApi = orderApiProvider.get();
  }

  public static MembersInjector<AroundOrderListFragment> create(Provider<MerchantApi> merchantApiProvider, Provider<OrderApi> orderApiProvider) {
    return new AroundOrderListFragmentMembersInjector(merchantApiProvider, orderApiProvider);
  }
}
