/*
 * Copies four dependencies into an AreaChooseActivity: each field gets its own get() from its
 * Provider at injection time, in the order city API, config API, user API, preferences. The static
 * create factory and the constructor only store the providers. Nothing is fetched until
 * injectMembers runs, so the activity's fields stay unset until that call.
 */
package com.torsano.jalrevio.component.location.activity;

import com.torsano.jalrevio.api.CityApi;
import com.torsano.jalrevio.api.ConfigApi;
import com.torsano.jalrevio.api.UserApi;
import com.torsano.jalrevio.session.PrefsManager;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the @Inject fields of AreaChooseActivity.
 */
public final class AreaChooseActivity_MembersInjector implements MembersInjector<AreaChooseActivity> {
  private final Provider<CityApi> cityApiProvider;
  private final Provider<ConfigApi> configApiProvider;
  private final Provider<UserApi> userApiProvider;
  private final Provider<PrefsManager> prefsProvider;

  /**
   * The asserts check for null providers only when assertions are enabled. Otherwise a null
   * provider is stored and fails later, when injectMembers calls get() on it.
   */
  public AreaChooseActivity_MembersInjector(Provider<CityApi> cityApiProvider, Provider<ConfigApi> configApiProvider, Provider<UserApi> userApiProvider, Provider<PrefsManager> prefsProvider) {
    assert cityApiProvider != null;
    this.cityApiProvider = cityApiProvider;
    assert configApiProvider != null;
    this.configApiProvider = configApiProvider;
    assert userApiProvider != null;
    this.userApiProvider = userApiProvider;
    assert prefsProvider != null;
    this.prefsProvider = prefsProvider;
  }

  public static MembersInjector<AreaChooseActivity> create(Provider<CityApi> cityApiProvider, Provider<ConfigApi> configApiProvider, Provider<UserApi> userApiProvider, Provider<PrefsManager> prefsProvider) {
    return new AreaChooseActivity_MembersInjector(cityApiProvider, configApiProvider, userApiProvider, prefsProvider);
  }

  @Override
  public void injectMembers(AreaChooseActivity instance) {
    // A null activity fails at once with a message, rather than with a bare NullPointerException
    // at the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.cityApi = cityApiProvider.get();
    instance.configApi = configApiProvider.get();
    instance.userApi = userApiProvider.get();
    instance.prefs = prefsProvider.get();
  }
}
