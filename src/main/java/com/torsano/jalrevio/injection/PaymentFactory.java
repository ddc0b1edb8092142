/*
 * Supplies a LetterBoxStore by passing the Context from its provider to
 * DaoModule.provideLetterBoxDao2 on every get(). No instance is retained.
 */
package com.torsano.jalrevio.injection;

import android.content.Context;

import com.torsano.jalrevio.prefs.LetterBoxStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PaymentFactory implements Factory<LetterBoxStore> {
  private final DaoModule module;
  private final Provider<Context> contextProvider;

  public PaymentFactory(DaoModule module, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override 
  public LetterBoxStore get() {  
    // The provider is queried before the module runs. A null store from the module ends in a
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideLetterBoxDao2(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LetterBoxStore> create(DaoModule module, Provider<Context> contextProvider) {  
    return new PaymentFactory(module, contextProvider);
  }
}
