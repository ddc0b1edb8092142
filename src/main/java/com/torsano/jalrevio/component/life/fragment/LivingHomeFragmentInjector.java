/*
 * Injects a LivingHomeFragment's homeApi and userSession from two providers, with a new get() on
 * each injectMembers call; create wraps the constructor.
 */
package com.torsano.jalrevio.component.life.fragment;

import com.torsano.jalrevio.api.HomeAdApi;
import com.torsano.jalrevio.session.PrefsManager;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class LivingHomeFragmentInjector implements MembersInjector<LivingHomeFragment> {
  private final Provider<HomeAdApi> homeApiProvider;
  private final Provider<PrefsManager> userSessionProvider;

  public LivingHomeFragmentInjector(Provider<HomeAdApi> homeApiProvider, Provider<PrefsManager> userSessionProvider) {
    // The asserts only check the providers when assertions are enabled; otherwise a null provider
    // fails at its first get().
    assert homeApiProvider != null;
    this.homeApiProvider = homeApiProvider;
    assert userSessionProvider != null;
    this.userSessionProvider = userSessionProvider;
  }

  public static MembersInjector<LivingHomeFragment> create(Provider<HomeAdApi> homeApiProvider, Provider<PrefsManager> userSessionProvider) {
    return new LivingHomeFragmentInjector(homeApiProvider, userSessionProvider);
  }

  @Override
  public void injectMembers(LivingHomeFragment instance) {
    // A null target fails at once with a NullPointerException.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.homeApi = homeApiProvider.get();
    instance.userSession = userSessionProvider.get();
  }
}
