/*
 * Sets a PhoneFirstCallConfigActivity's userSession field from a PrefsManager provider. Dagger
 * calls injectMembers, which simply runs injectActivity.
 */
package com.torsano.jalrevio.component.family.activity;

import com.torsano.jalrevio.session.PrefsManager;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class PhoneFirstCallConfigActivityInjector implements MembersInjector<PhoneFirstCallConfigActivity> {
  private final Provider<PrefsManager> userSessionProvider;

  public PhoneFirstCallConfigActivityInjector(Provider<PrefsManager> userSessionProvider) {
    // This is an assertion only; with assertions disabled, a null provider is stored and fails at
    // injection time.
    assert userSessionProvider != null;
    this.userSessionProvider = userSessionProvider;
  }

  public static MembersInjector<PhoneFirstCallConfigActivity> create(Provider<PrefsManager> userSessionProvider) {
    return new PhoneFirstCallConfigActivityInjector(userSessionProvider);
  }

  @Override
  public void injectMembers(PhoneFirstCallConfigActivity instance) {
    injectActivity(instance);
  }

  public void injectActivity(PhoneFirstCallConfigActivity instance) {
    // Rejects a null activity before the provider is consulted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userSession = userSessionProvider.get();
  }
}
