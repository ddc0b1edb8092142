/*
 * Creates the RedPacketApi through ServiceModule.provideActivityService, feeding it an
 * OkHttpClient and a ConverterFactory fetched from their providers on each get(). Any sharing of
 * clients or services comes from those providers or the module, since this class stores neither.
 */
package com.torsano.jalrevio.injection;

import com.torsano.cnetwork.http.converter.ConverterFactory;
import com.torsano.jalrevio.api.RedPacketApi;
import com.squareup.okhttp.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CommentApiFactory implements Factory<RedPacketApi> {
  private final ServiceModule module;
  private final Provider<OkHttpClient> clientProvider;
  private final Provider<ConverterFactory> connectionProvider;

  public CommentApiFactory(ServiceModule module, Provider<OkHttpClient> clientProvider, Provider<ConverterFactory> connectionProvider) {
    assert module != null;
    this.module = module;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
    assert connectionProvider != null;
    this.connectionProvider = connectionProvider;
  }

  @Override 
  public RedPacketApi get() {  
    // The client argument is evaluated before the converter, and both before the module call. A
    // null service fails fast with NullPointerException and the message shown.
    return Preconditions.checkNotNull(
        module.provideActivityService(clientProvider.get(), connectionProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RedPacketApi> create(ServiceModule module, Provider<OkHttpClient> clientProvider, Provider<ConverterFactory> connectionProvider) {  
    return new CommentApiFactory(module, clientProvider, connectionProvider);
  }
}
