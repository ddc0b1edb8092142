/*
 * Sets the PrefsManager and RentHouseApi fields, named session and api, on RentHuosesActivity. The
 * providers are stored at construction and read only when injectMembers calls injectActivity.
 */
package com.torsano.jalrevio.component.renthuose.activity;

import com.torsano.jalrevio.api.RentHouseApi;
import com.torsano.jalrevio.session.PrefsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RentHuosesActivity_MembersInjector
    implements MembersInjector<RentHuosesActivity> {
  private final Provider<PrefsManager> presenterProvider;
  private final Provider<RentHouseApi> apiServiceProvider;
  /**
   * The parameter order is PrefsManager first and RentHouseApi second, the reverse of the other
   * injectors here. Both are distinct generic types, so swapping them will not compile.
   */
  public RentHuosesActivity_MembersInjector(
      Provider<PrefsManager> presenterProvider, Provider<RentHouseApi> apiServiceProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  public static MembersInjector<RentHuosesActivity> create(
      Provider<PrefsManager> presenterProvider, Provider<RentHouseApi> apiServiceProvider) {
    return new RentHuosesActivity_MembersInjector(presenterProvider, apiServiceProvider);
  }

  @Override
  public void injectMembers(RentHuosesActivity instance) {
    injectActivity(instance);
  }

  /**
   * A null target throws before any provider is used. Each call fetches both values again.
   */
  public void injectActivity(RentHuosesActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.session = presenterProvider.get();
    instance.api = apiServiceProvider.get();
  }
}
