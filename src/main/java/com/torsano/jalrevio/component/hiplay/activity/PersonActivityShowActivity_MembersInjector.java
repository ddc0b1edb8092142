/*
 * Fills two fields of a PersonActivityShowActivity: showApi from the ActivityApi provider, and
 * commentApi from the CommentApi provider held under the name personProvider. Both providers are
 * fixed at construction, through the constructor or create. Each is asked once per injectMembers
 * call, ActivityApi first.
 */
package com.torsano.jalrevio.component.hiplay.activity;

import com.torsano.jalrevio.api.ActivityApi;
import com.torsano.jalrevio.api.CommentApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PersonActivityShowActivity_MembersInjector implements MembersInjector<PersonActivityShowActivity> {
  private final Provider<ActivityApi> apiServiceProvider;

  private final Provider<CommentApi> personProvider;

  public PersonActivityShowActivity_MembersInjector(Provider<ActivityApi> apiServiceProvider, Provider<CommentApi> personProvider) {  
    // Both asserts run only with assertions enabled, so a null provider otherwise gets through to
    // injection.
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
    assert personProvider != null;
    this.personProvider = personProvider;
  }

  @Override
  public void injectMembers(PersonActivityShowActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.showApi = apiServiceProvider.get();
    instance.commentApi = personProvider.get();
  }

  public static MembersInjector<PersonActivityShowActivity> create(Provider<ActivityApi> apiServiceProvider, Provider<CommentApi> personProvider) {  
      return new PersonActivityShowActivity_MembersInjector(apiServiceProvider, personProvider);
  }
}
