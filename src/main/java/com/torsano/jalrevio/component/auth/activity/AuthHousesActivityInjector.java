/*
 * Fills four fields of an AuthHousesActivity from Dagger providers. The constructor stores one
 * provider per dependency, and create only forwards to it. Later, injectMembers asks each provider
 * for a value and assigns it to the matching activity field.
 */
package com.torsano.jalrevio.component.auth.activity;

import com.torsano.jalrevio.api.ApplyCardApi;
import com.torsano.jalrevio.api.ElevatorApi;
import com.torsano.jalrevio.prefs.HouseStore;
import com.torsano.jalrevio.session.PrefsManager;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class AuthHousesActivityInjector implements MembersInjector<AuthHousesActivity> {
  private final Provider<PrefsManager> sessionManagerProvider;

  private final Provider<ApplyCardApi> appConfigProvider;

  private final Provider<ElevatorApi> houseManagerProvider;

  private final Provider<HouseStore> addressServiceProvider;

  public AuthHousesActivityInjector(
      Provider<PrefsManager> sessionManagerProvider,
      Provider<ApplyCardApi> appConfigProvider,
      Provider<ElevatorApi> houseManagerProvider,
      Provider<HouseStore> addressServiceProvider) {
    // Null is rejected only when assertions are enabled; with them off, a null provider is kept
    // and fails at get() inside injectMembers.
    assert sessionManagerProvider != null;
    this.sessionManagerProvider = sessionManagerProvider;
    assert appConfigProvider != null;
    this.appConfigProvider = appConfigProvider;
    assert houseManagerProvider != null;
    this.houseManagerProvider = houseManagerProvider;
    assert addressServiceProvider != null;
    this.addressServiceProvider = addressServiceProvider;
  }

  public static MembersInjector<AuthHousesActivity> create(
      Provider<PrefsManager> sessionManagerProvider,
      Provider<ApplyCardApi> appConfigProvider,
      Provider<ElevatorApi> houseManagerProvider,
      Provider<HouseStore> addressServiceProvider) {
    return new AuthHousesActivityInjector(
        sessionManagerProvider, appConfigProvider, houseManagerProvider, addressServiceProvider);
  }

  @Override
  public void injectMembers(AuthHousesActivity instance) {
    // A null target stops injection before any provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The pairing goes by type: userSession gets the PrefsManager, houseService the ApplyCardApi,
    // cardService the ElevatorApi and houseDao the HouseStore.
    instance.userSession = sessionManagerProvider.get();
    instance.houseService = appConfigProvider.get();
    instance.cardService = houseManagerProvider.get();
    instance.houseDao = addressServiceProvider.get();
  }
}
