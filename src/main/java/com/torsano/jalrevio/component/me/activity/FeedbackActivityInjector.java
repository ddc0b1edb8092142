package com.torsano.jalrevio.component.me.activity;

import com.torsano.jalrevio.api.CommonProblemApi;
import com.torsano.jalrevio.api.FeedbackApi;
import com.torsano.jalrevio.api.MessageApi;
import com.torsano.jalrevio.api.UserApi2;
import com.torsano.jalrevio.session.PrefsManager;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Holds five dependencies. accountManager supplies the MessageApi, router supplies the
 * PrefsManager, and problemManager supplies the CommonProblemApi.
 */
public final class FeedbackActivityInjector implements MembersInjector {
  private final Provider<UserApi2> userManager;
  private final Provider<FeedbackApi> feedbackRepository;
  private final Provider<MessageApi> accountManager;
  private final Provider<PrefsManager> router;
  private final Provider<CommonProblemApi> problemManager;

  @Override
  public void injectMembers(Object instance) {
    injectActivity((FeedbackActivity) instance);
  }

  /**
   * Parameter order is positional: UserApi2, FeedbackApi, MessageApi, PrefsManager,
   * CommonProblemApi. Each has a distinct type, so a swap will not compile.
   */
  public FeedbackActivityInjector(
      Provider<UserApi2> userManager,
      Provider<FeedbackApi> feedbackRepository,
      Provider<MessageApi> accountManager,
      Provider<PrefsManager> router,
      Provider<CommonProblemApi> problemManager) {
    // Each check runs only with assertions enabled. Without them a null provider is stored and
    // fails at the first injection.
    assert userManager != null;
    this.userManager = userManager;
    assert feedbackRepository != null;
    this.feedbackRepository = feedbackRepository;
    assert accountManager != null;
    this.accountManager = accountManager;
    assert router != null;
    this.router = router;
    assert problemManager != null;
    this.problemManager = problemManager;
  }

  public static MembersInjector<FeedbackActivity> create(
      Provider<UserApi2> userManager,
      Provider<FeedbackApi> feedbackRepository,
      Provider<MessageApi> accountManager,
      Provider<PrefsManager> router,
      Provider<CommonProblemApi> problemManager) {
    return new FeedbackActivityInjector(userManager, feedbackRepository, accountManager, router, problemManager);
  }

  public void injectActivity(FeedbackActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Five providers are queried per injection. A throw partway leaves some fields newly set and
    // the rest at their previous values.
    instance.customerServiceApi = userManager.get();
    instance.feedbackApi = feedbackRepository.get();
    instance.replyStateApi = accountManager.get();
    instance.userInfoManager = router.get();
    instance.commonProblemApi = problemManager.get();
  }
}
