/*
 * Keeps a provider of OrderApi and, each time injectMembers runs, assigns its value to the
 * activity's orderApi field.
 */
package com.torsano.jalrevio.component.me.activity;

import com.torsano.jalrevio.api.OrderApi;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the @Inject fields of MyAroundOrderDetailActivity.
 */
public final class MyAroundOrderDetailActivity_MembersInjector implements MembersInjector<MyAroundOrderDetailActivity> {
  private final Provider<OrderApi> orderApiProvider;

  public MyAroundOrderDetailActivity_MembersInjector(Provider<OrderApi> orderApiProvider) {
    // This assert does nothing unless Java assertions are on, and in that case a null provider
    // fails later, during injection.
    assert orderApiProvider != null;
    this.orderApiProvider = orderApiProvider;
  }

  public static MembersInjector<MyAroundOrderDetailActivity> create(Provider<OrderApi> orderApiProvider) {
    return new MyAroundOrderDetailActivity_MembersInjector(orderApiProvider);
  }

  @Override
  public void injectMembers(MyAroundOrderDetailActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.orderApi = orderApiProvider.get();
  }
}
