/*
 * Dagger members injector for LoadCarnoHeapler that sets its only injected field, mDataManager,
 * from a stored provider. The helper's constructor calls injection before it sets its own fields.
 */
package com.torsano.jalrevio.common.tools;

import com.torsano.jalrevio.session.PrefsManager;

import dagger.MembersInjector;

public final class LoadCarnoHeapler_MembersInjector implements MembersInjector<LoadCarnoHeapler> {
  private final javax.inject.Provider<PrefsManager> mDataManagerProvider;

  /**
   * The assert checks the provider only when assertions are enabled.
   */
  public LoadCarnoHeapler_MembersInjector(javax.inject.Provider<PrefsManager> mDataManagerProvider) {
    assert mDataManagerProvider != null;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  public static MembersInjector<LoadCarnoHeapler> create(
      javax.inject.Provider<PrefsManager> mDataManagerProvider) {
    return new LoadCarnoHeapler_MembersInjector(mDataManagerProvider);
  }

  /**
   * Rejects a null target and takes one fresh value from the provider for each injection.
   */
  @Override
  public void injectMembers(LoadCarnoHeapler instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mDataManager = mDataManagerProvider.get();
  }

  public static void injectMDataManager(
      LoadCarnoHeapler instance, javax.inject.Provider<PrefsManager> mDataManagerProvider) {
    instance.mDataManager = mDataManagerProvider.get();
  }
}
