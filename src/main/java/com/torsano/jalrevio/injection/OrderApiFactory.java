/*
 * Creates the CouponReceiveApi with ServiceModule.provideAroundCouponNewService, given an
 * OkHttpClient and a ConverterFactory drawn from their providers on every get(). The factory holds
 * neither the inputs nor the service, so sharing depends entirely on the providers and the module.
 */
package com.torsano.jalrevio.injection;

import com.torsano.cnetwork.http.converter.ConverterFactory;
import com.torsano.jalrevio.api.CouponReceiveApi;
import com.squareup.okhttp.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class OrderApiFactory implements Factory<CouponReceiveApi> {
  private final ServiceModule module;
  private final Provider<OkHttpClient> clientProvider;
  private final Provider<ConverterFactory> connectionProvider;

  public OrderApiFactory(ServiceModule module, Provider<OkHttpClient> clientProvider, Provider<ConverterFactory> connectionProvider) {
    assert module != null;
    this.module = module;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
    assert connectionProvider != null;
    this.connectionProvider = connectionProvider;
  }

  @Override 
  public CouponReceiveApi get() {  
    // The client provider is called before the converter provider, matching Java's left-to-right
    // argument order, and both before the module. A null service raises NullPointerException with
    // the message shown.
    return Preconditions.checkNotNull(
        module.provideAroundCouponNewService(clientProvider.get(), connectionProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CouponReceiveApi> create(ServiceModule module, Provider<OkHttpClient> clientProvider, Provider<ConverterFactory> connectionProvider) {  
    return new OrderApiFactory(module, clientProvider, connectionProvider);
  }
}
