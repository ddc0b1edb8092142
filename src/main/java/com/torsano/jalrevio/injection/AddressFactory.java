/*
 * Supplies a LetterBoxRecordStore by passing the Context from its provider to
 * DaoModule.provideLetterBoxRecordDao2 on each get(). No result is kept between calls.
 */
package com.torsano.jalrevio.injection;

import android.content.Context;

import com.torsano.jalrevio.prefs.LetterBoxRecordStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AddressFactory implements Factory<LetterBoxRecordStore> {
  private final DaoModule module;
  private final Provider<Context> contextProvider;

  /**
   * These asserts only run when JVM assertions are enabled. Otherwise a null argument is stored
   * as-is and fails with a NullPointerException at the first get().
   */
  public AddressFactory(DaoModule module, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override 
  public LetterBoxRecordStore get() {  
    return Preconditions.checkNotNull(
        module.provideLetterBoxRecordDao2(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LetterBoxRecordStore> create(DaoModule module, Provider<Context> contextProvider) {  
    return new AddressFactory(module, contextProvider);
  }
}
