/*
 * Exposes ServiceModule2.providePushUpdateHelper as a Dagger factory, feeding it a Context, a
 * MessageApi and a PushRecordStore from three providers. The PushRecordStore is the type
 * AccountFactory produces. Every get() resolves all three providers before the module decides
 * whether to reuse an existing helper.
 */
package com.torsano.jalrevio.injection;

import android.content.Context;

import com.torsano.jalrevio.api.MessageApi;
import com.torsano.jalrevio.common.tools.PushUpdateHelper;
import com.torsano.jalrevio.prefs.PushRecordStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PushUpdateHelperFactory implements Factory<PushUpdateHelper> {
  private final ServiceModule2 module;
  private final Provider<Context> contextProvider;
  private final Provider<MessageApi> pushRequestProvider;
  private final Provider<PushRecordStore> userProvider;

  /**
   * Each provider is checked only by assert, which is a no-op unless assertions are enabled.
   */
  public PushUpdateHelperFactory(
      ServiceModule2 module, 
      Provider<Context> contextProvider, 
      Provider<MessageApi> pushRequestProvider, 
      Provider<PushRecordStore> userProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert pushRequestProvider != null;
    this.pushRequestProvider = pushRequestProvider;
    assert userProvider != null;
    this.userProvider = userProvider;
  }

  @Override 
  public PushUpdateHelper get() {  
    // All three providers run, left to right, even when the module reuses a live helper and
    // ignores the new arguments. Any cost or side effect of those lookups therefore happens on
    // every call. A null helper throws NullPointerException.
    return Preconditions.checkNotNull(
        module.providePushUpdateHelper(contextProvider.get(), pushRequestProvider.get(), userProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PushUpdateHelper> create(
      ServiceModule2 module, 
      Provider<Context> contextProvider, 
      Provider<MessageApi> pushRequestProvider, 
      Provider<PushRecordStore> userProvider) {  
    return new PushUpdateHelperFactory(module, contextProvider, pushRequestProvider, userProvider);
  }
}
