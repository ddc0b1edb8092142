/*
 * Fills the apiService field of a SettingsActivity with a UserApi from one provider; create builds
 * the injector and each injection queries the provider again.
 */
package com.torsano.jalrevio.component.me.activity;

import com.torsano.jalrevio.api.UserApi;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class SettingsActivityInjector implements MembersInjector {
  private final Provider<UserApi> userApiProvider;

  @Override
  public void injectMembers(Object instance) {
    // Casting here throws ClassCastException for objects of other classes; null passes and is
    // rejected by injectActivity.
    injectActivity((SettingsActivity) instance);
  }

  public SettingsActivityInjector(Provider<UserApi> userApiProvider) {
    // With assertions disabled, a null provider is accepted and fails only at get().
    assert userApiProvider != null;
    this.userApiProvider = userApiProvider;
  }

  public static MembersInjector<SettingsActivity> create(Provider<UserApi> userApiProvider) {
    return new SettingsActivityInjector(userApiProvider);
  }

  public void injectActivity(SettingsActivity instance) {
    // A null target is rejected before the provider is called, so no UserApi is fetched for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.apiService = userApiProvider.get();
  }
}
