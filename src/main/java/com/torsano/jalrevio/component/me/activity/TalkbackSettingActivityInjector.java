package com.torsano.jalrevio.component.me.activity;

import com.torsano.jalrevio.api.TalkbackApi;
import com.torsano.jalrevio.prefs.HouseStore;
import com.torsano.jalrevio.session.PrefsManager;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class TalkbackSettingActivityInjector implements MembersInjector {
  /**
   * Fields pair by type, not by name: talkbackManager supplies HouseStore, router supplies
   * PrefsManager, and accessibilityManager supplies TalkbackApi.
   */
  private final Provider<HouseStore> talkbackManager;
  private final Provider<PrefsManager> router;
  private final Provider<TalkbackApi> accessibilityManager;

  @Override
  public void injectMembers(Object instance) {
    injectActivity((TalkbackSettingActivity) instance);
  }

  public TalkbackSettingActivityInjector(
      Provider<HouseStore> talkbackManager,
      Provider<PrefsManager> router,
      Provider<TalkbackApi> accessibilityManager) {
    // These are assertions only. With assertions disabled, a null provider is kept and fails
    // inside injectActivity.
    assert talkbackManager != null;
    this.talkbackManager = talkbackManager;
    assert router != null;
    this.router = router;
    assert accessibilityManager != null;
    this.accessibilityManager = accessibilityManager;
  }

  public static MembersInjector<TalkbackSettingActivity> create(
      Provider<HouseStore> talkbackManager,
      Provider<PrefsManager> router,
      Provider<TalkbackApi> accessibilityManager) {
    return new TalkbackSettingActivityInjector(talkbackManager, router, accessibilityManager);
  }

  public void injectActivity(TalkbackSettingActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned in declaration order. A throwing provider leaves earlier fields set and
    // later ones untouched.
    instance.houseRepository = talkbackManager.get();
    instance.accountManager = router.get();
    instance.shopApi = accessibilityManager.get();
  }
}
