/*
 * Supplies a PermissionStore by handing the Context from its provider to
 * DaoModule.providePermissionDao2 on each get(), with no caching in between.
 */
package com.torsano.jalrevio.injection;

import android.content.Context;

import com.torsano.jalrevio.prefs.PermissionStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class OrderFactory implements Factory<PermissionStore> {
  private final DaoModule module;
  private final Provider<Context> contextProvider;

  public OrderFactory(DaoModule module, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override 
  public PermissionStore get() {  
    // The Context is resolved before the module call. A null store makes Preconditions throw
    // NullPointerException with the message given.
    return Preconditions.checkNotNull(
        module.providePermissionDao2(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PermissionStore> create(DaoModule module, Provider<Context> contextProvider) {  
    return new OrderFactory(module, contextProvider);
  }
}
