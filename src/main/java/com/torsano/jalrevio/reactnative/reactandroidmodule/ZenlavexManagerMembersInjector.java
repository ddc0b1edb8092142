/*
 * Dagger members injector for ZenlavexManager that copies six dependencies into the manager's
 * fields: the room, config, door, user and intelligent-house APIs plus the house store. Its fields
 * match the FeibeeManager injector, except that it has no CommunityApi provider.
 */
package com.torsano.jalrevio.reactnative.reactandroidmodule;

import com.torsano.jalrevio.api.ConfigApi;
import com.torsano.jalrevio.api.DoorAccessApi;
import com.torsano.jalrevio.api.IntelligentHouseApi;
import com.torsano.jalrevio.api.RoomApi;
import com.torsano.jalrevio.api.UserApi;
import com.torsano.jalrevio.prefs.HouseStore;

public final class ZenlavexManagerMembersInjector implements dagger.MembersInjector<ZenlavexManager> {
  private final javax.inject.Provider<RoomApi> wyUserServiceProvider;
  private final javax.inject.Provider<HouseStore> houseDaoProvider;
  private final javax.inject.Provider<ConfigApi> butlerServiceProvider;
  private final javax.inject.Provider<DoorAccessApi> doorServiceProvider;
  private final javax.inject.Provider<UserApi> mainServiceProvider;
  private final javax.inject.Provider<IntelligentHouseApi> cleverServiceProvider;
  /**
   * Providers are only stored here, not called, so building the injector does not create any
   * service.
   */
  public ZenlavexManagerMembersInjector(javax.inject.Provider<RoomApi> wyUserServiceProvider, javax.inject.Provider<HouseStore> houseDaoProvider, javax.inject.Provider<ConfigApi> butlerServiceProvider, javax.inject.Provider<DoorAccessApi> doorServiceProvider, javax.inject.Provider<UserApi> mainServiceProvider, javax.inject.Provider<IntelligentHouseApi> cleverServiceProvider) {  
    // These asserts do nothing unless assertions are enabled.
    assert wyUserServiceProvider != null;
    this.wyUserServiceProvider = wyUserServiceProvider;
    assert houseDaoProvider != null;
    this.houseDaoProvider = houseDaoProvider;
    assert butlerServiceProvider != null;
    this.butlerServiceProvider = butlerServiceProvider;
    assert doorServiceProvider != null;
    this.doorServiceProvider = doorServiceProvider;
    assert mainServiceProvider != null;
    this.mainServiceProvider = mainServiceProvider;
    assert cleverServiceProvider != null;
    this.cleverServiceProvider = cleverServiceProvider;
  }

  /**
   * Factory that passes the six providers, in order, to the constructor.
   */
  public static dagger.MembersInjector<ZenlavexManager> create(javax.inject.Provider<RoomApi> wyUserServiceProvider, javax.inject.Provider<HouseStore> houseDaoProvider, javax.inject.Provider<ConfigApi> butlerServiceProvider, javax.inject.Provider<DoorAccessApi> doorServiceProvider, javax.inject.Provider<UserApi> mainServiceProvider, javax.inject.Provider<IntelligentHouseApi> cleverServiceProvider){
    return new ZenlavexManagerMembersInjector(wyUserServiceProvider, houseDaoProvider, butlerServiceProvider, doorServiceProvider, mainServiceProvider, cleverServiceProvider);
  }
  @Override
  public void injectMembers(ZenlavexManager instance) {
    injectFields(instance);
  }

  /**
   * Rejects a null target, then asks each provider once and assigns the result, so injecting twice
   * may swap in new service objects.
   */
  public void injectFields(ZenlavexManager instance){
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // These direct assignments only compile because the target fields are visible to this
    // same-package class.
    instance.mWyUserService = wyUserServiceProvider.get();
    instance.mIHouseDao = houseDaoProvider.get();
    instance.mBulterService = butlerServiceProvider.get();
    instance.mDoorService = doorServiceProvider.get();
    instance.mMainService = mainServiceProvider.get();
    instance.cleverService = cleverServiceProvider.get();
  }

}
