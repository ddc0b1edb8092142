/*
 * Injects an ActivityApi into the apiService field of a StrategyActivity. The provider passed to
 * the constructor, or to create which forwards to it, is kept for the injector's lifetime and
 * asked once on each injectMembers call.
 */
package com.torsano.jalrevio.component.hiplay.activity;

import com.torsano.jalrevio.api.ActivityApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StrategyActivity_MembersInjector implements MembersInjector<StrategyActivity> {
  private final Provider<ActivityApi> apiServiceProvider;

  public StrategyActivity_MembersInjector(Provider<ActivityApi> apiServiceProvider) {  
    // Only checked when assertions are enabled.
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public void injectMembers(StrategyActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.apiService = apiServiceProvider.get();
  }

  public static MembersInjector<StrategyActivity> create(Provider<ActivityApi> apiServiceProvider) {  
      return new StrategyActivity_MembersInjector(apiServiceProvider);
  }
}
