/*
 * Dagger members injector that fills PushTagManager's GatewayApi and PrefsManager fields from two
 * providers.
 */
package com.torsano.jalrevio.reactnative.reactmanager;

import com.torsano.jalrevio.api.GatewayApi;
import com.torsano.jalrevio.session.PrefsManager;

public final class PushTagManagerMembersInjector implements dagger.MembersInjector<PushTagManager> {
  private final javax.inject.Provider<GatewayApi> feebiApiServiceProvider;
  private final javax.inject.Provider<PrefsManager> dataManagerProvider;

  /**
   * Providers are kept for later use; the asserts only check for null when the JVM runs with
   * assertions enabled.
   */
  public PushTagManagerMembersInjector(javax.inject.Provider<GatewayApi> feebiApiServiceProvider, javax.inject.Provider<PrefsManager> dataManagerProvider) {  
    assert feebiApiServiceProvider != null;
    this.feebiApiServiceProvider = feebiApiServiceProvider;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  public static dagger.MembersInjector<PushTagManager> create(javax.inject.Provider<GatewayApi> feebiApiServiceProvider, javax.inject.Provider<PrefsManager> dataManagerProvider){
    return new PushTagManagerMembersInjector(feebiApiServiceProvider, dataManagerProvider);
  }
  @Override
  public void injectMembers(PushTagManager instance) {
    injectFields(instance);
  }

  /**
   * Throws NullPointerException for a null target, then sets the API before the prefs manager,
   * with one get() each.
   */
  public void injectFields(PushTagManager instance){
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // PushTagManager's fields are package-private, which is what lets this same-package class set
    // them directly.
    instance.feebiApiService = feebiApiServiceProvider.get();
    instance.dataManager = dataManagerProvider.get();
  }

}
