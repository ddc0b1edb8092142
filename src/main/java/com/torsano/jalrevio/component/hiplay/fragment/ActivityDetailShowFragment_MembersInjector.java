/*
 * Writes an ActivityApi from the stored provider into the apiService field of an
 * ActivityDetailShowFragment. The provider is fixed when the injector is built through the
 * constructor or create. Each injectMembers call checks that the fragment is not null, then asks
 * the provider once.
 */
package com.torsano.jalrevio.component.hiplay.fragment;

import com.torsano.jalrevio.api.ActivityApi;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ActivityDetailShowFragment_MembersInjector implements MembersInjector<ActivityDetailShowFragment> {
  private final Provider<ActivityApi> activityApiProvider;

  public ActivityDetailShowFragment_MembersInjector(Provider<ActivityApi> activityApiProvider) {  
    // Active only with assertions enabled.
    assert activityApiProvider != null;
    this.activityApiProvider = activityApiProvider;
  }

  public static MembersInjector<ActivityDetailShowFragment> create(Provider<ActivityApi> activityApiProvider) {  
      return new ActivityDetailShowFragment_MembersInjector(activityApiProvider);
  }

  @Override
  public void injectMembers(ActivityDetailShowFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.apiService = activityApiProvider.get();
  }
}
