/*
 * Puts a ParkLockApi and a PrefsManager into a CarDeviceZcodeActivity using two Providers that are
 * fixed at construction. A caller obtains an instance from create and calls injectMembers, which
 * forwards to injectActivity.
 */
package com.torsano.jalrevio.component.parklock.activity;

import com.torsano.jalrevio.api.ParkLockApi;
import com.torsano.jalrevio.session.PrefsManager;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class CarDeviceZcodeActivityInjector implements MembersInjector<CarDeviceZcodeActivity> {
  private final Provider<ParkLockApi> serviceProvider;

  private final Provider<PrefsManager> repositoryProvider;

  @Override
  public void injectMembers(CarDeviceZcodeActivity instance) {
    injectActivity(instance);
  }

  /**
   * The asserts run only when Java assertions are enabled; otherwise a null Provider goes
   * unnoticed until injectActivity calls get on it.
   */
  public CarDeviceZcodeActivityInjector(Provider<ParkLockApi> serviceProvider, Provider<PrefsManager> repositoryProvider) {    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<CarDeviceZcodeActivity> create(Provider<ParkLockApi> serviceProvider, Provider<PrefsManager> repositoryProvider) {    return new CarDeviceZcodeActivityInjector(serviceProvider, repositoryProvider);
  }

  /**
   * Each call asks both Providers again, so the Provider's scope decides whether activities share
   * one object.
   */
  public void injectActivity(CarDeviceZcodeActivity baseActivity) {
    if (baseActivity == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    baseActivity.carLockService = this.serviceProvider.get();
    baseActivity.userSession = this.repositoryProvider.get();
  }

  
}
