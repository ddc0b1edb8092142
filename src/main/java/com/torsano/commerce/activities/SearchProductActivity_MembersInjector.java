/*
 * Injects a SearchProductActivity with two api objects from providers fixed at construction. One
 * injector can be applied to any number of activities, and each call reads both providers again.
 */
package com.torsano.commerce.activities;

import com.torsano.commerce.api.DistrictApi;
import com.torsano.commerce.api.SearchApi;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets shopApi from a SearchApi provider and districtApi from a DistrictApi provider on a
 * SearchProductActivity.
 */
public final class SearchProductActivity_MembersInjector implements MembersInjector<SearchProductActivity> {
  private final Provider<SearchApi> searchApiProvider;

  private final Provider<DistrictApi> districtApiProvider;

  public SearchProductActivity_MembersInjector(
      Provider<SearchApi> searchApiProvider,
      Provider<DistrictApi> districtApiProvider) {
    // Both checks run only with assertions enabled, so a null provider otherwise reaches
    // injectMembers and fails there with a NullPointerException.
    assert searchApiProvider != null;
    this.searchApiProvider = searchApiProvider;
    assert districtApiProvider != null;
    this.districtApiProvider = districtApiProvider;
  }

  public static MembersInjector<SearchProductActivity> create(
      Provider<SearchApi> searchApiProvider,
      Provider<DistrictApi> districtApiProvider) {
    return new SearchProductActivity_MembersInjector(searchApiProvider, districtApiProvider);
  }

  @Override
  public void injectMembers(SearchProductActivity instance) {
    // A null activity throws before either provider is read.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // If this get() throws, districtApi stays unset.
    instance.shopApi = searchApiProvider.get();
    instance.districtApi = districtApiProvider.get();
  }
}
