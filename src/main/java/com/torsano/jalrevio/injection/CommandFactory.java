/*
 * Supplies a MarkerApi by giving ServiceModule.provideDynamicService an OkHttpClient from its
 * provider each time get() is called. The factory keeps no result, so sharing an instance is up to
 * the provider or the module.
 */
package com.torsano.jalrevio.injection;

import com.torsano.jalrevio.api.MarkerApi;
import com.squareup.okhttp.OkHttpClient;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CommandFactory implements Factory<MarkerApi> {
  private final ServiceModule module;
  private final Provider<OkHttpClient> client;

  /**
   * These asserts only fire with assertions enabled; otherwise a null argument shows up as a
   * NullPointerException inside get().
   */
  public CommandFactory(ServiceModule module, Provider<OkHttpClient> client) {  
    assert module != null;
    this.module = module;
    assert client != null;
    this.client = client;
  }

  /**
   * Only the client is passed, with no ConverterFactory. A null result throws NullPointerException.
   */
  @Override public MarkerApi get() {  
    return Preconditions.checkNotNull(
        module.provideDynamicService(client.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MarkerApi> create(ServiceModule module, Provider<OkHttpClient> client) {  
    return new CommandFactory(module, client);
  }
}
