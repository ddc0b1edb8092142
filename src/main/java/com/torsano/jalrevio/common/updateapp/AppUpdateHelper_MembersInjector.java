/*
 * Dagger members injector for AppUpdateHelper: it keeps a VersionApi provider and, on injection,
 * assigns the provider's value to the package-private mAppUpdateService field, which it can reach
 * because it shares the package.
 */
package com.torsano.jalrevio.common.updateapp;

import com.torsano.jalrevio.api.VersionApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AppUpdateHelper_MembersInjector implements MembersInjector<AppUpdateHelper> {
  private final Provider<VersionApi> mAppUpdateServiceProvider;

  public AppUpdateHelper_MembersInjector(Provider<VersionApi> mAppUpdateServiceProvider) {
    // The assert runs only when assertions are enabled; otherwise a null provider fails later, at
    // injection.
    assert mAppUpdateServiceProvider != null;
    this.mAppUpdateServiceProvider = mAppUpdateServiceProvider;
  }

  public static MembersInjector<AppUpdateHelper> create(
      Provider<VersionApi> mAppUpdateServiceProvider) {
    return new AppUpdateHelper_MembersInjector(mAppUpdateServiceProvider);
  }

  @Override
  public void injectMembers(AppUpdateHelper instance) {
    // Rejects a null target before the provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mAppUpdateService = mAppUpdateServiceProvider.get();
  }

  /**
   * Static form that assigns the field without an injector instance; unlike injectMembers it does
   * not check instance for null.
   */
  public static void injectMAppUpdateService(
      AppUpdateHelper instance, Provider<VersionApi> mAppUpdateServiceProvider) {
    instance.mAppUpdateService = mAppUpdateServiceProvider.get();
  }
}
