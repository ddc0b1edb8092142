/*
 * Fills an OpenVideoActivity's prefs field from the provider held as userSessionProvider, and its
 * houseRepository field with a HouseStore. Dagger's injectMembers delegates to injectActivity.
 */
package com.torsano.jalrevio.component.family.activity;

import com.torsano.jalrevio.prefs.HouseStore;
import com.torsano.jalrevio.session.PrefsManager;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class OpenVideoActivityInjector implements MembersInjector<OpenVideoActivity> {
  private final Provider<PrefsManager> userSessionProvider;

  private final Provider<HouseStore> houseRepositoryProvider;

  public OpenVideoActivityInjector(Provider<PrefsManager> userSessionProvider,
      Provider<HouseStore> houseRepositoryProvider) {
    // These checks apply only with assertions enabled; a null provider otherwise surfaces as a
    // NullPointerException at get().
    assert userSessionProvider != null;
    this.userSessionProvider = userSessionProvider;
    assert houseRepositoryProvider != null;
    this.houseRepositoryProvider = houseRepositoryProvider;
  }

  public static MembersInjector<OpenVideoActivity> create(Provider<PrefsManager> userSessionProvider,
      Provider<HouseStore> houseRepositoryProvider) {
    return new OpenVideoActivityInjector(userSessionProvider, houseRepositoryProvider);
  }

  @Override
  public void injectMembers(OpenVideoActivity instance) {
    injectActivity(instance);
  }

  public void injectActivity(OpenVideoActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The PrefsManager lands in prefs, not in a field named after the provider. Resolution is in
    // order, so a failing HouseStore provider leaves prefs set.
    instance.prefs = userSessionProvider.get();
    instance.houseRepository = houseRepositoryProvider.get();
  }
}
