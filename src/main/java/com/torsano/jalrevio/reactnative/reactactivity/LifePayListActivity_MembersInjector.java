/*
 * Dagger member injector for LifePayListActivity: it holds a PrefsManager provider and, on each
 * injectMembers call, rejects a null activity and then sets accountInfo from the provider.
 */
package com.torsano.jalrevio.reactnative.reactactivity;

import com.torsano.jalrevio.session.PrefsManager;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the @Inject fields of LifePayListActivity.
 */
public final class LifePayListActivity_MembersInjector implements MembersInjector<LifePayListActivity> {
  private final Provider<PrefsManager> accountInfoProvider;

  public LifePayListActivity_MembersInjector(Provider<PrefsManager> accountInfoProvider) {
    // Checked only when Java assertions are on; otherwise a null provider fails later, when get()
    // is called in injectMembers.
    assert accountInfoProvider != null;
    this.accountInfoProvider = accountInfoProvider;
  }

  public static MembersInjector<LifePayListActivity> create(Provider<PrefsManager> accountInfoProvider) {
    return new LifePayListActivity_MembersInjector(accountInfoProvider);
  }

  @Override
  public void injectMembers(LifePayListActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.accountInfo = accountInfoProvider.get();
  }
}
