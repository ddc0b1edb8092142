package com.torsano.commerce.activities;

import com.torsano.commerce.api.HomeApi;
import com.torsano.commerce.api.ProductListApi;
import com.torsano.commerce.api.SearchApi;
import com.torsano.commerce.api.ShoppingCartApi;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills four ProductListActivity fields, each from a provider of a different api type. Go by each
 * provider's type, since its name does not match what it supplies.
 */
public final class ProductListActivity_MembersInjector implements MembersInjector<ProductListActivity> {
  private final Provider<HomeApi> userSessionProvider;

  private final Provider<ShoppingCartApi> appSettingsProvider;

  private final Provider<SearchApi> productRepositoryProvider;

  private final Provider<ProductListApi> categoryRepositoryProvider;

  public ProductListActivity_MembersInjector(
      Provider<HomeApi> userSessionProvider,
      Provider<ShoppingCartApi> appSettingsProvider,
      Provider<SearchApi> productRepositoryProvider,
      Provider<ProductListApi> categoryRepositoryProvider) {
    // These are checked only with assertions enabled. Otherwise a null provider fails later,
    // inside injectMembers.
    assert userSessionProvider != null;
    this.userSessionProvider = userSessionProvider;
    assert appSettingsProvider != null;
    this.appSettingsProvider = appSettingsProvider;
    assert productRepositoryProvider != null;
    this.productRepositoryProvider = productRepositoryProvider;
    assert categoryRepositoryProvider != null;
    this.categoryRepositoryProvider = categoryRepositoryProvider;
  }

  public static MembersInjector<ProductListActivity> create(
      Provider<HomeApi> userSessionProvider,
      Provider<ShoppingCartApi> appSettingsProvider,
      Provider<SearchApi> productRepositoryProvider,
      Provider<ProductListApi> categoryRepositoryProvider) {
    // Arguments pass through in constructor order. Each provider has a distinct type, so swapping
    // two of them does not compile.
    return new ProductListActivity_MembersInjector(userSessionProvider, appSettingsProvider, productRepositoryProvider, categoryRepositoryProvider);
  }

  @Override
  public void injectMembers(ProductListActivity instance) {
    // A null instance fails here, before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set top to bottom, so if a get() throws, the fields after it stay unset.
    instance.advertProductService = userSessionProvider.get();
    instance.spuProductService = appSettingsProvider.get();
    instance.searchProductService = productRepositoryProvider.get();
    instance.merchantProductService = categoryRepositoryProvider.get();
  }
}
