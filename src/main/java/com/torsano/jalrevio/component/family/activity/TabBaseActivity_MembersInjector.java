/*
 * Gives a TabBaseActivity its config from a HouseStore provider and its settings from a
 * PrefsManager provider. The providers are held from construction or create, and they are asked on
 * every injectMembers call. So whether tabs share a store depends on how the providers are scoped.
 */
package com.torsano.jalrevio.component.family.activity;

import com.torsano.jalrevio.prefs.HouseStore;
import com.torsano.jalrevio.session.PrefsManager;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the @Inject fields of TabBaseActivity.
 */
public final class TabBaseActivity_MembersInjector implements MembersInjector<TabBaseActivity> {
  private final Provider<HouseStore> configProvider;
  private final Provider<PrefsManager> settingsProvider;

  public TabBaseActivity_MembersInjector(Provider<HouseStore> configProvider, Provider<PrefsManager> settingsProvider) {
    // These asserts take effect only with assertions enabled; otherwise a null provider fails
    // inside injectMembers.
    assert configProvider != null;
    this.configProvider = configProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
  }

  public static MembersInjector<TabBaseActivity> create(Provider<HouseStore> configProvider, Provider<PrefsManager> settingsProvider) {
    return new TabBaseActivity_MembersInjector(configProvider, settingsProvider);
  }

  @Override
  public void injectMembers(TabBaseActivity instance) {
    // A null activity is refused before either provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.config = configProvider.get();
    instance.settings = settingsProvider.get();
  }
}
