/*
 * Dagger members injector that fills the target intent service's shopApi field from a provider of
 * IntelligentHouseApi; create only wraps the constructor.
 */
package com.torsano.jalrevio.services;

import com.torsano.jalrevio.api.IntelligentHouseApi;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class GwellLoginRegisterServiceInjector implements MembersInjector<GwellLoginRegisterIntentService> {
  private final Provider<IntelligentHouseApi> loginApiProvider;

  public GwellLoginRegisterServiceInjector(Provider<IntelligentHouseApi> loginApiProvider) {
    assert loginApiProvider != null;
    this.loginApiProvider = loginApiProvider;
  }

  public static MembersInjector<GwellLoginRegisterIntentService> create(Provider<IntelligentHouseApi> loginApiProvider) {
    return new GwellLoginRegisterServiceInjector(loginApiProvider);
  }

  @Override
  public void injectMembers(GwellLoginRegisterIntentService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls get() once, so whether two services share one api object depends on the
    // provider's binding scope, not on this code.
    instance.shopApi = loginApiProvider.get();
  }

}
