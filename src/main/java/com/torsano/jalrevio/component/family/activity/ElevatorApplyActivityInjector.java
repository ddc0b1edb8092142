/*
 * Gives an ElevatorApplyActivity its ElevatorApi in apiService and its PrefsManager in
 * userSession. Either create or the constructor builds the injector from the two providers, and
 * injectMembers hands the target to injectActivity.
 */
package com.torsano.jalrevio.component.family.activity;

import com.torsano.jalrevio.api.ElevatorApi;
import com.torsano.jalrevio.session.PrefsManager;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ElevatorApplyActivityInjector implements MembersInjector<ElevatorApplyActivity> {
  private final Provider<ElevatorApi> apiServiceProvider;

  private final Provider<PrefsManager> userSessionProvider;

  public ElevatorApplyActivityInjector(Provider<ElevatorApi> apiServiceProvider,
      Provider<PrefsManager> userSessionProvider) {
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
    assert userSessionProvider != null;
    this.userSessionProvider = userSessionProvider;
  }

  public static MembersInjector<ElevatorApplyActivity> create(Provider<ElevatorApi> apiServiceProvider,
      Provider<PrefsManager> userSessionProvider) {
    return new ElevatorApplyActivityInjector(apiServiceProvider, userSessionProvider);
  }

  @Override
  public void injectMembers(ElevatorApplyActivity instance) {
    injectActivity(instance);
  }

  public void injectActivity(ElevatorApplyActivity instance) {
    // Rejecting null first means neither provider is called for an invalid target.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection asks both providers again, so the scope of the ElevatorApi and PrefsManager
    // bindings decides whether activities share them.
    instance.apiService = apiServiceProvider.get();
    instance.userSession = userSessionProvider.get();
  }
}
