/*
 * Fills three fields of a PolicAddAccountActivity from Dagger providers. The constructor stores
 * the providers, create forwards to it, and injectMembers asks each provider for one value and
 * assigns it to the activity.
 */
package com.torsano.jalrevio.component.auth.activity;

import com.torsano.jalrevio.api.ApplyCardApi;
import com.torsano.jalrevio.api.DoorAccessApi;
import com.torsano.jalrevio.session.PrefsManager;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class PolicAddAccountActivityInjector implements MembersInjector<PolicAddAccountActivity> {
  private final Provider<DoorAccessApi> accountManagerProvider;

  private final Provider<ApplyCardApi> appConfigProvider;

  private final Provider<PrefsManager> sessionManagerProvider;

  public PolicAddAccountActivityInjector(
      Provider<DoorAccessApi> accountManagerProvider,
      Provider<ApplyCardApi> appConfigProvider,
      Provider<PrefsManager> sessionManagerProvider) {
    // Null is caught here only when assertions are enabled; with them off, a null provider fails
    // at get() inside injectMembers.
    assert accountManagerProvider != null;
    this.accountManagerProvider = accountManagerProvider;
    assert appConfigProvider != null;
    this.appConfigProvider = appConfigProvider;
    assert sessionManagerProvider != null;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  public static MembersInjector<PolicAddAccountActivity> create(
      Provider<DoorAccessApi> accountManagerProvider,
      Provider<ApplyCardApi> appConfigProvider,
      Provider<PrefsManager> sessionManagerProvider) {
    return new PolicAddAccountActivityInjector(
        accountManagerProvider, appConfigProvider, sessionManagerProvider);
  }

  @Override
  public void injectMembers(PolicAddAccountActivity instance) {
    // A null activity throws before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // component takes the DoorAccessApi, apiService the ApplyCardApi and userInfo the
    // PrefsManager.
    instance.component = accountManagerProvider.get();
    instance.apiService = appConfigProvider.get();
    instance.userInfo = sessionManagerProvider.get();
  }
}
