package com.torsano.commerce.activities;

import com.torsano.commerce.api.ShopApi;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets CouponShopDetailActivity.shopApi from a ShopApi provider on each injection.
 */
public final class CouponShopDetailActivity_MembersInjector implements MembersInjector<CouponShopDetailActivity> {
  private final Provider<ShopApi> couponRepositoryProvider;

  public CouponShopDetailActivity_MembersInjector(
      Provider<ShopApi> couponRepositoryProvider) {
    // This is checked only with assertions enabled. Otherwise a null provider fails later, inside
    // injectMembers.
    assert couponRepositoryProvider != null;
    this.couponRepositoryProvider = couponRepositoryProvider;
  }

  public static MembersInjector<CouponShopDetailActivity> create(
      Provider<ShopApi> couponRepositoryProvider) {
    return new CouponShopDetailActivity_MembersInjector(couponRepositoryProvider);
  }

  @Override
  public void injectMembers(CouponShopDetailActivity instance) {
    // A null instance fails here, before the provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.shopApi = couponRepositoryProvider.get();
  }
}
