/*
 * Supplies an AroudOrderFragment with a MerchantApi and an OrderApi, one from each stored
 * Provider. The constructor and create only keep the providers. Nothing is fetched until
 * injectMembers runs, and every call asks the providers again.
 */
package com.torsano.jalrevio.component.me.fragment;

import com.torsano.jalrevio.api.MerchantApi;
import com.torsano.jalrevio.api.OrderApi;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills merchantApi and orderApi on an AroudOrderFragment.
 */
public final class AroudOrderFragment_MembersInjector implements MembersInjector<AroudOrderFragment> {
  private final Provider<MerchantApi> merchantApiProvider;

  private final Provider<OrderApi> orderApiProvider;

  public AroudOrderFragment_MembersInjector(Provider<MerchantApi> merchantApiProvider, Provider<OrderApi> orderApiProvider) {
    // These asserts run only when Java assertions are enabled; otherwise a null provider is stored
    // and fails later in injectMembers with a NullPointerException.
    assert merchantApiProvider != null;
    this.merchantApiProvider = merchantApiProvider;
    assert orderApiProvider != null;
    this.orderApiProvider = orderApiProvider;
  }

  public static MembersInjector<AroudOrderFragment> create(Provider<MerchantApi> merchantApiProvider, Provider<OrderApi> orderApiProvider) {
    return new AroudOrderFragment_MembersInjector(merchantApiProvider, orderApiProvider);
  }

  @Override
  public void injectMembers(AroudOrderFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.merchantApi = merchantApiProvider.get();
    instance.orderApi = orderApiProvider.get();
  }
}
