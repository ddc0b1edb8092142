/*
 * Sets the apiService field of ActivityDetailGraphicDescFragment from an ActivityApi provider,
 * taking a new value from the provider on every injectMembers call.
 */
package com.torsano.jalrevio.component.hiplay.fragment;

import com.torsano.jalrevio.api.ActivityApi;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ActivityDetailGraphicDescFragment_MembersInjector implements MembersInjector<ActivityDetailGraphicDescFragment> {
  private final Provider<ActivityApi> apiProvider;

  public ActivityDetailGraphicDescFragment_MembersInjector(Provider<ActivityApi> apiProvider) {  
    // The assert checks the provider only when Java assertions are enabled.
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<ActivityDetailGraphicDescFragment> create(Provider<ActivityApi> apiProvider) {  
      return new ActivityDetailGraphicDescFragment_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(ActivityDetailGraphicDescFragment instance) {
    // A null fragment is rejected before the provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.apiService = apiProvider.get();
  }
}
