/*
 * Sets HealthActivity's newsService field from a UserApi provider each time Dagger injects it.
 * injectMembers delegates to injectActivity, which first rejects a null activity.
 */
package com.torsano.jalrevio.component.family.activity;

import com.torsano.jalrevio.api.UserApi;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets HealthActivity's apiService from its UserApi provider.
 */
public final class HealthActivityInjector implements MembersInjector<HealthActivity> {
  /**
   * Source of the UserApi that is written to the activity's newsService field.
   */
  private final Provider<UserApi> apiServiceProvider;

  public HealthActivityInjector(Provider<UserApi> apiServiceProvider) {
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  public static MembersInjector<HealthActivity> create(Provider<UserApi> apiServiceProvider) {
    return new HealthActivityInjector(apiServiceProvider);
  }

  @Override
  public void injectMembers(HealthActivity instance) {
    injectActivity(instance);
  }

  public void injectActivity(HealthActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Returns whatever the UserApi binding supplies; scoping is decided outside this class.
    instance.newsService = apiServiceProvider.get();
  }
}
