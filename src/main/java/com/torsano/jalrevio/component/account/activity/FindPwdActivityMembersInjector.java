package com.torsano.jalrevio.component.account.activity;

import com.torsano.jalrevio.api.UserApi2;
import com.torsano.jalrevio.api.VerifyCodeApi;
import com.torsano.jalrevio.session.PrefsManager;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills FindPwdActivity's injected fields from the three providers; get() is called on every
 * injection.
 */
public final class FindPwdActivityMembersInjector implements MembersInjector<FindPwdActivity> {
  private final Provider<PrefsManager> repositoryProvider;
  private final Provider<VerifyCodeApi> sessionManagerProvider;
  private final Provider<UserApi2> userApiProvider;

  public FindPwdActivityMembersInjector(
      Provider<PrefsManager> repositoryProvider,
      Provider<VerifyCodeApi>sessionManagerProvider,
      Provider<UserApi2> userApiProvider) {
    // These checks only run when assertions are enabled.
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert sessionManagerProvider != null;
    this.sessionManagerProvider= sessionManagerProvider;
    assert userApiProvider != null;
    this.userApiProvider = userApiProvider;
  }

  public static MembersInjector<FindPwdActivity> create(
      Provider<PrefsManager> repositoryProvider,
      Provider<VerifyCodeApi>sessionManagerProvider,
      Provider<UserApi2> userApiProvider) {
    return new FindPwdActivityMembersInjector(
        repositoryProvider, sessionManagerProvider,userApiProvider);
  }

  @Override
  public void injectMembers(FindPwdActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Provider names differ from the fields: the PrefsManager goes into userService, the
    // VerifyCodeApi into verifyCodeService and the UserApi2 into accountService.
    instance.userService= repositoryProvider.get();
    instance.verifyCodeService=sessionManagerProvider.get();
    instance.accountService = userApiProvider.get();
  }
}
