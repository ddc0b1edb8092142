package com.torsano.jalrevio.component.me.activity;

import com.torsano.jalrevio.api.UserApi2;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Injects only userApi into a ModifyNameActivity.
 */
public final class ModifyNameActivityInjector implements MembersInjector {
  private final Provider<UserApi2> userApiProvider;

  @Override
  public void injectMembers(Object instance) {
    injectActivity((ModifyNameActivity) instance);
  }

  public ModifyNameActivityInjector(Provider<UserApi2> userApiProvider) {
    assert userApiProvider != null;
    this.userApiProvider = userApiProvider;
  }

  public static MembersInjector<ModifyNameActivity> create(Provider<UserApi2> userApiProvider) {
    return new ModifyNameActivityInjector(userApiProvider);
  }

  public void injectActivity(ModifyNameActivity instance) {
    // This throws before userApiProvider.get() is called, so a null target never fetches a UserApi2.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userApi = userApiProvider.get();
  }
}
