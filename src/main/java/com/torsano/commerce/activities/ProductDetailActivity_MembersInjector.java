package com.torsano.commerce.activities;

import com.torsano.commerce.api.CollectApi;
import com.torsano.commerce.api.ShoppingCartApi;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets collectService from a CollectApi provider and productService from a ShoppingCartApi
 * provider on a ProductDetailActivity.
 */
public final class ProductDetailActivity_MembersInjector implements MembersInjector<ProductDetailActivity> {
  private final Provider<CollectApi> shopRepositoryProvider;

  private final Provider<ShoppingCartApi> appSettingsProvider;

  public ProductDetailActivity_MembersInjector(
      Provider<CollectApi> shopRepositoryProvider, Provider<ShoppingCartApi> appSettingsProvider) {
    // These are checked only with assertions enabled. Otherwise a null provider fails later,
    // inside injectMembers.
    assert shopRepositoryProvider != null;
    this.shopRepositoryProvider = shopRepositoryProvider;
    assert appSettingsProvider != null;
    this.appSettingsProvider = appSettingsProvider;
  }

  public static MembersInjector<ProductDetailActivity> create(
      Provider<CollectApi> shopRepositoryProvider,
      Provider<ShoppingCartApi> appSettingsProvider) {
    return new ProductDetailActivity_MembersInjector(shopRepositoryProvider, appSettingsProvider);
  }

  @Override
  public void injectMembers(ProductDetailActivity instance) {
    // A null instance fails here, before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // If this get() throws, productService stays unset.
    instance.collectService = shopRepositoryProvider.get();
    instance.productService = appSettingsProvider.get();
  }
}
