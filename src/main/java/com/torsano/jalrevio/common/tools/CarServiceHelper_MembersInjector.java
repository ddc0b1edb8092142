/*
 * Dagger member injector that fills CarServiceHelper's PrefsManager and ParkingApi fields from two
 * stored providers. injectMembers rejects a null instance and then calls get() on each provider
 * once, in declaration order. The static inject methods set one field from a provider passed by
 * the caller.
 */
package com.torsano.jalrevio.common.tools;

import com.torsano.jalrevio.api.ParkingApi;
import com.torsano.jalrevio.session.PrefsManager;

import dagger.MembersInjector;

public final class CarServiceHelper_MembersInjector implements MembersInjector<CarServiceHelper> {
  private final javax.inject.Provider<PrefsManager> mDataManagerProvider;
  private final javax.inject.Provider<ParkingApi> mCarServiceProvider;

  public CarServiceHelper_MembersInjector(
      javax.inject.Provider<PrefsManager> mDataManagerProvider, 
      javax.inject.Provider<ParkingApi> mCarServiceProvider) {
    // These asserts only check when JVM assertions are enabled.
    assert mDataManagerProvider != null;
    this.mDataManagerProvider = mDataManagerProvider;
    assert mCarServiceProvider != null;
    this.mCarServiceProvider = mCarServiceProvider;
  }

  public static MembersInjector<CarServiceHelper> create(
      javax.inject.Provider<PrefsManager> mDataManagerProvider, 
      javax.inject.Provider<ParkingApi> mCarServiceProvider) {  
    return new CarServiceHelper_MembersInjector(mDataManagerProvider, mCarServiceProvider);
  }

  @Override
  public void injectMembers(CarServiceHelper instance) {
    // The null check runs before any provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mDataManager = mDataManagerProvider.get();
    instance.mCarService = mCarServiceProvider.get();
  }

  public static void injectMDataManager(CarServiceHelper instance, javax.inject.Provider<PrefsManager> mDataManagerProvider) {
    instance.mDataManager = mDataManagerProvider.get();
  }

  public static void injectMCarService(CarServiceHelper instance, javax.inject.Provider<ParkingApi> mCarServiceProvider) {
    instance.mCarService = mCarServiceProvider.get();
  }
}
