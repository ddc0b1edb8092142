/*
 * Fills the package-visible dataManager field of an IntroFragment from a Dagger provider.
 */
package com.torsano.jalrevio.component.intro.fragment;

import com.torsano.jalrevio.session.PrefsManager;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class IntroFragment_MembersInjector implements MembersInjector<IntroFragment> {
  private final Provider<PrefsManager> dataManagerProvider;

  public IntroFragment_MembersInjector(Provider<PrefsManager> dataManagerProvider) {
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<IntroFragment> create(
      Provider<PrefsManager> dataManagerProvider) {
    return new IntroFragment_MembersInjector(dataManagerProvider);
  }

  @Override
  public void injectMembers(IntroFragment instance) {
    // Injecting into null fails here with a clear message rather than later.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider anew, so whether fragments share one PrefsManager depends on the
    // provider's scope.
    instance.dataManager = dataManagerProvider.get();
  }
}
