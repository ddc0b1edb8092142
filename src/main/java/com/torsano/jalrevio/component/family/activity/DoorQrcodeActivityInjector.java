/*
 * Supplies a DoorQrcodeActivity with a PrefsManager in communityInfo and a HouseStore in houseDao.
 * Each is drawn from its provider when Dagger calls injectMembers, which delegates to
 * injectActivity.
 */
package com.torsano.jalrevio.component.family.activity;

import com.torsano.jalrevio.prefs.HouseStore;
import com.torsano.jalrevio.session.PrefsManager;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class DoorQrcodeActivityInjector implements MembersInjector<DoorQrcodeActivity> {
  private final Provider<PrefsManager> communityInfoProvider;

  private final Provider<HouseStore> houseDaoProvider;

  public DoorQrcodeActivityInjector(Provider<PrefsManager> communityInfoProvider,
      Provider<HouseStore> houseDaoProvider) {
    // These are assertions only; with them disabled, a null provider is accepted here and surfaces
    // as a NullPointerException when injectActivity calls get().
    assert communityInfoProvider != null;
    this.communityInfoProvider = communityInfoProvider;
    assert houseDaoProvider != null;
    this.houseDaoProvider = houseDaoProvider;
  }

  public static MembersInjector<DoorQrcodeActivity> create(Provider<PrefsManager> communityInfoProvider,
      Provider<HouseStore> houseDaoProvider) {
    return new DoorQrcodeActivityInjector(communityInfoProvider, houseDaoProvider);
  }

  @Override
  public void injectMembers(DoorQrcodeActivity instance) {
    injectActivity(instance);
  }

  public void injectActivity(DoorQrcodeActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are filled in this order, so if the HouseStore provider throws, communityInfo has
    // already been assigned.
    instance.communityInfo = communityInfoProvider.get();
    instance.houseDao = houseDaoProvider.get();
  }
}
