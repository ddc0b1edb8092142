/*
 * Fills the walletApi and userSession fields of a TransferWalletActivity from two providers.
 * create builds the injector, and injectMembers assigns both fields by calling get() on each
 * provider every time it runs. onCreate triggers this through the app component.
 */
package com.torsano.jalrevio.component.lottery.activity;

import com.torsano.jalrevio.api.DrawCashApi;
import com.torsano.jalrevio.session.PrefsManager;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class TransferWalletActivity_MembersInjector
    implements MembersInjector<TransferWalletActivity> {
  private final Provider<DrawCashApi> walletProvider;

  private final Provider<PrefsManager> userSessionProvider;

  public TransferWalletActivity_MembersInjector(
      Provider<DrawCashApi> walletProvider, Provider<PrefsManager> userSessionProvider) {
    // These asserts only check anything when assertions are enabled; otherwise a null provider is
    // stored and fails later in injectMembers.
    assert walletProvider != null;
    this.walletProvider = walletProvider;
    assert userSessionProvider != null;
    this.userSessionProvider = userSessionProvider;
  }

  public static MembersInjector<TransferWalletActivity> create(
      Provider<DrawCashApi> walletProvider, Provider<PrefsManager> userSessionProvider) {
    return new TransferWalletActivity_MembersInjector(walletProvider, userSessionProvider);
  }

  @Override
  public void injectMembers(TransferWalletActivity instance) {
    // Rejects a null target up front instead of failing on the first field assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.walletApi = walletProvider.get();
    instance.userSession = userSessionProvider.get();
  }
}
