/*
 * Builds the AroundCouponApi through ServiceModule.provideAroundCouponService, using an
 * OkHttpClient and a ConverterFactory fetched from their providers on every get(). Because nothing
 * is stored here, whether callers share a service is up to the providers and the module.
 */
package com.torsano.jalrevio.injection;

import com.torsano.cnetwork.http.converter.ConverterFactory;
import com.torsano.jalrevio.api.AroundCouponApi;
import com.squareup.okhttp.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProductApiFactory implements Factory<AroundCouponApi> {
  private final ServiceModule module;
  private final Provider<OkHttpClient> clientProvider;
  private final Provider<ConverterFactory> connectionProvider;

  public ProductApiFactory(ServiceModule module, Provider<OkHttpClient> clientProvider, Provider<ConverterFactory> connectionProvider) {
    assert module != null;
    this.module = module;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
    assert connectionProvider != null;
    this.connectionProvider = connectionProvider;
  }

  @Override 
  public AroundCouponApi get() {  
    // Evaluation order is client, then converter, then the module method. If the module returns
    // null, Preconditions throws NullPointerException with the given message.
    return Preconditions.checkNotNull(
        module.provideAroundCouponService(clientProvider.get(), connectionProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AroundCouponApi> create(ServiceModule module, Provider<OkHttpClient> clientProvider, Provider<ConverterFactory> connectionProvider) {  
    return new ProductApiFactory(module, clientProvider, connectionProvider);
  }
}
