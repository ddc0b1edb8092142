/*
 * Fills the five injected fields of a HomeFragment from Dagger providers. The constructor, or the
 * static create factory, stores one provider per dependency. Each injectMembers call then asks
 * every provider for a value and writes it into the matching field of the given fragment. Those
 * fields are assigned directly from this class, so they must be reachable from this package and
 * cannot be private.
 */
package com.torsano.jalrevio.component.main.fragment;

import com.torsano.jalrevio.api.CityApi;
import com.torsano.jalrevio.api.HomeAdApi;
import com.torsano.jalrevio.api.MessageApi;
import com.torsano.jalrevio.api.RentHouseApi;
import com.torsano.jalrevio.session.PrefsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeFragment_MembersInjector implements MembersInjector<HomeFragment> {
  private final Provider<PrefsManager> prefsManagerProvider;
  private final Provider<MessageApi> messageApiProvider;
  private final Provider<HomeAdApi> homeAdApiProvider;
  private final Provider<CityApi> cityApiProvider;
  private final Provider<RentHouseApi> rentHouseApiProvider;

  public HomeFragment_MembersInjector(
      Provider<PrefsManager> prefsManagerProvider,
      Provider<MessageApi> messageApiProvider,
      Provider<HomeAdApi> homeAdApiProvider,
      Provider<CityApi> cityApiProvider,
      Provider<RentHouseApi> rentHouseApiProvider) {
    // Java assertions run only when the JVM has them enabled, so without them a null provider is
    // stored here and fails later at get().
    assert prefsManagerProvider != null;
    this.prefsManagerProvider = prefsManagerProvider;
    assert messageApiProvider != null;
    this.messageApiProvider = messageApiProvider;
    assert homeAdApiProvider != null;
    this.homeAdApiProvider = homeAdApiProvider;
    assert cityApiProvider != null;
    this.cityApiProvider = cityApiProvider;
    assert rentHouseApiProvider != null;
    this.rentHouseApiProvider = rentHouseApiProvider;
  }

  @Override
  public void injectMembers(HomeFragment instance) {
    // The target is checked before any provider is queried, so a null fragment leaves nothing
    // partly injected.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The CityApi value goes into the field named smartHomeApi and the HomeAdApi value into
    // advertApi.
    instance.settings = prefsManagerProvider.get();
    instance.messageApi = messageApiProvider.get();
    instance.advertApi = homeAdApiProvider.get();
    instance.smartHomeApi = cityApiProvider.get();
    instance.rentHouseApi = rentHouseApiProvider.get();
  }

  /**
   * Static factory taking the same arguments as the constructor.
   */
  public static MembersInjector<HomeFragment> create(
      Provider<PrefsManager> prefsManagerProvider,
      Provider<MessageApi> messageApiProvider,
      Provider<HomeAdApi> homeAdApiProvider,
      Provider<CityApi> cityApiProvider,
      Provider<RentHouseApi> rentHouseApiProvider) {
    return new HomeFragment_MembersInjector(
        prefsManagerProvider, messageApiProvider, homeAdApiProvider, cityApiProvider, rentHouseApiProvider);
  }
}
