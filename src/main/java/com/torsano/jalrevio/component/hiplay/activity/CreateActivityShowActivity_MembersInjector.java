/*
 * Writes an ActivityApi from its provider into the showApi field of a CreateActivityShowActivity.
 * The provider comes in through the constructor or create and is asked once per injectMembers
 * call. A second injection therefore replaces the field with whatever the provider returns at that
 * time.
 */
package com.torsano.jalrevio.component.hiplay.activity;

import com.torsano.jalrevio.api.ActivityApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreateActivityShowActivity_MembersInjector implements MembersInjector<CreateActivityShowActivity> {
  private final Provider<ActivityApi> apiServiceProvider;

  public CreateActivityShowActivity_MembersInjector(Provider<ActivityApi> apiServiceProvider) {  
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public void injectMembers(CreateActivityShowActivity instance) {  
    // A null instance throws here, before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.showApi = apiServiceProvider.get();
  }

  public static MembersInjector<CreateActivityShowActivity> create(Provider<ActivityApi> apiServiceProvider) {  
      return new CreateActivityShowActivity_MembersInjector(apiServiceProvider);
  }
}
