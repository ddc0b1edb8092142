/*
 * Hands an IncomeFragment its IncomeApi. The constructor and create just store the Provider, and
 * each injectMembers call takes a value from it and writes it to the fragment's apiService field.
 * A null fragment is rejected with NullPointerException before any field is touched.
 */
package com.torsano.jalrevio.component.me.fragment;

import com.torsano.jalrevio.api.IncomeApi;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class IncomeFragment_MembersInjector implements MembersInjector<IncomeFragment> {
  private final Provider<IncomeApi> apiServiceProvider;

  public IncomeFragment_MembersInjector(Provider<IncomeApi> apiServiceProvider) {
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  public static MembersInjector<IncomeFragment> create(Provider<IncomeApi> apiServiceProvider) {
    return new IncomeFragment_MembersInjector(apiServiceProvider);
  }

  @Override
  public void injectMembers(IncomeFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.apiService = apiServiceProvider.get();
  }
}
