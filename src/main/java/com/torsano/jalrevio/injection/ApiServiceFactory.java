/*
 * Builds the MerchantApi by calling ServiceModule.provideZbService with an OkHttpClient and a
 * ConverterFactory, each pulled from its provider on every get(). Whether repeated calls share one
 * client or one service depends on those providers and the module, not on this class.
 */
package com.torsano.jalrevio.injection;

import com.torsano.cnetwork.http.converter.ConverterFactory;
import com.torsano.jalrevio.api.MerchantApi;
import com.squareup.okhttp.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ApiServiceFactory implements Factory<MerchantApi> {
  private final ServiceModule module;
  private final Provider<OkHttpClient> clientProvider;
  private final Provider<ConverterFactory> connectionProvider;

  public ApiServiceFactory(ServiceModule module, Provider<OkHttpClient> clientProvider, Provider<ConverterFactory> connectionProvider) {
    assert module != null;
    this.module = module;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
    assert connectionProvider != null;
    this.connectionProvider = connectionProvider;
  }

  @Override 
  public MerchantApi get() {  
    // Java evaluates arguments left to right, so the client provider is queried before the
    // converter provider, and both before the module runs. A null service raises
    // NullPointerException with the given message.
    return Preconditions.checkNotNull(
        module.provideZbService(clientProvider.get(), connectionProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MerchantApi> create(ServiceModule module, Provider<OkHttpClient> clientProvider, Provider<ConverterFactory> connectionProvider) {  
    return new ApiServiceFactory(module, clientProvider, connectionProvider);
  }
}
