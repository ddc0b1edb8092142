/*
 * Supplies a FindPwdActivity with its preferences manager and its two remote APIs, taking each
 * from a provider held since construction. The static create only forwards to the constructor.
 * injectMembers calls each provider's get once per call, so whether two activities share an
 * instance depends on the providers themselves.
 */
package com.torsano.jalrevio.component.account.activity;

import com.torsano.jalrevio.api.UserApi;
import com.torsano.jalrevio.api.VerifyCodeApi;
import com.torsano.jalrevio.session.PrefsManager;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class FindPwdActivityMembersInjector implements MembersInjector<FindPwdActivity> {
  private final Provider<PrefsManager> prefsManagerProvider;
  private final Provider<VerifyCodeApi> verifyCodeApiProvider;
  private final Provider<UserApi> userApiProvider;

  public FindPwdActivityMembersInjector(
      Provider<PrefsManager> prefsManagerProvider,
      Provider<VerifyCodeApi>verifyCodeApiProvider,
      Provider<UserApi> userApiProvider) {
    // These asserts run only when the JVM enables assertions; otherwise a null provider is stored
    // and fails later, when injectMembers calls get on it.
    assert prefsManagerProvider != null;
    this.prefsManagerProvider = prefsManagerProvider;
    assert verifyCodeApiProvider != null;
    this.verifyCodeApiProvider= verifyCodeApiProvider;
    assert userApiProvider != null;
    this.userApiProvider = userApiProvider;
  }

  public static MembersInjector<FindPwdActivity> create(
      Provider<PrefsManager> prefsManagerProvider,
      Provider<VerifyCodeApi>verifyCodeApiProvider,
      Provider<UserApi> userApiProvider) {
    return new FindPwdActivityMembersInjector(
        prefsManagerProvider, verifyCodeApiProvider,userApiProvider);
  }

  @Override
  public void injectMembers(FindPwdActivity instance) {
    // A null activity is refused before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The VerifyCodeApi goes into verifyCodeService and the UserApi into accountService.
    instance.prefsManager= prefsManagerProvider.get();
    instance.verifyCodeService=verifyCodeApiProvider.get();
    instance.accountService = userApiProvider.get();
  }
}
