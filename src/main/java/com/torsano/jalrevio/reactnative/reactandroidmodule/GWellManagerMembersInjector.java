/*
 * Dagger members injector that sets a GWellManager's single GatewayApi field from a provider, and
 * rejects a null target with NullPointerException.
 */
package com.torsano.jalrevio.reactnative.reactandroidmodule;

import com.torsano.jalrevio.api.GatewayApi;

public final class GWellManagerMembersInjector implements dagger.MembersInjector<GWellManager> {
  private final javax.inject.Provider<GatewayApi> feebiApiServiceProvider;

  public GWellManagerMembersInjector(javax.inject.Provider<GatewayApi> feebiApiServiceProvider) {  
    assert feebiApiServiceProvider != null;
    this.feebiApiServiceProvider = feebiApiServiceProvider;
  }

  public static dagger.MembersInjector<GWellManager> create(javax.inject.Provider<GatewayApi> feebiApiServiceProvider){
    return new GWellManagerMembersInjector(feebiApiServiceProvider);
  }
  @Override
  public void injectMembers(GWellManager instance) {
    injectFields(instance);
  }

  public void injectFields(GWellManager instance){
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() runs once per injection, so the provider's scoping decides whether managers share one
    // GatewayApi object.
    instance.mFeebiApiService = feebiApiServiceProvider.get();
  }

}
