/*
 * Hands a WalletApi from a single provider to the rechargeApi field of a RechargeActivity, asking
 * the provider anew for each injected activity.
 */
package com.torsano.jalrevio.component.me.activity;

import com.torsano.jalrevio.api.WalletApi;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class RechargeActivityInjector implements MembersInjector {
  private final Provider<WalletApi> walletApiProvider;

  @Override
  public void injectMembers(Object instance) {
    injectActivity((RechargeActivity) instance);
  }

  public RechargeActivityInjector(Provider<WalletApi> walletApiProvider) {
    assert walletApiProvider != null;
    this.walletApiProvider = walletApiProvider;
  }

  public static MembersInjector<RechargeActivity> create(Provider<WalletApi> walletApiProvider) {
    return new RechargeActivityInjector(walletApiProvider);
  }

  public void injectActivity(RechargeActivity instance) {
    // The null test runs before get(), so a null target throws without the WalletApi provider
    // being called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.rechargeApi = walletApiProvider.get();
  }
}
