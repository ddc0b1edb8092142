/*
 * Fills seven fields of an AuthSelectAddrActivity from Dagger providers: a house store, the
 * session, a push notifier and four API types. The constructor keeps one provider per dependency,
 * and create is a static factory that forwards its seven arguments in the same order. Later,
 * injectMembers asks each provider for a value with get() and writes it into one activity field.
 * Because several parameters share the Provider type, callers of create must keep this argument
 * order, or the compiler only catches a swap when the type arguments differ.
 */
package com.torsano.jalrevio.component.auth.activity;

import com.torsano.jalrevio.api.ApplyCardApi;
import com.torsano.jalrevio.api.CommunityApi;
import com.torsano.jalrevio.api.DoorAccessApi;
import com.torsano.jalrevio.api.RoomApi;
import com.torsano.jalrevio.prefs.HouseStore;
import com.torsano.jalrevio.session.PrefsManager;
import com.torsano.jalrevio.session.PushNotifier;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class AuthSelectAddrActivityInjector implements MembersInjector<AuthSelectAddrActivity> {
  private final Provider<HouseStore> addressServiceProvider;

  private final Provider<DoorAccessApi> accountManagerProvider;

  private final Provider<ApplyCardApi> appConfigProvider;

  private final Provider<PrefsManager> sessionManagerProvider;

  private final Provider<PushNotifier> addressManagerProvider;

  private final Provider<RoomApi> roomServiceProvider;

  private final Provider<CommunityApi> settingsProvider;

  public AuthSelectAddrActivityInjector(
      Provider<HouseStore> addressServiceProvider,
      Provider<DoorAccessApi> accountManagerProvider,
      Provider<ApplyCardApi> appConfigProvider,
      Provider<PrefsManager> sessionManagerProvider,
      Provider<PushNotifier> addressManagerProvider,
      Provider<RoomApi> roomServiceProvider,
      Provider<CommunityApi> settingsProvider) {
    // These null checks are active only with assertions enabled; otherwise a null provider is
    // stored and fails at get() during injection.
    assert addressServiceProvider != null;
    this.addressServiceProvider = addressServiceProvider;
    assert accountManagerProvider != null;
    this.accountManagerProvider = accountManagerProvider;
    assert appConfigProvider != null;
    this.appConfigProvider = appConfigProvider;
    assert sessionManagerProvider != null;
    this.sessionManagerProvider = sessionManagerProvider;
    assert addressManagerProvider != null;
    this.addressManagerProvider = addressManagerProvider;
    assert roomServiceProvider != null;
    this.roomServiceProvider = roomServiceProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
  }

  public static MembersInjector<AuthSelectAddrActivity> create(
      Provider<HouseStore> addressServiceProvider,
      Provider<DoorAccessApi> accountManagerProvider,
      Provider<ApplyCardApi> appConfigProvider,
      Provider<PrefsManager> sessionManagerProvider,
      Provider<PushNotifier> addressManagerProvider,
      Provider<RoomApi> roomServiceProvider,
      Provider<CommunityApi> settingsProvider) {
    // The arguments go to the constructor in exactly the order received, so the order in the
    // signature is the contract for callers.
    return new AuthSelectAddrActivityInjector(
        addressServiceProvider,
        accountManagerProvider,
        appConfigProvider,
        sessionManagerProvider,
        addressManagerProvider,
        roomServiceProvider,
        settingsProvider);
  }

  @Override
  public void injectMembers(AuthSelectAddrActivity instance) {
    // A null target throws before any of the seven providers is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The pairing goes by type: houseDao gets the HouseStore, cacheHelper the DoorAccessApi,
    // unitApi the ApplyCardApi, session the PrefsManager, eventTracker the PushNotifier, houseApi
    // the RoomApi and profileApi the CommunityApi.
    instance.houseDao = addressServiceProvider.get();
    instance.cacheHelper = accountManagerProvider.get();
    instance.unitApi = appConfigProvider.get();
    instance.session = sessionManagerProvider.get();
    instance.eventTracker = addressManagerProvider.get();
    instance.houseApi = roomServiceProvider.get();
    instance.profileApi = settingsProvider.get();
  }
}
