/*
 * Builds the ApiMarker via ServiceModule.provideCompoundService from an OkHttpClient and a
 * ConverterFactory obtained from their providers on each get(). Nothing is cached here, so reuse
 * across calls is decided by the providers and the module.
 */
package com.torsano.jalrevio.injection;

import com.torsano.cnetwork.http.converter.ConverterFactory;
import com.torsano.jalrevio.api.ApiMarker;
import com.squareup.okhttp.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CouponApiFactory implements Factory<ApiMarker> {
  private final ServiceModule module;
  private final Provider<OkHttpClient> clientProvider;
  private final Provider<ConverterFactory> connectionProvider;

  public CouponApiFactory(ServiceModule module, Provider<OkHttpClient> clientProvider, Provider<ConverterFactory> connectionProvider) {
    assert module != null;
    this.module = module;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
    assert connectionProvider != null;
    this.connectionProvider = connectionProvider;
  }

  @Override 
  public ApiMarker get() {  
    // Arguments are evaluated left to right, client first, then converter, before the module runs.
    // A null service becomes a NullPointerException with the message given.
    return Preconditions.checkNotNull(
        module.provideCompoundService(clientProvider.get(), connectionProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ApiMarker> create(ServiceModule module, Provider<OkHttpClient> clientProvider, Provider<ConverterFactory> connectionProvider) {  
    return new CouponApiFactory(module, clientProvider, connectionProvider);
  }
}
