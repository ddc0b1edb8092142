/*
 * Supplies a ParkLockRecordStore by handing the Context from its provider to
 * DaoModule.provideParkLockRecordDao2 on every get(), without caching.
 */
package com.torsano.jalrevio.injection;

import android.content.Context;

import com.torsano.jalrevio.prefs.ParkLockRecordStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SearchFactory implements Factory<ParkLockRecordStore> {
  private final DaoModule module;
  private final Provider<Context> contextProvider;

  public SearchFactory(DaoModule module, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override 
  public ParkLockRecordStore get() {  
    // The provider is called first, then the module. A null store from the module raises
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideParkLockRecordDao2(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ParkLockRecordStore> create(DaoModule module, Provider<Context> contextProvider) {  
    return new SearchFactory(module, contextProvider);
  }
}
