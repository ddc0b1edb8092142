/*
 * Fills a ShopDetailFragment's productService field, typed ShoppingCartApi, from the provider
 * captured at construction. create is a static factory over that constructor, and injectMembers
 * rejects a null fragment with NullPointerException before the provider is touched.
 */
package com.torsano.commerce.fragment;

import com.torsano.commerce.api.ShoppingCartApi;

public final class ShopDetailFragment_MembersInjector implements dagger.MembersInjector<ShopDetailFragment> {
  private final javax.inject.Provider<ShoppingCartApi> productServiceProvider;

  public ShopDetailFragment_MembersInjector(
      javax.inject.Provider<ShoppingCartApi> productServiceProvider) {
    // The assert checks only when the JVM runs with assertions enabled; otherwise a null provider
    // surfaces later, at get().
    assert productServiceProvider != null;
    this.productServiceProvider = productServiceProvider;
  }

  @Override
  public void injectMembers(ShopDetailFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.productService = productServiceProvider.get();
  }

  public static dagger.MembersInjector<ShopDetailFragment> create(
      javax.inject.Provider<ShoppingCartApi> productServiceProvider) {
    return new ShopDetailFragment_MembersInjector(productServiceProvider);
  }
}
