/*
 * Dagger members injector for RepairListFragment. It stores a CommunityApi provider and a
 * PrefsManager provider and, in injectMembers, sets repairService and userSession from them.
 */
package com.torsano.jalrevio.component.family.fragment;

import com.torsano.jalrevio.api.CommunityApi;
import com.torsano.jalrevio.session.PrefsManager;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class RepairListFragmentMembersInjector implements MembersInjector<RepairListFragment> {
  private final Provider<CommunityApi> repairApi;

  private final Provider<PrefsManager> session;

  public RepairListFragmentMembersInjector(
      Provider<CommunityApi> repairApi, Provider<PrefsManager> session) {
    // Assertions are skipped unless they are enabled on the JVM.
    assert repairApi != null;
    this.repairApi = repairApi;
    assert session != null;
    this.session = session;
  }

  public static MembersInjector<RepairListFragment> create(
      Provider<CommunityApi> repairApi, Provider<PrefsManager> session) {
    return new RepairListFragmentMembersInjector(repairApi, session);
  }

  @Override
  public void injectMembers(RepairListFragment fragment) {
    // A null fragment throws NullPointerException, and neither provider is called.
    if (fragment == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    fragment.repairService = repairApi.get();
    fragment.userSession = session.get();
  }
}
