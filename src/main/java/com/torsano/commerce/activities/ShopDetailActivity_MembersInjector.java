/*
 * Fills three ShopDetailActivity fields from providers stored at construction: shopApi from a
 * SearchApi provider, collectApi from a CollectApi provider and dataApi from an EvaluateApi
 * provider. The constructor and create take them in that same order.
 */
package com.torsano.commerce.activities;

import com.torsano.commerce.api.CollectApi;
import com.torsano.commerce.api.EvaluateApi;
import com.torsano.commerce.api.SearchApi;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class ShopDetailActivity_MembersInjector implements MembersInjector<ShopDetailActivity> {
  private final Provider<SearchApi> searchApiProvider;

  private final Provider<CollectApi> collectApiProvider;

  private final Provider<EvaluateApi> evaluateApiProvider;

  public ShopDetailActivity_MembersInjector(
      Provider<SearchApi> searchApiProvider,
      Provider<CollectApi> collectApiProvider,
      Provider<EvaluateApi> evaluateApiProvider) {
    // These null checks apply only when assertions are enabled.
    assert searchApiProvider != null;
    this.searchApiProvider = searchApiProvider;
    assert collectApiProvider != null;
    this.collectApiProvider = collectApiProvider;
    assert evaluateApiProvider != null;
    this.evaluateApiProvider = evaluateApiProvider;
  }

  public static MembersInjector<ShopDetailActivity> create(
      Provider<SearchApi> searchApiProvider,
      Provider<CollectApi> collectApiProvider,
      Provider<EvaluateApi> evaluateApiProvider) {
    return new ShopDetailActivity_MembersInjector(searchApiProvider, collectApiProvider, evaluateApiProvider);
  }

  @Override
  public void injectMembers(ShopDetailActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set in the order shopApi, collectApi, dataApi. If collectApiProvider.get()
    // throws, shopApi is already replaced and dataApi is left as it was.
    instance.shopApi = searchApiProvider.get();
    instance.collectApi = collectApiProvider.get();
    instance.dataApi = evaluateApiProvider.get();
  }
}
