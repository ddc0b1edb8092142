/*
 * Injects a CouponListFragment's couponApi and userSession from two providers, taking a fresh
 * value from each provider on every injectMembers call; create is a static factory for the same
 * constructor.
 */
package com.torsano.jalrevio.component.life.fragment;

import com.torsano.jalrevio.api.CouponReceiveApi;
import com.torsano.jalrevio.session.PrefsManager;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class CouponListFragmentInjector implements MembersInjector<CouponListFragment> {
  private final Provider<CouponReceiveApi> homeApiProvider;
  private final Provider<PrefsManager> userSessionProvider;

  public CouponListFragmentInjector(Provider<CouponReceiveApi> homeApiProvider, Provider<PrefsManager> userSessionProvider) {
    // The asserts only run when the JVM has assertions enabled; otherwise a null provider is
    // stored and fails later when injectMembers calls get on it.
    assert homeApiProvider != null;
    this.homeApiProvider = homeApiProvider;
    assert userSessionProvider != null;
    this.userSessionProvider = userSessionProvider;
  }

  public static MembersInjector<CouponListFragment> create(Provider<CouponReceiveApi> homeApiProvider, Provider<PrefsManager> userSessionProvider) {
    return new CouponListFragmentInjector(homeApiProvider, userSessionProvider);
  }

  @Override
  public void injectMembers(CouponListFragment instance) {
    // A null target fails at once with a NullPointerException instead of during field assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.couponApi = homeApiProvider.get();
    instance.userSession = userSessionProvider.get();
  }
}
