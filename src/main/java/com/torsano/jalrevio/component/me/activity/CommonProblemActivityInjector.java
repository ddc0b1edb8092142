/*
 * Fills the three injected fields of a CommonProblemActivity from stored providers. A caller
 * builds the injector through create or the constructor, then passes each activity to
 * injectMembers or injectActivity. The providers are kept for the injector's life and queried
 * afresh on every injection, so one injector can serve many activities.
 */
package com.torsano.jalrevio.component.me.activity;

import com.torsano.jalrevio.api.CommonProblemApi;
import com.torsano.jalrevio.api.UserApi;
import com.torsano.jalrevio.session.PrefsManager;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class CommonProblemActivityInjector implements MembersInjector {
  private final Provider<PrefsManager> prefsManagerProvider;
  private final Provider<CommonProblemApi> commonProblemApiProvider;
  private final Provider<UserApi> userApiProvider;

  @Override
  public void injectMembers(Object instance) {
    // The cast turns a target of the wrong class into a ClassCastException; a null passes the cast
    // and is rejected in injectActivity.
    injectActivity((CommonProblemActivity) instance);
  }

  /**
   * Argument order is positional: PrefsManager, then CommonProblemApi, then UserApi.
   */
  public CommonProblemActivityInjector(
      Provider<PrefsManager> prefsManagerProvider,
      Provider<CommonProblemApi> commonProblemApiProvider,
      Provider<UserApi> userApiProvider) {
    // These asserts only run with assertions enabled; otherwise a null provider is stored and
    // fails later at get().
    assert prefsManagerProvider != null;
    this.prefsManagerProvider = prefsManagerProvider;
    assert commonProblemApiProvider != null;
    this.commonProblemApiProvider = commonProblemApiProvider;
    assert userApiProvider != null;
    this.userApiProvider = userApiProvider;
  }

  public static MembersInjector<CommonProblemActivity> create(
      Provider<PrefsManager> prefsManagerProvider,
      Provider<CommonProblemApi> commonProblemApiProvider,
      Provider<UserApi> userApiProvider) {
    return new CommonProblemActivityInjector(prefsManagerProvider, commonProblemApiProvider, userApiProvider);
  }

  public void injectActivity(CommonProblemActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userSession = prefsManagerProvider.get();
    instance.problemApi = commonProblemApiProvider.get();
    instance.userApi = userApiProvider.get();
  }
}
