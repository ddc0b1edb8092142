/*
 * Holds one ActivityApi provider, given through the constructor or the static create factory, and
 * asks it anew on every injectMembers call.
 */
package com.torsano.jalrevio.component.hiplay.activity;

import com.torsano.jalrevio.api.ActivityApi;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger injector that sets activityApi on ApplyHiplayActivity from the ActivityApi provider.
 */
public final class ApplyHiplayActivity_MembersInjector implements MembersInjector<ApplyHiplayActivity> {
  private final Provider<ActivityApi> apiServiceProvider;

  public ApplyHiplayActivity_MembersInjector(Provider<ActivityApi> apiServiceProvider) {  
    // Checked only with assertions enabled, so without them a null provider is kept and fails at
    // injection.
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public void injectMembers(ApplyHiplayActivity instance) {  
    // A null instance stops injection with a NullPointerException before the provider is asked for
    // anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.activityApi = apiServiceProvider.get();
  }

  public static MembersInjector<ApplyHiplayActivity> create(Provider<ActivityApi> apiServiceProvider) {  
      return new ApplyHiplayActivity_MembersInjector(apiServiceProvider);
  }
}
