package com.torsano.jalrevio.component.main.fragment;

import com.torsano.jalrevio.api.UserApi;
import com.torsano.jalrevio.session.PrefsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets session from PrefsManager and userApi from UserApi on each call.
 */
public final class MeFragment_MembersInjector implements MembersInjector<MeFragment> {
  private final Provider<PrefsManager> prefsManagerProvider;
  private final Provider<UserApi> userApi2Provider;

  public MeFragment_MembersInjector(
      Provider<PrefsManager> prefsManagerProvider, Provider<UserApi> userApi2Provider) {
    assert prefsManagerProvider != null;
    this.prefsManagerProvider = prefsManagerProvider;
    assert userApi2Provider != null;
    this.userApi2Provider = userApi2Provider;
  }

  @Override
  public void injectMembers(MeFragment instance) {
    // A null target is rejected with a NullPointerException before any field is set.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.session = prefsManagerProvider.get();
    instance.userApi = userApi2Provider.get();
  }

  public static MembersInjector<MeFragment> create(
      Provider<PrefsManager> prefsManagerProvider, Provider<UserApi> userApi2Provider) {
    return new MeFragment_MembersInjector(prefsManagerProvider, userApi2Provider);
  }
}
