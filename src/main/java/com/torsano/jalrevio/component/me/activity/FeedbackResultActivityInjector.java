/*
 * Gives a FeedbackResultActivity a PrefsManager in prefsManager and a CommonProblemApi in
 * commonProblemApi. The injector stores the two providers at construction, in the same order as
 * CommonProblemDetailActivityInjector, and reads each once per injectActivity call.
 */
package com.torsano.jalrevio.component.me.activity;

import com.torsano.jalrevio.api.CommonProblemApi;
import com.torsano.jalrevio.session.PrefsManager;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class FeedbackResultActivityInjector implements MembersInjector {
  private final Provider<PrefsManager> prefsManagerProvider;
  private final Provider<CommonProblemApi> commonProblemApiProvider;

  @Override
  public void injectMembers(Object instance) {
    // A null passes this cast and is stopped by the explicit check in injectActivity; an object of
    // another class throws ClassCastException here.
    injectActivity((FeedbackResultActivity) instance);
  }

  public FeedbackResultActivityInjector(
      Provider<PrefsManager> prefsManagerProvider,
      Provider<CommonProblemApi> commonProblemApiProvider) {
    // With assertions disabled, nulls are stored as given and fail at get() during injection.
    assert prefsManagerProvider != null;
    this.prefsManagerProvider = prefsManagerProvider;
    assert commonProblemApiProvider != null;
    this.commonProblemApiProvider = commonProblemApiProvider;
  }

  public static MembersInjector<FeedbackResultActivity> create(
      Provider<PrefsManager> prefsManagerProvider,
      Provider<CommonProblemApi> commonProblemApiProvider) {
    return new FeedbackResultActivityInjector(prefsManagerProvider, commonProblemApiProvider);
  }

  public void injectActivity(FeedbackResultActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.prefsManager = prefsManagerProvider.get();
    instance.commonProblemApi = commonProblemApiProvider.get();
  }
}
