/*
 * Fills the four dependency fields of a RentParkFragment from providers handed in at construction.
 * The constructor or create stores the providers in a fixed positional order. Later, injectMembers
 * pulls one object from each provider and writes it into the fragment. The fragment therefore has
 * to exist before injection, and its fields stay unset until injectMembers runs.
 */
package com.torsano.jalrevio.component.car.fragment;

import com.torsano.jalrevio.api.BankCardApi;
import com.torsano.jalrevio.api.ParkingApi;
import com.torsano.jalrevio.api.WalletApi;
import com.torsano.jalrevio.session.PrefsManager;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class RentParkFragment_MembersInjector implements MembersInjector<RentParkFragment> {
  /**
   * Each provider feeds one fragment field, matched by type: ParkingApi goes to rentCardApi,
   * WalletApi to userApi, PrefsManager to userSession and BankCardApi to bankInfoApi.
   */
  private final Provider<ParkingApi> parkingServiceProvider;
  private final Provider<WalletApi> userServiceProvider;
  private final Provider<PrefsManager> apiClientProvider;
  private final Provider<BankCardApi> rentServiceProvider;

  public RentParkFragment_MembersInjector(
      Provider<ParkingApi> parkingServiceProvider,
      Provider<WalletApi> userServiceProvider,
      Provider<PrefsManager> apiClientProvider,
      Provider<BankCardApi> rentServiceProvider) {
    // These assert checks run only when assertions are enabled. Otherwise a null provider is
    // stored as is and fails later with a NullPointerException when injectMembers calls get on it.
    assert parkingServiceProvider != null;
    this.parkingServiceProvider = parkingServiceProvider;
    assert userServiceProvider != null;
    this.userServiceProvider = userServiceProvider;
    assert apiClientProvider != null;
    this.apiClientProvider = apiClientProvider;
    assert rentServiceProvider != null;
    this.rentServiceProvider = rentServiceProvider;
  }

  public static MembersInjector<RentParkFragment> create(
      Provider<ParkingApi> parkingServiceProvider,
      Provider<WalletApi> userServiceProvider,
      Provider<PrefsManager> apiClientProvider,
      Provider<BankCardApi> rentServiceProvider) {
    return new RentParkFragment_MembersInjector(parkingServiceProvider, userServiceProvider, apiClientProvider, rentServiceProvider);
  }

  @Override
  public void injectMembers(RentParkFragment instance) {
    // A null fragment is rejected before any provider is asked for a value or any field is
    // written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.rentCardApi = parkingServiceProvider.get();
    instance.userApi = userServiceProvider.get();
    instance.userSession = apiClientProvider.get();
    instance.bankInfoApi = rentServiceProvider.get();
  }
}
