/*
 * Fills a SetPwdActivity's three service fields from providers held since construction, and the
 * static create forwards to the constructor. Each injectMembers call asks every provider once, in
 * field order, so a repeated injection replaces all three fields together.
 */
package com.torsano.jalrevio.component.account.activity;

import com.torsano.jalrevio.api.UserApi;
import com.torsano.jalrevio.api.VerifyCodeApi;
import com.torsano.jalrevio.session.PrefsManager;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills SetPwdActivity's prefsManager, verifyCodeApi and userApi fields, which must stay
 * package-private for these assignments to compile.
 */
public final class SetPwdActivityMembersInjector implements MembersInjector<SetPwdActivity> {
  private final Provider<PrefsManager> prefsManagerProvider;
  private final Provider<VerifyCodeApi> verifyCodeApiProvider;
  private final Provider<UserApi> userApiProvider;

  public SetPwdActivityMembersInjector(
          Provider<PrefsManager> prefsManagerProvider,
          Provider<VerifyCodeApi> verifyCodeApiProvider,
          Provider<UserApi> userApiProvider) {
    // Assertions are off by default in Java, so in that case a null provider is accepted here and
    // fails only when get is called on it.
    assert prefsManagerProvider != null;
    this.prefsManagerProvider = prefsManagerProvider;
    assert verifyCodeApiProvider != null;
    this.verifyCodeApiProvider = verifyCodeApiProvider;
    assert userApiProvider != null;
    this.userApiProvider = userApiProvider;
  }

  public static MembersInjector<SetPwdActivity> create(
          Provider<PrefsManager> prefsManagerProvider,
          Provider<VerifyCodeApi> verifyCodeApiProvider,
          Provider<UserApi> userApiProvider) {
    return new SetPwdActivityMembersInjector(
            prefsManagerProvider, verifyCodeApiProvider, userApiProvider);
  }

  @Override
  public void injectMembers(SetPwdActivity instance) {
    // A null activity is rejected up front, before any provider is consulted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.prefsManager = prefsManagerProvider.get();
    instance.verifyCodeApi = verifyCodeApiProvider.get();
    instance.userApi = userApiProvider.get();
  }
}
