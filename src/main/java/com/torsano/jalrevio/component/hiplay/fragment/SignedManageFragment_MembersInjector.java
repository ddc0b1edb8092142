/*
 * Fills the apiService field of a SignedManageFragment from the ActivityApi provider given at
 * construction or through create. The interface method injectMembers hands off to injectFields,
 * where the null check and the provider call live, so both entry points behave alike.
 */
package com.torsano.jalrevio.component.hiplay.fragment;

import com.torsano.jalrevio.api.ActivityApi;

public final class SignedManageFragment_MembersInjector implements dagger.MembersInjector<SignedManageFragment> {
  private final javax.inject.Provider<ActivityApi> apiProvider;

  @Override
public void injectMembers(SignedManageFragment instance) {
    injectFields(instance);
  }

  public SignedManageFragment_MembersInjector(javax.inject.Provider<ActivityApi> apiProvider) {
    // Enforced only with assertions on.
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static dagger.MembersInjector<SignedManageFragment> create(javax.inject.Provider<ActivityApi> apiProvider) {
    return new SignedManageFragment_MembersInjector(apiProvider);
  }

  public void injectFields(SignedManageFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.apiService = apiProvider.get();
  }
}
