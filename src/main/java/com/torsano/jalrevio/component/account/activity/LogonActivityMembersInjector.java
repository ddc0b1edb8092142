/*
 * Gives a LogonActivity its preferences manager, user API and push notifier, asking each provider
 * for a value on every injectMembers call. A provider that builds new objects therefore yields new
 * ones per activity. The three providers are fixed at construction, and the static create only
 * forwards to the constructor.
 */
package com.torsano.jalrevio.component.account.activity;

import com.torsano.jalrevio.api.UserApi;
import com.torsano.jalrevio.session.PrefsManager;
import com.torsano.jalrevio.session.PushNotifier;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class LogonActivityMembersInjector implements MembersInjector<LogonActivity> {
  private final Provider<PrefsManager> prefsManagerProvider;
  private final Provider<UserApi> userApiProvider;
  private final Provider<PushNotifier> pushNotifierProvider;

  public LogonActivityMembersInjector(
      Provider<PrefsManager> prefsManagerProvider,
      Provider<UserApi> userApiProvider,
      Provider<PushNotifier> pushNotifierProvider) {
    // With assertions disabled these checks vanish, and a null provider only shows up as a
    // NullPointerException when injectMembers calls get.
    assert prefsManagerProvider != null;
    this.prefsManagerProvider = prefsManagerProvider;
    assert userApiProvider != null;
    this.userApiProvider = userApiProvider;
    assert pushNotifierProvider != null;
    this.pushNotifierProvider = pushNotifierProvider;
  }

  public static MembersInjector<LogonActivity> create(
      Provider<PrefsManager> prefsManagerProvider,
      Provider<UserApi> userApiProvider,
      Provider<PushNotifier> pushNotifierProvider) {
    return new LogonActivityMembersInjector(prefsManagerProvider, userApiProvider, pushNotifierProvider);
  }

  @Override
  public void injectMembers(LogonActivity instance) {
    // Null is refused before any field is written, so this check never leaves an activity
    // half-filled.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Field names do not follow the providers: the PrefsManager goes into userSession, the
    // UserApi into apiService and the PushNotifier into pushNotifier.
    instance.userSession = prefsManagerProvider.get();
    instance.apiService = userApiProvider.get();
    instance.pushNotifier = pushNotifierProvider.get();
  }
}
