package com.torsano.cbase.provider;

import android.app.Application;

public final class ApplicationFactory implements dagger.a.b_2<Application> {
  private final AppModule module;

  public ApplicationFactory(AppModule module) {
    // Checked only when assertions are enabled; otherwise a null module fails on the first provide
    // call.
    assert module != null;
    this.module = module;
  }

  @Override
  public Application b() {
    return provideApplication();
  }

  /**
   * Reads the module on every call; nothing is cached here.
   */
  public Application provideApplication() {
    return dagger.a.d_2.a(module.getApplication(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static dagger.a.b_2<Application> create(AppModule module) {
    return new ApplicationFactory(module);
  }
}
