/*
 * Fills the two injected fields of MyRentHuoseActivity with one object from each provider. create
 * and the constructor only store the providers, and nothing is fetched until injectMembers hands
 * off to injectActivity. The provider named presenterProvider supplies the PrefsManager, which
 * ends up in the session field.
 */
package com.torsano.jalrevio.component.renthuose.activity;

import com.torsano.jalrevio.api.RentHouseApi;
import com.torsano.jalrevio.session.PrefsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets rentHouseApi and session on MyRentHuoseActivity from the two providers.
 */
public final class MyRentHuoseActivity_MembersInjector
    implements MembersInjector<MyRentHuoseActivity> {
  private final Provider<RentHouseApi> apiServiceProvider;
  private final Provider<PrefsManager> presenterProvider;
  public MyRentHuoseActivity_MembersInjector(
      Provider<RentHouseApi> apiServiceProvider, Provider<PrefsManager> presenterProvider) {
    // The asserts run only when JVM assertions are enabled; otherwise a null provider is stored as
    // given.
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MyRentHuoseActivity> create(
      Provider<RentHouseApi> apiServiceProvider, Provider<PrefsManager> presenterProvider) {
    return new MyRentHuoseActivity_MembersInjector(apiServiceProvider, presenterProvider);
  }

  @Override
  public void injectMembers(MyRentHuoseActivity instance) {
    injectActivity(instance);
  }

  /**
   * A null target throws NullPointerException before either provider is asked. Otherwise each call
   * takes a new get() from both providers, so whether activities share one RentHouseApi or
   * PrefsManager depends on how those providers are scoped.
   */
  public void injectActivity(MyRentHuoseActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.rentHouseApi = apiServiceProvider.get();
    instance.session = presenterProvider.get();
  }
}
