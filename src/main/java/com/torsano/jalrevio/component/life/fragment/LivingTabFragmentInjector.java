/*
 * Injects a LivingTabFragment: the same two providers are passed first to
 * LifeTabFragment_MembersInjector's injectApiService and injectAccountManager, then used to set
 * this class's own homeApi and userSession fields. create wraps the constructor.
 */
package com.torsano.jalrevio.component.life.fragment;

import com.torsano.jalrevio.api.HomeAdApi;
import com.torsano.jalrevio.component.main.fragment.LifeTabFragment_MembersInjector;
import com.torsano.jalrevio.session.PrefsManager;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class LivingTabFragmentInjector implements MembersInjector<LivingTabFragment> {
  private final Provider<HomeAdApi> homeApiProvider;
  private final Provider<PrefsManager> userSessionProvider;

  public LivingTabFragmentInjector(Provider<HomeAdApi> homeApiProvider, Provider<PrefsManager> userSessionProvider) {
    // The asserts only check the providers when assertions are enabled; otherwise a null provider
    // fails at its first use.
    assert homeApiProvider != null;
    this.homeApiProvider = homeApiProvider;
    assert userSessionProvider != null;
    this.userSessionProvider = userSessionProvider;
  }

  public static MembersInjector<LivingTabFragment> create(Provider<HomeAdApi> homeApiProvider, Provider<PrefsManager> userSessionProvider) {
    return new LivingTabFragmentInjector(homeApiProvider, userSessionProvider);
  }

  @Override
  public void injectMembers(LivingTabFragment instance) {
    // A null target fails with a NullPointerException before any helper is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    LifeTabFragment_MembersInjector.injectApiService(instance, homeApiProvider);
    LifeTabFragment_MembersInjector.injectAccountManager(instance, userSessionProvider);
    // Each provider's get() is called again here, separately from the helpers above.
    instance.homeApi = homeApiProvider.get();
    instance.userSession = userSessionProvider.get();
  }
}
