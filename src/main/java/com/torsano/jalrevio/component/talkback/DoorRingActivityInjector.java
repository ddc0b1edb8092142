/*
 * Dagger member injector for DoorRingActivity. create wraps one PrefsManager provider, and
 * injectMembers forwards to injectDoorRingActivity, which does the work.
 */
package com.torsano.jalrevio.component.talkback;

import com.torsano.jalrevio.session.PrefsManager;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets DoorRingActivity's prefsManager field from the PrefsManager provider, calling get() once per
 * injection.
 */
public final class DoorRingActivityInjector implements MembersInjector<DoorRingActivity> {
  private final Provider<PrefsManager> prefsManagerProvider;

  public DoorRingActivityInjector(Provider<PrefsManager> prefsManagerProvider) {
    // The assert checks only when assertions are enabled; without them a null provider is stored
    // and fails later, at get() during injection.
    assert prefsManagerProvider != null;
    this.prefsManagerProvider = prefsManagerProvider;
  }

  public static MembersInjector<DoorRingActivity> create(Provider<PrefsManager> prefsManagerProvider) {
      return new DoorRingActivityInjector(prefsManagerProvider);
  }

  @Override
  public void injectMembers(DoorRingActivity instance) {
    injectDoorRingActivity(instance);
  }

  public void injectDoorRingActivity(DoorRingActivity instance) {
    // A null target throws before the provider is asked for anything, so the field is never
    // half-set.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.prefsManager = prefsManagerProvider.get();
  }
}
