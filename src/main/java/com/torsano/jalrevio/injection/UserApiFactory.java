/*
 * Builds the MobileQueryApi with ServiceModule.provideHomeService, passing an OkHttpClient and a
 * ConverterFactory fetched from their providers on each get(). No instance is kept here, so reuse
 * depends on the providers and the module.
 */
package com.torsano.jalrevio.injection;

import com.torsano.cnetwork.http.converter.ConverterFactory;
import com.torsano.jalrevio.api.MobileQueryApi;
import com.squareup.okhttp.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class UserApiFactory implements Factory<MobileQueryApi> {
  private final ServiceModule module;
  private final Provider<OkHttpClient> clientProvider;
  private final Provider<ConverterFactory> connectionProvider;

  public UserApiFactory(ServiceModule module, Provider<OkHttpClient> clientProvider, Provider<ConverterFactory> connectionProvider) {
    assert module != null;
    this.module = module;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
    assert connectionProvider != null;
    this.connectionProvider = connectionProvider;
  }

  @Override 
  public MobileQueryApi get() {  
    // Arguments are evaluated left to right, client then converter, before the module runs. A null
    // service fails fast with NullPointerException and the message below.
    return Preconditions.checkNotNull(
        module.provideHomeService(clientProvider.get(), connectionProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MobileQueryApi> create(ServiceModule module, Provider<OkHttpClient> clientProvider, Provider<ConverterFactory> connectionProvider) {  
    return new UserApiFactory(module, clientProvider, connectionProvider);
  }
}
