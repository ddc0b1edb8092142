package com.torsano.jalrevio.component.me.activity;

import com.torsano.jalrevio.api.UserApi2;
import com.torsano.jalrevio.session.PrefsManager;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Takes UserApi2 then PrefsManager, the same pair and order as IdentityApplyActivityInjector and
 * InfoCheckActivityInjector.
 */
public final class EditorAddressActivityInjector implements MembersInjector {
  private final Provider<UserApi2> userManager;
  private final Provider<PrefsManager> router;

  @Override
  public void injectMembers(Object instance) {
    injectActivity((EditorAddressActivity) instance);
  }

  public EditorAddressActivityInjector(
      Provider<UserApi2> userManager,
      Provider<PrefsManager> router) {
    // This is checked only with assertions enabled.
    assert userManager != null;
    this.userManager = userManager;
    assert router != null;
    this.router = router;
  }

  public static MembersInjector<EditorAddressActivity> create(
      Provider<UserApi2> userManager,
      Provider<PrefsManager> router) {
    return new EditorAddressActivityInjector(userManager, router);
  }

  public void injectActivity(EditorAddressActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // userApi is assigned first, so a failure in the PrefsManager provider leaves it set.
    instance.addressApi = userManager.get();
    instance.locationCache = router.get();
  }
}
