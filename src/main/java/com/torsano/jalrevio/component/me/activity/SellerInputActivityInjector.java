package com.torsano.jalrevio.component.me.activity;

import com.torsano.jalrevio.api.RedPacketApi;
import com.torsano.jalrevio.session.PrefsManager;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Takes the RedPacketApi provider first and PrefsManager second, the reverse of
 * SellerCodeActivityInjector. Constructor and create arguments must follow this order.
 */
public final class SellerInputActivityInjector implements MembersInjector {
  private final Provider<RedPacketApi> sellerManager;
  private final Provider<PrefsManager> router;

  @Override
  public void injectMembers(Object instance) {
    injectActivity((SellerInputActivity) instance);
  }

  public SellerInputActivityInjector(
      Provider<RedPacketApi> sellerManager,
      Provider<PrefsManager> router) {
    assert sellerManager != null;
    this.sellerManager = sellerManager;
    assert router != null;
    this.router = router;
  }

  public static MembersInjector<SellerInputActivity> create(
      Provider<RedPacketApi> sellerManager,
      Provider<PrefsManager> router) {
    return new SellerInputActivityInjector(sellerManager, router);
  }

  public void injectActivity(SellerInputActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call pulls values from the providers again; whether the same instance comes back is up
    // to the provider.
    instance.expressCodeApi = sellerManager.get();
    instance.sellerAccount = router.get();
  }
}
