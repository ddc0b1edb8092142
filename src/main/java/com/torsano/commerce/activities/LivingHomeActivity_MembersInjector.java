/*
 * Sets apiService on a LivingHomeActivity from a HomeApi provider. The injector keeps no state
 * besides that provider, so one instance can serve many activities.
 */
package com.torsano.commerce.activities;

import com.torsano.commerce.api.HomeApi;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class LivingHomeActivity_MembersInjector implements MembersInjector<LivingHomeActivity> {
  private final Provider<HomeApi> homeApiProvider;

  public LivingHomeActivity_MembersInjector(
      Provider<HomeApi> homeApiProvider) {
    assert homeApiProvider != null;
    this.homeApiProvider = homeApiProvider;
  }

  public static MembersInjector<LivingHomeActivity> create(
      Provider<HomeApi> homeApiProvider) {
    return new LivingHomeActivity_MembersInjector(homeApiProvider);
  }

  @Override
  public void injectMembers(LivingHomeActivity instance) {
    // Rejects a null activity with a NullPointerException before any provider call.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.apiService = homeApiProvider.get();
  }
}
