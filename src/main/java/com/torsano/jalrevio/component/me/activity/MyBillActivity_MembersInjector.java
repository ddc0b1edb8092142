/*
 * Supplies a MyBillActivity with its session manager and with the WalletApi stored in billService.
 * Each provider is asked again every time injectMembers runs.
 */
package com.torsano.jalrevio.component.me.activity;

import com.torsano.jalrevio.api.WalletApi;
import com.torsano.jalrevio.session.PrefsManager;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the @Inject fields of MyBillActivity.
 */
public final class MyBillActivity_MembersInjector implements MembersInjector<MyBillActivity> {
  private final Provider<PrefsManager> sessionManagerProvider;
  private final Provider<WalletApi> billServiceProvider;

  public MyBillActivity_MembersInjector(Provider<PrefsManager> sessionManagerProvider, Provider<WalletApi> billServiceProvider) {
    // Only enforced when Java assertions are on; otherwise a null provider fails at injection.
    assert sessionManagerProvider != null;
    this.sessionManagerProvider = sessionManagerProvider;
    assert billServiceProvider != null;
    this.billServiceProvider = billServiceProvider;
  }

  public static MembersInjector<MyBillActivity> create(Provider<PrefsManager> sessionManagerProvider, Provider<WalletApi> billServiceProvider) {
    return new MyBillActivity_MembersInjector(sessionManagerProvider, billServiceProvider);
  }

  @Override
  public void injectMembers(MyBillActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set in declaration order, so if the first get throws, billService is left unset.
    instance.sessionManager = sessionManagerProvider.get();
    instance.billService = billServiceProvider.get();
  }
}
