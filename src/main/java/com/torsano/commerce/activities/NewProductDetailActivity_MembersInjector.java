/*
 * Supplies the apiService field of a NewProductDetailActivity from a ShopApi provider, with one
 * get() per injectMembers call.
 */
package com.torsano.commerce.activities;

import com.torsano.commerce.api.ShopApi;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class NewProductDetailActivity_MembersInjector implements MembersInjector<NewProductDetailActivity> {
  private final Provider<ShopApi> shopApiProvider;

  public NewProductDetailActivity_MembersInjector(
      Provider<ShopApi> shopApiProvider) {
    // The provider must be non-null, but this is enforced only when assertions are enabled.
    // Otherwise injectMembers fails later with a NullPointerException.
    assert shopApiProvider != null;
    this.shopApiProvider = shopApiProvider;
  }

  public static MembersInjector<NewProductDetailActivity> create(
      Provider<ShopApi> shopApiProvider) {
    return new NewProductDetailActivity_MembersInjector(shopApiProvider);
  }

  @Override
  public void injectMembers(NewProductDetailActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.apiService = shopApiProvider.get();
  }
}
