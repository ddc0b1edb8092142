/*
 * Injects a HealthDetailActivity with a UserApi in newsService, a CommentApi in commentService and
 * a PrefsManager in userSession. The constructor or create stores the three providers. When Dagger
 * calls injectMembers, injectActivity resolves each provider once for that activity.
 */
package com.torsano.jalrevio.component.family.activity;

import com.torsano.jalrevio.api.CommentApi;
import com.torsano.jalrevio.api.UserApi;
import com.torsano.jalrevio.session.PrefsManager;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills HealthDetailActivity's apiService (UserApi), commentService (CommentApi) and userSession
 * (PrefsManager).
 */
public final class HealthDetailActivityInjector implements MembersInjector<HealthDetailActivity> {
  private final Provider<UserApi> apiServiceProvider;

  private final Provider<CommentApi> commentServiceProvider;

  private final Provider<PrefsManager> userSessionProvider;

  public HealthDetailActivityInjector(Provider<UserApi> apiServiceProvider,
      Provider<CommentApi> commentServiceProvider,
      Provider<PrefsManager> userSessionProvider) {
    // These null checks hold only when assertions are enabled; otherwise a missing provider shows
    // up as a NullPointerException during injection.
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
    assert commentServiceProvider != null;
    this.commentServiceProvider = commentServiceProvider;
    assert userSessionProvider != null;
    this.userSessionProvider = userSessionProvider;
  }

  public static MembersInjector<HealthDetailActivity> create(Provider<UserApi> apiServiceProvider,
      Provider<CommentApi> commentServiceProvider,
      Provider<PrefsManager> userSessionProvider) {
    return new HealthDetailActivityInjector(apiServiceProvider, commentServiceProvider, userSessionProvider);
  }

  @Override
  public void injectMembers(HealthDetailActivity instance) {
    injectActivity(instance);
  }

  public void injectActivity(HealthDetailActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Providers are resolved in field order, so a failure in the CommentApi or PrefsManager
    // provider leaves the earlier fields already assigned.
    instance.newsService = apiServiceProvider.get();
    instance.commentService = commentServiceProvider.get();
    instance.userSession = userSessionProvider.get();
  }
}
