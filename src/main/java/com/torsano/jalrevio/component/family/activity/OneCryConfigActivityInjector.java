/*
 * Writes a PrefsManager from its provider into a OneCryConfigActivity's userInfo field.
 * injectMembers is the Dagger entry point and just forwards to injectActivity.
 */
package com.torsano.jalrevio.component.family.activity;

import com.torsano.jalrevio.session.PrefsManager;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class OneCryConfigActivityInjector implements MembersInjector<OneCryConfigActivity> {
  private final Provider<PrefsManager> userInfoProvider;

  public OneCryConfigActivityInjector(Provider<PrefsManager> userInfoProvider) {
    // Enforced only with assertions enabled.
    assert userInfoProvider != null;
    this.userInfoProvider = userInfoProvider;
  }

  public static MembersInjector<OneCryConfigActivity> create(Provider<PrefsManager> userInfoProvider) {
    return new OneCryConfigActivityInjector(userInfoProvider);
  }

  @Override
  public void injectMembers(OneCryConfigActivity instance) {
    injectActivity(instance);
  }

  public void injectActivity(OneCryConfigActivity instance) {
    // Refuses a null activity before the provider is asked for anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userInfo = userInfoProvider.get();
  }
}
