/*
 * Sets the orderApi field of a HiplayOrderDetailActivity, which is typed ActivityApi, from an
 * ActivityApi provider. The static create factory only forwards to the constructor, which keeps
 * the provider; injectMembers then reads it once per call.
 */
package com.torsano.jalrevio.component.hiplay.activity;

import com.torsano.jalrevio.api.ActivityApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HiplayOrderDetailActivity_MembersInjector implements MembersInjector<HiplayOrderDetailActivity> {
  private final Provider<ActivityApi> apiServiceProvider;

  public HiplayOrderDetailActivity_MembersInjector(Provider<ActivityApi> apiServiceProvider) {  
    // Enforced only with assertions on; otherwise null is stored.
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public void injectMembers(HiplayOrderDetailActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.orderApi = apiServiceProvider.get();
  }

  public static MembersInjector<HiplayOrderDetailActivity> create(Provider<ActivityApi> apiServiceProvider) {  
      return new HiplayOrderDetailActivity_MembersInjector(apiServiceProvider);
  }
}
