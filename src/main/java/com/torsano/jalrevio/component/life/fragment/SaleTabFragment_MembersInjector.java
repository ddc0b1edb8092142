/*
 * Injects a SaleTabFragment by handing its two providers to static helpers of
 * LifeTabFragment_MembersInjector instead of assigning fields itself.
 */
package com.torsano.jalrevio.component.life.fragment;

import com.torsano.jalrevio.api.HomeAdApi;
import com.torsano.jalrevio.component.main.fragment.LifeTabFragment_MembersInjector;
import com.torsano.jalrevio.session.PrefsManager;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SaleTabFragment_MembersInjector implements MembersInjector<SaleTabFragment> {
  private final Provider<HomeAdApi> apiServiceProvider;

  private final Provider<PrefsManager> dataManagerProvider;

  public SaleTabFragment_MembersInjector(
      Provider<HomeAdApi> apiServiceProvider, Provider<PrefsManager> dataManagerProvider) {
    // These asserts only check when Java assertions are enabled, so without them a null provider
    // surfaces later, inside the helpers.
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<SaleTabFragment> create(
      Provider<HomeAdApi> apiServiceProvider, Provider<PrefsManager> dataManagerProvider) {
    return new SaleTabFragment_MembersInjector(apiServiceProvider, dataManagerProvider);
  }

  @Override
  public void injectMembers(SaleTabFragment instance) {
    // A null fragment is rejected before either helper runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The helpers receive the providers, not values, so each value is obtained inside them. The
    // PrefsManager provider goes to injectAccountManager.
    LifeTabFragment_MembersInjector.injectApiService(instance, apiServiceProvider);
    LifeTabFragment_MembersInjector.injectAccountManager(instance, dataManagerProvider);
  }
}
