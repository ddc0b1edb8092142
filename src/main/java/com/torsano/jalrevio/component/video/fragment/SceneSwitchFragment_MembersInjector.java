/*
 * Dagger member injector that fills the prefsManager field of a SceneSwitchFragment from a
 * Provider of PrefsManager; create wraps the provider, and injectMembers has to run on an existing
 * fragment before that fragment reads prefsManager.
 */
package com.torsano.jalrevio.component.video.fragment;

import com.torsano.jalrevio.session.PrefsManager;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets prefsManager from the provider on each injectMembers call.
 */
public final class SceneSwitchFragment_MembersInjector implements MembersInjector<SceneSwitchFragment> {
  private final Provider<PrefsManager> prefsManagerProvider;

  public SceneSwitchFragment_MembersInjector(Provider<PrefsManager> prefsManagerProvider) {
    assert prefsManagerProvider != null;
    this.prefsManagerProvider = prefsManagerProvider;
  }

  public static MembersInjector<SceneSwitchFragment> create(
      Provider<PrefsManager> prefsManagerProvider) {
    return new SceneSwitchFragment_MembersInjector(prefsManagerProvider);
  }

  @Override
  public void injectMembers(SceneSwitchFragment instance) {
    // A null fragment fails with NullPointerException before the provider is asked for anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.prefsManager = prefsManagerProvider.get();
  }
}
