package com.torsano.jalrevio.component.me.activity;

import com.torsano.jalrevio.api.UserApi2;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the @Inject fields of MyCreditActivity.
 */
public final class MyCreditActivity_MembersInjector implements MembersInjector<MyCreditActivity> {
  private final Provider<UserApi2> creditServiceProvider;

  public MyCreditActivity_MembersInjector(Provider<UserApi2> creditServiceProvider) {
    assert creditServiceProvider != null;
    this.creditServiceProvider = creditServiceProvider;
  }

  public static MembersInjector<MyCreditActivity> create(Provider<UserApi2> creditServiceProvider) {
    return new MyCreditActivity_MembersInjector(creditServiceProvider);
  }

  @Override
  public void injectMembers(MyCreditActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.creditService = creditServiceProvider.get();
  }
}
