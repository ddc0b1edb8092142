/*
 * Fills the userApi field of a ModifyNameActivity from one UserApi provider; create returns the
 * injector typed for ModifyNameActivity, and each injection asks the provider again.
 */
package com.torsano.jalrevio.component.me.activity;

import com.torsano.jalrevio.api.UserApi;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class ModifyNameActivityInjector implements MembersInjector {
  private final Provider<UserApi> userApiProvider;

  @Override
  public void injectMembers(Object instance) {
    // A target of any other class fails this cast with ClassCastException, while null is passed on
    // to the check in injectActivity.
    injectActivity((ModifyNameActivity) instance);
  }

  public ModifyNameActivityInjector(Provider<UserApi> userApiProvider) {
    assert userApiProvider != null;
    this.userApiProvider = userApiProvider;
  }

  public static MembersInjector<ModifyNameActivity> create(Provider<UserApi> userApiProvider) {
    return new ModifyNameActivityInjector(userApiProvider);
  }

  public void injectActivity(ModifyNameActivity instance) {
    // This throws before userApiProvider.get() is called, so a null target never fetches a UserApi.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userApi = userApiProvider.get();
  }
}
