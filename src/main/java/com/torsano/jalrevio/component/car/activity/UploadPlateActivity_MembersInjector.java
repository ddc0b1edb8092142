/*
 * Sets the single parkService field of an UploadPlateActivity from a ParkingApi provider. The
 * provider is given once, and it is asked again on each injectMembers call.
 */
package com.torsano.jalrevio.component.car.activity;

import com.torsano.jalrevio.api.ParkingApi;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class UploadPlateActivity_MembersInjector implements MembersInjector<UploadPlateActivity> {
  private final Provider<ParkingApi> parkServiceProvider;

  public UploadPlateActivity_MembersInjector(Provider<ParkingApi> parkServiceProvider) {
    // The check only runs when assertions are enabled.
    assert parkServiceProvider != null;
    this.parkServiceProvider = parkServiceProvider;
  }

  public static MembersInjector<UploadPlateActivity> create(Provider<ParkingApi> parkServiceProvider) {
    return new UploadPlateActivity_MembersInjector(parkServiceProvider);
  }

  @Override
  public void injectMembers(UploadPlateActivity instance) {
    // A null activity fails here, before the provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.parkService = parkServiceProvider.get();
  }
}
