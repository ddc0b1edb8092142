/*
 * Dagger members injector for LetterBoxHelper that writes its four package-visible fields, the box
 * store, the record store, the box API and PrefsManager, from providers given at construction.
 * injectMembers throws on a null target and then takes one get() from each provider. The static
 * methods inject a single field and skip the null check.
 */
package com.torsano.jalrevio.common.tools;

import com.torsano.jalrevio.api.LetterBoxApi;
import com.torsano.jalrevio.prefs.LetterBoxRecordStore;
import com.torsano.jalrevio.prefs.LetterBoxStore;
import com.torsano.jalrevio.session.PrefsManager;

import dagger.MembersInjector;

/**
 * Holds only providers and no instances, so each injection gets whatever the bindings supply at
 * that moment.
 */
public final class LetterBoxHelper_MembersInjector implements MembersInjector<LetterBoxHelper> {
  /**
   * Supplies the store that loadLetterBoxes replaces with the filtered box list.
   */
  private final javax.inject.Provider<LetterBoxStore> mLetterBoxDaoProvider;

  /**
   * Supplies the store that failed record uploads fall back to.
   */
  private final javax.inject.Provider<LetterBoxRecordStore> mLetterBoxRecordDaoProvider;

  private final javax.inject.Provider<LetterBoxApi> mLetterBoxServiceProvider;

  private final javax.inject.Provider<PrefsManager> mDataManagerProvider;

  /**
   * Assertions are checked only when enabled at runtime, so with them off a null provider shows up
   * first at injection.
   */
  public LetterBoxHelper_MembersInjector(javax.inject.Provider<LetterBoxStore> mLetterBoxDaoProvider,
      javax.inject.Provider<LetterBoxRecordStore> mLetterBoxRecordDaoProvider,
      javax.inject.Provider<LetterBoxApi> mLetterBoxServiceProvider,
      javax.inject.Provider<PrefsManager> mDataManagerProvider) {
    assert mLetterBoxDaoProvider != null;
    this.mLetterBoxDaoProvider = mLetterBoxDaoProvider;
    assert mLetterBoxRecordDaoProvider != null;
    this.mLetterBoxRecordDaoProvider = mLetterBoxRecordDaoProvider;
    assert mLetterBoxServiceProvider != null;
    this.mLetterBoxServiceProvider = mLetterBoxServiceProvider;
    assert mDataManagerProvider != null;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  /**
   * Static factory that only forwards to the constructor in the same argument order.
   */
  public static MembersInjector<LetterBoxHelper> create(
      javax.inject.Provider<LetterBoxStore> mLetterBoxDaoProvider,
      javax.inject.Provider<LetterBoxRecordStore> mLetterBoxRecordDaoProvider,
      javax.inject.Provider<LetterBoxApi> mLetterBoxServiceProvider,
      javax.inject.Provider<PrefsManager> mDataManagerProvider) {
    return new LetterBoxHelper_MembersInjector(
        mLetterBoxDaoProvider,
        mLetterBoxRecordDaoProvider,
        mLetterBoxServiceProvider,
        mDataManagerProvider);
  }

  /**
   * The fields are written in declaration order. If a provider throws, the later fields stay
   * unset.
   */
  @Override
  public void injectMembers(LetterBoxHelper instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mLetterBoxDao = mLetterBoxDaoProvider.get();
    instance.mLetterBoxRecordDao = mLetterBoxRecordDaoProvider.get();
    instance.mLetterBoxService = mLetterBoxServiceProvider.get();
    instance.mDataManager = mDataManagerProvider.get();
  }

  /**
   * Each static injector reads its provider once and writes one field, whatever the others hold.
   */
  public static void injectMLetterBoxDao(
      LetterBoxHelper instance, javax.inject.Provider<LetterBoxStore> mLetterBoxDaoProvider) {
    instance.mLetterBoxDao = mLetterBoxDaoProvider.get();
  }

  public static void injectMLetterBoxRecordDao(
      LetterBoxHelper instance,
      javax.inject.Provider<LetterBoxRecordStore> mLetterBoxRecordDaoProvider) {
    instance.mLetterBoxRecordDao = mLetterBoxRecordDaoProvider.get();
  }

  public static void injectMLetterBoxService(
      LetterBoxHelper instance, javax.inject.Provider<LetterBoxApi> mLetterBoxServiceProvider) {
    instance.mLetterBoxService = mLetterBoxServiceProvider.get();
  }

  public static void injectMDataManager(
      LetterBoxHelper instance, javax.inject.Provider<PrefsManager> mDataManagerProvider) {
    instance.mDataManager = mDataManagerProvider.get();
  }
}
