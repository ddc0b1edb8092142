/*
 * Dagger members injector that fills the four package-visible dependency fields of
 * FunctionConfigHelper from providers it holds. The providers come in once through the constructor
 * or create and are kept unchanged. Each injectMembers call asks every provider for a fresh get()
 * and writes the result straight into the target's fields. The static injectM… methods do the same
 * for one field at a time, so a caller can set a single dependency without the whole injector.
 */
package com.torsano.jalrevio.common.tools;

import com.torsano.jalrevio.api.ConfigApi;
import com.torsano.jalrevio.api.ParkingApi;
import com.torsano.jalrevio.prefs.FunctionConfigStore;
import com.torsano.jalrevio.session.PrefsManager;

import dagger.MembersInjector;

public final class FunctionConfigHelper_MembersInjector implements MembersInjector<FunctionConfigHelper> {
  /**
   * Each provider is read on every injection, so whether instances are shared depends on how the
   * component binds them, not on this class.
   */
  private final javax.inject.Provider<FunctionConfigStore> mConfigDaoProvider;

  private final javax.inject.Provider<PrefsManager> mDataManagerProvider;

  private final javax.inject.Provider<ConfigApi> mBulterServiceProvider;

  private final javax.inject.Provider<ParkingApi> mCarServiceProvider;

  public FunctionConfigHelper_MembersInjector(javax.inject.Provider<FunctionConfigStore> mConfigDaoProvider,
      javax.inject.Provider<PrefsManager> mDataManagerProvider,
      javax.inject.Provider<ConfigApi> mBulterServiceProvider,
      javax.inject.Provider<ParkingApi> mCarServiceProvider) {
    // The asserts only run when the JVM enables assertions, so with them off a null provider is
    // stored and fails later at get().
    assert mConfigDaoProvider != null;
    this.mConfigDaoProvider = mConfigDaoProvider;
    assert mDataManagerProvider != null;
    this.mDataManagerProvider = mDataManagerProvider;
    assert mBulterServiceProvider != null;
    this.mBulterServiceProvider = mBulterServiceProvider;
    assert mCarServiceProvider != null;
    this.mCarServiceProvider = mCarServiceProvider;
  }

  /**
   * Static factory that does nothing beyond calling the constructor; the component uses it to
   * build the injector once.
   */
  public static MembersInjector<FunctionConfigHelper> create(
      javax.inject.Provider<FunctionConfigStore> mConfigDaoProvider,
      javax.inject.Provider<PrefsManager> mDataManagerProvider,
      javax.inject.Provider<ConfigApi> mBulterServiceProvider,
      javax.inject.Provider<ParkingApi> mCarServiceProvider) {
    return new FunctionConfigHelper_MembersInjector(
        mConfigDaoProvider, mDataManagerProvider, mBulterServiceProvider, mCarServiceProvider);
  }

  /**
   * The four fields are written in this fixed order, and a provider that throws leaves the later
   * fields untouched.
   */
  @Override
  public void injectMembers(FunctionConfigHelper instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mConfigDao = mConfigDaoProvider.get();
    instance.mDataManager = mDataManagerProvider.get();
    instance.mBulterService = mBulterServiceProvider.get();
    instance.mCarService = mCarServiceProvider.get();
  }

  /**
   * Each static injector sets one field from its provider and does not check the instance for
   * null, so a null instance throws when the field is written.
   */
  public static void injectMConfigDao(
      FunctionConfigHelper instance, javax.inject.Provider<FunctionConfigStore> mConfigDaoProvider) {
    instance.mConfigDao = mConfigDaoProvider.get();
  }

  public static void injectMDataManager(
      FunctionConfigHelper instance, javax.inject.Provider<PrefsManager> mDataManagerProvider) {
    instance.mDataManager = mDataManagerProvider.get();
  }

  public static void injectMBulterService(
      FunctionConfigHelper instance, javax.inject.Provider<ConfigApi> mBulterServiceProvider) {
    instance.mBulterService = mBulterServiceProvider.get();
  }

  public static void injectMCarService(
      FunctionConfigHelper instance, javax.inject.Provider<ParkingApi> mCarServiceProvider) {
    instance.mCarService = mCarServiceProvider.get();
  }
}
