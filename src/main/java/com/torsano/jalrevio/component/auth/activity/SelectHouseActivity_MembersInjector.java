/*
 * Fills three fields of a SelectHouseActivity with values from Dagger providers. The providers are
 * stored at construction, and injectMembers pulls a value from each one: ApplyCardApi into
 * appConfig, RoomApi into roomService, and PrefsManager into sessionManager. The constructor and
 * create take the ApplyCardApi provider first, which is the reverse of the building injector
 * above.
 */
package com.torsano.jalrevio.component.auth.activity;

import com.torsano.jalrevio.api.ApplyCardApi;
import com.torsano.jalrevio.api.RoomApi;
import com.torsano.jalrevio.session.PrefsManager;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SelectHouseActivity_MembersInjector
    implements MembersInjector<SelectHouseActivity> {
  private final Provider<ApplyCardApi> repositoryProvider;

  private final Provider<RoomApi> dataManagerProvider;

  private final Provider<PrefsManager> preferencesProvider;

  public SelectHouseActivity_MembersInjector(
      Provider<ApplyCardApi> repositoryProvider,
      Provider<RoomApi> dataManagerProvider,
      Provider<PrefsManager> preferencesProvider) {
    // These null checks run only with assertions enabled, so a null provider can slip through and
    // fail later at get().
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<SelectHouseActivity> create(
      Provider<ApplyCardApi> repositoryProvider,
      Provider<RoomApi> dataManagerProvider,
      Provider<PrefsManager> preferencesProvider) {
    return new SelectHouseActivity_MembersInjector(
        repositoryProvider, dataManagerProvider, preferencesProvider);
  }

  @Override
  public void injectMembers(SelectHouseActivity instance) {
    // A null target is rejected before any provider is asked for a value, so no provider does work
    // for a failed injection.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.appConfig = repositoryProvider.get();
    instance.roomService = dataManagerProvider.get();
    instance.sessionManager = preferencesProvider.get();
  }
}
