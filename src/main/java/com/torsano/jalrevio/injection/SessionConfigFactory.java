/*
 * Supplies a ParkLockStore by calling DaoModule.provideParkLockDao2 with the Context from its
 * provider each time get() runs. The factory keeps no instance.
 */
package com.torsano.jalrevio.injection;

import android.content.Context;

import com.torsano.jalrevio.prefs.ParkLockStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SessionConfigFactory implements Factory<ParkLockStore> {
  private final DaoModule module;
  private final Provider<Context> contextProvider;

  public SessionConfigFactory(DaoModule module, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override 
  public ParkLockStore get() {  
    // The Context is resolved before the module call. If the module returns null, Preconditions
    // throws NullPointerException with the message shown.
    return Preconditions.checkNotNull(
        module.provideParkLockDao2(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ParkLockStore> create(DaoModule module, Provider<Context> contextProvider) {  
    return new SessionConfigFactory(module, contextProvider);
  }
}
