package com.torsano.jalrevio.component.me.activity;

import com.torsano.jalrevio.api.UserApi2;
import com.torsano.jalrevio.session.PrefsManager;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Takes PrefsManager before UserApi2, unlike EditorAddressActivityInjector, so constructor and
 * create arguments must follow this order.
 */
public final class HelpCenterActivityInjector implements MembersInjector {
  private final Provider<PrefsManager> router;
  private final Provider<UserApi2> userManager;

  @Override
  public void injectMembers(Object instance) {
    injectActivity((HelpCenterActivity) instance);
  }

  public HelpCenterActivityInjector(
      Provider<PrefsManager> router,
      Provider<UserApi2> userManager) {
    // These are enforced only with assertions enabled.
    assert router != null;
    this.router = router;
    assert userManager != null;
    this.userManager = userManager;
  }

  public static MembersInjector<HelpCenterActivity> create(
      Provider<PrefsManager> router,
      Provider<UserApi2> userManager) {
    return new HelpCenterActivityInjector(router, userManager);
  }

  public void injectActivity(HelpCenterActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Both fields are reassigned on every injection with the providers' current results.
    instance.prefsManager = router.get();
    instance.userApi = userManager.get();
  }
}
