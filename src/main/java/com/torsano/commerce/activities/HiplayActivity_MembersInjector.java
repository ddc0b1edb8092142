/*
 * Fills two HiplayActivity fields: activityService from an ActivityApi provider and moduleService
 * from a HomeApi provider. Both providers are fixed at construction and read again on each
 * injectMembers call.
 */
package com.torsano.commerce.activities;

import com.torsano.commerce.api.ActivityApi;
import com.torsano.commerce.api.HomeApi;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class HiplayActivity_MembersInjector implements MembersInjector<HiplayActivity> {
  private final Provider<ActivityApi> activityApiProvider;

  private final Provider<HomeApi> homeApiProvider;

  public HiplayActivity_MembersInjector(
      Provider<ActivityApi> activityApiProvider, Provider<HomeApi> homeApiProvider) {
    assert activityApiProvider != null;
    this.activityApiProvider = activityApiProvider;
    assert homeApiProvider != null;
    this.homeApiProvider = homeApiProvider;
  }

  public static MembersInjector<HiplayActivity> create(
      Provider<ActivityApi> activityApiProvider, Provider<HomeApi> homeApiProvider) {
    return new HiplayActivity_MembersInjector(activityApiProvider, homeApiProvider);
  }

  @Override
  public void injectMembers(HiplayActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Order matters on failure: if homeApiProvider.get() throws, activityService is already set
    // and moduleService keeps its old value.
    instance.activityService = activityApiProvider.get();
    instance.moduleService = homeApiProvider.get();
  }
}
