/*
 * Injects a SellerInputActivity with a RedPacketApi in expressCodeApi and a PrefsManager in
 * sellerAccount, the same fields SellerCodeActivityInjector fills, but with its providers taken
 * RedPacketApi first.
 */
package com.torsano.jalrevio.component.me.activity;

import com.torsano.jalrevio.api.RedPacketApi;
import com.torsano.jalrevio.session.PrefsManager;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class SellerInputActivityInjector implements MembersInjector {
  private final Provider<RedPacketApi> redPacketApiProvider;
  private final Provider<PrefsManager> prefsManagerProvider;

  @Override
  public void injectMembers(Object instance) {
    injectActivity((SellerInputActivity) instance);
  }

  public SellerInputActivityInjector(
      Provider<RedPacketApi> redPacketApiProvider,
      Provider<PrefsManager> prefsManagerProvider) {
    // These asserts hold only when assertions are enabled; otherwise a null provider is stored and
    // fails when injectActivity calls its get().
    assert redPacketApiProvider != null;
    this.redPacketApiProvider = redPacketApiProvider;
    assert prefsManagerProvider != null;
    this.prefsManagerProvider = prefsManagerProvider;
  }

  public static MembersInjector<SellerInputActivity> create(
      Provider<RedPacketApi> redPacketApiProvider,
      Provider<PrefsManager> prefsManagerProvider) {
    return new SellerInputActivityInjector(redPacketApiProvider, prefsManagerProvider);
  }

  public void injectActivity(SellerInputActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The RedPacketApi is fetched before the PrefsManager, so a failure here leaves sellerAccount
    // unset.
    instance.expressCodeApi = redPacketApiProvider.get();
    instance.sellerAccount = prefsManagerProvider.get();
  }
}
