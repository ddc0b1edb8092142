/*
 * Supplies a RentParkInfoFragment with its ParkingApi and PrefsManager by copying one object from
 * each stored provider into the fragment's carApi and prefHelper fields when injectMembers is
 * called. The providers are fixed at construction, so one injector can fill any number of
 * fragments, each getting whatever its provider returns at that moment.
 */
package com.torsano.jalrevio.component.car.fragment;

import com.torsano.jalrevio.api.ParkingApi;
import com.torsano.jalrevio.session.PrefsManager;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class RentParkInfoFragment_MembersInjector implements MembersInjector<RentParkInfoFragment> {
  private final Provider<ParkingApi> parkingServiceProvider;
  private final Provider<PrefsManager> apiClientProvider;

  public RentParkInfoFragment_MembersInjector(
      Provider<ParkingApi> parkingServiceProvider,
      Provider<PrefsManager> apiClientProvider) {
    // The asserts fire only when assertions are enabled; otherwise a null provider surfaces as a
    // NullPointerException during injection.
    assert parkingServiceProvider != null;
    this.parkingServiceProvider = parkingServiceProvider;
    assert apiClientProvider != null;
    this.apiClientProvider = apiClientProvider;
  }

  public static MembersInjector<RentParkInfoFragment> create(
      Provider<ParkingApi> parkingServiceProvider,
      Provider<PrefsManager> apiClientProvider) {
    return new RentParkInfoFragment_MembersInjector(parkingServiceProvider, apiClientProvider);
  }

  @Override
  public void injectMembers(RentParkInfoFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.carApi = parkingServiceProvider.get();
    instance.prefHelper = apiClientProvider.get();
  }
}
