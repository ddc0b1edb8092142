/*
 * Hands a UserApi from one provider to the addressApi field of a DeliveryAddressActivity; create
 * builds the injector and each injection calls the provider again.
 */
package com.torsano.jalrevio.component.me.activity;

import com.torsano.jalrevio.api.UserApi;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class DeliveryAddressActivityInjector implements MembersInjector {
  private final Provider<UserApi> userApiProvider;

  @Override
  public void injectMembers(Object instance) {
    injectActivity((DeliveryAddressActivity) instance);
  }

  public DeliveryAddressActivityInjector(Provider<UserApi> userApiProvider) {
    // With assertions off, a null provider slips through here and fails only when injectActivity
    // calls get().
    assert userApiProvider != null;
    this.userApiProvider = userApiProvider;
  }

  public static MembersInjector<DeliveryAddressActivity> create(Provider<UserApi> userApiProvider) {
    return new DeliveryAddressActivityInjector(userApiProvider);
  }

  public void injectActivity(DeliveryAddressActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.addressApi = userApiProvider.get();
  }
}
