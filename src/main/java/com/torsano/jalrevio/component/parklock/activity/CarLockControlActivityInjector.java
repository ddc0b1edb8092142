/*
 * Injects a ParkLockApi, a PrefsManager and a ParkLockStore into a CarLockControlActivity. All
 * three Providers are fixed in the constructor, and create is the factory entry point.
 * injectMembers is the MembersInjector hook, and it only delegates to injectActivity.
 */
package com.torsano.jalrevio.component.parklock.activity;

import com.torsano.jalrevio.api.ParkLockApi;
import com.torsano.jalrevio.prefs.ParkLockStore;
import com.torsano.jalrevio.session.PrefsManager;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class CarLockControlActivityInjector implements MembersInjector<CarLockControlActivity> {
  private final Provider<ParkLockApi> serviceProvider;

  private final Provider<PrefsManager> repositoryProvider;

  /**
   * The ParkLockStore Provider is stored under the name settingsProvider, and its result goes into
   * the activity's parkLockRepository field.
   */
  private final Provider<ParkLockStore> settingsProvider;

  @Override
  public void injectMembers(CarLockControlActivity instance) {
    injectActivity(instance);
  }

  /**
   * The asserts only fire with assertions enabled, so they do not guard production builds against
   * null Providers.
   */
  public CarLockControlActivityInjector(Provider<ParkLockApi> serviceProvider, Provider<PrefsManager> repositoryProvider, Provider<ParkLockStore> settingsProvider) {    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
  }

  public static MembersInjector<CarLockControlActivity> create(Provider<ParkLockApi> serviceProvider, Provider<PrefsManager> repositoryProvider, Provider<ParkLockStore> settingsProvider) {    return new CarLockControlActivityInjector(serviceProvider, repositoryProvider, settingsProvider);
  }

  /**
   * Throws NullPointerException for a null activity and writes no field. Each call fetches new
   * values from the Providers instead of caching them.
   */
  public void injectActivity(CarLockControlActivity baseActivity) {
    if (baseActivity == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    baseActivity.parkLockApi = this.serviceProvider.get();
    baseActivity.userPrefs = this.repositoryProvider.get();
    baseActivity.parkLockRepository = this.settingsProvider.get();
  }

  
}
