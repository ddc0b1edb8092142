/*
 * Dagger members injector for TalkbackSettingFragment. Each time injectMembers runs it fills three
 * fields from providers: houseRepository from the HouseStore provider, accountManager from the
 * PrefsManager provider and configManager from the TalkbackApi provider.
 */
package com.torsano.jalrevio.component.family.fragment;

import com.torsano.jalrevio.api.TalkbackApi;
import com.torsano.jalrevio.prefs.HouseStore;
import com.torsano.jalrevio.session.PrefsManager;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class TalkbackSettingFragmentMembersInjector
    implements MembersInjector<TalkbackSettingFragment> {
  private final Provider<HouseStore> houseRepository;

  private final Provider<PrefsManager> session;

  private final Provider<TalkbackApi> settingsApi;

  public TalkbackSettingFragmentMembersInjector(
      Provider<HouseStore> houseRepository,
      Provider<PrefsManager> session,
      Provider<TalkbackApi> settingsApi) {
    // These asserts run only when JVM assertions are enabled.
    assert houseRepository != null;
    this.houseRepository = houseRepository;
    assert session != null;
    this.session = session;
    assert settingsApi != null;
    this.settingsApi = settingsApi;
  }

  public static MembersInjector<TalkbackSettingFragment> create(
      Provider<HouseStore> houseRepository,
      Provider<PrefsManager> session,
      Provider<TalkbackApi> settingsApi) {
    return new TalkbackSettingFragmentMembersInjector(houseRepository, session, settingsApi);
  }

  @Override
  public void injectMembers(TalkbackSettingFragment fragment) {
    // A null fragment throws NullPointerException before any field is set.
    if (fragment == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get is called on every injection, so whether fragments share an instance depends on how the
    // providers are bound.
    fragment.houseRepository = houseRepository.get();
    fragment.accountManager = session.get();
    fragment.configManager = settingsApi.get();
  }
}
