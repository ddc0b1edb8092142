/*
 * Copies a ParkingApi and a PrefsManager from their providers into the carApi and userSession
 * fields of an AddPlatesActivity. The providers are fixed once, through the constructor or the
 * static create factory. Each injectMembers call asks both providers again, so whether two
 * activities share the same objects depends only on how the providers are scoped.
 */
package com.torsano.jalrevio.component.car.activity;

import com.torsano.jalrevio.api.ParkingApi;
import com.torsano.jalrevio.session.PrefsManager;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class AddPlatesActivity_MembersInjector implements MembersInjector<AddPlatesActivity> {
  private final Provider<ParkingApi> carApiProvider;
  private final Provider<PrefsManager> userSessionProvider;

  public AddPlatesActivity_MembersInjector(Provider<ParkingApi> carApiProvider, Provider<PrefsManager> userSessionProvider) {
    // These checks run only when assertions are enabled; otherwise a null provider shows up later,
    // in injectMembers.
    assert carApiProvider != null;
    this.carApiProvider = carApiProvider;
    assert userSessionProvider != null;
    this.userSessionProvider = userSessionProvider;
  }

  public static MembersInjector<AddPlatesActivity> create(Provider<ParkingApi> carApiProvider, Provider<PrefsManager> userSessionProvider) {
    return new AddPlatesActivity_MembersInjector(carApiProvider, userSessionProvider);
  }

  @Override
  public void injectMembers(AddPlatesActivity instance) {
    // A null activity is rejected here with a clear message, before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.carApi = carApiProvider.get();
    instance.userSession = userSessionProvider.get();
  }
}
