/*
 * Dagger members injector for PushNotifier. It holds providers for the login manager and the
 * config API, and injectMembers assigns one value from each to the instance's package-private
 * fields, which is why those fields are not private.
 */
package com.torsano.jalrevio.session;

import com.torsano.jalrevio.api.ConfigApi;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class PushNotifierInjector implements MembersInjector<PushNotifier> {
  private final  Provider<PrefsManager> loginManagerProvider;
  private final  Provider<ConfigApi> apiClientProvider;

  public PushNotifierInjector(
      final  Provider<PrefsManager> loginManagerProvider, final  Provider<ConfigApi> apiClientProvider) {
    // The asserts run only with assertions enabled; otherwise a null provider fails later, when
    // injectMembers calls it.
    assert loginManagerProvider != null;
    this.loginManagerProvider = loginManagerProvider;
    assert apiClientProvider != null;
    this.apiClientProvider = apiClientProvider;
  }

  public static MembersInjector<PushNotifier> create(final  Provider<PrefsManager> loginManagerProvider, final  Provider<ConfigApi> apiClientProvider) {
    return new PushNotifierInjector(loginManagerProvider, apiClientProvider);
  }

  @Override
  public void injectMembers(final PushNotifier instance) {
    // A null target throws at once instead of failing on the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the providers again, so their scope, not this class, decides whether
    // instances are shared.
    instance.loginManager = loginManagerProvider.get();
    instance.apiClient = apiClientProvider.get();
  }
}
