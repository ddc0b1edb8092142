/*
 * Sets the carApi and userSession fields of a CarBillActivity from a ParkingApi provider and a
 * PrefsManager provider. The providers are supplied once, through the constructor or create. They
 * are asked afresh on every injectMembers call, so sharing between activities depends on how the
 * providers are scoped.
 */
package com.torsano.jalrevio.component.car.activity;

import com.torsano.jalrevio.api.ParkingApi;
import com.torsano.jalrevio.session.PrefsManager;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class CarBillActivity_MembersInjector implements MembersInjector<CarBillActivity> {
  private final Provider<ParkingApi> carApiProvider;
  private final Provider<PrefsManager> userSessionProvider;

  public CarBillActivity_MembersInjector(Provider<ParkingApi> carApiProvider, Provider<PrefsManager> userSessionProvider) {
    // The null checks only take effect when assertions are enabled.
    assert carApiProvider != null;
    this.carApiProvider = carApiProvider;
    assert userSessionProvider != null;
    this.userSessionProvider = userSessionProvider;
  }

  public static MembersInjector<CarBillActivity> create(Provider<ParkingApi> carApiProvider, Provider<PrefsManager> userSessionProvider) {
    return new CarBillActivity_MembersInjector(carApiProvider, userSessionProvider);
  }

  @Override
  public void injectMembers(CarBillActivity instance) {
    // A null target fails fast with a message, before either provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.carApi = carApiProvider.get();
    instance.userSession = userSessionProvider.get();
  }
}
