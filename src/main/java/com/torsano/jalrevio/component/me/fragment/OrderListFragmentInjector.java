/*
 * Fills the fragment's three service fields by taking one instance from each of three providers.
 * The providers come in through the constructor or the static create factory. The constructor
 * asserts that each provider is non-null, which is checked only when assertions are enabled.
 */
package com.torsano.jalrevio.component.me.fragment;

import com.torsano.jalrevio.api.ActivityApi;
import com.torsano.jalrevio.api.OrderApi;
import com.torsano.jalrevio.api.OrderListApi;

public final class OrderListFragmentInjector implements dagger.MembersInjector<OrderListFragment> {
  private final javax.inject.Provider<OrderApi> orderApiProvider;

  private final javax.inject.Provider<OrderListApi> orderListApiProvider;

  private final javax.inject.Provider<ActivityApi> activityApiProvider;

  public OrderListFragmentInjector(javax.inject.Provider<OrderApi> orderApiProvider, javax.inject.Provider<OrderListApi> orderListApiProvider, javax.inject.Provider<ActivityApi> activityApiProvider) {  
    assert orderApiProvider != null;
    this.orderApiProvider = orderApiProvider;
    assert orderListApiProvider != null;
    this.orderListApiProvider = orderListApiProvider;
    assert activityApiProvider != null;
    this.activityApiProvider = activityApiProvider;
  }

  @Override
  public void injectMembers(OrderListFragment instance) {  
    // A null target fails at once with a NullPointerException, before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The fields are package-private so that this injector, which is in the same package, can
    // assign them directly.
    instance.shopOrderService = orderApiProvider.get();
    instance.myOrderService = orderListApiProvider.get();
    instance.payOrderService = activityApiProvider.get();
  }

  public static dagger.MembersInjector<OrderListFragment> create(javax.inject.Provider<OrderApi> orderApiProvider, javax.inject.Provider<OrderListApi> orderListApiProvider, javax.inject.Provider<ActivityApi> activityApiProvider) {  
    return new OrderListFragmentInjector(orderApiProvider, orderListApiProvider, activityApiProvider);
  }
}
