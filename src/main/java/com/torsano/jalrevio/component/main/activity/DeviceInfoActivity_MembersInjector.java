/*
 * Sets a DeviceInfoActivity's deviceApi from its one provider when injected. The Object passed to
 * injectMembers is cast, so another type throws ClassCastException.
 */
package com.torsano.jalrevio.component.main.activity;

import com.torsano.jalrevio.api.DeviceDetailApi;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class DeviceInfoActivity_MembersInjector implements MembersInjector {
  private final Provider<DeviceDetailApi> provider;

  @Override
  public void injectMembers(Object instance) {
    injectActivity((DeviceInfoActivity) instance);
  }

  public DeviceInfoActivity_MembersInjector(
      Provider<DeviceDetailApi> provider) {
    // The assert runs only with assertions enabled. Otherwise a null provider shows up at
    // injection as a NullPointerException.
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<DeviceInfoActivity> create(
      Provider<DeviceDetailApi> provider) {
    return new DeviceInfoActivity_MembersInjector(provider);
  }

  public void injectActivity(DeviceInfoActivity activity) {
    if (activity == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    activity.deviceApi = provider.get();
  }
}
