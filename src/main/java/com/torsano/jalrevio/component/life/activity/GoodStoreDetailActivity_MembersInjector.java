/*
 * Fills GoodStoreDetailActivity's coupon API and PrefsManager fields. Each injectMembers call asks
 * both stored providers for a value and writes the results into the activity's package-visible
 * fields, which stay null until then.
 */
package com.torsano.jalrevio.component.life.activity;

import com.torsano.jalrevio.api.AroundCouponApi;
import com.torsano.jalrevio.session.PrefsManager;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the @Inject fields of GoodStoreDetailActivity.
 */
public final class GoodStoreDetailActivity_MembersInjector implements MembersInjector<GoodStoreDetailActivity> {
  private final Provider<AroundCouponApi> couponApiProvider;
  private final Provider<PrefsManager> dataManagerProvider;

  public GoodStoreDetailActivity_MembersInjector(Provider<AroundCouponApi> couponApiProvider, Provider<PrefsManager> dataManagerProvider) {
    // These asserts act only with assertions enabled; without them a null provider fails at the
    // first get().
    assert couponApiProvider != null;
    this.couponApiProvider = couponApiProvider;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<GoodStoreDetailActivity> create(Provider<AroundCouponApi> couponApiProvider, Provider<PrefsManager> dataManagerProvider) {
    return new GoodStoreDetailActivity_MembersInjector(couponApiProvider, dataManagerProvider);
  }

  @Override
  public void injectMembers(GoodStoreDetailActivity instance) {
    // A null activity is rejected before either provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.couponApi = couponApiProvider.get();
    // Assigned after couponApi, so if the first get() throws this field stays unset.
    instance.dataManager = dataManagerProvider.get();
  }
}
