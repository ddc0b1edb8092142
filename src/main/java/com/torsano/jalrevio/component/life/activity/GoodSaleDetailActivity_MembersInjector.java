/*
 * Fills GoodSaleDetailActivity's coupon API and PrefsManager fields from two providers it keeps
 * from construction. Each injectMembers call takes one value from each provider and writes it
 * straight into the activity's fields.
 */
package com.torsano.jalrevio.component.life.activity;

import com.torsano.jalrevio.api.AroundCouponApi;
import com.torsano.jalrevio.session.PrefsManager;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the @Inject fields of GoodSaleDetailActivity.
 */
public final class GoodSaleDetailActivity_MembersInjector implements MembersInjector<GoodSaleDetailActivity> {
  private final Provider<AroundCouponApi> couponApiProvider;
  private final Provider<PrefsManager> dataManagerProvider;

  public GoodSaleDetailActivity_MembersInjector(Provider<AroundCouponApi> couponApiProvider, Provider<PrefsManager> dataManagerProvider) {
    // Both asserts run only with assertions enabled, so a null provider otherwise fails at the
    // first injection.
    assert couponApiProvider != null;
    this.couponApiProvider = couponApiProvider;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<GoodSaleDetailActivity> create(Provider<AroundCouponApi> couponApiProvider, Provider<PrefsManager> dataManagerProvider) {
    return new GoodSaleDetailActivity_MembersInjector(couponApiProvider, dataManagerProvider);
  }

  @Override
  public void injectMembers(GoodSaleDetailActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Set in this order; if couponApiProvider.get() throws, dataManager is left unset.
    instance.couponApi = couponApiProvider.get();
    instance.dataManager = dataManagerProvider.get();
  }
}
