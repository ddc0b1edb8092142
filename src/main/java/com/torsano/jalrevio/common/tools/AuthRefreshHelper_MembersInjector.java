/*
 * Dagger member injector that fills six package-visible fields of AuthRefreshHelper from
 * providers. The constructor (or the equivalent create factory) stores one provider per field.
 * injectMembers then calls get() on each provider once and assigns the results. The static inject
 * methods set one field at a time from a provider passed in by the caller, not from the stored
 * ones.
 */
package com.torsano.jalrevio.common.tools;

import com.torsano.jalrevio.api.DoorAccessApi;
import com.torsano.jalrevio.api.UserApi;
import com.torsano.jalrevio.prefs.HouseStore;
import com.torsano.jalrevio.prefs.PermissionStore;
import com.torsano.jalrevio.prefs.RssiLimitStore;
import com.torsano.jalrevio.session.PrefsManager;

import dagger.MembersInjector;

public final class AuthRefreshHelper_MembersInjector implements MembersInjector<AuthRefreshHelper> {
  /**
   * Providers are kept for the life of the injector, and get() is called again on every injection,
   * so whether instances are shared depends on how each binding is scoped.
   */
  private final javax.inject.Provider<HouseStore> mHouseDaoProvider;
  private final javax.inject.Provider<PermissionStore> mPermissionDaoProvider;
  private final javax.inject.Provider<RssiLimitStore> mRssiDaoProvider;
  private final javax.inject.Provider<DoorAccessApi> mDoorServiceProvider;
  private final javax.inject.Provider<PrefsManager> mDataManagerProvider;
  private final javax.inject.Provider<UserApi> mMainServiceProvider;

  public AuthRefreshHelper_MembersInjector(
      javax.inject.Provider<HouseStore> mHouseDaoProvider, 
      javax.inject.Provider<PermissionStore> mPermissionDaoProvider, 
      javax.inject.Provider<RssiLimitStore> mRssiDaoProvider, 
      javax.inject.Provider<DoorAccessApi> mDoorServiceProvider, 
      javax.inject.Provider<PrefsManager> mDataManagerProvider, 
      javax.inject.Provider<UserApi> mMainServiceProvider) {
    // The asserts only run when JVM assertions are enabled; otherwise a null provider is stored
    // and only fails later, at get() inside injectMembers.
    assert mHouseDaoProvider != null;
    this.mHouseDaoProvider = mHouseDaoProvider;
    assert mPermissionDaoProvider != null;
    this.mPermissionDaoProvider = mPermissionDaoProvider;
    assert mRssiDaoProvider != null;
    this.mRssiDaoProvider = mRssiDaoProvider;
    assert mDoorServiceProvider != null;
    this.mDoorServiceProvider = mDoorServiceProvider;
    assert mDataManagerProvider != null;
    this.mDataManagerProvider = mDataManagerProvider;
    assert mMainServiceProvider != null;
    this.mMainServiceProvider = mMainServiceProvider;
  }

  /**
   * Static factory with the same argument order as the constructor; it adds no checks of its own.
   */
  public static MembersInjector<AuthRefreshHelper> create(
      javax.inject.Provider<HouseStore> mHouseDaoProvider, 
      javax.inject.Provider<PermissionStore> mPermissionDaoProvider, 
      javax.inject.Provider<RssiLimitStore> mRssiDaoProvider, 
      javax.inject.Provider<DoorAccessApi> mDoorServiceProvider, 
      javax.inject.Provider<PrefsManager> mDataManagerProvider, 
      javax.inject.Provider<UserApi> mMainServiceProvider) {  
    return new AuthRefreshHelper_MembersInjector(mHouseDaoProvider, mPermissionDaoProvider, mRssiDaoProvider, mDoorServiceProvider, mDataManagerProvider, mMainServiceProvider);
  }

  @Override
  public void injectMembers(AuthRefreshHelper instance) {
    // The null check comes before any provider is queried, so a null instance never triggers any
    // get() call.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are filled in declaration order; if a provider's get() throws, the fields assigned
    // before it stay set and the later ones keep their old values.
    instance.mHouseDao = mHouseDaoProvider.get();
    instance.mPermissionDao = mPermissionDaoProvider.get();
    instance.mRssiDao = mRssiDaoProvider.get();
    instance.mDoorService = mDoorServiceProvider.get();
    instance.mDataManager = mDataManagerProvider.get();
    instance.mMainService = mMainServiceProvider.get();
  }

  /**
   * Unlike injectMembers, these static setters do no null check on instance and use the provider
   * given as argument.
   */
  public static void injectMHouseDao(AuthRefreshHelper instance, javax.inject.Provider<HouseStore> mHouseDaoProvider) {
    instance.mHouseDao = mHouseDaoProvider.get();
  }

  public static void injectMPermissionDao(AuthRefreshHelper instance, javax.inject.Provider<PermissionStore> mPermissionDaoProvider) {
    instance.mPermissionDao = mPermissionDaoProvider.get();
  }

  public static void injectMRssiDao(AuthRefreshHelper instance, javax.inject.Provider<RssiLimitStore> mRssiDaoProvider) {
    instance.mRssiDao = mRssiDaoProvider.get();
  }

  public static void injectMDoorService(AuthRefreshHelper instance, javax.inject.Provider<DoorAccessApi> mDoorServiceProvider) {
    instance.mDoorService = mDoorServiceProvider.get();
  }

  public static void injectMDataManager(AuthRefreshHelper instance, javax.inject.Provider<PrefsManager> mDataManagerProvider) {
    instance.mDataManager = mDataManagerProvider.get();
  }

  public static void injectMMainService(AuthRefreshHelper instance, javax.inject.Provider<UserApi> mMainServiceProvider) {
    instance.mMainService = mMainServiceProvider.get();
  }
}
