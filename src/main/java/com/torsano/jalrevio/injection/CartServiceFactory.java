/*
 * Produces a FunctionConfigStore by giving DaoModule.provideFunctionConfigDao the DaoHelper from
 * its provider. The factory caches nothing, so each get() repeats the provider lookup and the
 * module call.
 */
package com.torsano.jalrevio.injection;

import com.torsano.jalrevio.prefs.FunctionConfigStore;
import com.torsano.jalrevio.session.DaoHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CartServiceFactory implements Factory<FunctionConfigStore> {
  private final DaoModule module;
  private final Provider<DaoHelper> storageProvider;

  public CartServiceFactory(DaoModule module, Provider<DaoHelper> storageProvider) {
    assert module != null;
    this.module = module;
    assert storageProvider != null;
    this.storageProvider = storageProvider;
  }

  @Override 
  public FunctionConfigStore get() {  
    // If the module hands back null, Preconditions turns it into a NullPointerException carrying
    // the message below instead of injecting null.
    return Preconditions.checkNotNull(
        module.provideFunctionConfigDao(storageProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FunctionConfigStore> create(DaoModule module, Provider<DaoHelper> storageProvider) {  
    return new CartServiceFactory(module, storageProvider);
  }
}
