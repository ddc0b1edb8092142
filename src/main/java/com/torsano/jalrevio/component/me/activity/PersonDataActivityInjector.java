/*
 * Wires a PersonDataActivity with a UserApi, a PrefsManager and a PayPasswordApi. The three
 * providers are fixed at construction in that order, and injectActivity reads them in the same
 * order, storing the results in userApi, userSettings and payPwdApi.
 */
package com.torsano.jalrevio.component.me.activity;

import com.torsano.jalrevio.api.PayPasswordApi;
import com.torsano.jalrevio.api.UserApi;
import com.torsano.jalrevio.session.PrefsManager;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class PersonDataActivityInjector implements MembersInjector {
  private final Provider<UserApi> userApiProvider;
  private final Provider<PrefsManager> prefsManagerProvider;
  private final Provider<PayPasswordApi> payPasswordApiProvider;

  @Override
  public void injectMembers(Object instance) {
    // The cast rejects objects of other classes with ClassCastException; null is handled by
    // injectActivity.
    injectActivity((PersonDataActivity) instance);
  }

  public PersonDataActivityInjector(
      Provider<UserApi> userApiProvider,
      Provider<PrefsManager> prefsManagerProvider,
      Provider<PayPasswordApi> payPasswordApiProvider) {
    assert userApiProvider != null;
    this.userApiProvider = userApiProvider;
    assert prefsManagerProvider != null;
    this.prefsManagerProvider = prefsManagerProvider;
    assert payPasswordApiProvider != null;
    this.payPasswordApiProvider = payPasswordApiProvider;
  }

  public static MembersInjector<PersonDataActivity> create(
      Provider<UserApi> userApiProvider,
      Provider<PrefsManager> prefsManagerProvider,
      Provider<PayPasswordApi> payPasswordApiProvider) {
    return new PersonDataActivityInjector(userApiProvider, prefsManagerProvider, payPasswordApiProvider);
  }

  public void injectActivity(PersonDataActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userApi = userApiProvider.get();
    // The PrefsManager goes into userSettings; should its provider throw, userApi is already set
    // and payPwdApi is not.
    instance.userSettings = prefsManagerProvider.get();
    instance.payPwdApi = payPasswordApiProvider.get();
  }
}
