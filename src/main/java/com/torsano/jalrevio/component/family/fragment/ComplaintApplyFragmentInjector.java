/*
 * Fills four fields of ComplaintApplyFragment from Dagger providers, one get call per field for
 * each injection. The field names differ from the provider names: the ApplyCardApi provider fills
 * unitApi, and the PrefsManager provider fills communitySession.
 */
package com.torsano.jalrevio.component.family.fragment;

import com.torsano.jalrevio.api.ApplyCardApi;
import com.torsano.jalrevio.api.CommunityApi;
import com.torsano.jalrevio.prefs.HouseStore;
import com.torsano.jalrevio.session.PrefsManager;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ComplaintApplyFragmentInjector implements MembersInjector<ComplaintApplyFragment> {
  private final Provider<CommunityApi> apiServiceProvider;
  private final Provider<HouseStore> houseRepositoryProvider;
  private final Provider<ApplyCardApi> complaintServiceProvider;
  private final Provider<PrefsManager> userSessionProvider;

  /**
   * Stores the providers. The asserts reject nulls only when assertions are enabled.
   */
  public ComplaintApplyFragmentInjector(Provider<CommunityApi> apiServiceProvider, Provider<HouseStore> houseRepositoryProvider, Provider<ApplyCardApi> complaintServiceProvider, Provider<PrefsManager> userSessionProvider) {  
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
    assert houseRepositoryProvider != null;
    this.houseRepositoryProvider = houseRepositoryProvider;
    assert complaintServiceProvider != null;
    this.complaintServiceProvider = complaintServiceProvider;
    assert userSessionProvider != null;
    this.userSessionProvider = userSessionProvider;
  }

  /**
   * Static factory that forwards the providers to the constructor in the same order.
   */
  public static MembersInjector<ComplaintApplyFragment> create(Provider<CommunityApi> apiServiceProvider, Provider<HouseStore> houseRepositoryProvider, Provider<ApplyCardApi> complaintServiceProvider, Provider<PrefsManager> userSessionProvider) {  
      return new ComplaintApplyFragmentInjector(apiServiceProvider, houseRepositoryProvider, complaintServiceProvider, userSessionProvider);
  }

  @Override
  public void injectMembers(ComplaintApplyFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.apiService = apiServiceProvider.get();
    instance.houseRepository = houseRepositoryProvider.get();
    instance.unitApi = complaintServiceProvider.get();
    instance.communitySession = userSessionProvider.get();
  }
}
