package com.torsano.jalrevio.component.account.activity;

import com.torsano.jalrevio.api.UserApi2;
import com.torsano.jalrevio.session.PrefsManager;
import com.torsano.jalrevio.session.PushNotifier;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills LogonActivity's three injected fields from their providers each time injectMembers runs.
 */
public final class LogonActivityMembersInjector implements MembersInjector<LogonActivity> {
  private final Provider<PrefsManager> repositoryProvider;
  private final Provider<UserApi2> userApiProvider;
  private final Provider<PushNotifier> configProvider;

  public LogonActivityMembersInjector(
      Provider<PrefsManager> repositoryProvider,
      Provider<UserApi2> userApiProvider,
      Provider<PushNotifier> configProvider) {
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert userApiProvider != null;
    this.userApiProvider = userApiProvider;
    assert configProvider != null;
    this.configProvider = configProvider;
  }

  public static MembersInjector<LogonActivity> create(
      Provider<PrefsManager> repositoryProvider,
      Provider<UserApi2> userApiProvider,
      Provider<PushNotifier> configProvider) {
    return new LogonActivityMembersInjector(repositoryProvider, userApiProvider, configProvider);
  }

  @Override
  public void injectMembers(LogonActivity instance) {
    // A null target throws before any provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Field names do not follow the providers: the PrefsManager goes into userSession, the
    // UserApi2 into apiService and the PushNotifier into eventLogger.
    instance.userSession = repositoryProvider.get();
    instance.apiService = userApiProvider.get();
    instance.eventLogger = configProvider.get();
  }
}
