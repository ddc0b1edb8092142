/*
 * Sets the api field of a CommentListActivity from an EvaluateApi provider held since
 * construction. One injector can serve any number of instances.
 */
package com.torsano.commerce.activities;

import com.torsano.commerce.api.EvaluateApi;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class CommentListActivity_MembersInjector implements MembersInjector<CommentListActivity> {
  private final Provider<EvaluateApi> evaluateApiProvider;

  public CommentListActivity_MembersInjector(
      Provider<EvaluateApi> evaluateApiProvider) {
    // Checked only when Java assertions are enabled. Otherwise a null provider is stored, and the
    // failure shows up later as a NullPointerException in injectMembers.
    assert evaluateApiProvider != null;
    this.evaluateApiProvider = evaluateApiProvider;
  }

  public static MembersInjector<CommentListActivity> create(
      Provider<EvaluateApi> evaluateApiProvider) {
    return new CommentListActivity_MembersInjector(evaluateApiProvider);
  }

  @Override
  public void injectMembers(CommentListActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.api = evaluateApiProvider.get();
  }
}
