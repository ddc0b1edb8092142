/*
 * Sets the RentHouseApi and PrefsManager fields of RentHuoseInfoActivity. The providers are stored
 * at construction, and only injectMembers, through injectActivity, reads them. The field names
 * differ from the other activities: the API goes to apiService and the PrefsManager to
 * userManager.
 */
package com.torsano.jalrevio.component.renthuose.activity;

import com.torsano.jalrevio.api.RentHouseApi;
import com.torsano.jalrevio.session.PrefsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RentHuoseInfoActivity_MembersInjector
    implements MembersInjector<RentHuoseInfoActivity> {
  private final Provider<RentHouseApi> apiServiceProvider;
  private final Provider<PrefsManager> presenterProvider;
  public RentHuoseInfoActivity_MembersInjector(
      Provider<RentHouseApi> apiServiceProvider, Provider<PrefsManager> presenterProvider) {
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<RentHuoseInfoActivity> create(
      Provider<RentHouseApi> apiServiceProvider, Provider<PrefsManager> presenterProvider) {
    return new RentHuoseInfoActivity_MembersInjector(apiServiceProvider, presenterProvider);
  }

  @Override
  public void injectMembers(RentHuoseInfoActivity instance) {
    injectActivity(instance);
  }

  /**
   * Rejects a null target before touching the providers. Each call fetches from both providers
   * again, so re-injecting the same activity replaces both fields.
   */
  public void injectActivity(RentHuoseInfoActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.apiService = apiServiceProvider.get();
    instance.userManager = presenterProvider.get();
  }
}
