/*
 * Supplies an RssiLimitStore by handing the Context from its provider to
 * DaoModule.provideRssiLimitDao2 on every get(). Nothing is cached.
 */
package com.torsano.jalrevio.injection;

import android.content.Context;

import com.torsano.jalrevio.prefs.RssiLimitStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class WishlistFactory implements Factory<RssiLimitStore> {
  private final DaoModule module;
  private final Provider<Context> contextProvider;

  public WishlistFactory(DaoModule module, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override 
  public RssiLimitStore get() {  
    // The provider is queried first, then the module. A null store raises NullPointerException
    // carrying the message shown.
    return Preconditions.checkNotNull(
        module.provideRssiLimitDao2(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RssiLimitStore> create(DaoModule module, Provider<Context> contextProvider) {  
    return new WishlistFactory(module, contextProvider);
  }
}
