/*
 * Fills a ComplaintActivity's config, settings and unitElementApi fields with a HouseStore, a
 * PrefsManager and an ApplyCardApi taken from three providers. Dagger calls injectMembers, which
 * hands the activity to injectActivity. The static create method builds the injector the same way
 * the constructor does.
 */
package com.torsano.jalrevio.component.family.activity;

import com.torsano.jalrevio.api.ApplyCardApi;
import com.torsano.jalrevio.prefs.HouseStore;
import com.torsano.jalrevio.session.PrefsManager;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ComplaintActivityInjector implements MembersInjector<ComplaintActivity> {
  private final Provider<HouseStore> houseStoreProvider;

  private final Provider<PrefsManager> userSessionProvider;

  private final Provider<ApplyCardApi> unitElementApiProvider;

  public ComplaintActivityInjector(Provider<HouseStore> houseStoreProvider,
      Provider<PrefsManager> userSessionProvider,
      Provider<ApplyCardApi> unitElementApiProvider) {
    // These checks run only when the JVM has assertions enabled. Otherwise a null provider is
    // stored here and fails later with a NullPointerException at its get() call.
    assert houseStoreProvider != null;
    this.houseStoreProvider = houseStoreProvider;
    assert userSessionProvider != null;
    this.userSessionProvider = userSessionProvider;
    assert unitElementApiProvider != null;
    this.unitElementApiProvider = unitElementApiProvider;
  }

  public static MembersInjector<ComplaintActivity> create(
      Provider<HouseStore> houseStoreProvider,
      Provider<PrefsManager> userSessionProvider,
      Provider<ApplyCardApi> unitElementApiProvider) {
    return new ComplaintActivityInjector(houseStoreProvider, userSessionProvider, unitElementApiProvider);
  }

  @Override
  public void injectMembers(ComplaintActivity instance) {
    injectActivity(instance);
  }

  public void injectActivity(ComplaintActivity instance) {
    // A null activity is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Providers are resolved in this order, so if a later provider throws, the earlier fields are
    // already set. Whether instances are shared across activities depends on the binding's scope,
    // not on this class.
    instance.config = houseStoreProvider.get();
    instance.settings = userSessionProvider.get();
    instance.unitElementApi = unitElementApiProvider.get();
  }
}
