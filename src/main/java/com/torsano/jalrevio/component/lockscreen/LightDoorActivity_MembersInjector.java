/*
 * Supplies a LightDoorActivity with its PrefsManager. The factory wraps a provider, and
 * injectMembers assigns a value from it to the activity's settings field, throwing
 * NullPointerException for a null activity.
 */
package com.torsano.jalrevio.component.lockscreen;

import com.torsano.jalrevio.session.PrefsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LightDoorActivity_MembersInjector implements MembersInjector<LightDoorActivity> {
  private final Provider<PrefsManager> settingsProvider;

  public LightDoorActivity_MembersInjector(Provider<PrefsManager> settingsProvider) {
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
  }

  public static MembersInjector<LightDoorActivity> create(Provider<PrefsManager> settingsProvider) {
    return new LightDoorActivity_MembersInjector(settingsProvider);
  }

  @Override
  public void injectMembers(LightDoorActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() runs on every injection; whether activities share one PrefsManager depends on the
    // provider's scope.
    instance.settings = settingsProvider.get();
  }
}
