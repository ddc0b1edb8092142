/*
 * Fills FixRecordActivity's apiService and userManager fields from two providers. The constructor
 * or create keeps the providers, and injectMembers delegates to injectActivity. Each injection
 * calls get() on both providers and rejects a null activity with a NullPointerException.
 */
package com.torsano.jalrevio.component.fixrecord.activity;

import com.torsano.jalrevio.api.MaintenanceApi;
import com.torsano.jalrevio.session.PrefsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FixRecordActivity_MembersInjector
    implements MembersInjector<FixRecordActivity> {
  private final Provider<MaintenanceApi> apiProvider;
  private final Provider<PrefsManager> userProvider;

  @Override
  public void injectMembers(FixRecordActivity instance) {
    injectActivity(instance);
  }

  public FixRecordActivity_MembersInjector(
      Provider<MaintenanceApi> apiProvider, Provider<PrefsManager> userProvider) {
    // The asserts check for null providers only when assertions are enabled; otherwise a null
    // provider fails later, at injection time.
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert userProvider != null;
    this.userProvider = userProvider;
  }

  public static MembersInjector<FixRecordActivity> create(
      Provider<MaintenanceApi> apiProvider, Provider<PrefsManager> userProvider) {
    return new FixRecordActivity_MembersInjector(apiProvider, userProvider);
  }

  public void injectActivity(FixRecordActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.apiService = apiProvider.get();
    instance.userManager = userProvider.get();
  }
}
