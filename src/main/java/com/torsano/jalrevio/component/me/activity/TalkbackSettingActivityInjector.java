/*
 * Populates a TalkbackSettingActivity from three providers: a HouseStore into houseRepository, a
 * PrefsManager into accountManager and a TalkbackApi into talkbackApi. The constructor and create
 * take the providers in that order, and injectActivity reads them in the same order on every
 * injection.
 */
package com.torsano.jalrevio.component.me.activity;

import com.torsano.jalrevio.api.TalkbackApi;
import com.torsano.jalrevio.prefs.HouseStore;
import com.torsano.jalrevio.session.PrefsManager;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class TalkbackSettingActivityInjector implements MembersInjector {
  private final Provider<HouseStore> houseStoreProvider;
  private final Provider<PrefsManager> prefsManagerProvider;
  private final Provider<TalkbackApi> talkbackApiProvider;

  @Override
  public void injectMembers(Object instance) {
    // An object of another class throws ClassCastException here; null passes the cast and meets
    // the check in injectActivity.
    injectActivity((TalkbackSettingActivity) instance);
  }

  public TalkbackSettingActivityInjector(
      Provider<HouseStore> houseStoreProvider,
      Provider<PrefsManager> prefsManagerProvider,
      Provider<TalkbackApi> talkbackApiProvider) {
    assert houseStoreProvider != null;
    this.houseStoreProvider = houseStoreProvider;
    assert prefsManagerProvider != null;
    this.prefsManagerProvider = prefsManagerProvider;
    assert talkbackApiProvider != null;
    this.talkbackApiProvider = talkbackApiProvider;
  }

  public static MembersInjector<TalkbackSettingActivity> create(
      Provider<HouseStore> houseStoreProvider,
      Provider<PrefsManager> prefsManagerProvider,
      Provider<TalkbackApi> talkbackApiProvider) {
    return new TalkbackSettingActivityInjector(houseStoreProvider, prefsManagerProvider, talkbackApiProvider);
  }

  public void injectActivity(TalkbackSettingActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set one by one, so if a later get() throws, the earlier fields keep the values
    // just assigned.
    instance.houseRepository = houseStoreProvider.get();
    instance.accountManager = prefsManagerProvider.get();
    instance.talkbackApi = talkbackApiProvider.get();
  }
}
