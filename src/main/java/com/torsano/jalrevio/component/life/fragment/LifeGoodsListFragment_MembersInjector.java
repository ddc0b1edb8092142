/*
 * Fills the package-visible shopApi and dataManager fields of a LifeGoodsListFragment from Dagger
 * providers, asking each provider once per injectMembers call.
 */
package com.torsano.jalrevio.component.life.fragment;

import com.torsano.jalrevio.api.CategoryApi;
import com.torsano.jalrevio.session.PrefsManager;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class LifeGoodsListFragment_MembersInjector
    implements MembersInjector<LifeGoodsListFragment> {
  private final Provider<CategoryApi> shopApiProvider;

  private final Provider<PrefsManager> dataManagerProvider;

  public LifeGoodsListFragment_MembersInjector(
      Provider<CategoryApi> shopApiProvider, Provider<PrefsManager> dataManagerProvider) {
    // These asserts only check when Java assertions are enabled. Otherwise a null provider fails
    // only when injection calls it.
    assert shopApiProvider != null;
    this.shopApiProvider = shopApiProvider;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<LifeGoodsListFragment> create(
      Provider<CategoryApi> shopApiProvider, Provider<PrefsManager> dataManagerProvider) {
    return new LifeGoodsListFragment_MembersInjector(shopApiProvider, dataManagerProvider);
  }

  @Override
  public void injectMembers(LifeGoodsListFragment instance) {
    // A null fragment is rejected before any provider is consulted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Both values come fresh from the providers, so their scope decides whether fragments share
    // instances.
    instance.shopApi = shopApiProvider.get();
    instance.dataManager = dataManagerProvider.get();
  }
}
