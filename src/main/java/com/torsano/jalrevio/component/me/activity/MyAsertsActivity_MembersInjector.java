/*
 * Keeps providers for four services and, on each injectMembers call, sets four fields of a
 * MyAsertsActivity from them, with one get per field. The field names don't follow the API types:
 * cashService receives the RedPacketApi and cardService receives the CouponApi.
 */
package com.torsano.jalrevio.component.me.activity;

import com.torsano.jalrevio.api.CouponApi;
import com.torsano.jalrevio.api.RedPacketApi;
import com.torsano.jalrevio.api.WalletApi;
import com.torsano.jalrevio.session.PrefsManager;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the @Inject fields of MyAsertsActivity.
 */
public final class MyAsertsActivity_MembersInjector implements MembersInjector<MyAsertsActivity> {
  private final Provider<RedPacketApi> cashServiceProvider;
  private final Provider<CouponApi> cardServiceProvider;
  private final Provider<PrefsManager> userSessionProvider;
  private final Provider<WalletApi> walletServiceProvider;

  /**
   * Each assert checks its provider only when Java assertions are enabled; otherwise a null
   * provider shows up as a NullPointerException during injection.
   */
  public MyAsertsActivity_MembersInjector(Provider<RedPacketApi> cashServiceProvider, Provider<CouponApi> cardServiceProvider, Provider<PrefsManager> userSessionProvider, Provider<WalletApi> walletServiceProvider) {
    assert cashServiceProvider != null;
    this.cashServiceProvider = cashServiceProvider;
    assert cardServiceProvider != null;
    this.cardServiceProvider = cardServiceProvider;
    assert userSessionProvider != null;
    this.userSessionProvider = userSessionProvider;
    assert walletServiceProvider != null;
    this.walletServiceProvider = walletServiceProvider;
  }

  /**
   * A static factory with the same parameter order as the constructor. Since all four provider
   * types differ, passing them in the wrong order does not compile.
   */
  public static MembersInjector<MyAsertsActivity> create(Provider<RedPacketApi> cashServiceProvider, Provider<CouponApi> cardServiceProvider, Provider<PrefsManager> userSessionProvider, Provider<WalletApi> walletServiceProvider) {
    return new MyAsertsActivity_MembersInjector(cashServiceProvider, cardServiceProvider, userSessionProvider, walletServiceProvider);
  }

  @Override
  public void injectMembers(MyAsertsActivity instance) {
    // A null instance is refused before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.cashService = cashServiceProvider.get();
    instance.cardService = cardServiceProvider.get();
    instance.userSession = userSessionProvider.get();
    instance.walletService = walletServiceProvider.get();
  }
}
