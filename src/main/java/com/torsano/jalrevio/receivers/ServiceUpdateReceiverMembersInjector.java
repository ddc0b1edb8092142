/*
 * Dagger members injector that fills four fields of a ServiceUpdateReceiver from providers held
 * since construction. Each injectMembers call pulls one value from each provider in turn.
 */
package com.torsano.jalrevio.receivers;

import com.torsano.cnetwork.http.converter.ConverterFactory;
import com.torsano.jalrevio.session.DaoHelper;
import com.torsano.jalrevio.session.PrefsManager;
import com.squareup.okhttp.OkHttpClient;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ServiceUpdateReceiverMembersInjector implements MembersInjector<ServiceUpdateReceiver>
{
  /**
   * Each provider is asked again on every injectMembers call, so instance sharing across receivers
   * follows the provider's scoping.
   */
  private final Provider<PrefsManager> sessionProvider;
  private final Provider<DaoHelper> settingsProvider;
  private final Provider<ConverterFactory> cnetworkProvider;
  private final Provider<OkHttpClient> okHttpClientProvider;
  
  public static MembersInjector<ServiceUpdateReceiver> create(Provider<PrefsManager> sessionProvider, Provider<DaoHelper> settingsProvider, Provider<ConverterFactory> cnetworkProvider, Provider<OkHttpClient> okHttpClientProvider)
  {
    return new ServiceUpdateReceiverMembersInjector(sessionProvider, settingsProvider, cnetworkProvider, okHttpClientProvider);
  }

  @Override
  public void injectMembers(ServiceUpdateReceiver receiver)
  {
    // Null is rejected before any provider is called.
    if (receiver == null)
      throw new NullPointerException("Cannot inject members into a null reference");
    receiver.session = this.sessionProvider.get();
    // Fields are matched by type, not name: DaoHelper goes to houseStore and ConverterFactory to
    // apiClient.
    receiver.houseStore = this.settingsProvider.get();
    receiver.apiClient = this.cnetworkProvider.get();
    receiver.httpClient = this.okHttpClientProvider.get();
  }

  public ServiceUpdateReceiverMembersInjector(Provider<PrefsManager> sessionProvider, Provider<DaoHelper> settingsProvider, Provider<ConverterFactory> cnetworkProvider, Provider<OkHttpClient> okHttpClientProvider)
  {
    // Checked only when assertions are enabled; a null provider otherwise surfaces later as a
    // NullPointerException inside injectMembers.
    assert (sessionProvider != null);
    this.sessionProvider = sessionProvider;
    assert (settingsProvider != null);
    this.settingsProvider = settingsProvider;
    assert (cnetworkProvider != null);
    this.cnetworkProvider = cnetworkProvider;
    assert (okHttpClientProvider != null);
    this.okHttpClientProvider = okHttpClientProvider;
  }
}
