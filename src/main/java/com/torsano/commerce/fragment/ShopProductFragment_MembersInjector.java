/*
 * Fills three API fields on a ShopProductFragment (addressApi, cartApi and collectApi) from
 * providers given at construction. create forwards to the constructor, and injectMembers checks
 * the fragment, then pulls one value from each provider. The fragment's fields stay null until
 * injectMembers has run.
 */
package com.torsano.commerce.fragment;

import com.torsano.commerce.api.CollectApi;
import com.torsano.commerce.api.ShoppingCartApi;
import com.torsano.commerce.api.UserAddressApi;

public final class ShopProductFragment_MembersInjector implements dagger.MembersInjector<ShopProductFragment> {
  private final javax.inject.Provider<UserAddressApi> addressApiProvider;

  private final javax.inject.Provider<ShoppingCartApi> cartApiProvider;

  private final javax.inject.Provider<CollectApi> collectApiProvider;

  public ShopProductFragment_MembersInjector(
      javax.inject.Provider<UserAddressApi> addressApiProvider,
      javax.inject.Provider<ShoppingCartApi> cartApiProvider,
      javax.inject.Provider<CollectApi> collectApiProvider) {
    // Each provider is null-checked only under enabled assertions. Constructor and create take the
    // same order (address, cart, collect), and callers must keep it.
    assert addressApiProvider != null;
    this.addressApiProvider = addressApiProvider;
    assert cartApiProvider != null;
    this.cartApiProvider = cartApiProvider;
    assert collectApiProvider != null;
    this.collectApiProvider = collectApiProvider;
  }

  @Override
  public void injectMembers(ShopProductFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider is queried once per injection, in field order.
    instance.addressApi = addressApiProvider.get();
    instance.cartApi = cartApiProvider.get();
    instance.collectApi = collectApiProvider.get();
  }

  public static dagger.MembersInjector<ShopProductFragment> create(
      javax.inject.Provider<UserAddressApi> addressApiProvider,
      javax.inject.Provider<ShoppingCartApi> cartApiProvider,
      javax.inject.Provider<CollectApi> collectApiProvider) {
    return new ShopProductFragment_MembersInjector(addressApiProvider, cartApiProvider, collectApiProvider);
  }
}
