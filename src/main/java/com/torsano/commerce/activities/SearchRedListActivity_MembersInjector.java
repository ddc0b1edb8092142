/*
 * Sets couponService on a SearchRedListActivity from a ShopApi provider, read once per
 * injectMembers call.
 */
package com.torsano.commerce.activities;

import com.torsano.commerce.api.ShopApi;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class SearchRedListActivity_MembersInjector implements MembersInjector<SearchRedListActivity> {
  private final Provider<ShopApi> shopApiProvider;

  public SearchRedListActivity_MembersInjector(
      Provider<ShopApi> shopApiProvider) {
    // Enforced only when assertions are enabled; a null provider otherwise fails at injection
    // time.
    assert shopApiProvider != null;
    this.shopApiProvider = shopApiProvider;
  }

  public static MembersInjector<SearchRedListActivity> create(
      Provider<ShopApi> shopApiProvider) {
    return new SearchRedListActivity_MembersInjector(shopApiProvider);
  }

  @Override
  public void injectMembers(SearchRedListActivity instance) {
    if (instance == null) {
      // The null check comes first, so no provider call happens for a null activity.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.couponService = shopApiProvider.get();
  }
}
