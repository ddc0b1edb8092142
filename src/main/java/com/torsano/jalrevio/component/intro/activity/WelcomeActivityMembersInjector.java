/*
 * Dagger members injector for WelcomeActivity. It holds one provider per injected field, and
 * injectMembers copies a value from each provider into settingsStore, userApi and apiService.
 * Whether get returns a shared or a new instance depends on each provider's binding.
 */
package com.torsano.jalrevio.component.intro.activity;

import com.torsano.jalrevio.api.LatestConfigApi;
import com.torsano.jalrevio.api.UserApi;
import com.torsano.jalrevio.session.PrefsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WelcomeActivityMembersInjector implements MembersInjector<WelcomeActivity> {
  private final Provider<PrefsManager> settingsProvider;
  private final Provider<UserApi> userApiProvider;
  private final Provider<LatestConfigApi> latestConfigApiProvider;

  public WelcomeActivityMembersInjector(Provider<PrefsManager> settingsProvider,
      Provider<UserApi> userApiProvider, Provider<LatestConfigApi> latestConfigApiProvider) {  
    // These null checks run only when assertions are enabled.
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert userApiProvider != null;
    this.userApiProvider = userApiProvider;
    assert latestConfigApiProvider != null;
    this.latestConfigApiProvider = latestConfigApiProvider;
  }

  public static MembersInjector<WelcomeActivity> create(
      Provider<PrefsManager> settingsProvider,
      Provider<UserApi> userApiProvider,
      Provider<LatestConfigApi> latestConfigApiProvider) {
    return new WelcomeActivityMembersInjector(settingsProvider, userApiProvider, latestConfigApiProvider);
  }

  @Override
  public void injectMembers(WelcomeActivity instance) {  
    // A null target fails with NullPointerException before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // All three fields are set together, and onCreate relies on every one of them being set before
    // loadConfig and the deep-link handling run.
    instance.settingsStore = settingsProvider.get();
    instance.userApi = userApiProvider.get();
    instance.apiService = latestConfigApiProvider.get();
  }
}
