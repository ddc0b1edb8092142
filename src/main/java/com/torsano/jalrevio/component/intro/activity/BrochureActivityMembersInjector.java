/*
 * Dagger members injector that fills BrochureActivity's settingsStore from a PrefsManager
 * provider; create is a static factory equivalent to the constructor.
 */
package com.torsano.jalrevio.component.intro.activity;

import com.torsano.jalrevio.session.PrefsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BrochureActivityMembersInjector implements MembersInjector<BrochureActivity> {
  private final Provider<PrefsManager> settingsProvider;

  public BrochureActivityMembersInjector(Provider<PrefsManager> settingsProvider) {  
    // This null check runs only when assertions are enabled.
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
  }

  public static MembersInjector<BrochureActivity> create(Provider<PrefsManager> settingsProvider) {
    return new BrochureActivityMembersInjector(settingsProvider);
  }

  @Override
  public void injectMembers(BrochureActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call takes a new value from the provider.
    instance.settingsStore = settingsProvider.get();
  }
}
