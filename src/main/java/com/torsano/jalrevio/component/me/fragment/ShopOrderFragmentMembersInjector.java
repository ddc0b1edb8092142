/*
 * Dagger member injector for ShopOrderFragment that keeps four API providers and, on each
 * injectMembers call, takes one value from each and writes it into the fragment's fields. create
 * is a static factory equal to calling the constructor. The fields it writes must be visible from
 * this package, so they cannot be private.
 */
package com.torsano.jalrevio.component.me.fragment;

import com.torsano.jalrevio.api.ActivityApi;
import com.torsano.jalrevio.api.OrderApi;
import com.torsano.jalrevio.api.OrderListApi;
import com.torsano.jalrevio.api.UserApi;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * UserApi goes to userService, OrderApi to orderService, OrderListApi to statisticsService and
 * ActivityApi to cancelService.
 */
public final class ShopOrderFragmentMembersInjector implements MembersInjector<ShopOrderFragment> {
  private final Provider<UserApi> userApiProvider;

  private final Provider<OrderApi> orderApiProvider;

  private final Provider<OrderListApi> orderListApiProvider;

  private final Provider<ActivityApi> activityApiProvider;


  public ShopOrderFragmentMembersInjector(Provider<UserApi> userApiProvider, Provider<OrderApi> orderApiProvider, Provider<OrderListApi> orderListApiProvider, Provider<ActivityApi> activityApiProvider) {
    // Each assert checks one provider only when assertions are enabled; otherwise a null provider
    // is stored and the failure shows up at its get call in injectMembers.
    assert userApiProvider != null;
    this.userApiProvider = userApiProvider;
    assert orderApiProvider != null;
    this.orderApiProvider = orderApiProvider;
    assert orderListApiProvider != null;
    this.orderListApiProvider = orderListApiProvider;
    assert activityApiProvider != null;
    this.activityApiProvider = activityApiProvider;
  }

  @Override
  public void injectMembers(ShopOrderFragment instance) {
    // A null fragment throws before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userService = userApiProvider.get();
    instance.orderService = orderApiProvider.get();
    instance.statisticsService = orderListApiProvider.get();
    instance.cancelService = activityApiProvider.get();
  }

  public static MembersInjector<ShopOrderFragment> create(Provider<UserApi> userApiProvider, Provider<OrderApi> orderApiProvider, Provider<OrderListApi> orderListApiProvider, Provider<ActivityApi> activityApiProvider) {
    return new ShopOrderFragmentMembersInjector(userApiProvider, orderApiProvider, orderListApiProvider, activityApiProvider);
  }
}
