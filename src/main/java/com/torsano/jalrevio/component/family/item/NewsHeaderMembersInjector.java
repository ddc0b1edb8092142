/*
 * Sets the three service fields of NewsHeader from Dagger providers. The constructor, or create,
 * takes one provider per field. injectMembers hands off to injectNewsHeader, which calls get on
 * each provider and assigns apiService, headlineService and userSession.
 */
package com.torsano.jalrevio.component.family.item;

import com.torsano.jalrevio.api.CommunityApi;
import com.torsano.jalrevio.api.HeadLineApi;
import com.torsano.jalrevio.session.PrefsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewsHeaderMembersInjector implements MembersInjector<NewsHeader> {
  private final Provider<CommunityApi> apiProvider;

  private final Provider<HeadLineApi> headlineProvider;

  private final Provider<PrefsManager> sessionProvider;

  public NewsHeaderMembersInjector(Provider<CommunityApi> apiProvider, Provider<HeadLineApi> headlineProvider, Provider<PrefsManager> sessionProvider) {
    // These null checks run only when Java assertions are enabled. Without them, a null provider
    // is stored and fails later, at get.
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert headlineProvider != null;
    this.headlineProvider = headlineProvider;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
  }

  public static MembersInjector<NewsHeader> create(Provider<CommunityApi> apiProvider, Provider<HeadLineApi> headlineProvider, Provider<PrefsManager> sessionProvider) {
      return new NewsHeaderMembersInjector(apiProvider, headlineProvider, sessionProvider);
  }

  @Override
  public void injectMembers(NewsHeader instance) {
    injectNewsHeader(instance);
  }

  public void injectNewsHeader(NewsHeader instance) {
    // Each injection calls get again, so whether instances are shared depends on each provider's
    // scope.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.apiService = apiProvider.get();
    instance.headlineService = headlineProvider.get();
    instance.userSession = sessionProvider.get();
}
}
