/*
 * Populates a LifePhoneBookActivity's userInfo with a PrefsManager and its phoneBookApi with a
 * PhoneBookApi, both from providers. Dagger's call to injectMembers runs injectActivity.
 */
package com.torsano.jalrevio.component.family.activity;

import com.torsano.jalrevio.api.PhoneBookApi;
import com.torsano.jalrevio.session.PrefsManager;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class LifePhoneBookActivityInjector implements MembersInjector<LifePhoneBookActivity> {
  private final Provider<PrefsManager> userInfoProvider;

  private final Provider<PhoneBookApi> phoneBookApiProvider;

  public LifePhoneBookActivityInjector(Provider<PrefsManager> userInfoProvider,
      Provider<PhoneBookApi> phoneBookApiProvider) {
    // These checks are only active with assertions enabled; a null provider otherwise fails at
    // get().
    assert userInfoProvider != null;
    this.userInfoProvider = userInfoProvider;
    assert phoneBookApiProvider != null;
    this.phoneBookApiProvider = phoneBookApiProvider;
  }

  public static MembersInjector<LifePhoneBookActivity> create(Provider<PrefsManager> userInfoProvider,
      Provider<PhoneBookApi> phoneBookApiProvider) {
    return new LifePhoneBookActivityInjector(userInfoProvider, phoneBookApiProvider);
  }

  @Override
  public void injectMembers(LifePhoneBookActivity instance) {
    injectActivity(instance);
  }

  public void injectActivity(LifePhoneBookActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Resolved in this order, so if the PhoneBookApi provider throws, userInfo is already set.
    // Sharing of instances follows the bindings' scopes.
    instance.userInfo = userInfoProvider.get();
    instance.phoneBookApi = phoneBookApiProvider.get();
  }
}
