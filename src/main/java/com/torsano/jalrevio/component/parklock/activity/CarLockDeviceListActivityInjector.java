/*
 * Gives a CarLockDeviceListActivity its ParkLockApi, PrefsManager and ParkLockStore from three
 * Providers set at construction. create builds the injector, and injectMembers routes to
 * injectActivity, which performs the field writes.
 */
package com.torsano.jalrevio.component.parklock.activity;

import com.torsano.jalrevio.api.ParkLockApi;
import com.torsano.jalrevio.prefs.ParkLockStore;
import com.torsano.jalrevio.session.PrefsManager;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class CarLockDeviceListActivityInjector implements MembersInjector<CarLockDeviceListActivity> {
  private final Provider<ParkLockApi> serviceProvider;

  private final Provider<PrefsManager> repositoryProvider;

  /**
   * Supplies the ParkLockStore that ends up in the activity's parkLockDao field.
   */
  private final Provider<ParkLockStore> settingsProvider;

  @Override
  public void injectMembers(CarLockDeviceListActivity instance) {
    injectActivity(instance);
  }

  /**
   * Assertions are disabled by default on the JVM and on Android, so a null Provider here normally
   * fails only later, inside injectActivity.
   */
  public CarLockDeviceListActivityInjector(Provider<ParkLockApi> serviceProvider, Provider<PrefsManager> repositoryProvider, Provider<ParkLockStore> settingsProvider) {    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
  }

  public static MembersInjector<CarLockDeviceListActivity> create(Provider<ParkLockApi> serviceProvider, Provider<PrefsManager> repositoryProvider, Provider<ParkLockStore> settingsProvider) {    return new CarLockDeviceListActivityInjector(serviceProvider, repositoryProvider, settingsProvider);
  }

  /**
   * Checks for a null target first, then assigns each field from a fresh Provider get. Whether two
   * activities see the same store instance depends on how the Provider is scoped.
   */
  public void injectActivity(CarLockDeviceListActivity baseActivity) {
    if (baseActivity == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    baseActivity.parkLockApi = this.serviceProvider.get();
    baseActivity.userSession = this.repositoryProvider.get();
    baseActivity.parkLockDao = this.settingsProvider.get();
  }

  
}
