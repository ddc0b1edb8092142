/*
 * Fills CommunityNoticeFragment's apiService and communitySession fields from two Dagger
 * providers. injectMembers calls each provider's get once per injection.
 */
package com.torsano.jalrevio.component.family.fragment;

import com.torsano.jalrevio.api.CommunityApi;
import com.torsano.jalrevio.session.PrefsManager;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class CommunityNoticeFragmentInjector implements MembersInjector<CommunityNoticeFragment> {
  private final Provider<CommunityApi> apiServiceProvider;
  private final Provider<PrefsManager> userSessionProvider;

  /**
   * The asserts check for null providers only when Java assertions are enabled.
   */
  public CommunityNoticeFragmentInjector(Provider<CommunityApi> apiServiceProvider, Provider<PrefsManager> userSessionProvider) {  
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
    assert userSessionProvider != null;
    this.userSessionProvider = userSessionProvider;
  }

  public static MembersInjector<CommunityNoticeFragment> create(Provider<CommunityApi> apiServiceProvider, Provider<PrefsManager> userSessionProvider) {  
      return new CommunityNoticeFragmentInjector(apiServiceProvider, userSessionProvider);
  }

  @Override
  public void injectMembers(CommunityNoticeFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.apiService = apiServiceProvider.get();
    instance.communitySession = userSessionProvider.get();
  }
}
