/*
 * Dagger member injector for FeebiApplyActivity: create wraps a GatewayApi provider, and each
 * injectMembers call takes a value from that provider and writes it into the activity's gatewayApi
 * field.
 */
package com.torsano.jalrevio.reactnative.reactactivity;

import com.torsano.jalrevio.api.GatewayApi;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the @Inject fields of FeebiApplyActivity.
 */
public final class FeebiApplyActivity_MembersInjector implements MembersInjector<FeebiApplyActivity> {
  private final Provider<GatewayApi> gatewayApiProvider;

  public FeebiApplyActivity_MembersInjector(Provider<GatewayApi> gatewayApiProvider) {
    // Runs only when Java assertions are enabled; otherwise a null provider fails later, at get()
    // in injectMembers.
    assert gatewayApiProvider != null;
    this.gatewayApiProvider = gatewayApiProvider;
  }

  public static MembersInjector<FeebiApplyActivity> create(Provider<GatewayApi> gatewayApiProvider) {
    return new FeebiApplyActivity_MembersInjector(gatewayApiProvider);
  }

  @Override
  public void injectMembers(FeebiApplyActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.gatewayApi = gatewayApiProvider.get();
  }
}
