/*
 * Writes an OrderApi instance into the orderService field of a MyOrderDetailActivity, using the
 * provider given once to create or the constructor; each injectMembers call reads that provider
 * again.
 */
package com.torsano.jalrevio.component.me.activity;

import com.torsano.jalrevio.api.OrderApi;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the @Inject fields of MyOrderDetailActivity.
 */
public final class MyOrderDetailActivity_MembersInjector implements MembersInjector<MyOrderDetailActivity> {
  private final Provider<OrderApi> orderServiceProvider;

  public MyOrderDetailActivity_MembersInjector(Provider<OrderApi> orderServiceProvider) {
    assert orderServiceProvider != null;
    this.orderServiceProvider = orderServiceProvider;
  }

  public static MembersInjector<MyOrderDetailActivity> create(Provider<OrderApi> orderServiceProvider) {
    return new MyOrderDetailActivity_MembersInjector(orderServiceProvider);
  }

  @Override
  public void injectMembers(MyOrderDetailActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() runs on every injection, so whether several activities share one OrderApi depends on
    // the provider's scope.
    instance.orderService = orderServiceProvider.get();
  }
}
