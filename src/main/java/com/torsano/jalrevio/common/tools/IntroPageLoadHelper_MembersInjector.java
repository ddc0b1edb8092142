/*
 * Dagger members injector for IntroPageLoadHelper that writes its two package-visible fields,
 * mServie and mDataManager, from stored providers. injectMembers rejects a null target and takes a
 * fresh get() from each provider. The static methods set one field each.
 */
package com.torsano.jalrevio.common.tools;

import com.torsano.jalrevio.api.UserApi;
import com.torsano.jalrevio.session.PrefsManager;

import dagger.MembersInjector;

public final class IntroPageLoadHelper_MembersInjector implements MembersInjector<IntroPageLoadHelper> {
  private final javax.inject.Provider<UserApi> mServieProvider;

  private final javax.inject.Provider<PrefsManager> mDataManagerProvider;

  /**
   * The asserts only check the providers when assertions are enabled at runtime.
   */
  public IntroPageLoadHelper_MembersInjector(javax.inject.Provider<UserApi> mServieProvider,
      javax.inject.Provider<PrefsManager> mDataManagerProvider) {
    assert mServieProvider != null;
    this.mServieProvider = mServieProvider;
    assert mDataManagerProvider != null;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  public static MembersInjector<IntroPageLoadHelper> create(
      javax.inject.Provider<UserApi> mServieProvider, 
      javax.inject.Provider<PrefsManager> mDataManagerProvider) {
    return new IntroPageLoadHelper_MembersInjector(
        mServieProvider, mDataManagerProvider);
  }

  /**
   * mServie is written before mDataManager, and the helper's constructor calls injection before it
   * uses either field.
   */
  @Override
  public void injectMembers(IntroPageLoadHelper instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mServie = mServieProvider.get();
    instance.mDataManager = mDataManagerProvider.get();
  }

  /**
   * Static single-field injection, with no null check on the instance.
   */
  public static void injectMServie(
      IntroPageLoadHelper instance, javax.inject.Provider<UserApi> mServieProvider) {
    instance.mServie = mServieProvider.get();
  }

  public static void injectMDataManager(
      IntroPageLoadHelper instance, javax.inject.Provider<PrefsManager> mDataManagerProvider) {
    instance.mDataManager = mDataManagerProvider.get();
  }
}
