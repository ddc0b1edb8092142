package com.torsano.jalrevio.component.me.activity;

import com.torsano.jalrevio.api.UserApi2;
import com.torsano.jalrevio.session.PrefsManager;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Same shape as IdentityApplyActivityInjector: UserApi2 first, PrefsManager second.
 */
public final class InfoCheckActivityInjector implements MembersInjector {
  private final Provider<UserApi2> userManager;
  private final Provider<PrefsManager> router;

  @Override
  public void injectMembers(Object instance) {
    // Throws ClassCastException for any object that is not an InfoCheckActivity.
    injectActivity((InfoCheckActivity) instance);
  }

  public InfoCheckActivityInjector(
      Provider<UserApi2> userManager,
      Provider<PrefsManager> router) {
    // These are enforced only with assertions on.
    assert userManager != null;
    this.userManager = userManager;
    assert router != null;
    this.router = router;
  }

  public static MembersInjector<InfoCheckActivity> create(
      Provider<UserApi2> userManager,
      Provider<PrefsManager> router) {
    return new InfoCheckActivityInjector(userManager, router);
  }

  public void injectActivity(InfoCheckActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // If the PrefsManager provider throws, userApi is already assigned.
    instance.identityApi = userManager.get();
    instance.userSession = router.get();
  }
}
