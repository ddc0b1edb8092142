package com.torsano.commerce.activities;

import com.torsano.commerce.api.HomeApi;
import com.torsano.commerce.api.ShoppingCartApi;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets adService from a HomeApi provider and goodsService from a ShoppingCartApi provider on a
 * BaseLocalActivity.
 */
public final class BaseLocalActivity_MembersInjector implements MembersInjector<BaseLocalActivity> {
  private final Provider<HomeApi> userSessionProvider;

  private final Provider<ShoppingCartApi> appSettingsProvider;

  public BaseLocalActivity_MembersInjector(
      Provider<HomeApi> userSessionProvider, Provider<ShoppingCartApi> appSettingsProvider) {
    // assert runs only when assertions are enabled. Otherwise a null provider shows up as a
    // NullPointerException during injection.
    assert userSessionProvider != null;
    this.userSessionProvider = userSessionProvider;
    assert appSettingsProvider != null;
    this.appSettingsProvider = appSettingsProvider;
  }

  public static MembersInjector<BaseLocalActivity> create(
      Provider<HomeApi> userSessionProvider, Provider<ShoppingCartApi> appSettingsProvider) {
    return new BaseLocalActivity_MembersInjector(userSessionProvider, appSettingsProvider);
  }

  @Override
  public void injectMembers(BaseLocalActivity instance) {
    // A null instance is rejected before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // If this get() throws, goodsService stays unset.
    instance.adService = userSessionProvider.get();
    instance.goodsService = appSettingsProvider.get();
  }
}
