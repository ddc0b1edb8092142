/*
 * Fills two ProductDetailActivity fields from providers taken at construction: collectService from
 * a CollectApi provider and productService from a ShoppingCartApi provider. The static create
 * takes the same two providers in the same order as the constructor.
 */
package com.torsano.commerce.activities;

import com.torsano.commerce.api.CollectApi;
import com.torsano.commerce.api.ShoppingCartApi;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class ProductDetailActivity_MembersInjector implements MembersInjector<ProductDetailActivity> {
  private final Provider<CollectApi> collectApiProvider;

  private final Provider<ShoppingCartApi> shoppingCartApiProvider;

  public ProductDetailActivity_MembersInjector(
      Provider<CollectApi> collectApiProvider, Provider<ShoppingCartApi> shoppingCartApiProvider) {
    // Checked only when assertions are enabled.
    assert collectApiProvider != null;
    this.collectApiProvider = collectApiProvider;
    assert shoppingCartApiProvider != null;
    this.shoppingCartApiProvider = shoppingCartApiProvider;
  }

  public static MembersInjector<ProductDetailActivity> create(
      Provider<CollectApi> collectApiProvider,
      Provider<ShoppingCartApi> shoppingCartApiProvider) {
    return new ProductDetailActivity_MembersInjector(collectApiProvider, shoppingCartApiProvider);
  }

  @Override
  public void injectMembers(ProductDetailActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set in this order, so a failing shoppingCartApiProvider leaves collectService set
    // and productService unchanged.
    instance.collectService = collectApiProvider.get();
    instance.productService = shoppingCartApiProvider.get();
  }
}
