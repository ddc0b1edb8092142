package com.torsano.jalrevio.component.me.activity;

import com.torsano.jalrevio.api.FaceApi;
import com.torsano.jalrevio.api.UserApi2;
import com.torsano.jalrevio.session.PrefsManager;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Takes FaceApi, PrefsManager and UserApi2 providers in that positional order and injects faceApi,
 * prefsManager and userApi.
 */
public final class FaceDetectionMainActivityInjector implements MembersInjector {
  private final Provider<FaceApi> faceDetectionManager;
  private final Provider<PrefsManager> router;
  private final Provider<UserApi2> userManager;

  @Override
  public void injectMembers(Object instance) {
    injectActivity((FaceDetectionMainActivity) instance);
  }

  public FaceDetectionMainActivityInjector(
      Provider<FaceApi> faceDetectionManager,
      Provider<PrefsManager> router,
      Provider<UserApi2> userManager) {
    // These are assertions only. With assertions off, null providers are kept and fail later in
    // injectActivity.
    assert faceDetectionManager != null;
    this.faceDetectionManager = faceDetectionManager;
    assert router != null;
    this.router = router;
    assert userManager != null;
    this.userManager = userManager;
  }

  public static MembersInjector<FaceDetectionMainActivity> create(
      Provider<FaceApi> faceDetectionManager,
      Provider<PrefsManager> router,
      Provider<UserApi2> userManager) {
    return new FaceDetectionMainActivityInjector(faceDetectionManager, router, userManager);
  }

  public void injectActivity(FaceDetectionMainActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection queries all three providers in turn. If one throws, the fields above it are
    // already set.
    instance.faceService = faceDetectionManager.get();
    instance.cacheHelper = router.get();
    instance.faceStatusService = userManager.get();
  }
}
