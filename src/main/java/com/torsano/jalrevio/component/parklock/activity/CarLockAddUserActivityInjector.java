/*
 * Fills the three service fields of a CarLockAddUserActivity from Providers fixed at construction:
 * the park-lock API, the account API and the preferences manager. A caller gets an injector from
 * create and calls injectMembers, which only forwards to injectActivity.
 */
package com.torsano.jalrevio.component.parklock.activity;

import com.torsano.jalrevio.api.ParkLockApi;
import com.torsano.jalrevio.api.UserApi;
import com.torsano.jalrevio.session.PrefsManager;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class CarLockAddUserActivityInjector implements MembersInjector<CarLockAddUserActivity> {
  private final Provider<ParkLockApi> serviceProvider;

  private final Provider<UserApi> presenterProvider;

  private final Provider<PrefsManager> repositoryProvider;

  @Override
  public void injectMembers(CarLockAddUserActivity instance) {
    injectActivity(instance);
  }

  /**
   * Assertions are usually off at runtime, so these checks do not stop a null Provider; the
   * failure would come later, at the first get in injectActivity.
   */
  public CarLockAddUserActivityInjector(Provider<ParkLockApi> serviceProvider, Provider<UserApi> presenterProvider, Provider<PrefsManager> repositoryProvider) {    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<CarLockAddUserActivity> create(Provider<ParkLockApi> serviceProvider, Provider<UserApi> presenterProvider, Provider<PrefsManager> repositoryProvider) {    return new CarLockAddUserActivityInjector(serviceProvider, presenterProvider, repositoryProvider);
  }

  /**
   * A null target is rejected before any Provider is touched. Each field is then set from its own
   * get call, in the order API, account API, preferences.
   */
  public void injectActivity(CarLockAddUserActivity baseActivity) {
    if (baseActivity == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    baseActivity.parkLockApi = this.serviceProvider.get();
    baseActivity.accountApi = this.presenterProvider.get();
    baseActivity.userManager = this.repositoryProvider.get();
  }

  
}
