/*
 * Fills a MessageFragment's messageService, settings and jumper fields, each from its own
 * Provider. The providers are stored by the constructor or create. Each one is read once per
 * injectMembers call, in the order shown. A null fragment throws NullPointerException first, so
 * then no provider is read.
 */
package com.torsano.jalrevio.component.me.fragment;

import com.torsano.jalrevio.api.MessageApi;
import com.torsano.jalrevio.session.PrefsManager;
import com.torsano.jalrevio.session.PushNotifier;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class MessageFragment_MembersInjector implements MembersInjector<MessageFragment> {
  private final Provider<MessageApi> messageServiceProvider;

  private final Provider<PrefsManager> settingsProvider;

  private final Provider<PushNotifier> jumperProvider;

  /**
   * The asserts reject null providers only when Java assertions are enabled; otherwise a null is
   * kept and surfaces later as a NullPointerException inside injectMembers.
   */
  public MessageFragment_MembersInjector(Provider<MessageApi> messageServiceProvider, Provider<PrefsManager> settingsProvider, Provider<PushNotifier> jumperProvider) {
    assert messageServiceProvider != null;
    this.messageServiceProvider = messageServiceProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert jumperProvider != null;
    this.jumperProvider = jumperProvider;
  }

  public static MembersInjector<MessageFragment> create(Provider<MessageApi> messageServiceProvider, Provider<PrefsManager> settingsProvider, Provider<PushNotifier> jumperProvider) {
    return new MessageFragment_MembersInjector(messageServiceProvider, settingsProvider, jumperProvider);
  }

  @Override
  public void injectMembers(MessageFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.messageService = messageServiceProvider.get();
    instance.settings = settingsProvider.get();
    instance.jumper = jumperProvider.get();
  }
}
