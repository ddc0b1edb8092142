/*
 * Fills ReleaseReactActivity's accountInfo field from a PrefsManager provider. The provider is
 * kept at construction, through create or directly, and each injectMembers call asks it for one
 * value; a null activity is rejected with NullPointerException first.
 */
package com.torsano.jalrevio.reactnative.reactactivity;

import com.torsano.jalrevio.session.PrefsManager;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the @Inject fields of ReleaseReactActivity.
 */
public final class ReleaseReactActivity_MembersInjector implements MembersInjector<ReleaseReactActivity> {
  private final Provider<PrefsManager> accountInfoProvider;

  public ReleaseReactActivity_MembersInjector(Provider<PrefsManager> accountInfoProvider) {
    // Checked only when assertions are enabled; otherwise a null provider fails later at get.
    assert accountInfoProvider != null;
    this.accountInfoProvider = accountInfoProvider;
  }

  public static MembersInjector<ReleaseReactActivity> create(Provider<PrefsManager> accountInfoProvider) {
    return new ReleaseReactActivity_MembersInjector(accountInfoProvider);
  }

  @Override
  public void injectMembers(ReleaseReactActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.accountInfo = accountInfoProvider.get();
  }
}
