/*
 * Supplies the faceService field of a FaceDetectionHintPageActivity with a FaceApi drawn from one
 * provider; the injector can be reused, since the provider is queried on each injection.
 */
package com.torsano.jalrevio.component.me.activity;

import com.torsano.jalrevio.api.FaceApi;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class FaceDetectionHintPageActivityInjector implements MembersInjector {
  private final Provider<FaceApi> faceApiProvider;

  @Override
  public void injectMembers(Object instance) {
    // The cast accepts null, leaving injectActivity to throw; any other class fails here with
    // ClassCastException.
    injectActivity((FaceDetectionHintPageActivity) instance);
  }

  public FaceDetectionHintPageActivityInjector(Provider<FaceApi> faceApiProvider) {
    assert faceApiProvider != null;
    this.faceApiProvider = faceApiProvider;
  }

  public static MembersInjector<FaceDetectionHintPageActivity> create(
      Provider<FaceApi> faceApiProvider) {
    return new FaceDetectionHintPageActivityInjector(faceApiProvider);
  }

  public void injectActivity(FaceDetectionHintPageActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.faceService = faceApiProvider.get();
  }
}
