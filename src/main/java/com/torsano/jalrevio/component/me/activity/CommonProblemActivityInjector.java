package com.torsano.jalrevio.component.me.activity;

import com.torsano.jalrevio.api.CommonProblemApi;
import com.torsano.jalrevio.api.UserApi2;
import com.torsano.jalrevio.session.PrefsManager;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Injects prefsManager, commonProblemApi and userApi into a CommonProblemActivity.
 */
public final class CommonProblemActivityInjector implements MembersInjector {
  private final Provider<PrefsManager> router;
  private final Provider<CommonProblemApi> problemManager;
  private final Provider<UserApi2> userManager;

  @Override
  public void injectMembers(Object instance) {
    injectActivity((CommonProblemActivity) instance);
  }

  /**
   * Argument order is positional: PrefsManager, then CommonProblemApi, then UserApi2.
   */
  public CommonProblemActivityInjector(
      Provider<PrefsManager> router,
      Provider<CommonProblemApi> problemManager,
      Provider<UserApi2> userManager) {
    // These are enforced only with assertions enabled.
    assert router != null;
    this.router = router;
    assert problemManager != null;
    this.problemManager = problemManager;
    assert userManager != null;
    this.userManager = userManager;
  }

  public static MembersInjector<CommonProblemActivity> create(
      Provider<PrefsManager> router,
      Provider<CommonProblemApi> problemManager,
      Provider<UserApi2> userManager) {
    return new CommonProblemActivityInjector(router, problemManager, userManager);
  }

  public void injectActivity(CommonProblemActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // If a provider throws partway, the activity keeps the fields assigned before it.
    instance.userSession = router.get();
    instance.problemApi = problemManager.get();
    instance.feedbackApi = userManager.get();
  }
}
