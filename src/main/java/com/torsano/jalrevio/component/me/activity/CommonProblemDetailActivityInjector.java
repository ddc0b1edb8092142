/*
 * Sets userSession and problemService on a CommonProblemDetailActivity from a PrefsManager
 * provider and a CommonProblemApi provider. The injector is built once via create and holds both
 * providers, and each injectActivity call pulls fresh values from them in field order.
 */
package com.torsano.jalrevio.component.me.activity;

import com.torsano.jalrevio.api.CommonProblemApi;
import com.torsano.jalrevio.session.PrefsManager;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Uses the same two providers as the first two of CommonProblemActivityInjector, without UserApi.
 */
public final class CommonProblemDetailActivityInjector implements MembersInjector {
  private final Provider<PrefsManager> prefsManagerProvider;
  private final Provider<CommonProblemApi> commonProblemApiProvider;

  @Override
  public void injectMembers(Object instance) {
    // A raw Object arrives here; any class other than CommonProblemDetailActivity fails the cast
    // with ClassCastException.
    injectActivity((CommonProblemDetailActivity) instance);
  }

  public CommonProblemDetailActivityInjector(
      Provider<PrefsManager> prefsManagerProvider,
      Provider<CommonProblemApi> commonProblemApiProvider) {
    assert prefsManagerProvider != null;
    this.prefsManagerProvider = prefsManagerProvider;
    assert commonProblemApiProvider != null;
    this.commonProblemApiProvider = commonProblemApiProvider;
  }

  public static MembersInjector<CommonProblemDetailActivity> create(
      Provider<PrefsManager> prefsManagerProvider,
      Provider<CommonProblemApi> commonProblemApiProvider) {
    return new CommonProblemDetailActivityInjector(prefsManagerProvider, commonProblemApiProvider);
  }

  public void injectActivity(CommonProblemDetailActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The two get() calls run in turn; if the second throws, userSession is already assigned and
    // problemService is left as it was.
    instance.userSession = prefsManagerProvider.get();
    instance.problemService = commonProblemApiProvider.get();
  }
}
