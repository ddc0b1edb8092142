/*
 * Keeps a provider of MessageApi and, on each injectMembers call, sets the instance's
 * messageService field to the provider's value.
 */
package com.torsano.jalrevio.component.me.activity;

import com.torsano.jalrevio.api.MessageApi;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the @Inject fields of MsgCenterActivity.
 */
public final class MsgCenterActivity_MembersInjector implements MembersInjector<MsgCenterActivity> {
  private final Provider<MessageApi> messageServiceProvider;

  public MsgCenterActivity_MembersInjector(Provider<MessageApi> messageServiceProvider) {
    // Checked only when Java assertions are enabled; otherwise a null provider surfaces as a
    // NullPointerException at the first injection.
    assert messageServiceProvider != null;
    this.messageServiceProvider = messageServiceProvider;
  }

  public static MembersInjector<MsgCenterActivity> create(Provider<MessageApi> messageServiceProvider) {
    return new MsgCenterActivity_MembersInjector(messageServiceProvider);
  }

  @Override
  public void injectMembers(MsgCenterActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.messageService = messageServiceProvider.get();
  }
}
