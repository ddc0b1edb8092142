package com.torsano.jalrevio.component.me.activity;

import com.torsano.jalrevio.api.UserApi2;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Injects only userApi into a DeliveryAddressActivity.
 */
public final class DeliveryAddressActivityInjector implements MembersInjector {
  private final Provider<UserApi2> userManager;

  @Override
  public void injectMembers(Object instance) {
    injectActivity((DeliveryAddressActivity) instance);
  }

  public DeliveryAddressActivityInjector(Provider<UserApi2> userManager) {
    // A null provider passes silently when assertions are off and fails at injection time instead.
    assert userManager != null;
    this.userManager = userManager;
  }

  public static MembersInjector<DeliveryAddressActivity> create(Provider<UserApi2> userManager) {
    return new DeliveryAddressActivityInjector(userManager);
  }

  public void injectActivity(DeliveryAddressActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.addressApi = userManager.get();
  }
}
