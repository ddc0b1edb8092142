/*
 * Dagger member injector that fills six fields of an InCallRobotActivity from six providers. It
 * differs from the other call injectors by taking a VisitingCarApi in place of UnitApi. create and
 * the constructor store the providers. injectMembers forwards to injectInCallRobotActivity, which
 * null-checks the target and then calls get() once on each provider in declaration order, so every
 * injection asks all six providers again.
 */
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
 * Each provider is named for the type it supplies. For example, visitingCarApiProvider yields
 * the VisitingCarApi stored in openBrakeApi, and mobileQueryApiProvider yields the MobileQueryApi
 * stored in mobileQueryApi.
 */
public final class InCallRobotActivityInjector implements MembersInjector<InCallRobotActivity> {
  private final Provider<ApplyCardApi> applyCardApiProvider;
  private final Provider<PrefsManager> prefsManagerProvider;
  private final Provider<HouseStore> houseStoreProvider;
  private final Provider<RoomApi> roomApiProvider;
  private final Provider<MobileQueryApi> mobileQueryApiProvider;
  private final Provider<VisitingCarApi> visitingCarApiProvider;

  public InCallRobotActivityInjector(Provider<ApplyCardApi> applyCardApiProvider, Provider<PrefsManager> prefsManagerProvider, Provider<HouseStore> houseStoreProvider, Provider<RoomApi> roomApiProvider, Provider<MobileQueryApi> mobileQueryApiProvider, Provider<VisitingCarApi> visitingCarApiProvider) {
    // Each assert checks only when assertions are enabled; without them a null provider is kept
    // and fails only when its get() runs during injection.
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
    assert visitingCarApiProvider != null;
    this.visitingCarApiProvider = visitingCarApiProvider;
  }

  /**
   * Static factory returning the injector as a MembersInjector. Arguments follow the constructor's
   * order, and because every provider type differs, a swapped pair does not compile.
   */
  public static MembersInjector<InCallRobotActivity> create(Provider<ApplyCardApi> applyCardApiProvider, Provider<PrefsManager> prefsManagerProvider, Provider<HouseStore> houseStoreProvider, Provider<RoomApi> roomApiProvider, Provider<MobileQueryApi> mobileQueryApiProvider, Provider<VisitingCarApi> visitingCarApiProvider) {
      return new InCallRobotActivityInjector(applyCardApiProvider, prefsManagerProvider, houseStoreProvider, roomApiProvider, mobileQueryApiProvider, visitingCarApiProvider);
  }

  @Override
  public void injectMembers(InCallRobotActivity instance) {
    injectInCallRobotActivity(instance);
  }

  public void injectInCallRobotActivity(InCallRobotActivity instance) {
    // A null target throws before any provider is called, so no field is partly set.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Field names here do not follow the provider types: ApplyCardApi goes to httpApi,
    // PrefsManager to userSession, HouseStore to roomRepository and RoomApi to autoShotApi.
    instance.httpApi = applyCardApiProvider.get();
    instance.userSession = prefsManagerProvider.get();
    instance.roomRepository = houseStoreProvider.get();
    instance.autoShotApi = roomApiProvider.get();
    instance.mobileQueryApi = mobileQueryApiProvider.get();
    instance.openBrakeApi = visitingCarApiProvider.get();
  }
}
