/*
 * Dagger member injector for FeebiSmartHomeActivity. It keeps three providers, for PrefsManager,
 * HouseStore and UserApi. After refusing a null target, injectMembers pulls one value from each
 * and assigns them to userSession, houseRepository and apiService, in that order.
 */
package com.torsano.jalrevio.reactnative.reactactivity;

import com.torsano.jalrevio.session.PrefsManager;
import com.torsano.jalrevio.prefs.HouseStore;
import com.torsano.jalrevio.api.UserApi;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the @Inject fields of FeebiSmartHomeActivity.
 */
public final class FeebiSmartHomeActivity_MembersInjector implements MembersInjector<FeebiSmartHomeActivity> {
  private final Provider<PrefsManager> userSessionProvider;
  private final Provider<HouseStore> houseRepositoryProvider;
  private final Provider<UserApi> apiServiceProvider;


  /**
   * The providers are stored without any null check, so a null provider fails only when
   * injectMembers calls get() on it.
   */
  public FeebiSmartHomeActivity_MembersInjector(Provider<PrefsManager> userSessionProvider, Provider<HouseStore> houseRepositoryProvider, Provider<UserApi> apiServiceProvider) {
    this.userSessionProvider = userSessionProvider;
    this.houseRepositoryProvider = houseRepositoryProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  public static MembersInjector<FeebiSmartHomeActivity> create(Provider<PrefsManager> userSessionProvider, Provider<HouseStore> houseRepositoryProvider, Provider<UserApi> apiServiceProvider) {
    return new FeebiSmartHomeActivity_MembersInjector(userSessionProvider, houseRepositoryProvider, apiServiceProvider);
  }

  @Override
  public void injectMembers(FeebiSmartHomeActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each get() may build a new instance or return a shared one, depending on the provider's
    // scope; the injector itself caches nothing between calls.
    instance.userSession = userSessionProvider.get();
    instance.houseRepository = houseRepositoryProvider.get();
    instance.apiService = apiServiceProvider.get();
  }
}
