/*
 * Dagger member injector that sets TalkbackConfigPresenter's repository field from a TalkbackApi
 * provider. create only wraps the constructor. Each injectMembers call asks the provider again,
 * and a null instance throws NullPointerException.
 */
package com.torsano.jalrevio.component.family.presenter;

import com.torsano.jalrevio.api.TalkbackApi;

public final class TalkbackConfigPresenterMembersInjector implements dagger.MembersInjector<TalkbackConfigPresenter> {
  private final javax.inject.Provider<TalkbackApi> repositoryProvider;

  public TalkbackConfigPresenterMembersInjector(javax.inject.Provider<TalkbackApi> repositoryProvider) {
    // The assert only checks when assertions are enabled.
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  public static dagger.MembersInjector<TalkbackConfigPresenter> create(javax.inject.Provider<TalkbackApi> repositoryProvider) {  
      return new TalkbackConfigPresenterMembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(TalkbackConfigPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.repository = repositoryProvider.get();
  }
}
