/*
 * Supplies a LiftRecordStore by calling DaoModule.provideLiftRecordDao2 with the Context from its
 * provider on each get(). The factory stores no result.
 */
package com.torsano.jalrevio.injection;

import android.content.Context;

import com.torsano.jalrevio.prefs.LiftRecordStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class NotifyFactory implements Factory<LiftRecordStore> {
  private final DaoModule module;
  private final Provider<Context> contextProvider;

  public NotifyFactory(DaoModule module, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override 
  public LiftRecordStore get() {  
    // The Context is fetched first, then the module runs. A null return is turned into a
    // NullPointerException carrying the message below.
    return Preconditions.checkNotNull(
        module.provideLiftRecordDao2(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LiftRecordStore> create(DaoModule module, Provider<Context> contextProvider) {  
    return new NotifyFactory(module, contextProvider);
  }
}
