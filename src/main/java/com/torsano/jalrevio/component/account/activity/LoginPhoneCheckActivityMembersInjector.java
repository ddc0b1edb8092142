package com.torsano.jalrevio.component.account.activity;

import com.torsano.jalrevio.api.UserApi2;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets LoginPhoneCheckActivity's single injected field, accountService, from the UserApi2 provider
 * on each injection.
 */
public final class LoginPhoneCheckActivityMembersInjector implements MembersInjector<LoginPhoneCheckActivity> {
  private final Provider<UserApi2> userApiProvider;

  public LoginPhoneCheckActivityMembersInjector(
      Provider<UserApi2> userApiProvider) {
    assert userApiProvider != null;
    this.userApiProvider = userApiProvider;
  }

  public static MembersInjector<LoginPhoneCheckActivity> create(
      Provider<UserApi2> userApiProvider) {
    return new LoginPhoneCheckActivityMembersInjector(userApiProvider);
  }

  @Override
  public void injectMembers(LoginPhoneCheckActivity instance) {
    // A null target throws before the provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.accountService = userApiProvider.get();
  }
}
