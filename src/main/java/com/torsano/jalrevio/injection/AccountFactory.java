/*
 * Supplies a PushRecordStore by handing the DaoHelper taken from its provider to
 * DaoModule.providePushRecordDao. The factory keeps no instance, so every get() makes one fresh
 * provider call and one module call.
 */
package com.torsano.jalrevio.injection;

import com.torsano.jalrevio.prefs.PushRecordStore;
import com.torsano.jalrevio.session.DaoHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AccountFactory implements Factory<PushRecordStore> {
  private final DaoModule module;
  private final Provider<DaoHelper> storageProvider;

  public AccountFactory(DaoModule module, Provider<DaoHelper> storageProvider) {
    assert module != null;
    this.module = module;
    assert storageProvider != null;
    this.storageProvider = storageProvider;
  }

  @Override 
  public PushRecordStore get() {  
    // A null from the module becomes a NullPointerException with the message below, so null never
    // reaches the injection site.
    return Preconditions.checkNotNull(
        module.providePushRecordDao(storageProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PushRecordStore> create(DaoModule module, Provider<DaoHelper> storageProvider) {  
    return new AccountFactory(module, storageProvider);
  }
}
