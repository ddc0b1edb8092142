package com.torsano.cbase.provider;

import android.content.Context;

public final class ContextFactory implements dagger.a.b_2<Context> {
  private final AppModule module;

  public ContextFactory(AppModule module) {
    // Checked only with assertions enabled; a null module otherwise fails on first provide.
    assert module != null;
    this.module = module;
  }

  @Override
  public Context b() {
    return provideContext();
  }

  /**
   * Returns the same Application object as ApplicationFactory, typed as Context.
   */
  public Context provideContext() {
    return dagger.a.d_2.a(module.getContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static dagger.a.b_2<Context> create(AppModule module) {
    return new ContextFactory(module);
  }
}
