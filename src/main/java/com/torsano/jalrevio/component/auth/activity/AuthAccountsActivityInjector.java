/*
 * Fills the five dependency fields of an AuthAccountsActivity from Dagger providers. The
 * constructor keeps one Provider per dependency, and create is a static factory that only forwards
 * its arguments to that constructor. Later, injectMembers asks each provider for a value with
 * get() and assigns it to one activity field. The field each provider feeds is fixed by the
 * assignments in injectMembers, not by the provider's name.
 */
package com.torsano.jalrevio.component.auth.activity;

import com.torsano.jalrevio.api.CommunityApi;
import com.torsano.jalrevio.api.ApplyCardApi;
import com.torsano.jalrevio.api.DoorAccessApi;
import com.torsano.jalrevio.api.RoomApi;
import com.torsano.jalrevio.session.PrefsManager;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class AuthAccountsActivityInjector implements MembersInjector<AuthAccountsActivity> {
  private final Provider<DoorAccessApi> accountManagerProvider;

  private final Provider<ApplyCardApi> appConfigProvider;

  private final Provider<PrefsManager> sessionManagerProvider;

  private final Provider<RoomApi> roomServiceProvider;

  private final Provider<CommunityApi> settingsProvider;

  public AuthAccountsActivityInjector(
      Provider<DoorAccessApi> accountManagerProvider,
      Provider<ApplyCardApi> appConfigProvider,
      Provider<PrefsManager> sessionManagerProvider,
      Provider<RoomApi> roomServiceProvider,
      Provider<CommunityApi> settingsProvider) {
    // These null checks run only when assertions are enabled; with them off, a null provider is
    // stored here and only fails with a NullPointerException when injectMembers calls get() on it.
    assert accountManagerProvider != null;
    this.accountManagerProvider = accountManagerProvider;
    assert appConfigProvider != null;
    this.appConfigProvider = appConfigProvider;
    assert sessionManagerProvider != null;
    this.sessionManagerProvider = sessionManagerProvider;
    assert roomServiceProvider != null;
    this.roomServiceProvider = roomServiceProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
  }

  public static MembersInjector<AuthAccountsActivity> create(
      Provider<DoorAccessApi> accountManagerProvider,
      Provider<ApplyCardApi> appConfigProvider,
      Provider<PrefsManager> sessionManagerProvider,
      Provider<RoomApi> roomServiceProvider,
      Provider<CommunityApi> settingsProvider) {
    return new AuthAccountsActivityInjector(
        accountManagerProvider,
        appConfigProvider,
        sessionManagerProvider,
        roomServiceProvider,
        settingsProvider);
  }

  @Override
  public void injectMembers(AuthAccountsActivity instance) {
    // A null target is rejected before any provider is asked for a value, so no dependency is
    // created for nothing.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The pairing goes by type: unitService takes the DoorAccessApi, approvalApi the ApplyCardApi,
    // userSession the PrefsManager, houseApi the RoomApi and videoApi the CommunityApi.
    instance.unitService = accountManagerProvider.get();
    instance.approvalApi = appConfigProvider.get();
    instance.userSession = sessionManagerProvider.get();
    instance.houseApi = roomServiceProvider.get();
    instance.videoApi = settingsProvider.get();
  }
}
