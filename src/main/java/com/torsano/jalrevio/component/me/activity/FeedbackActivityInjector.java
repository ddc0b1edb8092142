/*
 * Injects five service and session dependencies into a FeedbackActivity. Providers arrive through
 * create or the constructor in one fixed order and are stored unchanged. On each injection,
 * injectActivity reads them in that same order, assigning customerServiceApi, feedbackApi,
 * replyStateApi, userInfoManager and commonProblemApi. Targets of another class are turned away by
 * the cast in injectMembers.
 */
package com.torsano.jalrevio.component.me.activity;

import com.torsano.jalrevio.api.CommonProblemApi;
import com.torsano.jalrevio.api.FeedbackApi;
import com.torsano.jalrevio.api.MessageApi;
import com.torsano.jalrevio.api.UserApi;
import com.torsano.jalrevio.session.PrefsManager;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Holds five dependencies.
 */
public final class FeedbackActivityInjector implements MembersInjector {
  private final Provider<UserApi> userApiProvider;
  private final Provider<FeedbackApi> feedbackApiProvider;
  private final Provider<MessageApi> messageApiProvider;
  private final Provider<PrefsManager> prefsManagerProvider;
  private final Provider<CommonProblemApi> commonProblemApiProvider;

  @Override
  public void injectMembers(Object instance) {
    injectActivity((FeedbackActivity) instance);
  }

  /**
   * Parameter order is positional: UserApi, FeedbackApi, MessageApi, PrefsManager,
   * CommonProblemApi. Each has a distinct type, so a swap will not compile.
   */
  public FeedbackActivityInjector(
      Provider<UserApi> userApiProvider,
      Provider<FeedbackApi> feedbackApiProvider,
      Provider<MessageApi> messageApiProvider,
      Provider<PrefsManager> prefsManagerProvider,
      Provider<CommonProblemApi> commonProblemApiProvider) {
    // These checks only fire under enabled assertions; without them a null provider is accepted
    // here and fails as a NullPointerException when its get() runs.
    assert userApiProvider != null;
    this.userApiProvider = userApiProvider;
    assert feedbackApiProvider != null;
    this.feedbackApiProvider = feedbackApiProvider;
    assert messageApiProvider != null;
    this.messageApiProvider = messageApiProvider;
    assert prefsManagerProvider != null;
    this.prefsManagerProvider = prefsManagerProvider;
    assert commonProblemApiProvider != null;
    this.commonProblemApiProvider = commonProblemApiProvider;
  }

  public static MembersInjector<FeedbackActivity> create(
      Provider<UserApi> userApiProvider,
      Provider<FeedbackApi> feedbackApiProvider,
      Provider<MessageApi> messageApiProvider,
      Provider<PrefsManager> prefsManagerProvider,
      Provider<CommonProblemApi> commonProblemApiProvider) {
    return new FeedbackActivityInjector(userApiProvider, feedbackApiProvider, messageApiProvider, prefsManagerProvider, commonProblemApiProvider);
  }

  public void injectActivity(FeedbackActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // customerServiceApi receives the UserApi and replyStateApi the MessageApi, so the field names
    // do not match the provider types.
    instance.customerServiceApi = userApiProvider.get();
    instance.feedbackApi = feedbackApiProvider.get();
    instance.replyStateApi = messageApiProvider.get();
    instance.userInfoManager = prefsManagerProvider.get();
    // If any get() throws, the fields assigned above it keep their new values and those below keep
    // their old ones.
    instance.commonProblemApi = commonProblemApiProvider.get();
  }
}
