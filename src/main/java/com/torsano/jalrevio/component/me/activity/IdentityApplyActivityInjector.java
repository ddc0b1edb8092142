/*
 * Injects an IdentityApplyActivity with a UserApi in userApi and a PrefsManager in userSession,
 * pulling one value from each stored provider per injectActivity call.
 */
package com.torsano.jalrevio.component.me.activity;

import com.torsano.jalrevio.api.UserApi;
import com.torsano.jalrevio.session.PrefsManager;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Carries UserApi then PrefsManager, matching InfoCheckActivityInjector.
 */
public final class IdentityApplyActivityInjector implements MembersInjector {
  private final Provider<UserApi> userApiProvider;
  private final Provider<PrefsManager> prefsManagerProvider;

  @Override
  public void injectMembers(Object instance) {
    // The raw Object is cast to IdentityApplyActivity; mismatched classes throw ClassCastException
    // and null falls through to the check in injectActivity.
    injectActivity((IdentityApplyActivity) instance);
  }

  public IdentityApplyActivityInjector(
      Provider<UserApi> userApiProvider,
      Provider<PrefsManager> prefsManagerProvider) {
    assert userApiProvider != null;
    this.userApiProvider = userApiProvider;
    assert prefsManagerProvider != null;
    this.prefsManagerProvider = prefsManagerProvider;
  }

  public static MembersInjector<IdentityApplyActivity> create(
      Provider<UserApi> userApiProvider,
      Provider<PrefsManager> prefsManagerProvider) {
    return new IdentityApplyActivityInjector(userApiProvider, prefsManagerProvider);
  }

  public void injectActivity(IdentityApplyActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userApi = userApiProvider.get();
    // The PrefsManager is stored under userSession; a failure in the UserApi provider above leaves
    // this field unassigned.
    instance.userSession = prefsManagerProvider.get();
  }
}
