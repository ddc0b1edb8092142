/*
 * Sets the apiService field of a MyHiplayActivityFragment from an ActivityApi provider.
 * injectMembers only forwards to the public injectFields, which holds the null check and the
 * single provider call, so calling either has the same effect.
 */
package com.torsano.jalrevio.component.hiplay.fragment;

import com.torsano.jalrevio.api.ActivityApi;

public final class MyHiplayActivityFragment_MembersInjector implements dagger.MembersInjector<MyHiplayActivityFragment> {
  private final javax.inject.Provider<ActivityApi> apiProvider;

  @Override
public void injectMembers(MyHiplayActivityFragment instance) {
    injectFields(instance);
  }

  public MyHiplayActivityFragment_MembersInjector(javax.inject.Provider<ActivityApi> apiProvider) {
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static dagger.MembersInjector<MyHiplayActivityFragment> create(javax.inject.Provider<ActivityApi> apiProvider) {
    return new MyHiplayActivityFragment_MembersInjector(apiProvider);
  }

  /**
   * A null instance throws here before apiProvider is asked.
   */
  public void injectFields(MyHiplayActivityFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.apiService = apiProvider.get();
  }
}
