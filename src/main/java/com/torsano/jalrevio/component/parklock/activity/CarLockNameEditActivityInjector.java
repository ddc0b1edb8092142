/*
 * Injects a CarLockNameEditActivity with a ParkLockApi and a PrefsManager, taken from two
 * Providers given to the constructor. create returns the injector, and injectMembers forwards to
 * injectActivity.
 */
package com.torsano.jalrevio.component.parklock.activity;

import com.torsano.jalrevio.api.ParkLockApi;
import com.torsano.jalrevio.session.PrefsManager;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class CarLockNameEditActivityInjector implements MembersInjector<CarLockNameEditActivity> {
  private final Provider<ParkLockApi> serviceProvider;

  private final Provider<PrefsManager> repositoryProvider;

  @Override
  public void injectMembers(CarLockNameEditActivity instance) {
    injectActivity(instance);
  }

  /**
   * A null Provider passes these asserts unless assertions are enabled, and it then fails at get
   * time.
   */
  public CarLockNameEditActivityInjector(Provider<ParkLockApi> serviceProvider, Provider<PrefsManager> repositoryProvider) {    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<CarLockNameEditActivity> create(Provider<ParkLockApi> serviceProvider, Provider<PrefsManager> repositoryProvider) {    return new CarLockNameEditActivityInjector(serviceProvider, repositoryProvider);
  }

  /**
   * Nothing is written for a null activity, which raises NullPointerException. Otherwise each
   * Provider's get result is assigned, with no caching between calls.
   */
  public void injectActivity(CarLockNameEditActivity baseActivity) {
    if (baseActivity == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    baseActivity.parkLockApi = this.serviceProvider.get();
    baseActivity.userSession = this.repositoryProvider.get();
  }

  
}
