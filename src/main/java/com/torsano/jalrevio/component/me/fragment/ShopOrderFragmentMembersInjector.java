package com.torsano.jalrevio.component.me.fragment;

import com.torsano.jalrevio.api.ActivityApi;
import com.torsano.jalrevio.api.OrderApi;
import com.torsano.jalrevio.api.OrderListApi;
import com.torsano.jalrevio.api.UserApi2;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Provider names do not match their types or targets. UserApi2 goes to userService, OrderApi to
 * orderService, OrderListApi to statisticsService and ActivityApi to cancelService.
 */
public final class ShopOrderFragmentMembersInjector implements MembersInjector<ShopOrderFragment> {
  private final Provider<UserApi2> shopOrderRepositoryProvider;

  private final Provider<OrderApi> orderApiProvider;

  private final Provider<OrderListApi> shopCartRepositoryProvider;

  private final Provider<ActivityApi> shopInfoRepositoryProvider;


  /**
   * The argument order must match create(). All four providers share type slots only by position.
   */
  public ShopOrderFragmentMembersInjector(Provider<UserApi2> shopOrderRepositoryProvider, Provider<OrderApi> orderApiProvider, Provider<OrderListApi> shopCartRepositoryProvider, Provider<ActivityApi> shopInfoRepositoryProvider) {
    assert shopOrderRepositoryProvider != null;
    this.shopOrderRepositoryProvider = shopOrderRepositoryProvider;
    assert orderApiProvider != null;
    this.orderApiProvider = orderApiProvider;
    assert shopCartRepositoryProvider != null;
    this.shopCartRepositoryProvider = shopCartRepositoryProvider;
    assert shopInfoRepositoryProvider != null;
    this.shopInfoRepositoryProvider = shopInfoRepositoryProvider;
  }

  @Override
  public void injectMembers(ShopOrderFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The mapping runs one to one. Swapping two lines would assign the wrong API to a field of a
    // compatible type.
    instance.userService = shopOrderRepositoryProvider.get();
    instance.orderService = orderApiProvider.get();
    instance.statisticsService = shopCartRepositoryProvider.get();
    instance.cancelService = shopInfoRepositoryProvider.get();
  }

  public static MembersInjector<ShopOrderFragment> create(Provider<UserApi2> shopOrderRepositoryProvider, Provider<OrderApi> orderApiProvider, Provider<OrderListApi> shopCartRepositoryProvider, Provider<ActivityApi> shopInfoRepositoryProvider) {
    return new ShopOrderFragmentMembersInjector(shopOrderRepositoryProvider, orderApiProvider, shopCartRepositoryProvider, shopInfoRepositoryProvider);
  }
}
