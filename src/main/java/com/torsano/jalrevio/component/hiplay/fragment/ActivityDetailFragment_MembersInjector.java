/*
 * Gives an ActivityDetailFragment its activityApi field from an ActivityApi provider. create and
 * the constructor build the same injector holding that provider; injectMembers rejects a null
 * fragment, then writes one provider result per call.
 */
package com.torsano.jalrevio.component.hiplay.fragment;

import com.torsano.jalrevio.api.ActivityApi;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ActivityDetailFragment_MembersInjector implements MembersInjector<ActivityDetailFragment> {
  private final Provider<ActivityApi> activityApiProvider;

  public ActivityDetailFragment_MembersInjector(Provider<ActivityApi> activityApiProvider) {  
    assert activityApiProvider != null;
    this.activityApiProvider = activityApiProvider;
  }

  public static MembersInjector<ActivityDetailFragment> create(Provider<ActivityApi> activityApiProvider) {  
      return new ActivityDetailFragment_MembersInjector(activityApiProvider);
  }

  @Override
  public void injectMembers(ActivityDetailFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked on every injection, so whether fragments share one ActivityApi depends
    // on how the provider is bound.
    instance.activityApi = activityApiProvider.get();
  }
}
