/*
 * Sets the walletService field of a MyWalletActivity from a WalletApi provider, calling get() once
 * per injectMembers call. create forwards to the constructor, and a null activity raises
 * NullPointerException.
 */
package com.torsano.jalrevio.component.me.activity;

import com.torsano.jalrevio.api.WalletApi;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class MyWalletActivityMembersInjector implements MembersInjector<MyWalletActivity> {
  private final Provider<WalletApi> walletApiProvider;

  public MyWalletActivityMembersInjector(Provider<WalletApi> walletApiProvider) {
    // This check runs only when JVM assertions are enabled.
    assert walletApiProvider != null;
    this.walletApiProvider = walletApiProvider;
  }

  public static MembersInjector<MyWalletActivity> create(Provider<WalletApi> walletApiProvider) {
    return new MyWalletActivityMembersInjector(walletApiProvider);
  }

  @Override
  public void injectMembers(MyWalletActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.walletService = walletApiProvider.get();
  }
}
