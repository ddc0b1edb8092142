/*
 * Fills three fields of a MyPlateActivity from three providers: carApi from a ParkingApi provider,
 * userSession from a PrefsManager provider, and plateApi from an ApiMarker provider. The providers
 * are supplied once, through the constructor or create. Each injectMembers call asks every
 * provider again, so shared instances come only from provider scoping.
 */
package com.torsano.jalrevio.component.car.activity;

import com.torsano.jalrevio.api.ApiMarker;
import com.torsano.jalrevio.api.ParkingApi;
import com.torsano.jalrevio.session.PrefsManager;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class MyPlateActivity_MembersInjector implements MembersInjector<MyPlateActivity> {
  private final Provider<ParkingApi> carApiProvider;
  private final Provider<PrefsManager> userSessionProvider;
  private final Provider<ApiMarker> plateApiProvider;

  /**
   * The argument order matters: carApi, userSession, then plateApi. Swapping providers of the same
   * type would not be caught by the compiler.
   */
  public MyPlateActivity_MembersInjector(Provider<ParkingApi> carApiProvider, Provider<PrefsManager> userSessionProvider, Provider<ApiMarker> plateApiProvider) {
    assert carApiProvider != null;
    this.carApiProvider = carApiProvider;
    assert userSessionProvider != null;
    this.userSessionProvider = userSessionProvider;
    assert plateApiProvider != null;
    this.plateApiProvider = plateApiProvider;
  }

  public static MembersInjector<MyPlateActivity> create(Provider<ParkingApi> carApiProvider, Provider<PrefsManager> userSessionProvider, Provider<ApiMarker> plateApiProvider) {
    return new MyPlateActivity_MembersInjector(carApiProvider, userSessionProvider, plateApiProvider);
  }

  @Override
  public void injectMembers(MyPlateActivity instance) {
    // The null check comes first, so no provider is asked for a missing target.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are written in a fixed order; if a provider throws, the fields before it are already
    // set.
    instance.carApi = carApiProvider.get();
    instance.userSession = userSessionProvider.get();
    instance.plateApi = plateApiProvider.get();
  }
}
