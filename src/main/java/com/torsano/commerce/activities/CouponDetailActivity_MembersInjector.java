/*
 * Gives a CouponDetailActivity its couponApi by reading a ShopApi provider each time injectMembers
 * runs.
 */
package com.torsano.commerce.activities;

import com.torsano.commerce.api.ShopApi;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class CouponDetailActivity_MembersInjector implements MembersInjector<CouponDetailActivity> {
  private final Provider<ShopApi> shopApiProvider;

  public CouponDetailActivity_MembersInjector(
      Provider<ShopApi> shopApiProvider) {
    assert shopApiProvider != null;
    this.shopApiProvider = shopApiProvider;
  }

  public static MembersInjector<CouponDetailActivity> create(
      Provider<ShopApi> shopApiProvider) {
    return new CouponDetailActivity_MembersInjector(shopApiProvider);
  }

  @Override
  public void injectMembers(CouponDetailActivity instance) {
    // A null activity fails here with a NullPointerException and this message, before the provider
    // is asked for anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.couponApi = shopApiProvider.get();
  }
}
