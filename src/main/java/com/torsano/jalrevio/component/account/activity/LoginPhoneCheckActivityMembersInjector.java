/*
 * Hands a LoginPhoneCheckActivity the user API from a provider captured once at construction.
 */
package com.torsano.jalrevio.component.account.activity;

import com.torsano.jalrevio.api.UserApi;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets LoginPhoneCheckActivity's single injected field, accountService, from the UserApi provider
 * on each injection.
 */
public final class LoginPhoneCheckActivityMembersInjector implements MembersInjector<LoginPhoneCheckActivity> {
  private final Provider<UserApi> userApiProvider;

  public LoginPhoneCheckActivityMembersInjector(
      Provider<UserApi> userApiProvider) {
    // Checked only with assertions enabled; without them a null provider is stored and fails at
    // the first injection.
    assert userApiProvider != null;
    this.userApiProvider = userApiProvider;
  }

  public static MembersInjector<LoginPhoneCheckActivity> create(
      Provider<UserApi> userApiProvider) {
    return new LoginPhoneCheckActivityMembersInjector(userApiProvider);
  }

  @Override
  public void injectMembers(LoginPhoneCheckActivity instance) {
    // Rejects a null activity before the provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.accountService = userApiProvider.get();
  }
}
