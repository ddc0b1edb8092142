/*
 * Injects CommunityVoteManager by holding two providers and, on injectMembers, writing a
 * HouseStore and a PrefsManager straight into the instance's fields. The instance must be
 * non-null, and each call pulls fresh values from the providers.
 */
package com.torsano.jalrevio.reactnative.reactandroidmodule;

import com.torsano.jalrevio.prefs.HouseStore;
import com.torsano.jalrevio.session.PrefsManager;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class CommunityVoteManagerInjector
    implements MembersInjector<CommunityVoteManager> {
  private final Provider<HouseStore> houseDaoProvider;

  private final Provider<PrefsManager> dataManagerProvider;

  public CommunityVoteManagerInjector(
      Provider<HouseStore> houseDaoProvider, Provider<PrefsManager> dataManagerProvider) {
    // This is checked only when assertions are enabled, so a null provider can otherwise reach
    // injectMembers.
    assert houseDaoProvider != null;
    this.houseDaoProvider = houseDaoProvider;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public void  injectMembers(CommunityVoteManager instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mHouseDao = houseDaoProvider.get();
    instance.mDataManager = dataManagerProvider.get();
  }

  public static MembersInjector<CommunityVoteManager> create(
      Provider<HouseStore> houseDaoProvider, Provider<PrefsManager> dataManagerProvider) {
    return new CommunityVoteManagerInjector(houseDaoProvider, dataManagerProvider);
  }
}
