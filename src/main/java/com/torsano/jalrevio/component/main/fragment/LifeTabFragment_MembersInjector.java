/*
 * Injects a BaseLifeTabFragment, so any subclass passed in gets its HomeAdApi and PrefsManager
 * fields filled from the two stored providers. Besides the full injectMembers pass, the static
 * inject methods set a single field from a provider the caller supplies.
 */
package com.torsano.jalrevio.component.main.fragment;

import com.torsano.jalrevio.api.HomeAdApi;
import com.torsano.jalrevio.session.PrefsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LifeTabFragment_MembersInjector implements MembersInjector<BaseLifeTabFragment> {
  private final Provider<HomeAdApi> homeAdApiProvider;
  private final Provider<PrefsManager> prefsManagerProvider;

  public LifeTabFragment_MembersInjector(Provider<HomeAdApi> homeAdApiProvider,
      Provider<PrefsManager> prefsManagerProvider) {
    // Only enforced when Java assertions are enabled.
    assert homeAdApiProvider != null;
    this.homeAdApiProvider = homeAdApiProvider;
    assert prefsManagerProvider != null;
    this.prefsManagerProvider = prefsManagerProvider;
  }

  @Override
  public void injectMembers(BaseLifeTabFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // apiService receives the HomeAdApi value and accountManager the PrefsManager value.
    instance.apiService = homeAdApiProvider.get();
    instance.accountManager = prefsManagerProvider.get();
  }

  public static MembersInjector<BaseLifeTabFragment> create(
      Provider<HomeAdApi> homeAdApiProvider, Provider<PrefsManager> prefsManagerProvider) {
    return new LifeTabFragment_MembersInjector(homeAdApiProvider, prefsManagerProvider);
  }

  /**
   * A null instance surfaces here as a plain NullPointerException from the field write, not the
   * descriptive one thrown by injectMembers.
   */
  public static void injectApiService(
      BaseLifeTabFragment instance, Provider<HomeAdApi> homeAdApiProvider) {
    instance.apiService = homeAdApiProvider.get();
  }

  public static void injectAccountManager(
      BaseLifeTabFragment instance, Provider<PrefsManager> prefsManagerProvider) {
    instance.accountManager = prefsManagerProvider.get();
  }
}
