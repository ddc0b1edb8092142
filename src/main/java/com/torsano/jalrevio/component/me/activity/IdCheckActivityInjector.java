/*
 * Sets the userApi field of an IdCheckActivity from a single UserApi provider, which is queried
 * once per injection so the injector can serve many activities.
 */
package com.torsano.jalrevio.component.me.activity;

import com.torsano.jalrevio.api.UserApi;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class IdCheckActivityInjector implements MembersInjector {
  private final Provider<UserApi> userApiProvider;

  @Override
  public void injectMembers(Object instance) {
    injectActivity((IdCheckActivity) instance);
  }

  public IdCheckActivityInjector(Provider<UserApi> userApiProvider) {
    // This assert is skipped when assertions are off, leaving a null provider to fail at get().
    assert userApiProvider != null;
    this.userApiProvider = userApiProvider;
  }

  public static MembersInjector<IdCheckActivity> create(Provider<UserApi> userApiProvider) {
    return new IdCheckActivityInjector(userApiProvider);
  }

  public void injectActivity(IdCheckActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userApi = userApiProvider.get();
  }
}
