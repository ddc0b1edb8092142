/*
 * Injects three fields of a CarVisitorPassFragment from providers given at construction: session
 * from the PrefsManager provider, carService from the VisitorCarApi provider and parkService from
 * the CityApi provider. injectMembers hands off to injectFragment, which rejects a null fragment
 * and then asks each provider for a value.
 */
package com.torsano.jalrevio.component.family.fragment;

import com.torsano.jalrevio.api.CityApi;
import com.torsano.jalrevio.api.VisitorCarApi;
import com.torsano.jalrevio.session.PrefsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CarVisitorPassFragment_MembersInjector implements MembersInjector<CarVisitorPassFragment> {
  @Override
  public void injectMembers(final CarVisitorPassFragment instance) {
    injectFragment(instance);
  }

  private final Provider<PrefsManager> houseRepositoryProvider;

  private final Provider<VisitorCarApi> settingsProvider;

  private final Provider<CityApi> configProvider;

  /**
   * The asserts only run when JVM assertions are enabled; without them a null provider is stored
   * and fails later, inside injectFragment.
   */
  public CarVisitorPassFragment_MembersInjector(Provider<PrefsManager> houseRepositoryProvider, Provider<VisitorCarApi> settingsProvider, Provider<CityApi> configProvider) {  
    assert houseRepositoryProvider != null;
    this.houseRepositoryProvider = houseRepositoryProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert configProvider != null;
    this.configProvider = configProvider;
  }

  public static MembersInjector<CarVisitorPassFragment> create(Provider<PrefsManager> houseRepositoryProvider, Provider<VisitorCarApi> settingsProvider, Provider<CityApi> configProvider) {  
      return new CarVisitorPassFragment_MembersInjector(houseRepositoryProvider, settingsProvider, configProvider);
  }

   public void injectFragment(CarVisitorPassFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on every injection, so whether two fragments share one instance depends on
    // how each provider is scoped.
    instance.session = houseRepositoryProvider.get();
    instance.carService = settingsProvider.get();
    instance.parkService = configProvider.get();
  }

}
