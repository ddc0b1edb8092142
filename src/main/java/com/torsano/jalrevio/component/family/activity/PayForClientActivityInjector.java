/*
 * Assigns a PrefsManager from its provider to a PayForClientActivity's userSession field.
 * injectMembers, which Dagger calls, forwards to injectActivity.
 */
package com.torsano.jalrevio.component.family.activity;

import com.torsano.jalrevio.session.PrefsManager;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class PayForClientActivityInjector implements MembersInjector<PayForClientActivity> {
  private final Provider<PrefsManager> userSessionProvider;

  public PayForClientActivityInjector(Provider<PrefsManager> userSessionProvider) {
    // Checked only when assertions are enabled; otherwise a null provider fails at get().
    assert userSessionProvider != null;
    this.userSessionProvider = userSessionProvider;
  }

  public static MembersInjector<PayForClientActivity> create(Provider<PrefsManager> userSessionProvider) {
    return new PayForClientActivityInjector(userSessionProvider);
  }

  @Override
  public void injectMembers(PayForClientActivity instance) {
    injectActivity(instance);
  }

  public void injectActivity(PayForClientActivity instance) {
    // Throws before the provider is used if the activity is null.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userSession = userSessionProvider.get();
  }
}
