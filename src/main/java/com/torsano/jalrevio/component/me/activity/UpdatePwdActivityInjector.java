/*
 * Assigns a UserApi from one provider to the userApi field of an UpdatePwdActivity, calling the
 * provider again for each activity injected.
 */
package com.torsano.jalrevio.component.me.activity;

import com.torsano.jalrevio.api.UserApi;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class UpdatePwdActivityInjector implements MembersInjector {
  private final Provider<UserApi> userApiProvider;

  @Override
  public void injectMembers(Object instance) {
    injectActivity((UpdatePwdActivity) instance);
  }

  public UpdatePwdActivityInjector(Provider<UserApi> userApiProvider) {
    // This assert runs only with assertions enabled; without them a null provider fails later at
    // get().
    assert userApiProvider != null;
    this.userApiProvider = userApiProvider;
  }

  public static MembersInjector<UpdatePwdActivity> create(Provider<UserApi> userApiProvider) {
    return new UpdatePwdActivityInjector(userApiProvider);
  }

  public void injectActivity(UpdatePwdActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userApi = userApiProvider.get();
  }
}
