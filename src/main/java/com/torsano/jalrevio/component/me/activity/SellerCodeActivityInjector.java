package com.torsano.jalrevio.component.me.activity;

import com.torsano.jalrevio.api.RedPacketApi;
import com.torsano.jalrevio.session.PrefsManager;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class SellerCodeActivityInjector implements MembersInjector {
  /**
   * router supplies the PrefsManager and sellerManager supplies the RedPacketApi, in that
   * constructor order.
   */
  private final Provider<PrefsManager> router;
  private final Provider<RedPacketApi> sellerManager;

  @Override
  public void injectMembers(Object instance) {
    injectActivity((SellerCodeActivity) instance);
  }

  public SellerCodeActivityInjector(
      Provider<PrefsManager> router,
      Provider<RedPacketApi> sellerManager) {
    // These are enforced only with assertions on. Otherwise nulls are stored and fail on the first
    // injection.
    assert router != null;
    this.router = router;
    assert sellerManager != null;
    this.sellerManager = sellerManager;
  }

  public static MembersInjector<SellerCodeActivity> create(
      Provider<PrefsManager> router,
      Provider<RedPacketApi> sellerManager) {
    return new SellerCodeActivityInjector(router, sellerManager);
  }

  public void injectActivity(SellerCodeActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // prefsManager is set before redPacketApi, so a failing RedPacketApi provider leaves
    // prefsManager already assigned.
    instance.sellerAccount = router.get();
    instance.expressCodeApi = sellerManager.get();
  }
}
