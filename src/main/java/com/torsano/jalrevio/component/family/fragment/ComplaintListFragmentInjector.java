/*
 * Fills ComplaintListFragment's two fields from Dagger providers. Note that the CommunityApi
 * provider fills the field named complaintService.
 */
package com.torsano.jalrevio.component.family.fragment;

import com.torsano.jalrevio.api.CommunityApi;
import com.torsano.jalrevio.session.PrefsManager;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ComplaintListFragmentInjector implements MembersInjector<ComplaintListFragment> {
  private final Provider<CommunityApi> apiServiceProvider;
  private final Provider<PrefsManager> userSessionProvider;

  /**
   * The null checks on the providers are asserts, so they run only when assertions are enabled.
   */
  public ComplaintListFragmentInjector(Provider<CommunityApi> apiServiceProvider, Provider<PrefsManager> userSessionProvider) {  
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
    assert userSessionProvider != null;
    this.userSessionProvider = userSessionProvider;
  }

  public static MembersInjector<ComplaintListFragment> create(Provider<CommunityApi> apiServiceProvider, Provider<PrefsManager> userSessionProvider) {  
      return new ComplaintListFragmentInjector(apiServiceProvider, userSessionProvider);
  }

  @Override
  public void injectMembers(ComplaintListFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.complaintService = apiServiceProvider.get();
    instance.userSession = userSessionProvider.get();
  }
}
