/*
 * Fills the three API fields of a ShareDialog from Dagger providers. The constructor or create
 * keeps one provider per field. injectMembers asks each provider for a value and writes it into
 * the dialog. The static helpers set one field at a time from a provider given by the caller.
 */
package com.torsano.jalrevio.common.widgets;

import com.torsano.jalrevio.api.ParkLockApi;
import com.torsano.jalrevio.api.ShareApi;
import com.torsano.jalrevio.api.UserApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShareDialog_MembersInjector
    implements MembersInjector<ShareDialog> {
  private final Provider<ParkLockApi> mServcieProvider;

  private final Provider<ShareApi> mShareServiceProvider;

  private final Provider<UserApi> mMainServiceProvider;

  public ShareDialog_MembersInjector(
      Provider<ParkLockApi> mServcieProvider,
      Provider<ShareApi> mShareServiceProvider,
      Provider<UserApi> mMainServiceProvider) {
    // The asserts take effect only with JVM assertions enabled; otherwise a null provider is
    // accepted here and fails on its first get().
    assert mServcieProvider != null;
    this.mServcieProvider = mServcieProvider;
    assert mShareServiceProvider != null;
    this.mShareServiceProvider = mShareServiceProvider;
    assert mMainServiceProvider != null;
    this.mMainServiceProvider = mMainServiceProvider;
  }

  public static MembersInjector<ShareDialog> create(
      Provider<ParkLockApi> mServcieProvider,
      Provider<ShareApi> mShareServiceProvider,
      Provider<UserApi> mMainServiceProvider) {
    return new ShareDialog_MembersInjector(
        mServcieProvider, mShareServiceProvider, mMainServiceProvider);
  }

  @Override
  public void injectMembers(ShareDialog instance) {
    // A null dialog is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mServcie = mServcieProvider.get();
    instance.mShareService = mShareServiceProvider.get();
    instance.mMainService = mMainServiceProvider.get();
  }

  /**
   * These static helpers skip the null check on the instance and each calls get() once on the
   * given provider.
   */
  public static void injectMServcie(ShareDialog instance, Provider<ParkLockApi> mServcieProvider) {
    instance.mServcie = mServcieProvider.get();
  }

  public static void injectMShareService(ShareDialog instance, Provider<ShareApi> mShareServiceProvider) {
    instance.mShareService = mShareServiceProvider.get();
  }

  public static void injectMMainService(ShareDialog instance, Provider<UserApi> mMainServiceProvider) {
    instance.mMainService = mMainServiceProvider.get();
  }
}
