/*
 * Fills three fields of a SelectBuildingActivity with values from Dagger providers. The
 * constructor or create stores one Provider for each dependency, and injectMembers later pulls a
 * value from each provider and assigns it. The RoomApi provider fills buildingApi, ApplyCardApi
 * fills userSession, and PrefsManager fills userInfo.
 */
package com.torsano.jalrevio.component.auth.activity;

import com.torsano.jalrevio.api.RoomApi;
import com.torsano.jalrevio.api.ApplyCardApi;
import com.torsano.jalrevio.session.PrefsManager;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SelectBuildingActivity_MembersInjector
    implements MembersInjector<SelectBuildingActivity> {
  private final Provider<RoomApi> dataManagerProvider;

  private final Provider<ApplyCardApi> repositoryProvider;

  private final Provider<PrefsManager> preferencesProvider;

  public SelectBuildingActivity_MembersInjector(
      Provider<RoomApi> dataManagerProvider,
      Provider<ApplyCardApi> repositoryProvider,
      Provider<PrefsManager> preferencesProvider) {
    // These null checks run only when the JVM has assertions enabled. Otherwise a null provider is
    // stored anyway and fails with a NullPointerException at get() during injection.
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<SelectBuildingActivity> create(
      Provider<RoomApi> dataManagerProvider,
      Provider<ApplyCardApi> repositoryProvider,
      Provider<PrefsManager> preferencesProvider) {
    return new SelectBuildingActivity_MembersInjector(
        dataManagerProvider, repositoryProvider, preferencesProvider);
  }

  @Override
  public void injectMembers(SelectBuildingActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Every call asks each provider for a value, so whether the activity gets a shared or a fresh
    // instance depends on how that provider was bound.
    instance.buildingApi = dataManagerProvider.get();
    instance.userSession = repositoryProvider.get();
    instance.userInfo = preferencesProvider.get();
  }
}
