package com.torsano.jalrevio.component.me.activity;

import com.torsano.jalrevio.api.FaceApi;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Injects only faceApi into a FaceDetectionHintPageActivity.
 */
public final class FaceDetectionHintPageActivityInjector implements MembersInjector {
  private final Provider<FaceApi> faceDetectionManager;

  @Override
  public void injectMembers(Object instance) {
    injectActivity((FaceDetectionHintPageActivity) instance);
  }

  public FaceDetectionHintPageActivityInjector(Provider<FaceApi> faceDetectionManager) {
    // This is checked only with assertions on. Otherwise a null provider fails with
    // NullPointerException when faceApi is assigned.
    assert faceDetectionManager != null;
    this.faceDetectionManager = faceDetectionManager;
  }

  public static MembersInjector<FaceDetectionHintPageActivity> create(
      Provider<FaceApi> faceDetectionManager) {
    return new FaceDetectionHintPageActivityInjector(faceDetectionManager);
  }

  public void injectActivity(FaceDetectionHintPageActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.faceService = faceDetectionManager.get();
  }
}
