package com.torsano.jalrevio.component.life.fragment;

import com.torsano.jalrevio.api.HomeAdApi;
import com.torsano.jalrevio.component.main.fragment.LifeTabFragment_MembersInjector;
import com.torsano.jalrevio.session.PrefsManager;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fields declared on the base tab fragment are set through static helpers of
 * LifeTabFragment_MembersInjector, not assigned here.
 */
public final class SaleTabFragment_MembersInjector implements MembersInjector<SaleTabFragment> {
  /**
   * This provider supplies HomeAdApi, whatever its name suggests.
   */
  private final Provider<HomeAdApi> appProvider;

  private final Provider<PrefsManager> dataManagerProvider;

  public SaleTabFragment_MembersInjector(
      Provider<HomeAdApi> appProvider, Provider<PrefsManager> dataManagerProvider) {
    assert appProvider != null;
    this.appProvider = appProvider;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<SaleTabFragment> create(
      Provider<HomeAdApi> appProvider, Provider<PrefsManager> dataManagerProvider) {
    return new SaleTabFragment_MembersInjector(appProvider, dataManagerProvider);
  }

  @Override
  public void injectMembers(SaleTabFragment instance) {
    // A null instance is rejected before either helper runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    LifeTabFragment_MembersInjector.injectApiService(instance, appProvider);
    LifeTabFragment_MembersInjector.injectAccountManager(instance, dataManagerProvider);
  }
}
