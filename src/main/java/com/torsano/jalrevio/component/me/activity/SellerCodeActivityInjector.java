/*
 * Sets sellerAccount from a PrefsManager provider and expressCodeApi from a RedPacketApi provider
 * on a SellerCodeActivity. The injector keeps both providers and reads them once per
 * injectActivity call, PrefsManager first. SellerInputActivityInjector takes the same two
 * providers in reverse order.
 */
package com.torsano.jalrevio.component.me.activity;

import com.torsano.jalrevio.api.RedPacketApi;
import com.torsano.jalrevio.session.PrefsManager;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class SellerCodeActivityInjector implements MembersInjector {
  /**
   * The PrefsManager provider comes before the RedPacketApi provider, in that constructor order.
   */
  private final Provider<PrefsManager> prefsManagerProvider;
  private final Provider<RedPacketApi> redPacketApiProvider;

  @Override
  public void injectMembers(Object instance) {
    // Non-matching targets throw ClassCastException at this cast; a null target reaches
    // injectActivity and throws there.
    injectActivity((SellerCodeActivity) instance);
  }

  public SellerCodeActivityInjector(
      Provider<PrefsManager> prefsManagerProvider,
      Provider<RedPacketApi> redPacketApiProvider) {
    assert prefsManagerProvider != null;
    this.prefsManagerProvider = prefsManagerProvider;
    assert redPacketApiProvider != null;
    this.redPacketApiProvider = redPacketApiProvider;
  }

  public static MembersInjector<SellerCodeActivity> create(
      Provider<PrefsManager> prefsManagerProvider,
      Provider<RedPacketApi> redPacketApiProvider) {
    return new SellerCodeActivityInjector(prefsManagerProvider, redPacketApiProvider);
  }

  public void injectActivity(SellerCodeActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // If this get() throws, expressCodeApi is left unassigned.
    instance.sellerAccount = prefsManagerProvider.get();
    instance.expressCodeApi = redPacketApiProvider.get();
  }
}
