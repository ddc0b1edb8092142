/*
 * Fills MyChangeActivity's userManager with a PrefsManager and its tradeRecordApi with a
 * WalletApi, taking each from its provider whenever injectMembers runs. The constructor and create
 * both take the providers in that order.
 */
package com.torsano.jalrevio.component.me.activity;

import com.torsano.jalrevio.api.WalletApi;
import com.torsano.jalrevio.session.PrefsManager;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the @Inject fields of MyChangeActivity.
 */
public final class MyChangeActivity_MembersInjector implements MembersInjector<MyChangeActivity> {
  private final Provider<PrefsManager> userManagerProvider;
  private final Provider<WalletApi> tradeRecordApiProvider;

  public MyChangeActivity_MembersInjector(Provider<PrefsManager> userManagerProvider, Provider<WalletApi> tradeRecordApiProvider) {
    // These asserts check nothing when Java assertions are disabled, which is the JVM default, and
    // a null provider then fails on the first injection.
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
    assert tradeRecordApiProvider != null;
    this.tradeRecordApiProvider = tradeRecordApiProvider;
  }

  public static MembersInjector<MyChangeActivity> create(Provider<PrefsManager> userManagerProvider, Provider<WalletApi> tradeRecordApiProvider) {
    return new MyChangeActivity_MembersInjector(userManagerProvider, tradeRecordApiProvider);
  }

  @Override
  public void injectMembers(MyChangeActivity instance) {
    // Null is refused up front, so the exception states the cause.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userManager = userManagerProvider.get();
    instance.tradeRecordApi = tradeRecordApiProvider.get();
  }
}
