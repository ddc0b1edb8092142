package com.torsano.commerce.activities;

import com.torsano.commerce.api.ShopApi;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets CouponDetailActivity.couponApi from a ShopApi provider on each injection.
 */
public final class CouponDetailActivity_MembersInjector implements MembersInjector<CouponDetailActivity> {
  private final Provider<ShopApi> couponRepositoryProvider;

  public CouponDetailActivity_MembersInjector(
      Provider<ShopApi> couponRepositoryProvider) {
    // This is checked only with assertions enabled. Otherwise a null provider fails later, inside
    // injectMembers.
    assert couponRepositoryProvider != null;
    this.couponRepositoryProvider = couponRepositoryProvider;
  }

  public static MembersInjector<CouponDetailActivity> create(
      Provider<ShopApi> couponRepositoryProvider) {
    return new CouponDetailActivity_MembersInjector(couponRepositoryProvider);
  }

  @Override
  public void injectMembers(CouponDetailActivity instance) {
    // A null instance fails here, before the provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.couponApi = couponRepositoryProvider.get();
  }
}
