/*
 * Fills three fields of an AuthAddAccountActivity from Dagger providers. The constructor stores
 * the providers, create forwards to it, and injectMembers takes one value from each provider and
 * assigns it to the activity.
 */
package com.torsano.jalrevio.component.auth.activity;

import com.torsano.jalrevio.api.DoorAccessApi;
import com.torsano.jalrevio.api.ApplyCardApi;
import com.torsano.jalrevio.session.PrefsManager;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class AuthAddAccountActivityInjector implements MembersInjector<AuthAddAccountActivity> {
  private final Provider<DoorAccessApi> accountManagerProvider;

  private final Provider<ApplyCardApi> appConfigProvider;

  private final Provider<PrefsManager> sessionManagerProvider;

  public AuthAddAccountActivityInjector(
      Provider<DoorAccessApi> accountManagerProvider,
      Provider<ApplyCardApi> appConfigProvider,
      Provider<PrefsManager> sessionManagerProvider) {
    // Each check runs only with assertions enabled; otherwise a null provider is accepted and only
    // surfaces when get() is called during injection.
    assert accountManagerProvider != null;
    this.accountManagerProvider = accountManagerProvider;
    assert appConfigProvider != null;
    this.appConfigProvider = appConfigProvider;
    assert sessionManagerProvider != null;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  public static MembersInjector<AuthAddAccountActivity> create(
      Provider<DoorAccessApi> accountManagerProvider,
      Provider<ApplyCardApi> appConfigProvider,
      Provider<PrefsManager> sessionManagerProvider) {
    return new AuthAddAccountActivityInjector(
        accountManagerProvider, appConfigProvider, sessionManagerProvider);
  }

  @Override
  public void injectMembers(AuthAddAccountActivity instance) {
    // A null activity throws right away, before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // configHelper takes the DoorAccessApi, apiService the ApplyCardApi and userSession the
    // PrefsManager, so these field types must match the providers.
    instance.configHelper = accountManagerProvider.get();
    instance.apiService = appConfigProvider.get();
    instance.userSession = sessionManagerProvider.get();
  }
}
