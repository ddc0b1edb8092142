/*
 * Dagger member injector for DoorAskActivity. create wraps one PrefsManager provider, and
 * injectMembers forwards to injectDoorAskActivity, which does the work.
 */
package com.torsano.jalrevio.component.talkback;

import com.torsano.jalrevio.session.PrefsManager;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets DoorAskActivity's prefsManager field from the PrefsManager provider, calling get() once per
 * injection.
 */
public final class DoorAskActivityInjector implements MembersInjector<DoorAskActivity> {
  private final Provider<PrefsManager> prefsManagerProvider;

  public DoorAskActivityInjector(Provider<PrefsManager> prefsManagerProvider) {
    // The assert checks only when assertions are enabled; without them a null provider is stored
    // and fails later, at get() during injection.
    assert prefsManagerProvider != null;
    this.prefsManagerProvider = prefsManagerProvider;
  }

  public static MembersInjector<DoorAskActivity> create(Provider<PrefsManager> prefsManagerProvider) {
      return new DoorAskActivityInjector(prefsManagerProvider);
  }

  @Override
  public void injectMembers(DoorAskActivity instance) {
    injectDoorAskActivity(instance);
  }

  public void injectDoorAskActivity(DoorAskActivity instance) {
    // A null target throws before the provider is asked for anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.prefsManager = prefsManagerProvider.get();
  }
}
