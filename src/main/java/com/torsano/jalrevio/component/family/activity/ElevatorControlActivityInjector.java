/*
 * Assigns a PrefsManager from its provider to an ElevatorControlActivity's userSession field.
 * injectMembers, the entry point Dagger uses, simply forwards to injectActivity.
 */
package com.torsano.jalrevio.component.family.activity;

import com.torsano.jalrevio.session.PrefsManager;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ElevatorControlActivityInjector implements MembersInjector<ElevatorControlActivity> {
  private final Provider<PrefsManager> userSessionProvider;

  public ElevatorControlActivityInjector(Provider<PrefsManager> userSessionProvider) {
    // Checked only when assertions are enabled; otherwise a null provider fails at get() during
    // injection.
    assert userSessionProvider != null;
    this.userSessionProvider = userSessionProvider;
  }

  public static MembersInjector<ElevatorControlActivity> create(Provider<PrefsManager> userSessionProvider) {
    return new ElevatorControlActivityInjector(userSessionProvider);
  }

  @Override
  public void injectMembers(ElevatorControlActivity instance) {
    injectActivity(instance);
  }

  public void injectActivity(ElevatorControlActivity instance) {
    // Throws before touching the provider if the activity is null.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userSession = userSessionProvider.get();
  }
}
