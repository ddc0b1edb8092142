/*
 * Fills ElevatorControlFragment's three fields from Dagger providers. The field names do not
 * follow the provider names: the ElevatorApi provider fills api, PrefsManager fills sessionStore,
 * and HouseStore fills appSettings.
 */
package com.torsano.jalrevio.component.family.fragment;

import com.torsano.jalrevio.api.ElevatorApi;
import com.torsano.jalrevio.prefs.HouseStore;
import com.torsano.jalrevio.session.PrefsManager;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ElevatorControlFragmentInjector implements MembersInjector<ElevatorControlFragment> {
  private final Provider<ElevatorApi> elevatorServiceProvider;
  private final Provider<PrefsManager> userSessionProvider;
  private final Provider<HouseStore> houseRepositoryProvider;

  /**
   * Stores the three providers. The null asserts run only when assertions are enabled.
   */
  public ElevatorControlFragmentInjector(Provider<ElevatorApi> elevatorServiceProvider, Provider<PrefsManager> userSessionProvider, Provider<HouseStore> houseRepositoryProvider) {  
    assert elevatorServiceProvider != null;
    this.elevatorServiceProvider = elevatorServiceProvider;
    assert userSessionProvider != null;
    this.userSessionProvider = userSessionProvider;
    assert houseRepositoryProvider != null;
    this.houseRepositoryProvider = houseRepositoryProvider;
  }

  public static MembersInjector<ElevatorControlFragment> create(Provider<ElevatorApi> elevatorServiceProvider, Provider<PrefsManager> userSessionProvider, Provider<HouseStore> houseRepositoryProvider) {  
      return new ElevatorControlFragmentInjector(elevatorServiceProvider, userSessionProvider, houseRepositoryProvider);
  }

  @Override
  public void injectMembers(ElevatorControlFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.api = elevatorServiceProvider.get();
    instance.sessionStore = userSessionProvider.get();
    instance.appSettings = houseRepositoryProvider.get();
  }
}
