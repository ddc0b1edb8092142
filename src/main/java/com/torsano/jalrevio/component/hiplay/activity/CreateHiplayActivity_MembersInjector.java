/*
 * Gives a CreateHiplayActivity its ActivityApi. create or the constructor keeps the provider, and
 * each injectMembers call asks it for a value and writes that value straight into the activity's
 * field, which stays null until then.
 */
package com.torsano.jalrevio.component.hiplay.activity;

import com.torsano.jalrevio.api.ActivityApi;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger injector that puts the ActivityApi into the field named activityService.
 */
public final class CreateHiplayActivity_MembersInjector implements MembersInjector<CreateHiplayActivity> {
  private final Provider<ActivityApi> apiServiceProvider;

  public CreateHiplayActivity_MembersInjector(Provider<ActivityApi> apiServiceProvider) {  
    // Checked only when assertions are enabled; otherwise a null provider fails with
    // NullPointerException at the first injection.
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public void injectMembers(CreateHiplayActivity instance) {  
    // A null instance throws before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Written directly, so the target field must be visible from this package.
    instance.activityService = apiServiceProvider.get();
  }

  public static MembersInjector<CreateHiplayActivity> create(Provider<ActivityApi> apiServiceProvider) {  
      return new CreateHiplayActivity_MembersInjector(apiServiceProvider);
  }
}
