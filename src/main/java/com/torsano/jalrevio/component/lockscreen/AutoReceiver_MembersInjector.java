/*
 * Supplies an AutoReceiver with its PrefsManager. The static factory wraps a provider, and each
 * injectMembers call takes a value from that provider and assigns it to the receiver's settings
 * field, rejecting a null receiver.
 */
package com.torsano.jalrevio.component.lockscreen;

import com.torsano.jalrevio.session.PrefsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AutoReceiver_MembersInjector implements MembersInjector<AutoReceiver> {
  private final Provider<PrefsManager> settingsProvider;

  public AutoReceiver_MembersInjector(Provider<PrefsManager> settingsProvider) {
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
  }

  public static MembersInjector<AutoReceiver> create(Provider<PrefsManager> settingsProvider) {
    return new AutoReceiver_MembersInjector(settingsProvider);
  }

  @Override
  public void injectMembers(AutoReceiver instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on every injection, so the provider's own scoping decides whether receivers
    // share a PrefsManager.
    instance.settings = settingsProvider.get();
  }
}
