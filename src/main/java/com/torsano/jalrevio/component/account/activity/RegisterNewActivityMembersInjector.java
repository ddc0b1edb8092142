/*
 * Populates a RegisterNewActivity with the preferences manager, the verification-code API and the
 * user API. Each provider is stored at construction, and create forwards to the constructor
 * unchanged. Every injectMembers call asks each provider for a value once, in field order, and
 * leaves instance sharing to the providers.
 */
package com.torsano.jalrevio.component.account.activity;

import com.torsano.jalrevio.api.UserApi;
import com.torsano.jalrevio.api.VerifyCodeApi;
import com.torsano.jalrevio.session.PrefsManager;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class RegisterNewActivityMembersInjector implements MembersInjector<RegisterNewActivity> {
  private final Provider<PrefsManager> prefsManagerProvider;
  private final Provider<VerifyCodeApi> verifyCodeApiProvider;
  private final Provider<UserApi> userApiProvider;

  public RegisterNewActivityMembersInjector(
          Provider<PrefsManager> prefsManagerProvider,
          Provider<VerifyCodeApi> verifyCodeApiProvider,
          Provider<UserApi> userApiProvider) {
    // These asserts are skipped unless assertions are enabled; without them a null provider
    // surfaces only when get is called during injection.
    assert prefsManagerProvider != null;
    this.prefsManagerProvider = prefsManagerProvider;
    assert verifyCodeApiProvider != null;
    this.verifyCodeApiProvider = verifyCodeApiProvider;
    assert userApiProvider != null;
    this.userApiProvider = userApiProvider;
  }

  public static MembersInjector<RegisterNewActivity> create(
          Provider<PrefsManager> prefsManagerProvider,
          Provider<VerifyCodeApi> verifyCodeApiProvider,
          Provider<UserApi> userApiProvider) {
    return new RegisterNewActivityMembersInjector(
            prefsManagerProvider, verifyCodeApiProvider, userApiProvider);
  }

  @Override
  public void injectMembers(RegisterNewActivity instance) {
    // Guarding first means a null activity fails with a clear message instead of at the first
    // field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The PrefsManager goes into userSession, the VerifyCodeApi into captchaService and the
    // UserApi into accountService.
    instance.userSession = prefsManagerProvider.get();
    instance.captchaService = verifyCodeApiProvider.get();
    instance.accountService = userApiProvider.get();
  }
}
