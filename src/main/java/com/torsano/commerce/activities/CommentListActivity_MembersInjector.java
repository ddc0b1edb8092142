package com.torsano.commerce.activities;

import com.torsano.commerce.api.EvaluateApi;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets CommentListActivity.api from an EvaluateApi provider on each injection.
 */
public final class CommentListActivity_MembersInjector implements MembersInjector<CommentListActivity> {
  private final Provider<EvaluateApi> commentRepositoryProvider;

  public CommentListActivity_MembersInjector(
      Provider<EvaluateApi> commentRepositoryProvider) {
    // This is checked only with assertions enabled. Otherwise a null provider fails later, inside
    // injectMembers.
    assert commentRepositoryProvider != null;
    this.commentRepositoryProvider = commentRepositoryProvider;
  }

  public static MembersInjector<CommentListActivity> create(
      Provider<EvaluateApi> commentRepositoryProvider) {
    return new CommentListActivity_MembersInjector(commentRepositoryProvider);
  }

  @Override
  public void injectMembers(CommentListActivity instance) {
    // A null instance fails here, before the provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.api = commentRepositoryProvider.get();
  }
}
