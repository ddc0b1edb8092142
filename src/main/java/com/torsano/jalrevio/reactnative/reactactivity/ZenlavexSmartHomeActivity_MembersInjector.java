/*
 * Fills ZenlavexSmartHomeActivity's two injected fields: accountInfo from a PrefsManager provider
 * and houseService from a HouseStore provider. The providers are kept at construction, and each
 * injectMembers call gets one value from each. A null activity is rejected with
 * NullPointerException before either provider is asked.
 */
package com.torsano.jalrevio.reactnative.reactactivity;

import com.torsano.jalrevio.prefs.HouseStore;
import com.torsano.jalrevio.session.PrefsManager;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the @Inject fields of ZenlavexSmartHomeActivity.
 */
public final class ZenlavexSmartHomeActivity_MembersInjector implements MembersInjector<ZenlavexSmartHomeActivity> {
  private final Provider<PrefsManager> accountInfoProvider;
  private final Provider<HouseStore> houseServiceProvider;

  public ZenlavexSmartHomeActivity_MembersInjector(Provider<PrefsManager> accountInfoProvider, Provider<HouseStore> houseServiceProvider) {
    // Both asserts act only when assertions are enabled; without them a null provider is stored
    // and fails at get.
    assert accountInfoProvider != null;
    this.accountInfoProvider = accountInfoProvider;
    assert houseServiceProvider != null;
    this.houseServiceProvider = houseServiceProvider;
  }

  public static MembersInjector<ZenlavexSmartHomeActivity> create(Provider<PrefsManager> accountInfoProvider, Provider<HouseStore> houseServiceProvider) {
    return new ZenlavexSmartHomeActivity_MembersInjector(accountInfoProvider, houseServiceProvider);
  }

  @Override
  public void injectMembers(ZenlavexSmartHomeActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.accountInfo = accountInfoProvider.get();
    instance.houseService = houseServiceProvider.get();
  }
}
