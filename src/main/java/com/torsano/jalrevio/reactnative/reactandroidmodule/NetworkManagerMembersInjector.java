/*
 * Dagger members injector for NetworkManager. It holds six providers (house store, prefs manager,
 * door, IP, native and aoit services) and, when injectMembers is called, copies one value from
 * each into the manager's fields. injectMembers hands off to injectFields, which checks the target
 * for null first.
 */
package com.torsano.jalrevio.reactnative.reactandroidmodule;

import com.torsano.jalrevio.api.DoorAccessApi;
import com.torsano.jalrevio.api.IpApi;
import com.torsano.jalrevio.prefs.HouseStore;
import com.torsano.jalrevio.reactnative.model.NativeAoitService;
import com.torsano.jalrevio.reactnative.model.NativeService;
import com.torsano.jalrevio.session.PrefsManager;

public final class NetworkManagerMembersInjector implements dagger.MembersInjector<NetworkManager> {
  private final javax.inject.Provider<HouseStore> houseDaoProvider;
  private final javax.inject.Provider<PrefsManager> dataManagerProvider;
  private final javax.inject.Provider<DoorAccessApi> doorServiceProvider;
  private final javax.inject.Provider<IpApi> ipServiceProvider;
  /**
   * Declared with the fully qualified type, while the constructor uses the imported NativeService;
   * both name the same class.
   */
  private final javax.inject.Provider<com.torsano.jalrevio.reactnative.model.NativeService> nativeServiceProvider;
  private final javax.inject.Provider<NativeAoitService> aoitServiceProvider;

  public NetworkManagerMembersInjector(javax.inject.Provider<HouseStore> houseDaoProvider, javax.inject.Provider<PrefsManager> dataManagerProvider, javax.inject.Provider<DoorAccessApi> doorServiceProvider, javax.inject.Provider<IpApi> ipServiceProvider, javax.inject.Provider<NativeService> nativeServiceProvider, javax.inject.Provider<NativeAoitService> aoitServiceProvider) {  
    // These asserts only guard against null providers when assertions are enabled at run time;
    // without them, nulls are accepted here.
    assert houseDaoProvider != null;
    this.houseDaoProvider = houseDaoProvider;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
    assert doorServiceProvider != null;
    this.doorServiceProvider = doorServiceProvider;
    assert ipServiceProvider != null;
    this.ipServiceProvider = ipServiceProvider;
    assert nativeServiceProvider != null;
    this.nativeServiceProvider = nativeServiceProvider;
    assert aoitServiceProvider != null;
    this.aoitServiceProvider = aoitServiceProvider;
  }

  public static dagger.MembersInjector<NetworkManager> create(javax.inject.Provider<HouseStore> houseDaoProvider, javax.inject.Provider<PrefsManager> dataManagerProvider, javax.inject.Provider<DoorAccessApi> doorServiceProvider, javax.inject.Provider<IpApi> ipServiceProvider, javax.inject.Provider<NativeService> nativeServiceProvider, javax.inject.Provider<NativeAoitService> aoitServiceProvider){
    return new NetworkManagerMembersInjector(houseDaoProvider, dataManagerProvider, doorServiceProvider, ipServiceProvider, nativeServiceProvider, aoitServiceProvider);
  }
  @Override
  public void injectMembers(NetworkManager instance) {
    injectFields(instance);
  }

  /**
   * Public, so it can be called directly as well as through injectMembers; a null instance throws
   * before any provider is queried.
   */
  public void injectFields(NetworkManager instance){
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assignments run in field order with one get() per provider; an exception from a provider
    // leaves the remaining fields untouched.
    instance.mIHouseDao = houseDaoProvider.get();
    instance.mDataManager = dataManagerProvider.get();
    instance.mDoorService = doorServiceProvider.get();
    instance.mIpService = ipServiceProvider.get();
    instance.mService = nativeServiceProvider.get();
    instance.mAoitService = aoitServiceProvider.get();
  }

}
