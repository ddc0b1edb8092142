/*
 * Fills ProductTypeHepler's injected CategoryApi field: it keeps a Provider and, on each
 * injection, sets mProductService from provider.get(). It writes the package-private field
 * directly, so it must stay in the same package as the class it injects.
 */
package com.torsano.jalrevio.common.tools;

import com.torsano.jalrevio.api.CategoryApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProductTypeHepler_MembersInjector implements MembersInjector<ProductTypeHepler> {
  private final Provider<CategoryApi> mProductServiceProvider;
  
  public ProductTypeHepler_MembersInjector(Provider<CategoryApi> mProductServiceProvider) {  
    // Checked only when assertions are enabled.
    assert mProductServiceProvider != null;
    this.mProductServiceProvider = mProductServiceProvider;
  }

  public static MembersInjector<ProductTypeHepler> create(Provider<CategoryApi> mProductServiceProvider) {  
      return new ProductTypeHepler_MembersInjector(mProductServiceProvider);
  }

  @Override
  public void injectMembers(ProductTypeHepler instance) {  
    // A null target is rejected with a clear message instead of failing on the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mProductService = mProductServiceProvider.get();
  }
  
  /**
   * Static form for callers that hold a Provider but no injector instance.
   */
  public static void injectMProductService(ProductTypeHepler instance, Provider<CategoryApi> mProductServiceProvider) {
    instance.mProductService = mProductServiceProvider.get();
  }
}
