/*
 * Gives a MeFragment its two dependencies: the providers are stored once at construction and
 * queried again every time injectMembers runs.
 */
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
  private final Provider<UserApi> userApiProvider;

  public MeFragment_MembersInjector(
      Provider<PrefsManager> prefsManagerProvider, Provider<UserApi> userApiProvider) {
    // These checks run only with assertions enabled; otherwise a null provider is kept and fails
    // at injection.
    assert prefsManagerProvider != null;
    this.prefsManagerProvider = prefsManagerProvider;
    assert userApiProvider != null;
    this.userApiProvider = userApiProvider;
  }

  @Override
  public void injectMembers(MeFragment instance) {
    // The fragment is checked before either provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.session = prefsManagerProvider.get();
    instance.userApi = userApiProvider.get();
  }

  /**
   * Same as the constructor, returned as the MembersInjector type.
   */
  public static MembersInjector<MeFragment> create(
      Provider<PrefsManager> prefsManagerProvider, Provider<UserApi> userApiProvider) {
    return new MeFragment_MembersInjector(prefsManagerProvider, userApiProvider);
  }
}
