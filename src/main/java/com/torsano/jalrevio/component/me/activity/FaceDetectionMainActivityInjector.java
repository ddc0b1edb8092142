/*
 * Populates a FaceDetectionMainActivity from three providers kept since construction.
 * injectActivity fetches one value from each in turn, so faceService, prefsManager and
 * faceStatusService are set in that sequence every time the activity is injected.
 */
package com.torsano.jalrevio.component.me.activity;

import com.torsano.jalrevio.api.FaceApi;
import com.torsano.jalrevio.api.UserApi;
import com.torsano.jalrevio.session.PrefsManager;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Takes FaceApi, PrefsManager and UserApi providers in that positional order and injects faceApi,
 * prefsManager and userApi.
 */
public final class FaceDetectionMainActivityInjector implements MembersInjector {
  private final Provider<FaceApi> faceApiProvider;
  private final Provider<PrefsManager> prefsManagerProvider;
  private final Provider<UserApi> userApiProvider;

  @Override
  public void injectMembers(Object instance) {
    // Casting a non-matching object throws ClassCastException before any provider is read.
    injectActivity((FaceDetectionMainActivity) instance);
  }

  public FaceDetectionMainActivityInjector(
      Provider<FaceApi> faceApiProvider,
      Provider<PrefsManager> prefsManagerProvider,
      Provider<UserApi> userApiProvider) {
    assert faceApiProvider != null;
    this.faceApiProvider = faceApiProvider;
    assert prefsManagerProvider != null;
    this.prefsManagerProvider = prefsManagerProvider;
    assert userApiProvider != null;
    this.userApiProvider = userApiProvider;
  }

  public static MembersInjector<FaceDetectionMainActivity> create(
      Provider<FaceApi> faceApiProvider,
      Provider<PrefsManager> prefsManagerProvider,
      Provider<UserApi> userApiProvider) {
    return new FaceDetectionMainActivityInjector(faceApiProvider, prefsManagerProvider, userApiProvider);
  }

  public void injectActivity(FaceDetectionMainActivity instance) {
    // The null test precedes every get(), so a null activity leaves all three providers unused.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Only faceService gets the FaceApi; faceStatusService, set two lines below, receives the
    // UserApi.
    instance.faceService = faceApiProvider.get();
    instance.prefsManager = prefsManagerProvider.get();
    instance.faceStatusService = userApiProvider.get();
  }
}
