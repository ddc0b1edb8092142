/*
 * Sets the apiService field of an ActivityDetailSignedFragment from an ActivityApi provider. The
 * injector keeps the provider it was built with, by constructor or create, and reads it once for
 * every injectMembers call.
 */
package com.torsano.jalrevio.component.hiplay.fragment;

import com.torsano.jalrevio.api.ActivityApi;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ActivityDetailSignedFragment_MembersInjector implements MembersInjector<ActivityDetailSignedFragment> {
  private final Provider<ActivityApi> activityApiProvider;

  public ActivityDetailSignedFragment_MembersInjector(Provider<ActivityApi> activityApiProvider) {  
    assert activityApiProvider != null;
    this.activityApiProvider = activityApiProvider;
  }

  public static MembersInjector<ActivityDetailSignedFragment> create(Provider<ActivityApi> activityApiProvider) {  
      return new ActivityDetailSignedFragment_MembersInjector(activityApiProvider);
  }

  @Override
  public void injectMembers(ActivityDetailSignedFragment instance) {  
    if (instance == null) {
      // A null fragment throws here, so the provider is not called for it.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.apiService = activityApiProvider.get();
  }
}
