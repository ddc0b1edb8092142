/*
 * Sets the apiService field of a SignupManageActivity from an ActivityApi provider kept since
 * construction. Each injectMembers call checks the instance for null, then asks the provider once;
 * create builds the injector through the same constructor.
 */
package com.torsano.jalrevio.component.hiplay.activity;

import com.torsano.jalrevio.api.ActivityApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SignupManageActivity_MembersInjector implements MembersInjector<SignupManageActivity> {
  private final Provider<ActivityApi> apiServiceProvider;

  public SignupManageActivity_MembersInjector(Provider<ActivityApi> apiServiceProvider) {  
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public void injectMembers(SignupManageActivity instance) {  
    // The explicit check gives a NullPointerException with a clear message instead of one from the
    // field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.apiService = apiServiceProvider.get();
  }

  public static MembersInjector<SignupManageActivity> create(Provider<ActivityApi> apiServiceProvider) {  
      return new SignupManageActivity_MembersInjector(apiServiceProvider);
  }
}
