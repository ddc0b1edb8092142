package com.torsano.jalrevio.component.me.fragment;

import com.torsano.jalrevio.api.MerchantApi;
import com.torsano.jalrevio.api.OrderApi;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Field names do not follow the types here: orderRepository receives the MerchantApi.
 */
public final class AroundOrderListFragmentMembersInjector implements MembersInjector<AroundOrderListFragment> {
  private final Provider<MerchantApi> orderRepositoryProvider;
  private final Provider<OrderApi> orderApiProvider;

  public AroundOrderListFragmentMembersInjector(Provider<MerchantApi> orderRepositoryProvider, Provider<OrderApi> orderApiProvider) {
    // The asserts run only with assertions enabled. Otherwise a null provider is stored and fails
    // later, inside injectMembers.
    assert orderRepositoryProvider != null;
    this.orderRepositoryProvider = orderRepositoryProvider;
    assert orderApiProvider != null;
    this.orderApiProvider = orderApiProvider;
  }

  @Override
  public void injectMembers(AroundOrderListFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.orderRepository = orderRepositoryProvider.get();
    // Calls get() once per injection. Whether instances are shared depends on the provider's
    // scope.
    instance.orderApi = orderApiProvider.get();
  }

  public static MembersInjector<AroundOrderListFragment> create(Provider<MerchantApi> orderRepositoryProvider, Provider<OrderApi> orderApiProvider) {
    return new AroundOrderListFragmentMembersInjector(orderRepositoryProvider, orderApiProvider);
  }
}
