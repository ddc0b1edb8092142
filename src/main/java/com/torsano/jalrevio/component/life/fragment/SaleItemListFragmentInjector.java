/*
 * Dagger members injector that sets LocalSaleFragment's productApi from the CategoryApi provider
 * and its userSession from the PrefsManager provider; it injects no inherited fields.
 */
package com.torsano.jalrevio.component.life.fragment;

import com.torsano.jalrevio.api.CategoryApi;
import com.torsano.jalrevio.session.PrefsManager;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SaleItemListFragmentInjector implements MembersInjector<LocalSaleFragment> {
  private final Provider<CategoryApi> apiProvider;
  private final Provider<PrefsManager> dataManagerProvider;

  public SaleItemListFragmentInjector(Provider<CategoryApi> apiProvider, Provider<PrefsManager> dataManagerProvider) {  
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public void injectMembers(LocalSaleFragment instance) {
    // A null instance fails at once with an explicit message instead of at the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.productApi = apiProvider.get();
    instance.userSession = dataManagerProvider.get();
  }

  /**
   * Static factory that does the same as the constructor.
   */
  public static MembersInjector<LocalSaleFragment> create(Provider<CategoryApi> apiProvider, Provider<PrefsManager> dataManagerProvider) {  
      return new SaleItemListFragmentInjector(apiProvider, dataManagerProvider);
  }
}
