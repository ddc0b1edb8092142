/*
 * Injects a PropertyFeePayingActivity with a WalletApi in walletApi, a CommunityApi in orderApi
 * and a PrefsManager in session. The three providers are kept by the constructor or create.
 * Dagger's injectMembers runs injectActivity, which resolves each provider once per activity.
 */
package com.torsano.jalrevio.component.family.activity;

import com.torsano.jalrevio.api.CommunityApi;
import com.torsano.jalrevio.api.WalletApi;
import com.torsano.jalrevio.session.PrefsManager;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class PropertyFeePayingActivityInjector implements MembersInjector<PropertyFeePayingActivity> {
  private final Provider<WalletApi> walletApiProvider;

  private final Provider<CommunityApi> orderApiProvider;

  private final Provider<PrefsManager> sessionProvider;

  public PropertyFeePayingActivityInjector(Provider<WalletApi> walletApiProvider,
      Provider<CommunityApi> orderApiProvider,
      Provider<PrefsManager> sessionProvider) {
    // These are assertions only; with them disabled, a null provider passes here and fails at
    // get() during injection.
    assert walletApiProvider != null;
    this.walletApiProvider = walletApiProvider;
    assert orderApiProvider != null;
    this.orderApiProvider = orderApiProvider;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
  }

  public static MembersInjector<PropertyFeePayingActivity> create(Provider<WalletApi> walletApiProvider,
      Provider<CommunityApi> orderApiProvider,
      Provider<PrefsManager> sessionProvider) {
    return new PropertyFeePayingActivityInjector(walletApiProvider, orderApiProvider, sessionProvider);
  }

  @Override
  public void injectMembers(PropertyFeePayingActivity instance) {
    injectActivity(instance);
  }

  public void injectActivity(PropertyFeePayingActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned in this order, so if the CommunityApi provider throws, walletApi is
    // already set and session is not. The bindings' scopes decide whether instances are shared.
    instance.walletApi = walletApiProvider.get();
    instance.orderApi = orderApiProvider.get();
    instance.session = sessionProvider.get();
  }
}
