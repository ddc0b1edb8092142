/*
 * Dagger members injector for LocalShoppingFragment. It first fills the fields inherited from the
 * life-tab base through that base's injector, then sets the fragment's own api and dataManager.
 * The same PrefsManager provider feeds both the base account manager and dataManager.
 */
package com.torsano.jalrevio.component.life.fragment;

import com.torsano.jalrevio.api.CategoryApi;
import com.torsano.jalrevio.api.HomeAdApi;
import com.torsano.jalrevio.component.main.fragment.LifeTabFragment_MembersInjector;
import com.torsano.jalrevio.session.PrefsManager;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class LocalShoppingFragmentInjector implements MembersInjector<LocalShoppingFragment> {
  private final Provider<HomeAdApi> shopServiceProvider;
  private final Provider<PrefsManager> dataManagerProvider;
  private final Provider<CategoryApi> apiProvider;

  public LocalShoppingFragmentInjector(Provider<HomeAdApi> shopServiceProvider, Provider<PrefsManager> dataManagerProvider, Provider<CategoryApi> apiProvider) {  
    // These asserts run only when assertions are enabled; otherwise a null provider fails later,
    // during injection.
    assert shopServiceProvider != null;
    this.shopServiceProvider = shopServiceProvider;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  @Override
  public void injectMembers(LocalShoppingFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited fields are injected before the subclass fields.
    LifeTabFragment_MembersInjector.injectApiService(instance, shopServiceProvider);
    LifeTabFragment_MembersInjector.injectAccountManager(instance, dataManagerProvider);
    instance.api = apiProvider.get();
    instance.dataManager = dataManagerProvider.get();
  }

  /**
   * Static factory that does the same as the constructor.
   */
  public static MembersInjector<LocalShoppingFragment> create(Provider<HomeAdApi> shopServiceProvider, Provider<PrefsManager> dataManagerProvider, Provider<CategoryApi> apiProvider) {  
      return new LocalShoppingFragmentInjector(shopServiceProvider, dataManagerProvider, apiProvider);
  }
}
