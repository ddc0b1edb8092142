package com.torsano.jalrevio.component.me.fragment;

import com.torsano.jalrevio.api.MerchantApi;
import com.torsano.jalrevio.api.OrderApi;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills orderTypes and orderApi on an AroudOrderFragment. The field named orderTypes receives a
 * MerchantApi, not a list of types.
 */
public final class AroudOrderFragment_MembersInjector implements MembersInjector<AroudOrderFragment> {
  private final Provider<MerchantApi> orderTypesProvider;

  private final Provider<OrderApi> orderApiProvider;

  public AroudOrderFragment_MembersInjector(Provider<MerchantApi> orderTypesProvider, Provider<OrderApi> orderApiProvider) {
    assert orderTypesProvider != null;
    this.orderTypesProvider = orderTypesProvider;
    assert orderApiProvider != null;
    this.orderApiProvider = orderApiProvider;
  }

  public static MembersInjector<AroudOrderFragment> create(Provider<MerchantApi> orderTypesProvider, Provider<OrderApi> orderApiProvider) {
    return new AroudOrderFragment_MembersInjector(orderTypesProvider, orderApiProvider);
  }

  @Override
  public void injectMembers(AroudOrderFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the providers again, so whether fragments share one instance depends on how
    // each provider is scoped.
    instance.orderTypes = orderTypesProvider.get();
    instance.orderApi = orderApiProvider.get();
  }
}
