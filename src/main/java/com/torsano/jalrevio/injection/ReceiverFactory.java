/*
 * Supplies a DeviceBindApi by handing an OkHttpClient and a ConverterFactory from two providers to
 * ServiceModule.provideSetTopBoxService. Nothing is cached, so whether instances are shared
 * depends on the providers and the module.
 */
package com.torsano.jalrevio.injection;

import com.torsano.cnetwork.http.converter.ConverterFactory;
import com.torsano.jalrevio.api.DeviceBindApi;
import com.squareup.okhttp.OkHttpClient;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ReceiverFactory implements Factory<DeviceBindApi> {
  private final ServiceModule module;
  private final Provider<OkHttpClient> client;
  private final Provider<ConverterFactory> cnetworkProvider;

  /**
   * With assertions off, a null module or provider is stored without complaint and only fails when
   * get() uses it.
   */
  public ReceiverFactory(ServiceModule module, Provider<OkHttpClient> client, Provider<ConverterFactory> cnetworkProvider) {  
    assert module != null;
    this.module = module;
    assert client != null;
    this.client = client;
    assert cnetworkProvider != null;
    this.cnetworkProvider = cnetworkProvider;
  }

  /**
   * Each call fetches the client, then the converter, calls the module again, and throws a
   * NullPointerException if it returns null.
   */
  @Override public DeviceBindApi get() {  
    return Preconditions.checkNotNull(module.provideSetTopBoxService(client.get(), cnetworkProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DeviceBindApi> create(ServiceModule module, Provider<OkHttpClient> client, Provider<ConverterFactory> cnetworkProvider) {  
    return new ReceiverFactory(module, client, cnetworkProvider);
  }
}
