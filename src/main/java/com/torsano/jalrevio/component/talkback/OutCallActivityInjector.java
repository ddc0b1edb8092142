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
 * Provider names do not match what they supply, so pair them by type. For example,
 * callRecorderProvider yields the TalkbackApi stored in callApi, callStateProvider yields the
 * MobileQueryApi in settingsStore, and talkBackManagerProvider yields the HouseStore in
 * storageHelper.
 */
public final class OutCallActivityInjector implements MembersInjector<OutCallActivity> {
  private final Provider<ApplyCardApi> callPresenterProvider;
  private final Provider<PrefsManager> appComponentProvider;
  private final Provider<HouseStore> talkBackManagerProvider;
  private final Provider<RoomApi> callUtilsProvider;
  private final Provider<MobileQueryApi> callStateProvider;
  private final Provider<UnitApi> callRouterProvider;
  private final Provider<TalkbackApi> callRecorderProvider;

  public OutCallActivityInjector(Provider<ApplyCardApi> callPresenterProvider, Provider<PrefsManager> appComponentProvider, Provider<HouseStore> talkBackManagerProvider, Provider<RoomApi> callUtilsProvider, Provider<MobileQueryApi> callStateProvider, Provider<UnitApi> callRouterProvider, Provider<TalkbackApi> callRecorderProvider) {
    // These asserts check only when assertions are enabled. Otherwise a null provider surfaces as
    // a NullPointerException on first injection.
    assert callPresenterProvider != null;
    this.callPresenterProvider = callPresenterProvider;
    assert appComponentProvider != null;
    this.appComponentProvider = appComponentProvider;
    assert talkBackManagerProvider != null;
    this.talkBackManagerProvider = talkBackManagerProvider;
    assert callUtilsProvider != null;
    this.callUtilsProvider = callUtilsProvider;
    assert callStateProvider != null;
    this.callStateProvider = callStateProvider;
    assert callRouterProvider != null;
    this.callRouterProvider = callRouterProvider;
    assert callRecorderProvider != null;
    this.callRecorderProvider = callRecorderProvider;
  }

  public static MembersInjector<OutCallActivity> create(Provider<ApplyCardApi> callPresenterProvider, Provider<PrefsManager> appComponentProvider, Provider<HouseStore> talkBackManagerProvider, Provider<RoomApi> callUtilsProvider, Provider<MobileQueryApi> callStateProvider, Provider<UnitApi> callRouterProvider, Provider<TalkbackApi> callRecorderProvider) {
      return new OutCallActivityInjector(callPresenterProvider, appComponentProvider, talkBackManagerProvider, callUtilsProvider, callStateProvider, callRouterProvider, callRecorderProvider);
  }

  @Override
  public void injectMembers(OutCallActivity instance) {
    injectOutCallActivity(instance);
  }

  public void injectOutCallActivity(OutCallActivity instance) {
    // A null target is rejected before any provider is called, so no dependency is created for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each field takes one get() per injection. Whether instances are shared depends on each
    // provider's scope.
    instance.dataService = callPresenterProvider.get();
    instance.prefs = appComponentProvider.get();
    instance.storageHelper = talkBackManagerProvider.get();
    instance.autoShotApi = callUtilsProvider.get();
    instance.settingsStore = callStateProvider.get();
    instance.unitApi = callRouterProvider.get();
    instance.callApi = callRecorderProvider.get();
  }
}
