/*
 * Fills the two dependency fields of a BaseInfoActivity from the providers it holds. create is a
 * static factory that forwards to the constructor. injectMembers rejects a null activity before
 * touching any provider, then calls get() on each provider once per injection.
 */
package com.torsano.jalrevio.component.me.activity;

import com.torsano.jalrevio.api.UserApi;
import com.torsano.jalrevio.session.PrefsManager;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class BaseInfoActivityMembersInjector implements MembersInjector<BaseInfoActivity> {
  private final Provider<UserApi> userApiProvider;
  private final Provider<PrefsManager> prefsManagerProvider;

  public BaseInfoActivityMembersInjector(
      Provider<UserApi> userApiProvider, Provider<PrefsManager> prefsManagerProvider) {
    // These asserts run only when the JVM has assertions enabled. Otherwise a null provider is
    // stored and fails later, when injectMembers calls get().
    assert userApiProvider != null;
    this.userApiProvider = userApiProvider;
    assert prefsManagerProvider != null;
    this.prefsManagerProvider = prefsManagerProvider;
  }

  public static MembersInjector<BaseInfoActivity> create(
      Provider<UserApi> userApiProvider, Provider<PrefsManager> prefsManagerProvider) {
    return new BaseInfoActivityMembersInjector(userApiProvider, prefsManagerProvider);
  }

  @Override
  public void injectMembers(BaseInfoActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Field names differ from provider names: userApiProvider fills apiService and prefsManagerProvider
    // fills session.
    instance.apiService = userApiProvider.get();
    instance.session = prefsManagerProvider.get();
  }
}
