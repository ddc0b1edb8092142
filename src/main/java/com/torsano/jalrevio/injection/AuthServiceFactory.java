/*
 * Supplies a QiniuTokenApi by handing an OkHttpClient from its provider to
 * ServiceModule.provideQiniuService on every get(). No instance is kept here, so any reuse comes
 * from the provider or the module.
 */
package com.torsano.jalrevio.injection;

import com.torsano.jalrevio.api.QiniuTokenApi;
import com.squareup.okhttp.OkHttpClient;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AuthServiceFactory implements Factory<QiniuTokenApi> {
  private final ServiceModule module;
  private final Provider<OkHttpClient> client;

  /**
   * With assertions disabled, a null module or client is stored silently and only fails when get()
   * dereferences it.
   */
  public AuthServiceFactory(ServiceModule module, Provider<OkHttpClient> client) {  
    assert module != null;
    this.module = module;
    assert client != null;
    this.client = client;
  }

  /**
   * Only the client is passed, with no ConverterFactory. A null result throws NullPointerException.
   */
  @Override public QiniuTokenApi get() {  
    return Preconditions.checkNotNull(
        module.provideQiniuService(client.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<QiniuTokenApi> create(ServiceModule module, Provider<OkHttpClient> client) {  
    return new AuthServiceFactory(module, client);
  }
}
