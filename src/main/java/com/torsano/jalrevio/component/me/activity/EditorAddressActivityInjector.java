/*
 * Assigns a UserApi to addressApi and a PrefsManager to locationCache on an EditorAddressActivity.
 * The injector keeps both providers from construction and reads each once per injection, UserApi
 * first.
 */
package com.torsano.jalrevio.component.me.activity;

import com.torsano.jalrevio.api.UserApi;
import com.torsano.jalrevio.session.PrefsManager;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Takes UserApi then PrefsManager, the same pair and order as IdentityApplyActivityInjector and
 * InfoCheckActivityInjector.
 */
public final class EditorAddressActivityInjector implements MembersInjector {
  private final Provider<UserApi> userApiProvider;
  private final Provider<PrefsManager> prefsManagerProvider;

  @Override
  public void injectMembers(Object instance) {
    // Passing null reaches injectActivity through the cast and ends in its NullPointerException; a
    // target of another class fails the cast.
    injectActivity((EditorAddressActivity) instance);
  }

  public EditorAddressActivityInjector(
      Provider<UserApi> userApiProvider,
      Provider<PrefsManager> prefsManagerProvider) {
    assert userApiProvider != null;
    this.userApiProvider = userApiProvider;
    assert prefsManagerProvider != null;
    this.prefsManagerProvider = prefsManagerProvider;
  }

  public static MembersInjector<EditorAddressActivity> create(
      Provider<UserApi> userApiProvider,
      Provider<PrefsManager> prefsManagerProvider) {
    return new EditorAddressActivityInjector(userApiProvider, prefsManagerProvider);
  }

  public void injectActivity(EditorAddressActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.addressApi = userApiProvider.get();
    // The PrefsManager value goes into the field named locationCache, not a field named after its
    // type.
    instance.locationCache = prefsManagerProvider.get();
  }
}
