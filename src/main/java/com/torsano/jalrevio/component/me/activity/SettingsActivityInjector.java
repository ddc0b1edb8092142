package com.torsano.jalrevio.component.me.activity;

import com.torsano.jalrevio.api.UserApi2;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Injects only userApi into a SettingsActivity.
 */
public final class SettingsActivityInjector implements MembersInjector {
  private final Provider<UserApi2> userApiProvider;

  @Override
  public void injectMembers(Object instance) {
    injectActivity((SettingsActivity) instance);
  }

  public SettingsActivityInjector(Provider<UserApi2> userApiProvider) {
    assert userApiProvider != null;
    this.userApiProvider = userApiProvider;
  }

  public static MembersInjector<SettingsActivity> create(Provider<UserApi2> userApiProvider) {
    return new SettingsActivityInjector(userApiProvider);
  }

  public void injectActivity(SettingsActivity instance) {
    // A null target is rejected before the provider is called, so no UserApi2 is fetched for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.apiService = userApiProvider.get();
  }
}
