/*
 * Fills three fields of a NewFeedBackActivity from providers of PrefsManager, CommonProblemApi and
 * UserApi. create and the constructor take the providers in the same order. Each injectMembers
 * call first rejects a null activity with NullPointerException, then calls get() on every
 * provider.
 */
package com.torsano.jalrevio.component.me.activity;

import com.torsano.jalrevio.api.CommonProblemApi;
import com.torsano.jalrevio.api.UserApi;
import com.torsano.jalrevio.session.PrefsManager;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class NewFeedBackActivityMembersInjector implements MembersInjector<NewFeedBackActivity> {
  private final Provider<PrefsManager> prefsManagerProvider;
  private final Provider<CommonProblemApi> feedbackApiProvider;
  private final Provider<UserApi> userApiProvider;

  public NewFeedBackActivityMembersInjector(
      Provider<PrefsManager> prefsManagerProvider,
      Provider<CommonProblemApi> feedbackApiProvider,
      Provider<UserApi> userApiProvider) {
    // These asserts run only when JVM assertions are enabled. In normal runs a null provider is
    // accepted here and only fails with NullPointerException when injectMembers calls get().
    assert prefsManagerProvider != null;
    this.prefsManagerProvider = prefsManagerProvider;
    assert feedbackApiProvider != null;
    this.feedbackApiProvider = feedbackApiProvider;
    assert userApiProvider != null;
    this.userApiProvider = userApiProvider;
  }

  public static MembersInjector<NewFeedBackActivity> create(
      Provider<PrefsManager> prefsManagerProvider,
      Provider<CommonProblemApi> feedbackApiProvider,
      Provider<UserApi> userApiProvider) {
    return new NewFeedBackActivityMembersInjector(prefsManagerProvider, feedbackApiProvider, userApiProvider);
  }

  @Override
  public void injectMembers(NewFeedBackActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Field names differ from provider names: prefsManagerProvider fills feedbackSession,
    // feedbackApiProvider fills feedbackApi, and userApiProvider fills countApi.
    instance.feedbackSession = prefsManagerProvider.get();
    instance.feedbackApi = feedbackApiProvider.get();
    instance.countApi = userApiProvider.get();
  }
}
