/*
 * Writes a CommonProblemApi instance into the feedbackService field of a
 * MyNewFeedBackDetailActivity. The provider is stored once through create or the constructor, and
 * each injectMembers call asks it for a fresh get() result.
 */
package com.torsano.jalrevio.component.me.activity;

import com.torsano.jalrevio.api.CommonProblemApi;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the @Inject fields of MyNewFeedBackDetailActivity.
 */
public final class MyNewFeedBackDetailActivity_MembersInjector implements MembersInjector<MyNewFeedBackDetailActivity> {
  private final Provider<CommonProblemApi> feedbackServiceProvider;

  public MyNewFeedBackDetailActivity_MembersInjector(Provider<CommonProblemApi> feedbackServiceProvider) {
    // Java asserts run only when assertions are enabled; otherwise a null provider is stored and
    // fails at the first injection.
    assert feedbackServiceProvider != null;
    this.feedbackServiceProvider = feedbackServiceProvider;
  }

  public static MembersInjector<MyNewFeedBackDetailActivity> create(Provider<CommonProblemApi> feedbackServiceProvider) {
    return new MyNewFeedBackDetailActivity_MembersInjector(feedbackServiceProvider);
  }

  @Override
  public void injectMembers(MyNewFeedBackDetailActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.feedbackService = feedbackServiceProvider.get();
  }
}
