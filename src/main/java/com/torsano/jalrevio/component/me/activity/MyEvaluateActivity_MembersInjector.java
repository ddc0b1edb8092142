/*
 * Gives a MyEvaluateActivity its evaluateService, an OrderApi drawn from the provider at each
 * injectMembers call.
 */
package com.torsano.jalrevio.component.me.activity;

import com.torsano.jalrevio.api.OrderApi;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the @Inject fields of MyEvaluateActivity.
 */
public final class MyEvaluateActivity_MembersInjector implements MembersInjector<MyEvaluateActivity> {
  private final Provider<OrderApi> evaluateServiceProvider;

  public MyEvaluateActivity_MembersInjector(Provider<OrderApi> evaluateServiceProvider) {
    // Only checked with Java assertions on; with them off, a null provider goes unnoticed until
    // injection calls get on it.
    assert evaluateServiceProvider != null;
    this.evaluateServiceProvider = evaluateServiceProvider;
  }

  public static MembersInjector<MyEvaluateActivity> create(Provider<OrderApi> evaluateServiceProvider) {
    return new MyEvaluateActivity_MembersInjector(evaluateServiceProvider);
  }

  @Override
  public void injectMembers(MyEvaluateActivity instance) {
    // Injecting into null throws here, before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.evaluateService = evaluateServiceProvider.get();
  }
}
