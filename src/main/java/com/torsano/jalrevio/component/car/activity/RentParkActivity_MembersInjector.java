/*
 * Sets the parkApi and prefs fields of a RentParkActivity from a ParkingApi provider and a
 * PrefsManager provider. The providers are fixed at construction, either directly or through
 * create. They are asked again on every injectMembers call.
 */
package com.torsano.jalrevio.component.car.activity;

import com.torsano.jalrevio.api.ParkingApi;
import com.torsano.jalrevio.session.PrefsManager;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class RentParkActivity_MembersInjector implements MembersInjector<RentParkActivity> {
  private final Provider<ParkingApi> parkApiProvider;
  private final Provider<PrefsManager> prefsProvider;

  public RentParkActivity_MembersInjector(Provider<ParkingApi> parkApiProvider, Provider<PrefsManager> prefsProvider) {
    // With assertions disabled, a null provider is only noticed when injectMembers calls it.
    assert parkApiProvider != null;
    this.parkApiProvider = parkApiProvider;
    assert prefsProvider != null;
    this.prefsProvider = prefsProvider;
  }

  public static MembersInjector<RentParkActivity> create(Provider<ParkingApi> parkApiProvider, Provider<PrefsManager> prefsProvider) {
    return new RentParkActivity_MembersInjector(parkApiProvider, prefsProvider);
  }

  @Override
  public void injectMembers(RentParkActivity instance) {
    // A null target is rejected with a message before any field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.parkApi = parkApiProvider.get();
    instance.prefs = prefsProvider.get();
  }
}
