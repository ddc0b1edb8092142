/*
 * Puts an EvaluateApi from the stored provider into a ShopComentFragment's evaluateApi field.
 * create builds the injector, and injectMembers must run on a non-null fragment before the
 * fragment uses that field.
 */
package com.torsano.commerce.fragment;

import com.torsano.commerce.api.EvaluateApi;

public final class ShopComentFragment_MembersInjector implements dagger.MembersInjector<ShopComentFragment> {
  private final javax.inject.Provider<EvaluateApi> provider;

  public ShopComentFragment_MembersInjector(
      javax.inject.Provider<EvaluateApi> provider) {
    assert provider != null;
    this.provider = provider;
  }

  @Override
  public void injectMembers(ShopComentFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Calls get() on each injection, so every injectMembers call asks the provider again.
    instance.evaluateApi = provider.get();
  }

  public static dagger.MembersInjector<ShopComentFragment> create(
      javax.inject.Provider<EvaluateApi> provider) {
    return new ShopComentFragment_MembersInjector(provider);
  }
}
