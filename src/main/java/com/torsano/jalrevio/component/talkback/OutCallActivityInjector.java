/*
 * Dagger member injector that fills seven fields of an OutCallActivity from seven providers. It
 * adds a TalkbackApi to the set used for incoming calls. create and the constructor keep the
 * providers in one fixed order. injectMembers forwards to injectOutCallActivity, which rejects a
 * null target and then calls get() once on each provider, writing each result into one field.
 * Because get() runs on every injection, each activity instance receives whatever the providers
 * hand out at that moment.
 */
package com.torsano.jalrevio.component.talkback;

import com.torsano.jalrevio.api.ApplyCardApi;
import com.torsano.jalrevio.api.MobileQueryApi;
import com.torsano.jalrevio.api.RoomApi;
import com.torsano.jalrevio.api.TalkbackApi;
import com.torsano.jalrevio.api.UnitApi;
import com.torsano.jalrevio.session.PrefsManager;
import com.torsano.jalrevio.prefs.HouseStore;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Each provider is named for the type it supplies. For example, talkbackApiProvider yields the
 * TalkbackApi stored in callApi, mobileQueryApiProvider yields the MobileQueryApi in
 * mobileQueryApi, and houseStoreProvider yields the HouseStore in storageHelper.
 */
public final class OutCallActivityInjector implements MembersInjector<OutCallActivity> {
  private final Provider<ApplyCardApi> applyCardApiProvider;
  private final Provider<PrefsManager> prefsManagerProvider;
  private final Provider<HouseStore> houseStoreProvider;
  private final Provider<RoomApi> roomApiProvider;
  private final Provider<MobileQueryApi> mobileQueryApiProvider;
  private final Provider<UnitApi> unitApiProvider;
  private final Provider<TalkbackApi> talkbackApiProvider;

  public OutCallActivityInjector(Provider<ApplyCardApi> applyCardApiProvider, Provider<PrefsManager> prefsManagerProvider, Provider<HouseStore> houseStoreProvider, Provider<RoomApi> roomApiProvider, Provider<MobileQueryApi> mobileQueryApiProvider, Provider<UnitApi> unitApiProvider, Provider<TalkbackApi> talkbackApiProvider) {
    // Each assert checks only when assertions are enabled; without them a null provider is stored
    // silently and fails at its get() call in injectOutCallActivity.
    assert applyCardApiProvider != null;
    this.applyCardApiProvider = applyCardApiProvider;
    assert prefsManagerProvider != null;
    this.prefsManagerProvider = prefsManagerProvider;
    assert houseStoreProvider != null;
    this.houseStoreProvider = houseStoreProvider;
    assert roomApiProvider != null;
    this.roomApiProvider = roomApiProvider;
    assert mobileQueryApiProvider != null;
    this.mobileQueryApiProvider = mobileQueryApiProvider;
    assert unitApiProvider != null;
    this.unitApiProvider = unitApiProvider;
    assert talkbackApiProvider != null;
    this.talkbackApiProvider = talkbackApiProvider;
  }

  /**
   * Static factory returning the injector typed as MembersInjector. Its seven arguments mirror the
   * constructor's order, and since every provider type differs, a misplaced argument does not
   * compile.
   */
  public static MembersInjector<OutCallActivity> create(Provider<ApplyCardApi> applyCardApiProvider, Provider<PrefsManager> prefsManagerProvider, Provider<HouseStore> houseStoreProvider, Provider<RoomApi> roomApiProvider, Provider<MobileQueryApi> mobileQueryApiProvider, Provider<UnitApi> unitApiProvider, Provider<TalkbackApi> talkbackApiProvider) {
      return new OutCallActivityInjector(applyCardApiProvider, prefsManagerProvider, houseStoreProvider, roomApiProvider, mobileQueryApiProvider, unitApiProvider, talkbackApiProvider);
  }

  @Override
  public void injectMembers(OutCallActivity instance) {
    injectOutCallActivity(instance);
  }

  public void injectOutCallActivity(OutCallActivity instance) {
    // A null target throws before any provider is asked, so the activity is never left with only
    // some fields set.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // ApplyCardApi lands in dataService, PrefsManager in prefs and RoomApi in autoShotApi. unitApi
    // receives UnitApi, matching its name.
    instance.dataService = applyCardApiProvider.get();
    instance.prefs = prefsManagerProvider.get();
    instance.storageHelper = houseStoreProvider.get();
    instance.autoShotApi = roomApiProvider.get();
    instance.mobileQueryApi = mobileQueryApiProvider.get();
    instance.unitApi = unitApiProvider.get();
    instance.callApi = talkbackApiProvider.get();
  }
}
