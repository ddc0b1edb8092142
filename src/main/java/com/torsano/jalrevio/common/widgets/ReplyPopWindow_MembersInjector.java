/*
 * Fills the two dependency fields of a ReplyPopWindow from Dagger providers. The constructor or
 * create stores one provider per field. Each injectMembers call asks both providers for a value
 * and writes it into the given window. The static helpers set a single field from a provider the
 * caller passes in.
 */
package com.torsano.jalrevio.common.widgets;

import com.torsano.jalrevio.api.HeadLineApi;
import com.torsano.jalrevio.session.PrefsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReplyPopWindow_MembersInjector
    implements MembersInjector<ReplyPopWindow> {
  private final Provider<HeadLineApi> mHeadLineServiceProvider;

  private final Provider<PrefsManager> mDataManagerProvider;

  public ReplyPopWindow_MembersInjector(
      Provider<HeadLineApi> mHeadLineServiceProvider,
      Provider<PrefsManager> mDataManagerProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise a null provider is
    // stored and only fails later, at get().
    assert mHeadLineServiceProvider != null;
    this.mHeadLineServiceProvider = mHeadLineServiceProvider;
    assert mDataManagerProvider != null;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  public static MembersInjector<ReplyPopWindow> create(
      Provider<HeadLineApi> mHeadLineServiceProvider,
      Provider<PrefsManager> mDataManagerProvider) {
    return new ReplyPopWindow_MembersInjector(
        mHeadLineServiceProvider, mDataManagerProvider);
  }

  @Override
  public void injectMembers(ReplyPopWindow instance) {
    // Rejects a null window at once with a clear message, before either provider is asked for a
    // value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mHeadLineService = mHeadLineServiceProvider.get();
    instance.mDataManager = mDataManagerProvider.get();
  }

  /**
   * Unlike injectMembers, this helper does no null check on the instance and calls get() once per
   * call.
   */
  public static void injectMHeadLineService(ReplyPopWindow instance, Provider<HeadLineApi> mHeadLineServiceProvider) {
    instance.mHeadLineService = mHeadLineServiceProvider.get();
  }

  public static void injectMDataManager(ReplyPopWindow instance, Provider<PrefsManager> mDataManagerProvider) {
    instance.mDataManager = mDataManagerProvider.get();
  }
}
