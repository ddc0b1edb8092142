package com.torsano.commerce.activities;

import com.torsano.commerce.api.DistrictApi;
import com.torsano.commerce.api.HomeApi;
import com.torsano.commerce.api.MerchantApi;
import com.torsano.commerce.api.ShopApi;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills four RedListActivity fields from ShopApi, MerchantApi, DistrictApi and HomeApi providers.
 * Go by each provider's type, since its name does not match what it supplies.
 */
public final class RedListActivity_MembersInjector implements MembersInjector<RedListActivity> {
  private final Provider<ShopApi> couponRepositoryProvider;

  private final Provider<MerchantApi> redListRepositoryProvider;

  private final Provider<DistrictApi> searchRepositoryProvider;

  private final Provider<HomeApi> userSessionProvider;

  public RedListActivity_MembersInjector(
      Provider<ShopApi> couponRepositoryProvider,
      Provider<MerchantApi> redListRepositoryProvider,
      Provider<DistrictApi> searchRepositoryProvider,
      Provider<HomeApi> userSessionProvider) {
    // These are checked only with assertions enabled. Otherwise a null provider fails later,
    // inside injectMembers.
    assert couponRepositoryProvider != null;
    this.couponRepositoryProvider = couponRepositoryProvider;
    assert redListRepositoryProvider != null;
    this.redListRepositoryProvider = redListRepositoryProvider;
    assert searchRepositoryProvider != null;
    this.searchRepositoryProvider = searchRepositoryProvider;
    assert userSessionProvider != null;
    this.userSessionProvider = userSessionProvider;
  }

  public static MembersInjector<RedListActivity> create(
      Provider<ShopApi> couponRepositoryProvider,
      Provider<MerchantApi> redListRepositoryProvider,
      Provider<DistrictApi> searchRepositoryProvider,
      Provider<HomeApi> userSessionProvider) {
    return new RedListActivity_MembersInjector(couponRepositoryProvider, redListRepositoryProvider, searchRepositoryProvider, userSessionProvider);
  }

  @Override
  public void injectMembers(RedListActivity instance) {
    // A null instance fails here, before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set top to bottom, so if a get() throws, the fields after it stay unset.
    instance.couponService = couponRepositoryProvider.get();
    instance.shopService = redListRepositoryProvider.get();
    instance.districtService = searchRepositoryProvider.get();
    // bannerService receives the HomeApi.
    instance.bannerService = userSessionProvider.get();
  }
}
