/*
 * Fills three fields of a BindTvBoxActivity from providers: userSession, houseRepository and
 * bindApi, in that order, each from its own get() at injection time. injectMembers takes a plain
 * Object and casts it, so passing any other type throws ClassCastException.
 */
package com.torsano.jalrevio.component.main.activity;

import com.torsano.jalrevio.api.DeviceBindApi;
import com.torsano.jalrevio.prefs.HouseStore;
import com.torsano.jalrevio.session.PrefsManager;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class BindTvBoxActivity_MembersInjector implements MembersInjector {
  private final Provider<PrefsManager> provider;

  private final Provider<HouseStore> provider1;

  private final Provider<DeviceBindApi> provider2;

  @Override
  public void injectMembers(Object instance) {
    injectActivity((BindTvBoxActivity) instance);
  }

  public BindTvBoxActivity_MembersInjector(
      Provider<PrefsManager> provider,
      Provider<HouseStore> provider1,
      Provider<DeviceBindApi> provider2) {
    assert provider != null;
    this.provider = provider;
    assert provider1 != null;
    this.provider1 = provider1;
    assert provider2 != null;
    this.provider2 = provider2;
  }

  public static MembersInjector<BindTvBoxActivity> create(
      Provider<PrefsManager> provider,
      Provider<HouseStore> provider1,
      Provider<DeviceBindApi> provider2) {
    return new BindTvBoxActivity_MembersInjector(provider, provider1, provider2);
  }

  /**
   * A null activity is rejected before any provider is asked. The generic entry point forwards
   * here after its cast.
   */
  public void injectActivity(BindTvBoxActivity activity) {
    if (activity == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    activity.userSession = provider.get();
    activity.houseRepository = provider1.get();
    activity.bindApi = provider2.get();
  }
}
