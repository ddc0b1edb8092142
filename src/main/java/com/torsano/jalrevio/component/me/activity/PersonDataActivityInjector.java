package com.torsano.jalrevio.component.me.activity;

import com.torsano.jalrevio.api.PayPasswordApi;
import com.torsano.jalrevio.api.UserApi2;
import com.torsano.jalrevio.session.PrefsManager;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets userApi, prefsManager and payPasswordApi on a PersonDataActivity. The interface is used
 * raw, so the cast in injectMembers is the only type check.
 */
public final class PersonDataActivityInjector implements MembersInjector {
  private final Provider<UserApi2> userManager;
  private final Provider<PrefsManager> router;
  private final Provider<PayPasswordApi> recordStore;

  @Override
  public void injectMembers(Object instance) {
    injectActivity((PersonDataActivity) instance);
  }

  public PersonDataActivityInjector(
      Provider<UserApi2> userManager,
      Provider<PrefsManager> router,
      Provider<PayPasswordApi> recordStore) {
    // These checks run only with assertions enabled. Otherwise a null provider is stored and fails
    // at the first injection.
    assert userManager != null;
    this.userManager = userManager;
    assert router != null;
    this.router = router;
    assert recordStore != null;
    this.recordStore = recordStore;
  }

  public static MembersInjector<PersonDataActivity> create(
      Provider<UserApi2> userManager,
      Provider<PrefsManager> router,
      Provider<PayPasswordApi> recordStore) {
    return new PersonDataActivityInjector(userManager, router, recordStore);
  }

  public void injectActivity(PersonDataActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The providers are queried on every call. If one throws, the fields assigned above it stay
    // set.
    instance.userApi = userManager.get();
    instance.userSettings = router.get();
    instance.payPwdApi = recordStore.get();
  }
}
