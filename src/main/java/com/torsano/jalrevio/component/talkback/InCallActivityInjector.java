/*
 * Dagger member injector that fills six fields of an InCallActivity from six providers. create and
 * the constructor take the providers in one fixed order and keep them. injectMembers forwards to
 * injectInCallActivity, which null-checks the target and then calls get() once on each provider,
 * assigning the results field by field. Every injection therefore asks each provider again, so
 * what the activity receives depends on how those providers are scoped.
 */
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
 * Each provider is named for the type it supplies. For example, applyCardApiProvider yields the
 * ApplyCardApi stored in approvalApi, and unitApiProvider yields the UnitApi stored in unitApi.
 */
public final class InCallActivityInjector implements MembersInjector<InCallActivity> {
  private final Provider<ApplyCardApi> applyCardApiProvider;
  private final Provider<PrefsManager> prefsManagerProvider;
  private final Provider<HouseStore> houseStoreProvider;
  private final Provider<RoomApi> roomApiProvider;
  private final Provider<MobileQueryApi> mobileQueryApiProvider;
  private final Provider<UnitApi> unitApiProvider;

  public InCallActivityInjector(Provider<ApplyCardApi> applyCardApiProvider, Provider<PrefsManager> prefsManagerProvider, Provider<HouseStore> houseStoreProvider, Provider<RoomApi> roomApiProvider, Provider<MobileQueryApi> mobileQueryApiProvider, Provider<UnitApi> unitApiProvider) {
    // Each assert checks only when assertions are enabled; without them a null provider is stored
    // and only fails at its get() call in injectInCallActivity.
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
  }

  /**
   * Static factory returning the injector typed as MembersInjector. Its argument order matches the
   * constructor, and since every provider type differs, a misordered call does not compile.
   */
  public static MembersInjector<InCallActivity> create(Provider<ApplyCardApi> applyCardApiProvider, Provider<PrefsManager> prefsManagerProvider, Provider<HouseStore> houseStoreProvider, Provider<RoomApi> roomApiProvider, Provider<MobileQueryApi> mobileQueryApiProvider, Provider<UnitApi> unitApiProvider) {
      return new InCallActivityInjector(applyCardApiProvider, prefsManagerProvider, houseStoreProvider, roomApiProvider, mobileQueryApiProvider, unitApiProvider);
  }

  @Override
  public void injectMembers(InCallActivity instance) {
    injectInCallActivity(instance);
  }

  public void injectInCallActivity(InCallActivity instance) {
    // A null target throws before any provider is called, so no field is left partly set.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.approvalApi = applyCardApiProvider.get();
    instance.prefsManager = prefsManagerProvider.get();
    instance.houseStore = houseStoreProvider.get();
    instance.roomApi = roomApiProvider.get();
    instance.mobileQueryApi = mobileQueryApiProvider.get();
    instance.unitApi = unitApiProvider.get();
  }
}
