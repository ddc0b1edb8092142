/*
 * Sets the userSession field of a DoorNotifyActivity from a PrefsManager provider. Dagger calls
 * injectMembers, which forwards to injectActivity; create only wraps the constructor.
 */
package com.torsano.jalrevio.component.family.activity;

import com.torsano.jalrevio.session.PrefsManager;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class DoorNotifyActivityInjector implements MembersInjector<DoorNotifyActivity> {
  private final Provider<PrefsManager> userSessionProvider;

  public DoorNotifyActivityInjector(Provider<PrefsManager> userSessionProvider) {
    // Checked only with assertions enabled; a null provider otherwise fails at get() during
    // injection.
    assert userSessionProvider != null;
    this.userSessionProvider = userSessionProvider;
  }

  public static MembersInjector<DoorNotifyActivity> create(Provider<PrefsManager> userSessionProvider) {
    return new DoorNotifyActivityInjector(userSessionProvider);
  }

  @Override
  public void injectMembers(DoorNotifyActivity instance) {
    injectActivity(instance);
  }

  public void injectActivity(DoorNotifyActivity instance) {
    // A null target is refused before the provider is consulted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userSession = userSessionProvider.get();
  }
}
