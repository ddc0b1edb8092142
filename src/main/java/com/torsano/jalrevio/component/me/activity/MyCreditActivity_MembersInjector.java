/*
 * Sets MyCreditActivity's creditService, which holds a UserApi, from its provider each time
 * injectMembers runs.
 */
package com.torsano.jalrevio.component.me.activity;

import com.torsano.jalrevio.api.UserApi;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the @Inject fields of MyCreditActivity.
 */
public final class MyCreditActivity_MembersInjector implements MembersInjector<MyCreditActivity> {
  private final Provider<UserApi> creditServiceProvider;

  public MyCreditActivity_MembersInjector(Provider<UserApi> creditServiceProvider) {
    // Takes effect only with Java assertions enabled; otherwise a null provider fails at the first
    // injection.
    assert creditServiceProvider != null;
    this.creditServiceProvider = creditServiceProvider;
  }

  public static MembersInjector<MyCreditActivity> create(Provider<UserApi> creditServiceProvider) {
    return new MyCreditActivity_MembersInjector(creditServiceProvider);
  }

  @Override
  public void injectMembers(MyCreditActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get is called once per injection, so whether several activities share one UserApi depends on
    // how the provider is bound.
    instance.creditService = creditServiceProvider.get();
  }
}
