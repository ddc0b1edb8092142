/*
 * Sets a MyCouponFragment's apiService field to a CouponApi taken from the stored Provider each
 * time injectMembers runs. The constructor's assert rejects a null provider only when assertions
 * are enabled. A null fragment is rejected in injectMembers with NullPointerException.
 */
package com.torsano.jalrevio.component.me.fragment;

import com.torsano.jalrevio.api.CouponApi;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class MyCouponFragment_MembersInjector implements MembersInjector<MyCouponFragment> {
  private final Provider<CouponApi> apiServiceProvider;

  public MyCouponFragment_MembersInjector(Provider<CouponApi> apiServiceProvider) {
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  public static MembersInjector<MyCouponFragment> create(Provider<CouponApi> apiServiceProvider) {
    return new MyCouponFragment_MembersInjector(apiServiceProvider);
  }

  @Override
  public void injectMembers(MyCouponFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.apiService = apiServiceProvider.get();
  }
}
