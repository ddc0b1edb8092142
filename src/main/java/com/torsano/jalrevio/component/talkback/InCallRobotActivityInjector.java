package com.torsano.jalrevio.component.talkback;

import com.torsano.jalrevio.api.ApplyCardApi;
import com.torsano.jalrevio.api.MobileQueryApi;
import com.torsano.jalrevio.api.RoomApi;
import com.torsano.jalrevio.api.VisitingCarApi;
import com.torsano.jalrevio.session.PrefsManager;
import com.torsano.jalrevio.prefs.HouseStore;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Provider names do not match what they supply, so pair them by type. For example,
 * robotPresenterProvider yields the VisitingCarApi stored in openBrakeApi, and callStateProvider
 * yields the MobileQueryApi stored in talkbackApi.
 */
public final class InCallRobotActivityInjector implements MembersInjector<InCallRobotActivity> {
  private final Provider<ApplyCardApi> callPresenterProvider;
  private final Provider<PrefsManager> appComponentProvider;
  private final Provider<HouseStore> talkBackManagerProvider;
  private final Provider<RoomApi> callUtilsProvider;
  private final Provider<MobileQueryApi> callStateProvider;
  private final Provider<VisitingCarApi> robotPresenterProvider;

  public InCallRobotActivityInjector(Provider<ApplyCardApi> callPresenterProvider, Provider<PrefsManager> appComponentProvider, Provider<HouseStore> talkBackManagerProvider, Provider<RoomApi> callUtilsProvider, Provider<MobileQueryApi> callStateProvider, Provider<VisitingCarApi> robotPresenterProvider) {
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
    assert robotPresenterProvider != null;
    this.robotPresenterProvider = robotPresenterProvider;
  }

  public static MembersInjector<InCallRobotActivity> create(Provider<ApplyCardApi> callPresenterProvider, Provider<PrefsManager> appComponentProvider, Provider<HouseStore> talkBackManagerProvider, Provider<RoomApi> callUtilsProvider, Provider<MobileQueryApi> callStateProvider, Provider<VisitingCarApi> robotPresenterProvider) {
      return new InCallRobotActivityInjector(callPresenterProvider, appComponentProvider, talkBackManagerProvider, callUtilsProvider, callStateProvider, robotPresenterProvider);
  }

  @Override
  public void injectMembers(InCallRobotActivity instance) {
    injectInCallRobotActivity(instance);
  }

  public void injectInCallRobotActivity(InCallRobotActivity instance) {
    // A null target is rejected before any provider is called, so no dependency is created for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each field takes one get() per injection. Whether instances are shared depends on each
    // provider's scope.
    instance.httpApi = callPresenterProvider.get();
    instance.userSession = appComponentProvider.get();
    instance.roomRepository = talkBackManagerProvider.get();
    instance.autoShotApi = callUtilsProvider.get();
    instance.talkbackApi = callStateProvider.get();
    instance.openBrakeApi = robotPresenterProvider.get();
  }
}
