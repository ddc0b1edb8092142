package com.torsano.jalrevio.component.me.activity;

import com.torsano.jalrevio.api.UserApi2;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class UpdatePwdActivityInjector implements MembersInjector {
  private final Provider<UserApi2> userManager;

  @Override
  public void injectMembers(Object instance) {
    // Wrong target types fail here with ClassCastException; going through the typed create result
    // catches them at compile time.
    injectActivity((UpdatePwdActivity) instance);
  }

  public UpdatePwdActivityInjector(Provider<UserApi2> userManager) {
    assert userManager != null;
    this.userManager = userManager;
  }

  public static MembersInjector<UpdatePwdActivity> create(Provider<UserApi2> userManager) {
    return new UpdatePwdActivityInjector(userManager);
  }

  public void injectActivity(UpdatePwdActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // userApi is replaced on every injection with whatever the provider returns.
    instance.userApi = userManager.get();
  }
}
