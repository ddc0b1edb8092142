package com.torsano.jalrevio.component.talkback;

import com.torsano.jalrevio.api.ApplyCardApi;
import com.torsano.jalrevio.api.MobileQueryApi;
import com.torsano.jalrevio.api.RoomApi;
import com.torsano.jalrevio.api.UnitApi;
import com.torsano.jalrevio.session.PrefsManager;
import com.torsano.jalrevio.prefs.HouseStore;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Provider names do not match what they supply, so pair them by type. For example,
 * callPresenterProvider yields the ApplyCardApi stored in approvalApi, and callRouterProvider
 * yields the UnitApi stored in unitApi.
 */
public final class InCallActivityInjector implements MembersInjector<InCallActivity> {
  private final Provider<ApplyCardApi> callPresenterProvider;
  private final Provider<PrefsManager> appComponentProvider;
  private final Provider<HouseStore> talkBackManagerProvider;
  private final Provider<RoomApi> callUtilsProvider;
  private final Provider<MobileQueryApi> callStateProvider;
  private final Provider<UnitApi> callRouterProvider;

  public InCallActivityInjector(Provider<ApplyCardApi> callPresenterProvider, Provider<PrefsManager> appComponentProvider, Provider<HouseStore> talkBackManagerProvider, Provider<RoomApi> callUtilsProvider, Provider<MobileQueryApi> callStateProvider, Provider<UnitApi> callRouterProvider) {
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
  }

  public static MembersInjector<InCallActivity> create(Provider<ApplyCardApi> callPresenterProvider, Provider<PrefsManager> appComponentProvider, Provider<HouseStore> talkBackManagerProvider, Provider<RoomApi> callUtilsProvider, Provider<MobileQueryApi> callStateProvider, Provider<UnitApi> callRouterProvider) {
      return new InCallActivityInjector(callPresenterProvider, appComponentProvider, talkBackManagerProvider, callUtilsProvider, callStateProvider, callRouterProvider);
  }

  @Override
  public void injectMembers(InCallActivity instance) {
    injectInCallActivity(instance);
  }

  public void injectInCallActivity(InCallActivity instance) {
    // A null target is rejected before any provider is called, so no dependency is created for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each field takes one get() per injection. Whether instances are shared depends on each
    // provider's scope.
    instance.approvalApi = callPresenterProvider.get();
    instance.prefsManager = appComponentProvider.get();
    instance.houseStore = talkBackManagerProvider.get();
    instance.roomApi = callUtilsProvider.get();
    instance.mobileQueryApi = callStateProvider.get();
    instance.unitApi = callRouterProvider.get();
  }
}
