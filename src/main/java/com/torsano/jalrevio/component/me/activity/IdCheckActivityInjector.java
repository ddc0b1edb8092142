package com.torsano.jalrevio.component.me.activity;

import com.torsano.jalrevio.api.UserApi2;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Injects only userApi into an IdCheckActivity.
 */
public final class IdCheckActivityInjector implements MembersInjector {
  private final Provider<UserApi2> userManager;

  @Override
  public void injectMembers(Object instance) {
    injectActivity((IdCheckActivity) instance);
  }

  public IdCheckActivityInjector(Provider<UserApi2> userManager) {
    // This is an assertion only. A null provider otherwise fails when userApi is injected.
    assert userManager != null;
    this.userManager = userManager;
  }

  public static MembersInjector<IdCheckActivity> create(Provider<UserApi2> userManager) {
    return new IdCheckActivityInjector(userManager);
  }

  public void injectActivity(IdCheckActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userApi = userManager.get();
  }
}
