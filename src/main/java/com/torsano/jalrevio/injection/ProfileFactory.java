/*
 * Supplies a HouseStore by calling DaoModule.provideHouseDao2 with the Context from its provider
 * on each get(). Nothing is kept between calls.
 */
package com.torsano.jalrevio.injection;

import android.content.Context;

import com.torsano.jalrevio.prefs.HouseStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProfileFactory implements Factory<HouseStore> {
  private final DaoModule module;
  private final Provider<Context> contextProvider;

  public ProfileFactory(DaoModule module, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override 
  public HouseStore get() {  
    // The Context is obtained before the module call. A null store is turned into a
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideHouseDao2(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HouseStore> create(DaoModule module, Provider<Context> contextProvider) {  
    return new ProfileFactory(module, contextProvider);
  }
}
