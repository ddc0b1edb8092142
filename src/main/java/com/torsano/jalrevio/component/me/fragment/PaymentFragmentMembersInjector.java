/*
 * Dagger member injector that sets PaymentFragment's requestService field from a WalletApi
 * provider, asking the provider for a value on every injectMembers call.
 */
package com.torsano.jalrevio.component.me.fragment;

import com.torsano.jalrevio.api.WalletApi;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class PaymentFragmentMembersInjector implements MembersInjector<PaymentFragment> {
  private final Provider<WalletApi> paymentRepositoryProvider;

  public PaymentFragmentMembersInjector(Provider<WalletApi> paymentRepositoryProvider) {
    // The null check is an assert, so with assertions disabled a null provider is accepted and
    // fails only when injectMembers calls get.
    assert paymentRepositoryProvider != null;
    this.paymentRepositoryProvider = paymentRepositoryProvider;
  }

  @Override
  public void injectMembers(PaymentFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.requestService = paymentRepositoryProvider.get();
  }

  public static MembersInjector<PaymentFragment> create(Provider<WalletApi> paymentRepositoryProvider) {
    return new PaymentFragmentMembersInjector(paymentRepositoryProvider);
  }
}
