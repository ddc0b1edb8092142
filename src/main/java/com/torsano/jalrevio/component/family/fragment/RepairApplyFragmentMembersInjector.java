/*
 * Dagger members injector for RepairApplyFragment. It holds three providers and copies one value
 * from each into the fragment when injectMembers runs. Some provider names differ from the fields
 * they fill: repairApi feeds apiService, session feeds userInfo, and houseRepository keeps its
 * name.
 */
package com.torsano.jalrevio.component.family.fragment;

import com.torsano.jalrevio.api.CommunityApi;
import com.torsano.jalrevio.prefs.HouseStore;
import com.torsano.jalrevio.session.PrefsManager;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class RepairApplyFragmentMembersInjector implements MembersInjector<RepairApplyFragment> {
    private final Provider<CommunityApi> repairApi;

    private final Provider<PrefsManager> session;

    private final Provider<HouseStore> houseRepository;

    public RepairApplyFragmentMembersInjector(Provider<CommunityApi> repairApi, Provider<PrefsManager> session, Provider<HouseStore> houseRepository) {
        // Checked only when assertions are enabled on the JVM.
        assert repairApi != null;
        this.repairApi = repairApi;
        assert session != null;
        this.session = session;
        assert houseRepository != null;
        this.houseRepository = houseRepository;
    }

    public static MembersInjector<RepairApplyFragment> create(
            Provider<CommunityApi> repairApi, Provider<PrefsManager> session,
            Provider<HouseStore> houseRepository) {
        return new RepairApplyFragmentMembersInjector(repairApi, session, houseRepository);
    }

    @Override
    public void injectMembers(RepairApplyFragment fragment) {
        // Injecting into null is rejected with NullPointerException before any provider is called.
        if (fragment == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        fragment.apiService = repairApi.get();
        fragment.userInfo = session.get();
        fragment.houseRepository = houseRepository.get();
    }
}
