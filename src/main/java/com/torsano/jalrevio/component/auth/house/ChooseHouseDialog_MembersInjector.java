/*
 * Sets the roomApi and prefsManager fields of a ChooseHouseDialog from two providers, calling
 * get() on each provider every time injectMembers runs. The dialog's constructor triggers this
 * through the app component.
 */
package com.torsano.jalrevio.component.auth.house;

import com.torsano.jalrevio.api.RoomApi;

public final class ChooseHouseDialog_MembersInjector implements dagger.MembersInjector<ChooseHouseDialog> {
  private final javax.inject.Provider<RoomApi> roomApiProvider;
  private final javax.inject.Provider<com.torsano.jalrevio.session.PrefsManager> prefsManagerProvider;

  public ChooseHouseDialog_MembersInjector(javax.inject.Provider<RoomApi> roomApiProvider, javax.inject.Provider<com.torsano.jalrevio.session.PrefsManager> prefsManagerProvider) {  
    // These checks run only when Java assertions are enabled.
    assert roomApiProvider != null;
    this.roomApiProvider = roomApiProvider;
    assert prefsManagerProvider != null;
    this.prefsManagerProvider = prefsManagerProvider;
  }

  public static dagger.MembersInjector<ChooseHouseDialog> create(javax.inject.Provider<RoomApi> roomApiProvider, javax.inject.Provider<com.torsano.jalrevio.session.PrefsManager> prefsManagerProvider) {  
      return new ChooseHouseDialog_MembersInjector(roomApiProvider, prefsManagerProvider);
  }

  @Override
  public void injectMembers(ChooseHouseDialog instance) {  
    // Fails fast on a null target before either provider is called.
    if (instance == null) {  
      throw new NullPointerException("Cannot inject members into a null reference");  
    }  
    instance.roomApi = roomApiProvider.get();
    instance.prefsManager = prefsManagerProvider.get();
  }
}
