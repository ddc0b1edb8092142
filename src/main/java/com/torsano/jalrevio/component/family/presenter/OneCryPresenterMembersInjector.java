/*
 * Dagger member injector that sets OneCryPresenter's api field from a TalkbackApi provider, asking
 * the provider again on each injectMembers call.
 */
package com.torsano.jalrevio.component.family.presenter;

import com.torsano.jalrevio.api.TalkbackApi;

public final class OneCryPresenterMembersInjector implements dagger.MembersInjector<OneCryPresenter> {
  private final javax.inject.Provider<TalkbackApi> apiProvider;

  public OneCryPresenterMembersInjector(javax.inject.Provider<TalkbackApi> apiProvider) {
    // The assert only checks when assertions are enabled; otherwise a null provider fails later,
    // in injectMembers.
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static dagger.MembersInjector<OneCryPresenter> create(javax.inject.Provider<TalkbackApi> apiProvider) {  
      return new OneCryPresenterMembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(OneCryPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.api = apiProvider.get();
  }
}
