/*
 * Injects a ProductListActivity with four api services, read from the constructor's providers on
 * every injectMembers call. The constructor and create take the providers in the same order: home,
 * shopping cart, search, product list. Each has a distinct type, so swapped arguments do not
 * compile.
 */
package com.torsano.commerce.activities;

import com.torsano.commerce.api.HomeApi;
import com.torsano.commerce.api.ProductListApi;
import com.torsano.commerce.api.SearchApi;
import com.torsano.commerce.api.ShoppingCartApi;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills four ProductListActivity fields, each from a provider of a different api type.
 */
public final class ProductListActivity_MembersInjector implements MembersInjector<ProductListActivity> {
  private final Provider<HomeApi> homeApiProvider;

  private final Provider<ShoppingCartApi> shoppingCartApiProvider;

  private final Provider<SearchApi> searchApiProvider;

  private final Provider<ProductListApi> productListApiProvider;

  public ProductListActivity_MembersInjector(
      Provider<HomeApi> homeApiProvider,
      Provider<ShoppingCartApi> shoppingCartApiProvider,
      Provider<SearchApi> searchApiProvider,
      Provider<ProductListApi> productListApiProvider) {
    // Each assertion runs only when assertions are enabled. Without them a null provider is
    // accepted and surfaces as a NullPointerException on the matching get().
    assert homeApiProvider != null;
    this.homeApiProvider = homeApiProvider;
    assert shoppingCartApiProvider != null;
    this.shoppingCartApiProvider = shoppingCartApiProvider;
    assert searchApiProvider != null;
    this.searchApiProvider = searchApiProvider;
    assert productListApiProvider != null;
    this.productListApiProvider = productListApiProvider;
  }

  public static MembersInjector<ProductListActivity> create(
      Provider<HomeApi> homeApiProvider,
      Provider<ShoppingCartApi> shoppingCartApiProvider,
      Provider<SearchApi> searchApiProvider,
      Provider<ProductListApi> productListApiProvider) {
    return new ProductListActivity_MembersInjector(homeApiProvider, shoppingCartApiProvider, searchApiProvider, productListApiProvider);
  }

  @Override
  public void injectMembers(ProductListActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // spuProductService comes from the ShoppingCartApi provider and merchantProductService from
    // the ProductListApi provider. If the third get() throws, the first two fields are already
    // replaced and the last stays as it was.
    instance.advertProductService = homeApiProvider.get();
    instance.spuProductService = shoppingCartApiProvider.get();
    instance.searchProductService = searchApiProvider.get();
    instance.merchantProductService = productListApiProvider.get();
  }
}
