/*
 * Gives a MyCollectionsFragment its CollectionApi and PrefsManager by pulling one value from each
 * stored Provider in injectMembers. Construction only keeps the providers, so nothing is obtained
 * until injection runs.
 */
package com.torsano.jalrevio.component.me.fragment;

import com.torsano.jalrevio.api.CollectionApi;
import com.torsano.jalrevio.session.PrefsManager;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class MyCollectionsFragment_MembersInjector implements MembersInjector<MyCollectionsFragment> {
  private final Provider<CollectionApi> collectServiceProvider;

  /**
   * The PrefsManager provider feeds the fragment's userSession field, not a field named after its
   * type.
   */
  private final Provider<PrefsManager> userSessionProvider;

  public MyCollectionsFragment_MembersInjector(Provider<CollectionApi> collectServiceProvider, Provider<PrefsManager> userSessionProvider) {
    assert collectServiceProvider != null;
    this.collectServiceProvider = collectServiceProvider;
    assert userSessionProvider != null;
    this.userSessionProvider = userSessionProvider;
  }

  public static MembersInjector<MyCollectionsFragment> create(Provider<CollectionApi> collectServiceProvider, Provider<PrefsManager> userSessionProvider) {
    return new MyCollectionsFragment_MembersInjector(collectServiceProvider, userSessionProvider);
  }

  @Override
  public void injectMembers(MyCollectionsFragment instance) {
    // This check comes before any provider is read, so a null fragment leaves both providers
    // untouched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.collectService = collectServiceProvider.get();
    instance.userSession = userSessionProvider.get();
  }
}
