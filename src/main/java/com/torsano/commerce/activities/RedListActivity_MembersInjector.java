/*
 * Assigns four service fields of a RedListActivity in one injectMembers call, each read from its
 * own provider stored at construction. The constructor, create and the assignments all follow the
 * same order: shop, merchant, district, home.
 */
package com.torsano.commerce.activities;

import com.torsano.commerce.api.DistrictApi;
import com.torsano.commerce.api.HomeApi;
import com.torsano.commerce.api.MerchantApi;
import com.torsano.commerce.api.ShopApi;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills four RedListActivity fields from ShopApi, MerchantApi, DistrictApi and HomeApi providers.
 */
public final class RedListActivity_MembersInjector implements MembersInjector<RedListActivity> {
  private final Provider<ShopApi> shopApiProvider;

  private final Provider<MerchantApi> merchantApiProvider;

  private final Provider<DistrictApi> districtApiProvider;

  private final Provider<HomeApi> homeApiProvider;

  public RedListActivity_MembersInjector(
      Provider<ShopApi> shopApiProvider,
      Provider<MerchantApi> merchantApiProvider,
      Provider<DistrictApi> districtApiProvider,
      Provider<HomeApi> homeApiProvider) {
    // These assertions guard each provider only when enabled; otherwise nulls pass here and fail
    // later in injectMembers.
    assert shopApiProvider != null;
    this.shopApiProvider = shopApiProvider;
    assert merchantApiProvider != null;
    this.merchantApiProvider = merchantApiProvider;
    assert districtApiProvider != null;
    this.districtApiProvider = districtApiProvider;
    assert homeApiProvider != null;
    this.homeApiProvider = homeApiProvider;
  }

  public static MembersInjector<RedListActivity> create(
      Provider<ShopApi> shopApiProvider,
      Provider<MerchantApi> merchantApiProvider,
      Provider<DistrictApi> districtApiProvider,
      Provider<HomeApi> homeApiProvider) {
    return new RedListActivity_MembersInjector(shopApiProvider, merchantApiProvider, districtApiProvider, homeApiProvider);
  }

  @Override
  public void injectMembers(RedListActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // couponService takes the ShopApi and shopService the MerchantApi. A failing get() leaves the
    // fields before it set and those after it unchanged.
    instance.couponService = shopApiProvider.get();
    instance.shopService = merchantApiProvider.get();
    instance.districtService = districtApiProvider.get();
    instance.bannerService = homeApiProvider.get();
  }
}
