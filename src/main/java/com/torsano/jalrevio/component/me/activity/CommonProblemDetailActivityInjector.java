package com.torsano.jalrevio.component.me.activity;

import com.torsano.jalrevio.api.CommonProblemApi;
import com.torsano.jalrevio.session.PrefsManager;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Uses the same two providers as the first two of CommonProblemActivityInjector, without UserApi2.
 */
public final class CommonProblemDetailActivityInjector implements MembersInjector {
  private final Provider<PrefsManager> router;
  private final Provider<CommonProblemApi> problemManager;

  @Override
  public void injectMembers(Object instance) {
    // A non-CommonProblemDetailActivity argument throws ClassCastException before any provider is
    // queried.
    injectActivity((CommonProblemDetailActivity) instance);
  }

  public CommonProblemDetailActivityInjector(
      Provider<PrefsManager> router,
      Provider<CommonProblemApi> problemManager) {
    assert router != null;
    this.router = router;
    assert problemManager != null;
    this.problemManager = problemManager;
  }

  public static MembersInjector<CommonProblemDetailActivity> create(
      Provider<PrefsManager> router,
      Provider<CommonProblemApi> problemManager) {
    return new CommonProblemDetailActivityInjector(router, problemManager);
  }

  public void injectActivity(CommonProblemDetailActivity instance) {
    // A null target throws here, so no provider value is fetched for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userSession = router.get();
    instance.problemService = problemManager.get();
  }
}
