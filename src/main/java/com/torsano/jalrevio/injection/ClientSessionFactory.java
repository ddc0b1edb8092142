/*
 * Supplies a BankCardApi by passing an OkHttpClient and a ConverterFactory from two providers to
 * ServiceModule.provideWuyfwService. The factory holds only the module and the providers, so every
 * get() rebuilds the argument pair and calls the module again.
 */
package com.torsano.jalrevio.injection;

import com.torsano.cnetwork.http.converter.ConverterFactory;
import com.torsano.jalrevio.api.BankCardApi;
import com.squareup.okhttp.OkHttpClient;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ClientSessionFactory implements Factory<BankCardApi> {
  private final ServiceModule module;
  private final Provider<OkHttpClient> client;
  private final Provider<ConverterFactory> cnetworkProvider;

  /**
   * Null checks here depend on assertions being enabled; without them a null argument surfaces
   * later in get().
   */
  public ClientSessionFactory(ServiceModule module, Provider<OkHttpClient> client, Provider<ConverterFactory> cnetworkProvider) {  
    assert module != null;
    this.module = module;
    assert client != null;
    this.client = client;
    assert cnetworkProvider != null;
    this.cnetworkProvider = cnetworkProvider;
  }

  /**
   * The client is fetched before the converter, and a null module result is turned into a
   * NullPointerException with the message shown.
   */
  @Override public BankCardApi get() {
    return Preconditions.checkNotNull(
        module.provideWuyfwService(client.get(), cnetworkProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BankCardApi> create(ServiceModule module, Provider<OkHttpClient> client, Provider<ConverterFactory> cnetworkProvider) {
    return new ClientSessionFactory(module, client, cnetworkProvider);
  }
}
