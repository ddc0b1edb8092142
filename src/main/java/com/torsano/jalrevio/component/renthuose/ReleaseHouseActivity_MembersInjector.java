/*
 * Dagger members injector that fills ReleaseHouseActivity's session and API fields from two
 * providers. The constructor or create stores the providers, and injectMembers delegates to
 * injectActivity, which asks each provider for a value on every call.
 */
package com.torsano.jalrevio.component.renthuose;

import com.torsano.jalrevio.api.RentHouseApi;
import com.torsano.jalrevio.session.PrefsManager;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ReleaseHouseActivity_MembersInjector implements MembersInjector<ReleaseHouseActivity> {
  private final Provider<PrefsManager> dataProvider;

  private final Provider<RentHouseApi> apiProvider;

  @Override
  public void injectMembers(ReleaseHouseActivity instance) {
    injectActivity(instance);
  }
  public ReleaseHouseActivity_MembersInjector(Provider<PrefsManager> dataProvider, Provider<RentHouseApi> apiProvider) {

    assert dataProvider != null;
    this.dataProvider = dataProvider;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<ReleaseHouseActivity> create(Provider<PrefsManager> dataProvider, Provider<RentHouseApi> apiProvider) {
      return new ReleaseHouseActivity_MembersInjector(dataProvider, apiProvider);
  }

  public void injectActivity(ReleaseHouseActivity instance) {
      // A null instance fails at once with NullPointerException, before either provider is
      // consulted.
      if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The fields are assigned directly, so ReleaseHouseActivity must not declare them private.
    // Whether get() gives a shared or a fresh object depends on how the provider is bound.
    instance.userSession = dataProvider.get();
    instance.apiService = apiProvider.get();
  }

}
