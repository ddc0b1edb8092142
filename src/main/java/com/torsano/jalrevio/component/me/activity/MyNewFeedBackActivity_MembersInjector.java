/*
 * Fills three fields of a MyNewFeedBackActivity from providers each time injectMembers runs.
 * feedbackService gets a CommonProblemApi, updateMsgService a MessageApi and sessionManager a
 * PrefsManager. The constructor and create take the providers in that same order.
 */
package com.torsano.jalrevio.component.me.activity;

import com.torsano.jalrevio.api.CommonProblemApi;
import com.torsano.jalrevio.api.MessageApi;
import com.torsano.jalrevio.session.PrefsManager;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the @Inject fields of MyNewFeedBackActivity.
 */
public final class MyNewFeedBackActivity_MembersInjector implements MembersInjector<MyNewFeedBackActivity> {
  private final Provider<CommonProblemApi> feedbackServiceProvider;
  private final Provider<MessageApi> updateMsgServiceProvider;
  private final Provider<PrefsManager> sessionManagerProvider;

  public MyNewFeedBackActivity_MembersInjector(Provider<CommonProblemApi> feedbackServiceProvider, Provider<MessageApi> updateMsgServiceProvider, Provider<PrefsManager> sessionManagerProvider) {
    // Each provider is asserted non-null only when Java assertions are enabled; otherwise a null
    // one fails at injection with a NullPointerException.
    assert feedbackServiceProvider != null;
    this.feedbackServiceProvider = feedbackServiceProvider;
    assert updateMsgServiceProvider != null;
    this.updateMsgServiceProvider = updateMsgServiceProvider;
    assert sessionManagerProvider != null;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  public static MembersInjector<MyNewFeedBackActivity> create(Provider<CommonProblemApi> feedbackServiceProvider, Provider<MessageApi> updateMsgServiceProvider, Provider<PrefsManager> sessionManagerProvider) {
    return new MyNewFeedBackActivity_MembersInjector(feedbackServiceProvider, updateMsgServiceProvider, sessionManagerProvider);
  }

  @Override
  public void injectMembers(MyNewFeedBackActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set one after another, so if a provider throws, the fields after it keep their
    // previous values.
    instance.feedbackService = feedbackServiceProvider.get();
    instance.updateMsgService = updateMsgServiceProvider.get();
    instance.sessionManager = sessionManagerProvider.get();
  }
}
