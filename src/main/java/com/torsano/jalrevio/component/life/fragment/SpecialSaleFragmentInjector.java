/*
 * Dagger members injector for SpecialSaleFragment that fills only the fields inherited from the
 * life-tab base. It passes the home-ad API and PrefsManager providers to that base's injector,
 * since the fragment declares no injected fields of its own.
 */
package com.torsano.jalrevio.component.life.fragment;

import com.torsano.jalrevio.api.HomeAdApi;
import com.torsano.jalrevio.component.main.fragment.LifeTabFragment_MembersInjector;
import com.torsano.jalrevio.session.PrefsManager;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SpecialSaleFragmentInjector implements MembersInjector<SpecialSaleFragment> {
  private final Provider<HomeAdApi> shopServiceProvider;
  private final Provider<PrefsManager> dataManagerProvider;

  public SpecialSaleFragmentInjector(Provider<HomeAdApi> shopServiceProvider, Provider<PrefsManager> dataManagerProvider) {  
    assert shopServiceProvider != null;
    this.shopServiceProvider = shopServiceProvider;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public void injectMembers(SpecialSaleFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The providers are passed on unresolved, so the base injector decides when get is called.
    LifeTabFragment_MembersInjector.injectApiService(instance, shopServiceProvider);
    LifeTabFragment_MembersInjector.injectAccountManager(instance, dataManagerProvider);
  }

  /**
   * Static factory that does the same as the constructor.
   */
  public static MembersInjector<SpecialSaleFragment> create(Provider<HomeAdApi> shopServiceProvider, Provider<PrefsManager> dataManagerProvider) {  
      return new SpecialSaleFragmentInjector(shopServiceProvider, dataManagerProvider);
  }
}
