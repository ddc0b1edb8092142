/*
 * Wires a PropertyFeeMainActivity with five dependencies. feeApi gets a CommunityApi, session a
 * PrefsManager, houseDao a HouseStore, bankInfoApi a BankCardApi and payApi an IpApi. The
 * constructor or create stores one provider per field. When Dagger calls injectMembers,
 * injectActivity pulls one value from each provider into the matching field.
 */
package com.torsano.jalrevio.component.family.activity;

import com.torsano.jalrevio.api.BankCardApi;
import com.torsano.jalrevio.api.CommunityApi;
import com.torsano.jalrevio.api.IpApi;
import com.torsano.jalrevio.prefs.HouseStore;
import com.torsano.jalrevio.session.PrefsManager;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class PropertyFeeMainActivityInjector implements MembersInjector<PropertyFeeMainActivity> {
  private final Provider<CommunityApi> feeApiProvider;

  private final Provider<PrefsManager> sessionProvider;

  private final Provider<HouseStore> houseDaoProvider;

  private final Provider<BankCardApi> bankInfoApiProvider;

  private final Provider<IpApi> payApiProvider;

  public PropertyFeeMainActivityInjector(Provider<CommunityApi> feeApiProvider,
      Provider<PrefsManager> sessionProvider,
      Provider<HouseStore> houseDaoProvider,
      Provider<BankCardApi> bankInfoApiProvider,
      Provider<IpApi> payApiProvider) {
    // All five checks are assertions, so they run only with assertions enabled. Otherwise a null
    // provider is accepted and fails with a NullPointerException at its get() call.
    assert feeApiProvider != null;
    this.feeApiProvider = feeApiProvider;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
    assert houseDaoProvider != null;
    this.houseDaoProvider = houseDaoProvider;
    assert bankInfoApiProvider != null;
    this.bankInfoApiProvider = bankInfoApiProvider;
    assert payApiProvider != null;
    this.payApiProvider = payApiProvider;
  }

  public static MembersInjector<PropertyFeeMainActivity> create(Provider<CommunityApi> feeApiProvider,
      Provider<PrefsManager> sessionProvider, Provider<HouseStore> houseDaoProvider,
      Provider<BankCardApi> bankInfoApiProvider, Provider<IpApi> payApiProvider) {
    return new PropertyFeeMainActivityInjector(feeApiProvider, sessionProvider, houseDaoProvider, bankInfoApiProvider, payApiProvider);
  }

  @Override
  public void injectMembers(PropertyFeeMainActivity instance) {
    injectActivity(instance);
  }

  public void injectActivity(PropertyFeeMainActivity instance) {
    // A null activity is rejected before any of the five providers is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Providers are resolved top to bottom. For example, if the BankCardApi provider throws,
    // feeApi, session and houseDao are already set and payApi stays untouched.
    instance.feeApi = feeApiProvider.get();
    instance.session = sessionProvider.get();
    instance.houseDao = houseDaoProvider.get();
    instance.bankInfoApi = bankInfoApiProvider.get();
    instance.payApi = payApiProvider.get();
  }
}
