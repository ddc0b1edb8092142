package com.torsano.commerce.activities;

import com.torsano.commerce.api.ShopApi;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets NewProductDetailActivity.apiService from a ShopApi provider on each injection.
 */
public final class NewProductDetailActivity_MembersInjector implements MembersInjector<NewProductDetailActivity> {
  private final Provider<ShopApi> couponRepositoryProvider;

  public NewProductDetailActivity_MembersInjector(
      Provider<ShopApi> couponRepositoryProvider) {
    // This is checked only with assertions enabled. Otherwise a null provider fails later, inside
    // injectMembers.
    assert couponRepositoryProvider != null;
    this.couponRepositoryProvider = couponRepositoryProvider;
  }

  public static MembersInjector<NewProductDetailActivity> create(
      Provider<ShopApi> couponRepositoryProvider) {
    return new NewProductDetailActivity_MembersInjector(couponRepositoryProvider);
  }

  @Override
  public void injectMembers(NewProductDetailActivity instance) {
    // A null instance fails here, before the provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.apiService = couponRepositoryProvider.get();
  }
}
