/*
 * Dagger member injector that gives HomeSecurityActivity its HouseStore: create builds the
 * injector around a provider, and each injectMembers call fetches a value from it into
 * houseRepository.
 */
package com.torsano.jalrevio.reactnative.reactactivity;

import com.torsano.jalrevio.prefs.HouseStore;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the @Inject fields of HomeSecurityActivity.
 */
public final class HomeSecurityActivity_MembersInjector implements MembersInjector<HomeSecurityActivity> {
  private final Provider<HouseStore> houseRepositoryProvider;


  /**
   * Stored without a null check, so a null provider throws only when injection runs.
   */
  public HomeSecurityActivity_MembersInjector(Provider<HouseStore> houseRepositoryProvider) {
    this.houseRepositoryProvider = houseRepositoryProvider;
  }

  public static MembersInjector<HomeSecurityActivity> create(Provider<HouseStore> houseRepositoryProvider) {
    return new HomeSecurityActivity_MembersInjector(houseRepositoryProvider);
  }

  @Override
  public void injectMembers(HomeSecurityActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.houseRepository = houseRepositoryProvider.get();
  }
}
