/*
 * Fills the two api fields of a BaseLocalActivity from providers supplied at construction. A
 * caller builds the injector once, through create or the constructor, then calls injectMembers on
 * each activity. Each call asks both providers again, so the provider decides whether activities
 * share one api object.
 */
package com.torsano.commerce.activities;

import com.torsano.commerce.api.HomeApi;
import com.torsano.commerce.api.ShoppingCartApi;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class BaseLocalActivity_MembersInjector implements MembersInjector<BaseLocalActivity> {
  private final Provider<HomeApi> homeApiProvider;

  private final Provider<ShoppingCartApi> shoppingCartApiProvider;

  public BaseLocalActivity_MembersInjector(
      Provider<HomeApi> homeApiProvider, Provider<ShoppingCartApi> shoppingCartApiProvider) {
    assert homeApiProvider != null;
    this.homeApiProvider = homeApiProvider;
    assert shoppingCartApiProvider != null;
    this.shoppingCartApiProvider = shoppingCartApiProvider;
  }

  public static MembersInjector<BaseLocalActivity> create(
      Provider<HomeApi> homeApiProvider, Provider<ShoppingCartApi> shoppingCartApiProvider) {
    return new BaseLocalActivity_MembersInjector(homeApiProvider, shoppingCartApiProvider);
  }

  @Override
  public void injectMembers(BaseLocalActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // adService is set before goodsService, so if homeApiProvider.get() throws, neither field
    // changes.
    instance.adService = homeApiProvider.get();
    instance.goodsService = shoppingCartApiProvider.get();
  }
}
