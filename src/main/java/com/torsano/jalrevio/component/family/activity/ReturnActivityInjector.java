/*
 * Gives a ReturnActivity a CommunityApi in apiService and a PrefsManager in settings, both taken
 * from providers. Dagger calls injectMembers, which delegates to injectActivity.
 */
package com.torsano.jalrevio.component.family.activity;

import com.torsano.jalrevio.api.CommunityApi;
import com.torsano.jalrevio.session.PrefsManager;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ReturnActivityInjector implements MembersInjector<ReturnActivity> {
  private final Provider<CommunityApi> apiServiceProvider;

  private final Provider<PrefsManager> settingsProvider;

  public ReturnActivityInjector(Provider<CommunityApi> apiServiceProvider,
      Provider<PrefsManager> settingsProvider) {
    // These checks apply only when assertions are enabled; otherwise a null provider fails later
    // at get().
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
  }

  public static MembersInjector<ReturnActivity> create(Provider<CommunityApi> apiServiceProvider,
      Provider<PrefsManager> settingsProvider) {
    return new ReturnActivityInjector(apiServiceProvider, settingsProvider);
  }

  @Override
  public void injectMembers(ReturnActivity instance) {
    injectActivity(instance);
  }

  public void injectActivity(ReturnActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // apiService is set before settings, so a throwing PrefsManager provider leaves apiService
    // already assigned.
    instance.apiService = apiServiceProvider.get();
    instance.settings = settingsProvider.get();
  }
}
