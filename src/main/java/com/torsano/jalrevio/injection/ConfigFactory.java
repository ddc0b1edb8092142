/*
 * Supplies a TalkbackApi by passing an OkHttpClient and a ConverterFactory from two providers to
 * ServiceModule.provideVisibleTalkService. No result is held, so each get() asks both providers
 * and the module afresh.
 */
package com.torsano.jalrevio.injection;

import com.torsano.cnetwork.http.converter.ConverterFactory;
import com.torsano.jalrevio.api.TalkbackApi;
import com.squareup.okhttp.OkHttpClient;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ConfigFactory implements Factory<TalkbackApi> {
  private final ServiceModule module;
  private final Provider<OkHttpClient> client;
  private final Provider<ConverterFactory> cnetworkProvider;

  /**
   * With assertions off, a null module or provider is accepted here and only fails once get() uses
   * it.
   */
  public ConfigFactory(ServiceModule module, Provider<OkHttpClient> client, Provider<ConverterFactory> cnetworkProvider) {  
    assert module != null;
    this.module = module;
    assert client != null;
    this.client = client;
    assert cnetworkProvider != null;
    this.cnetworkProvider = cnetworkProvider;
  }

  /**
   * The client provider is read before the converter provider, and a null from the module becomes
   * a NullPointerException.
   */
  @Override public TalkbackApi get() {  
    return Preconditions.checkNotNull(
        module.provideVisibleTalkService(client.get(), cnetworkProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TalkbackApi> create(ServiceModule module, Provider<OkHttpClient> client, Provider<ConverterFactory> cnetworkProvider) { 
    return new ConfigFactory(module, client, cnetworkProvider);
  }
}
