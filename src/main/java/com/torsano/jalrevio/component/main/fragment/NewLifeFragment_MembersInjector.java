/*
 * Fills NewLifeFragment's service and session fields from two Dagger providers; each injectMembers
 * call rejects a null fragment and then reads the providers.
 */
package com.torsano.jalrevio.component.main.fragment;

import com.torsano.jalrevio.api.HomeAdApi;
import com.torsano.jalrevio.session.PrefsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewLifeFragment_MembersInjector implements MembersInjector<NewLifeFragment> {
  private final Provider<HomeAdApi> homeAdApiProvider;
  private final Provider<PrefsManager> prefsManagerProvider;

  public NewLifeFragment_MembersInjector(
      Provider<HomeAdApi> homeAdApiProvider, Provider<PrefsManager> prefsManagerProvider) {
    // Enforced only when Java assertions are enabled.
    assert homeAdApiProvider != null;
    this.homeAdApiProvider = homeAdApiProvider;
    assert prefsManagerProvider != null;
    this.prefsManagerProvider = prefsManagerProvider;
  }

  @Override
  public void injectMembers(NewLifeFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.apiService = homeAdApiProvider.get();
    instance.userSession = prefsManagerProvider.get();
    // moduleService takes a second value from the same HomeAdApi provider as apiService; whether
    // both fields end up holding one object depends on that provider.
    instance.moduleService = homeAdApiProvider.get();
  }

  public static MembersInjector<NewLifeFragment> create(
      Provider<HomeAdApi> homeAdApiProvider, Provider<PrefsManager> prefsManagerProvider) {
    return new NewLifeFragment_MembersInjector(homeAdApiProvider, prefsManagerProvider);
  }
}
