/*
 * Fills CommentFragment's four service fields from Dagger providers. The constructor keeps one
 * provider per field, and injectMembers calls each provider's get once and assigns the result to
 * the matching package-private field.
 */
package com.torsano.jalrevio.component.family.fragment;

import com.torsano.jalrevio.api.CommunityApi;
import com.torsano.jalrevio.api.HeadLineApi;
import com.torsano.jalrevio.prefs.HouseStore;
import com.torsano.jalrevio.session.PrefsManager;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class CommentFragmentInjector implements MembersInjector<CommentFragment> {
  private final Provider<HeadLineApi> familyServiceProvider;
  private final Provider<CommunityApi> apiServiceProvider;
  private final Provider<HouseStore> houseRepositoryProvider;
  private final Provider<PrefsManager> userSessionProvider;

  /**
   * The asserts reject null providers only when assertions are enabled. Otherwise a null surfaces
   * later as an exception in injectMembers.
   */
  public CommentFragmentInjector(Provider<HeadLineApi> familyServiceProvider, Provider<CommunityApi> apiServiceProvider, Provider<HouseStore> houseRepositoryProvider, Provider<PrefsManager> userSessionProvider) {  
    assert familyServiceProvider != null;
    this.familyServiceProvider = familyServiceProvider;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
    assert houseRepositoryProvider != null;
    this.houseRepositoryProvider = houseRepositoryProvider;
    assert userSessionProvider != null;
    this.userSessionProvider = userSessionProvider;
  }

  /**
   * Static factory that passes the providers straight to the constructor.
   */
  public static MembersInjector<CommentFragment> create(Provider<HeadLineApi> familyServiceProvider, Provider<CommunityApi> apiServiceProvider, Provider<HouseStore> houseRepositoryProvider, Provider<PrefsManager> userSessionProvider) {  
      return new CommentFragmentInjector(familyServiceProvider, apiServiceProvider, houseRepositoryProvider, userSessionProvider);
  }

  @Override
  public void injectMembers(CommentFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.familyService = familyServiceProvider.get();
    instance.apiService = apiServiceProvider.get();
    instance.houseRepository = houseRepositoryProvider.get();
    instance.userSession = userSessionProvider.get();
  }
}
