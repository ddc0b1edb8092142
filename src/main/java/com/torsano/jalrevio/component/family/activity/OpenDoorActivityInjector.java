/*
 * Fills an OpenDoorActivity's prefs with a PrefsManager and its houseRepository with a HouseStore,
 * taken from two providers. Dagger calls injectMembers, which delegates to injectActivity.
 */
package com.torsano.jalrevio.component.family.activity;

import com.torsano.jalrevio.prefs.HouseStore;
import com.torsano.jalrevio.session.PrefsManager;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class OpenDoorActivityInjector implements MembersInjector<OpenDoorActivity> {
  private final Provider<PrefsManager> prefsProvider;

  private final Provider<HouseStore> houseRepositoryProvider;

  public OpenDoorActivityInjector(Provider<PrefsManager> prefsProvider,
      Provider<HouseStore> houseRepositoryProvider) {
    // These are assertions, so with them off a null provider is kept and fails only at injection.
    assert prefsProvider != null;
    this.prefsProvider = prefsProvider;
    assert houseRepositoryProvider != null;
    this.houseRepositoryProvider = houseRepositoryProvider;
  }

  public static MembersInjector<OpenDoorActivity> create(Provider<PrefsManager> prefsProvider,
      Provider<HouseStore> houseRepositoryProvider) {
    return new OpenDoorActivityInjector(prefsProvider, houseRepositoryProvider);
  }

  @Override
  public void injectMembers(OpenDoorActivity instance) {
    injectActivity(instance);
  }

  public void injectActivity(OpenDoorActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // prefs is filled before houseRepository, so a throwing HouseStore provider leaves prefs
    // already assigned.
    instance.prefs = prefsProvider.get();
    instance.houseRepository = houseRepositoryProvider.get();
  }
}
