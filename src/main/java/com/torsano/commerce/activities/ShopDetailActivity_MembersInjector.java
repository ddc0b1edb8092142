package com.torsano.commerce.activities;

import com.torsano.commerce.api.CollectApi;
import com.torsano.commerce.api.EvaluateApi;
import com.torsano.commerce.api.SearchApi;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets shopApi from a SearchApi provider, collectApi from a CollectApi provider and dataApi from
 * an EvaluateApi provider on a ShopDetailActivity. Go by each provider's type, since its name does
 * not match what it supplies.
 */
public final class ShopDetailActivity_MembersInjector implements MembersInjector<ShopDetailActivity> {
  private final Provider<SearchApi> productRepositoryProvider;

  private final Provider<CollectApi> shopRepositoryProvider;

  private final Provider<EvaluateApi> commentRepositoryProvider;

  public ShopDetailActivity_MembersInjector(
      Provider<SearchApi> productRepositoryProvider,
      Provider<CollectApi> shopRepositoryProvider,
      Provider<EvaluateApi> commentRepositoryProvider) {
    // These are checked only with assertions enabled. Otherwise a null provider fails later,
    // inside injectMembers.
    assert productRepositoryProvider != null;
    this.productRepositoryProvider = productRepositoryProvider;
    assert shopRepositoryProvider != null;
    this.shopRepositoryProvider = shopRepositoryProvider;
    assert commentRepositoryProvider != null;
    this.commentRepositoryProvider = commentRepositoryProvider;
  }

  public static MembersInjector<ShopDetailActivity> create(
      Provider<SearchApi> productRepositoryProvider,
      Provider<CollectApi> shopRepositoryProvider,
      Provider<EvaluateApi> commentRepositoryProvider) {
    return new ShopDetailActivity_MembersInjector(productRepositoryProvider, shopRepositoryProvider, commentRepositoryProvider);
  }

  @Override
  public void injectMembers(ShopDetailActivity instance) {
    // A null instance fails here, before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set top to bottom, so if a get() throws, the fields after it stay unset.
    instance.shopApi = productRepositoryProvider.get();
    instance.collectApi = shopRepositoryProvider.get();
    instance.dataApi = commentRepositoryProvider.get();
  }
}
