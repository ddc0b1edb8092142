package com.torsano.commerce.activities;

import com.torsano.commerce.api.DistrictApi;
import com.torsano.commerce.api.SearchApi;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets shopApi from a SearchApi provider and shopApiV2 from a DistrictApi provider on a
 * SearchProductActivity.
 */
public final class SearchProductActivity_MembersInjector implements MembersInjector<SearchProductActivity> {
  private final Provider<SearchApi> productRepositoryProvider;

  private final Provider<DistrictApi> searchRepositoryProvider;

  public SearchProductActivity_MembersInjector(
      Provider<SearchApi> productRepositoryProvider,
      Provider<DistrictApi> searchRepositoryProvider) {
    // These are checked only with assertions enabled. Otherwise a null provider fails later,
    // inside injectMembers.
    assert productRepositoryProvider != null;
    this.productRepositoryProvider = productRepositoryProvider;
    assert searchRepositoryProvider != null;
    this.searchRepositoryProvider = searchRepositoryProvider;
  }

  public static MembersInjector<SearchProductActivity> create(
      Provider<SearchApi> productRepositoryProvider,
      Provider<DistrictApi> searchRepositoryProvider) {
    return new SearchProductActivity_MembersInjector(productRepositoryProvider, searchRepositoryProvider);
  }

  @Override
  public void injectMembers(SearchProductActivity instance) {
    // A null instance fails here, before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // If this get() throws, shopApiV2 stays unset.
    instance.shopApi = productRepositoryProvider.get();
    instance.shopApiV2 = searchRepositoryProvider.get();
  }
}
