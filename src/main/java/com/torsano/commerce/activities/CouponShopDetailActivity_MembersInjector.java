/*
 * Sets the shopApi field of a CouponShopDetailActivity from a ShopApi provider, with create as a
 * static way to build the injector from that provider.
 */
package com.torsano.commerce.activities;

import com.torsano.commerce.api.ShopApi;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class CouponShopDetailActivity_MembersInjector implements MembersInjector<CouponShopDetailActivity> {
  private final Provider<ShopApi> shopApiProvider;

  public CouponShopDetailActivity_MembersInjector(
      Provider<ShopApi> shopApiProvider) {
    // This null check runs only with assertions enabled, so the constructor alone does not
    // guarantee a non-null provider.
    assert shopApiProvider != null;
    this.shopApiProvider = shopApiProvider;
  }

  public static MembersInjector<CouponShopDetailActivity> create(
      Provider<ShopApi> shopApiProvider) {
    return new CouponShopDetailActivity_MembersInjector(shopApiProvider);
  }

  @Override
  public void injectMembers(CouponShopDetailActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.shopApi = shopApiProvider.get();
  }
}
