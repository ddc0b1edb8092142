/*
 * Fills two fields of an ActivityDetailActivity from two providers. apiService gets an
 * ActivityApi, and loginState gets a PrefsManager from the provider named configProvider. The
 * constructor and the static create factory both store the providers. Each injectMembers call then
 * asks each provider once and writes the result onto the given instance.
 */
package com.torsano.jalrevio.component.hiplay.activity;

import com.torsano.jalrevio.api.ActivityApi;
import com.torsano.jalrevio.session.PrefsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActivityDetailActivity_MembersInjector implements MembersInjector<ActivityDetailActivity> {
  private final Provider<ActivityApi> apiServiceProvider;

  private final Provider<PrefsManager> configProvider;

  public ActivityDetailActivity_MembersInjector(Provider<ActivityApi> apiServiceProvider, Provider<PrefsManager> configProvider) {  
    // These asserts run only when the JVM has assertions enabled; otherwise a null provider is
    // stored and first fails at get().
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
    assert configProvider != null;
    this.configProvider = configProvider;
  }

  @Override
  public void injectMembers(ActivityDetailActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.apiService = apiServiceProvider.get();
    instance.loginState = configProvider.get();
  }

  public static MembersInjector<ActivityDetailActivity> create(Provider<ActivityApi> apiServiceProvider, Provider<PrefsManager> configProvider) {  
      return new ActivityDetailActivity_MembersInjector(apiServiceProvider, configProvider);
  }
}
