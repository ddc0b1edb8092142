/*
 * Puts a PrefsManager into prefsManager and a UserApi into userApi on a HelpCenterActivity. Both
 * providers are held from construction, and every injectActivity call draws from them again,
 * PrefsManager first.
 */
package com.torsano.jalrevio.component.me.activity;

import com.torsano.jalrevio.api.UserApi;
import com.torsano.jalrevio.session.PrefsManager;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Takes PrefsManager before UserApi, unlike EditorAddressActivityInjector, so constructor and
 * create arguments must follow this order.
 */
public final class HelpCenterActivityInjector implements MembersInjector {
  private final Provider<PrefsManager> prefsManagerProvider;
  private final Provider<UserApi> userApiProvider;

  @Override
  public void injectMembers(Object instance) {
    // An object that is not a HelpCenterActivity raises ClassCastException at this cast; null goes
    // through and is rejected in injectActivity.
    injectActivity((HelpCenterActivity) instance);
  }

  public HelpCenterActivityInjector(
      Provider<PrefsManager> prefsManagerProvider,
      Provider<UserApi> userApiProvider) {
    assert prefsManagerProvider != null;
    this.prefsManagerProvider = prefsManagerProvider;
    assert userApiProvider != null;
    this.userApiProvider = userApiProvider;
  }

  public static MembersInjector<HelpCenterActivity> create(
      Provider<PrefsManager> prefsManagerProvider,
      Provider<UserApi> userApiProvider) {
    return new HelpCenterActivityInjector(prefsManagerProvider, userApiProvider);
  }

  public void injectActivity(HelpCenterActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // If the PrefsManager provider throws, userApi is never fetched or assigned.
    instance.prefsManager = prefsManagerProvider.get();
    instance.userApi = userApiProvider.get();
  }
}
