/*
 * Gives a ShopCarActivity its shopCarApi from a ShoppingCartApi provider kept at construction;
 * create builds the same injector as the constructor.
 */
package com.torsano.commerce.activities;

import com.torsano.commerce.api.ShoppingCartApi;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class ShopCarActivity_MembersInjector implements MembersInjector<ShopCarActivity> {
  private final Provider<ShoppingCartApi> shoppingCartApiProvider;

  public ShopCarActivity_MembersInjector(
      Provider<ShoppingCartApi> shoppingCartApiProvider) {
    assert shoppingCartApiProvider != null;
    this.shoppingCartApiProvider = shoppingCartApiProvider;
  }

  public static MembersInjector<ShopCarActivity> create(
      Provider<ShoppingCartApi> shoppingCartApiProvider) {
    return new ShopCarActivity_MembersInjector(shoppingCartApiProvider);
  }

  @Override
  public void injectMembers(ShopCarActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls get() again, so two activities receive the same ShoppingCartApi only if
    // the provider returns a shared instance.
    instance.shopCarApi = shoppingCartApiProvider.get();
  }
}
