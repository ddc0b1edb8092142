/*
 * Creates the PhoneBookApi via ServiceModule.provideLifeService from an OkHttpClient and a
 * ConverterFactory that are pulled from their providers on every get(). This class stores neither,
 * so instance sharing is decided by the providers and the module.
 */
package com.torsano.jalrevio.injection;

import com.torsano.cnetwork.http.converter.ConverterFactory;
import com.torsano.jalrevio.api.PhoneBookApi;
import com.squareup.okhttp.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ShopApiFactory implements Factory<PhoneBookApi> {
  private final ServiceModule module;
  private final Provider<OkHttpClient> clientProvider;
  private final Provider<ConverterFactory> connectionProvider;

  public ShopApiFactory(ServiceModule module, Provider<OkHttpClient> clientProvider, Provider<ConverterFactory> connectionProvider) {
    assert module != null;
    this.module = module;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
    assert connectionProvider != null;
    this.connectionProvider = connectionProvider;
  }

  @Override 
  public PhoneBookApi get() {  
    // The client provider is called before the converter provider, and both before the module
    // method. A null service is turned into a NullPointerException with the message given.
    return Preconditions.checkNotNull(
        module.provideLifeService(clientProvider.get(), connectionProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PhoneBookApi> create(ServiceModule module, Provider<OkHttpClient> clientProvider, Provider<ConverterFactory> connectionProvider) {  
    return new ShopApiFactory(module, clientProvider, connectionProvider);
  }
}
