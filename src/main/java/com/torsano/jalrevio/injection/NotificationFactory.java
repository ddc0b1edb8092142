/*
 * Supplies a DeviceTokenApi by passing an OkHttpClient and a ConverterFactory from their providers
 * to ServiceModule.providePushService. Because no instance is held here, every get() queries both
 * providers and calls the module again.
 */
package com.torsano.jalrevio.injection;

import com.torsano.cnetwork.http.converter.ConverterFactory;
import com.torsano.jalrevio.api.DeviceTokenApi;
import com.squareup.okhttp.OkHttpClient;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class NotificationFactory implements Factory<DeviceTokenApi> {
  private final ServiceModule module;
  private final Provider<OkHttpClient> client;
  private final Provider<ConverterFactory> cnetworkProvider;

  /**
   * The asserts only check when assertions are enabled; otherwise a null argument causes a
   * NullPointerException on the first get().
   */
  public NotificationFactory(ServiceModule module, Provider<OkHttpClient> client, Provider<ConverterFactory> cnetworkProvider) {  
    assert module != null;
    this.module = module;
    assert client != null;
    this.client = client;
    assert cnetworkProvider != null;
    this.cnetworkProvider = cnetworkProvider;
  }

  /**
   * The client provider is queried before the converter provider, and a null module result is
   * rejected with the message shown.
   */
  @Override public DeviceTokenApi get() {  
    return Preconditions.checkNotNull(
        module.providePushService(client.get(), cnetworkProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DeviceTokenApi> create(ServiceModule module, Provider<OkHttpClient> client, Provider<ConverterFactory> cnetworkProvider) {  
    return new NotificationFactory(module, client, cnetworkProvider);
  }
}
