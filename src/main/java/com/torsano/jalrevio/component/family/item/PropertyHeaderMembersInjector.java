/*
 * Fills the service and helper fields of PropertyHeader from a CommunityApi provider and a
 * PrefsManager provider. injectMembers forwards to injectPropertyHeader, which rejects a null
 * instance and calls get on each provider once per injection.
 */
package com.torsano.jalrevio.component.family.item;

import com.torsano.jalrevio.api.CommunityApi;
import com.torsano.jalrevio.session.PrefsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PropertyHeaderMembersInjector implements MembersInjector<PropertyHeader> {
  private final Provider<CommunityApi> apiProvider;

  private final Provider<PrefsManager> sessionProvider;

  public PropertyHeaderMembersInjector(Provider<CommunityApi> apiProvider,Provider<PrefsManager> sessionProvider) {
    // These asserts guard against null providers only when assertions are enabled at run time.
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
  }

  public static MembersInjector<PropertyHeader> create(Provider<CommunityApi> apiProvider, Provider<PrefsManager> sessionProvider) {
      return new PropertyHeaderMembersInjector(apiProvider,  sessionProvider);
  }

  @Override
  public void injectMembers(PropertyHeader instance) {
    injectPropertyHeader(instance);
  }

  public void injectPropertyHeader(PropertyHeader instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The fields are assigned by direct access, so service and helper must stay visible to this
    // package.
    instance.service = apiProvider.get();
    instance.helper= sessionProvider.get();
}
}
