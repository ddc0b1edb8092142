/*
 * Assigns identityApi and userSession on an InfoCheckActivity from a UserApi provider and a
 * PrefsManager provider, read in that order each time injectActivity runs.
 */
package com.torsano.jalrevio.component.me.activity;

import com.torsano.jalrevio.api.UserApi;
import com.torsano.jalrevio.session.PrefsManager;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Same shape as IdentityApplyActivityInjector: UserApi first, PrefsManager second.
 */
public final class InfoCheckActivityInjector implements MembersInjector {
  private final Provider<UserApi> userApiProvider;
  private final Provider<PrefsManager> prefsManagerProvider;

  @Override
  public void injectMembers(Object instance) {
    injectActivity((InfoCheckActivity) instance);
  }

  public InfoCheckActivityInjector(
      Provider<UserApi> userApiProvider,
      Provider<PrefsManager> prefsManagerProvider) {
    // Only with assertions enabled does a null provider fail here; otherwise it is kept and the
    // NullPointerException comes from get() during injection.
    assert userApiProvider != null;
    this.userApiProvider = userApiProvider;
    assert prefsManagerProvider != null;
    this.prefsManagerProvider = prefsManagerProvider;
  }

  public static MembersInjector<InfoCheckActivity> create(
      Provider<UserApi> userApiProvider,
      Provider<PrefsManager> prefsManagerProvider) {
    return new InfoCheckActivityInjector(userApiProvider, prefsManagerProvider);
  }

  public void injectActivity(InfoCheckActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // identityApi holds the UserApi; if this get() throws, userSession is not touched.
    instance.identityApi = userApiProvider.get();
    instance.userSession = prefsManagerProvider.get();
  }
}
