/*
 * Dagger members injector that fills six fields of a MessageReceiver from six providers. The
 * static create method and the public constructor both build an injector that holds the providers.
 * Each injectMembers call then asks every provider for a value and assigns it to the matching
 * receiver field.
 */
package com.torsano.jalrevio.receivers;

import com.torsano.jalrevio.api.MarkerApi;
import com.torsano.jalrevio.api.MessageApi;
import com.torsano.jalrevio.common.tools.PushUpdateHelper;
import com.torsano.jalrevio.session.PrefsManager;
import com.torsano.jalrevio.session.PushNotifier;
import com.squareup.okhttp.OkHttpClient;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class MessageReceiverMembersInjector implements MembersInjector<MessageReceiver>
{
  /**
   * Held for the injector's whole life; each injectMembers call calls get on every provider, so
   * whether receivers share instances depends on each provider's own scoping.
   */
  private final Provider<PushNotifier> dataProvider;
  private final Provider<PushUpdateHelper> pushHelperProvider;
  private final Provider<MessageApi> messageApiProvider;
  private final Provider<MarkerApi> markerApiProvider;
  private final Provider<OkHttpClient> okHttpClientProvider;
  private final Provider<PrefsManager> sessionProvider;
  
  /**
   * Only forwards to the constructor; the argument order must stay the same in both.
   */
  public static MembersInjector<MessageReceiver> create(Provider<PushNotifier> dataProvider, Provider<PushUpdateHelper> pushHelperProvider, Provider<MessageApi> messageApiProvider, 
	    Provider<MarkerApi> markerApiProvider, Provider<OkHttpClient> okHttpClientProvider, Provider<PrefsManager> sessionProvider)
  {
    return new MessageReceiverMembersInjector(dataProvider, pushHelperProvider, messageApiProvider, markerApiProvider, okHttpClientProvider, sessionProvider);
  }

  @Override
  public void injectMembers(MessageReceiver receiver)
  {
    // Fails before any provider is asked, so a null receiver triggers no provider work.
    if (receiver == null)
      throw new NullPointerException("Cannot inject members into a null reference");
    // Fields are matched by type, not by name: PushNotifier goes to messageHandler, MessageApi to
    // dataStore, MarkerApi to userDataStore and PrefsManager to locationPrefs.
    receiver.messageHandler = this.dataProvider.get();
    receiver.pushHelper = this.pushHelperProvider.get();
    receiver.dataStore = this.messageApiProvider.get();
    receiver.userDataStore = this.markerApiProvider.get();
    receiver.httpClient = this.okHttpClientProvider.get();
    receiver.locationPrefs = this.sessionProvider.get();
  }

  public MessageReceiverMembersInjector(Provider<PushNotifier> dataProvider, Provider<PushUpdateHelper> pushHelperProvider, Provider<MessageApi> messageApiProvider, 
	    Provider<MarkerApi> markerApiProvider, Provider<OkHttpClient> okHttpClientProvider, Provider<PrefsManager> sessionProvider)
  {
    // These asserts run only when assertions are enabled; otherwise a null provider is stored and
    // fails with a NullPointerException at get time in injectMembers.
    assert (dataProvider != null);
    this.dataProvider = dataProvider;
    assert (pushHelperProvider != null);
    this.pushHelperProvider = pushHelperProvider;
    assert (messageApiProvider != null);
    this.messageApiProvider = messageApiProvider;
    assert (markerApiProvider != null);
    this.markerApiProvider = markerApiProvider;
    assert (okHttpClientProvider != null);
    this.okHttpClientProvider = okHttpClientProvider;
    assert (sessionProvider != null);
    this.sessionProvider = sessionProvider;
  }
}
