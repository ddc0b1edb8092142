/*
 * Supplies an AcRecordStore by passing the Context from its provider into
 * DaoModule.provideAcRecordDao2 each time get() is called, keeping no instance itself.
 */
package com.torsano.jalrevio.injection;

import android.content.Context;

import com.torsano.jalrevio.prefs.AcRecordStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class LocalConfigFactory implements Factory<AcRecordStore> {
  private final DaoModule module;
  private final Provider<Context> contextProvider;

  public LocalConfigFactory(DaoModule module, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override 
  public AcRecordStore get() {  
    // The provider is called before the module method. A null store from the module is rejected
    // with NullPointerException and the message shown.
    return Preconditions.checkNotNull(
        module.provideAcRecordDao2(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AcRecordStore> create(DaoModule module, Provider<Context> contextProvider) {  
    return new LocalConfigFactory(module, contextProvider);
  }
}
