/*
 * Populates a HotNewsDetailActivity's userInfo with a PrefsManager and its newsApi with a
 * HeadLineApi. Each is drawn from a provider when Dagger calls injectMembers, which delegates to
 * injectActivity.
 */
package com.torsano.jalrevio.component.family.activity;

import com.torsano.jalrevio.api.HeadLineApi;
import com.torsano.jalrevio.session.PrefsManager;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class HotNewsDetailActivityInjector implements MembersInjector<HotNewsDetailActivity> {
  private final Provider<PrefsManager> userInfoProvider;

  private final Provider<HeadLineApi> newsApiProvider;

  public HotNewsDetailActivityInjector(Provider<PrefsManager> userInfoProvider,
      Provider<HeadLineApi> newsApiProvider) {
    // These are assert-based checks; with assertions disabled, a null provider gets through until
    // get() is called.
    assert userInfoProvider != null;
    this.userInfoProvider = userInfoProvider;
    assert newsApiProvider != null;
    this.newsApiProvider = newsApiProvider;
  }

  public static MembersInjector<HotNewsDetailActivity> create(Provider<PrefsManager> userInfoProvider,
      Provider<HeadLineApi> newsApiProvider) {
    return new HotNewsDetailActivityInjector(userInfoProvider, newsApiProvider);
  }

  @Override
  public void injectMembers(HotNewsDetailActivity instance) {
    injectActivity(instance);
  }

  public void injectActivity(HotNewsDetailActivity instance) {
    // A null activity is refused before either provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // userInfo is set before newsApi, so a failing HeadLineApi provider leaves userInfo assigned.
    instance.userInfo = userInfoProvider.get();
    instance.newsApi = newsApiProvider.get();
  }
}
