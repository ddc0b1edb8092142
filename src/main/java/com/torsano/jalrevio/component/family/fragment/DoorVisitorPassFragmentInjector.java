/*
 * Fills DoorVisitorPassFragment's session and house-store fields from two Dagger providers. The
 * HouseStore provider fills the field named dataRepository.
 */
package com.torsano.jalrevio.component.family.fragment;

import com.torsano.jalrevio.prefs.HouseStore;
import com.torsano.jalrevio.session.PrefsManager;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class DoorVisitorPassFragmentInjector implements MembersInjector<DoorVisitorPassFragment> {
  private final Provider<PrefsManager> userSessionProvider;
  private final Provider<HouseStore> houseRepositoryProvider;

  /**
   * Keeps the providers. The asserts check for null only when assertions are enabled.
   */
  public DoorVisitorPassFragmentInjector(Provider<PrefsManager> userSessionProvider, Provider<HouseStore> houseRepositoryProvider) {  
    assert userSessionProvider != null;
    this.userSessionProvider = userSessionProvider;
    assert houseRepositoryProvider != null;
    this.houseRepositoryProvider = houseRepositoryProvider;
  }

  public static MembersInjector<DoorVisitorPassFragment> create(Provider<PrefsManager> userSessionProvider, Provider<HouseStore> houseRepositoryProvider) {  
      return new DoorVisitorPassFragmentInjector(userSessionProvider, houseRepositoryProvider);
  }

  @Override
  public void injectMembers(DoorVisitorPassFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userSession = userSessionProvider.get();
    instance.dataRepository = houseRepositoryProvider.get();
  }
}
