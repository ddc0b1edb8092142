package com.torsano.jalrevio.component.me.activity;

import com.torsano.jalrevio.api.CommonProblemApi;
import com.torsano.jalrevio.session.PrefsManager;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Uses the same PrefsManager and CommonProblemApi pair, in the same order, as
 * CommonProblemDetailActivityInjector.
 */
public final class FeedbackResultActivityInjector implements MembersInjector {
  private final Provider<PrefsManager> router;
  private final Provider<CommonProblemApi> problemManager;

  @Override
  public void injectMembers(Object instance) {
    // A non-FeedbackResultActivity argument throws ClassCastException.
    injectActivity((FeedbackResultActivity) instance);
  }

  public FeedbackResultActivityInjector(
      Provider<PrefsManager> router,
      Provider<CommonProblemApi> problemManager) {
    assert router != null;
    this.router = router;
    assert problemManager != null;
    this.problemManager = problemManager;
  }

  public static MembersInjector<FeedbackResultActivity> create(
      Provider<PrefsManager> router,
      Provider<CommonProblemApi> problemManager) {
    return new FeedbackResultActivityInjector(router, problemManager);
  }

  public void injectActivity(FeedbackResultActivity instance) {
    if (instance == null) {
      // Null is rejected before any provider is touched.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // prefsManager is set first, so if the CommonProblemApi provider throws it stays assigned.
    instance.prefsManager = router.get();
    instance.commonProblemApi = problemManager.get();
  }
}
