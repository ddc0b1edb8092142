/*
 * Fills the four service fields of a RentRenewalFragment from providers given at construction. The
 * constructor and create take the providers in the order ParkingApi, PrefsManager, BankCardApi,
 * WalletApi, which differs from the order the RentParkFragment injector uses, so callers must
 * match this signature exactly. injectMembers then reads each provider once per fragment.
 */
package com.torsano.jalrevio.component.car.fragment;

import com.torsano.jalrevio.api.BankCardApi;
import com.torsano.jalrevio.api.ParkingApi;
import com.torsano.jalrevio.api.WalletApi;
import com.torsano.jalrevio.session.PrefsManager;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class RentRenewalFragment_MembersInjector implements MembersInjector<RentRenewalFragment> {
  private final Provider<ParkingApi> parkingServiceProvider;
  private final Provider<PrefsManager> apiClientProvider;
  private final Provider<BankCardApi> rentServiceProvider;
  private final Provider<WalletApi> userServiceProvider;

  public RentRenewalFragment_MembersInjector(
      Provider<ParkingApi> parkingServiceProvider,
      Provider<PrefsManager> apiClientProvider,
      Provider<BankCardApi> rentServiceProvider,
      Provider<WalletApi> userServiceProvider) {
    // With assertions disabled these checks are skipped, and a null provider fails only when
    // injectMembers calls get on it.
    assert parkingServiceProvider != null;
    this.parkingServiceProvider = parkingServiceProvider;
    assert apiClientProvider != null;
    this.apiClientProvider = apiClientProvider;
    assert rentServiceProvider != null;
    this.rentServiceProvider = rentServiceProvider;
    assert userServiceProvider != null;
    this.userServiceProvider = userServiceProvider;
  }

  public static MembersInjector<RentRenewalFragment> create(
      Provider<ParkingApi> parkingServiceProvider,
      Provider<PrefsManager> apiClientProvider,
      Provider<BankCardApi> rentServiceProvider,
      Provider<WalletApi> userServiceProvider) {
    return new RentRenewalFragment_MembersInjector(parkingServiceProvider, apiClientProvider, rentServiceProvider, userServiceProvider);
  }

  @Override
  public void injectMembers(RentRenewalFragment instance) {
    // Null is refused before any provider is called or any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are filled by type: ParkingApi to carService, PrefsManager to settings, BankCardApi
    // to wyService and WalletApi to parkService.
    instance.carService = parkingServiceProvider.get();
    instance.settings = apiClientProvider.get();
    instance.wyService = rentServiceProvider.get();
    instance.parkService = userServiceProvider.get();
  }
}
