/*
 * Supplies seven dependencies to a MainActivity: the message, user and red-packet APIs,
 * preferences, the converter factory, the OkHttp client and the push notifier. The constructor and
 * create only hold the providers. injectActivity asks each provider once per call and writes the
 * result into the matching field. injectMembers accepts any Object and casts it, so a wrong type
 * throws ClassCastException.
 */
package com.torsano.jalrevio.component.main.activity;

import com.torsano.cnetwork.http.converter.ConverterFactory;
import com.torsano.jalrevio.api.MessageApi;
import com.torsano.jalrevio.api.RedPacketApi;
import com.torsano.jalrevio.api.UserApi;
import com.torsano.jalrevio.session.PrefsManager;
import com.torsano.jalrevio.session.PushNotifier;
import com.squareup.okhttp.OkHttpClient;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector {
  private final Provider<MessageApi> provider;

  private final Provider<PrefsManager> provider1;

  private final Provider<UserApi> provider2;

  private final Provider<RedPacketApi> provider3;

  private final Provider<ConverterFactory> provider4;

  private final Provider<OkHttpClient> provider5;

  private final Provider<PushNotifier> provider6;
  @Override
  public void injectMembers(Object instance) {
    injectActivity((MainActivity) instance);
  }

  /**
   * Each provider is matched by position to one field in injectActivity, for example provider1 to
   * userHelper and provider2 to apiService. The field names differ from the types they hold.
   */
  public MainActivity_MembersInjector(
      Provider<MessageApi> provider,
      Provider<PrefsManager> provider1,
      Provider<UserApi> provider2,
      Provider<RedPacketApi> provider3,
      Provider<ConverterFactory> provider4,
      Provider<OkHttpClient> provider5,
      Provider<PushNotifier> provider6) {
    // These null checks run only with assertions enabled.
    assert provider != null;
    this.provider = provider;
    assert provider1 != null;
    this.provider1 = provider1;
    assert provider2 != null;
    this.provider2 = provider2;
    assert provider3 != null;
    this.provider3 = provider3;
    assert provider4 != null;
    this.provider4 = provider4;
    assert provider5 != null;
    this.provider5 = provider5;
    assert provider6 != null;
    this.provider6 = provider6;
  }

  public static MembersInjector<MainActivity> create(
      Provider<MessageApi> provider,
      Provider<PrefsManager> provider1,
      Provider<UserApi> provider2,
      Provider<RedPacketApi> provider3,
      Provider<ConverterFactory> provider4,
      Provider<OkHttpClient> provider5,
      Provider<PushNotifier> provider6) {
    return new MainActivity_MembersInjector(
        provider, provider1, provider2, provider3, provider4, provider5, provider6);
  }

  public void injectActivity(MainActivity activity) {
    if (activity == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are filled in constructor-argument order, so a provider that throws leaves the later
    // fields unset.
    activity.messageApi = provider.get();
    activity.userHelper = provider1.get();
    activity.apiService = provider2.get();
    activity.redPacketApi = provider3.get();
    activity.converterFactory = provider4.get();
    activity.httpClient = provider5.get();
    activity.pushNotifier = provider6.get();
  }
}
