/*
 * Fills the three service fields of a CameraXMManager from Dagger providers, as a MembersInjector
 * built once through create and then applied per instance. Each injectMembers call asks every
 * provider again, so whether the instances are shared depends on the providers' own scoping.
 */
package com.torsano.jalrevio.reactnative.reactandroidmodule;

import com.torsano.jalrevio.api.GatewayApi;
import com.torsano.jalrevio.api.IntelligentHouseApi;
import com.torsano.jalrevio.session.PrefsManager;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class CameraXMManagerInjector implements MembersInjector<CameraXMManager> {
  private final Provider<PrefsManager> dataManagerProvider;

  private final Provider<IntelligentHouseApi> cleverServiceProvider;

  private final Provider<GatewayApi> feebiApiServiceProvider;

  public CameraXMManagerInjector(
      Provider<PrefsManager> dataManagerProvider,
      Provider<IntelligentHouseApi> cleverServiceProvider,
      Provider<GatewayApi> feebiApiServiceProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise a null provider is
    // stored and only fails later, on get inside injectMembers.
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
    assert cleverServiceProvider != null;
    this.cleverServiceProvider = cleverServiceProvider;
    assert feebiApiServiceProvider != null;
    this.feebiApiServiceProvider = feebiApiServiceProvider;
  }

  @Override
  public void  injectMembers(CameraXMManager instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The fields are written directly rather than through setters, so they must stay visible to
    // this package.
    instance.mDataManager = dataManagerProvider.get();
    instance.cleverService = cleverServiceProvider.get();
    instance.mFeebiApiService = feebiApiServiceProvider.get();
  }

  public static MembersInjector<CameraXMManager> create(
      Provider<PrefsManager> dataManagerProvider,
      Provider<IntelligentHouseApi> cleverServiceProvider,
      Provider<GatewayApi> feebiApiServiceProvider) {
    return new CameraXMManagerInjector(dataManagerProvider, cleverServiceProvider, feebiApiServiceProvider);
  }
}
