/*
 * Sets the orderService field of a MyServiceOrderDetailActivity from an OrderApi provider. The
 * provider is stored once, through the constructor or the create factory. Each injectMembers call
 * checks the instance for null, then asks the provider again.
 */
package com.torsano.jalrevio.component.me.activity;

import com.torsano.jalrevio.api.OrderApi;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the @Inject fields of MyServiceOrderDetailActivity.
 */
public final class MyServiceOrderDetailActivity_MembersInjector implements MembersInjector<MyServiceOrderDetailActivity> {
  private final Provider<OrderApi> orderServiceProvider;

  public MyServiceOrderDetailActivity_MembersInjector(Provider<OrderApi> orderServiceProvider) {
    // Runs only with assertions enabled; otherwise a null provider is stored.
    assert orderServiceProvider != null;
    this.orderServiceProvider = orderServiceProvider;
  }

  public static MembersInjector<MyServiceOrderDetailActivity> create(Provider<OrderApi> orderServiceProvider) {
    return new MyServiceOrderDetailActivity_MembersInjector(orderServiceProvider);
  }

  @Override
  public void injectMembers(MyServiceOrderDetailActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.orderService = orderServiceProvider.get();
  }
}
