/*
 * Dagger factory that supplies the Application held by an AppModule.
 */
package com.torsano.cbase.provider;

import android.app.Application;

public final class ApplicationFactory implements dagger.internal.Factory<Application> {
  private final AppModule module;

  public ApplicationFactory(AppModule module) {
    // The assert runs only with assertions enabled; provideApplication throws NullPointerException
    // with its message when the module holds no Application.
    assert module != null;
    this.module = module;
  }

  @Override
  public Application get() {
    return provideApplication();
  }

  public Application provideApplication() {
    return dagger.internal.Preconditions.checkNotNull(module.getApplication(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static dagger.internal.Factory<Application> create(AppModule module) {
    return new ApplicationFactory(module);
  }
}
