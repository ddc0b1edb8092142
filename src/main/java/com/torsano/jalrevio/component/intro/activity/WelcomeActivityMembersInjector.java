package com.torsano.jalrevio.component.intro.activity;

import com.torsano.jalrevio.api.LatestConfigApi;
import com.torsano.jalrevio.api.UserApi2;
import com.torsano.jalrevio.session.PrefsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WelcomeActivityMembersInjector implements MembersInjector<WelcomeActivity> {
  private final Provider<PrefsManager> settingsProvider;
  private final Provider<UserApi2> configProvider;
  private final Provider<LatestConfigApi> apiProvider;

  public WelcomeActivityMembersInjector(Provider<PrefsManager> settingsProvider,
      Provider<UserApi2> configProvider, Provider<LatestConfigApi> apiProvider) {  
    // These asserts run only when assertions are enabled. Otherwise a null provider surfaces
    // later, when injectMembers calls it.
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert configProvider != null;
    this.configProvider = configProvider;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<WelcomeActivity> create(
      Provider<PrefsManager> settingsProvider,
      Provider<UserApi2> configProvider,
      Provider<LatestConfigApi> apiProvider) {
    return new WelcomeActivityMembersInjector(settingsProvider, configProvider, apiProvider);
  }

  @Override
  public void injectMembers(WelcomeActivity instance) {  
    // A null target fails with a NullPointerException instead of being skipped.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider's get() is called once per injection, in field order.
    instance.settingsStore = settingsProvider.get();
    instance.configStore = configProvider.get();
    instance.apiService = apiProvider.get();
  }
}
