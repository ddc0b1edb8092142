/*
 * Fills the two dependency fields of ActivityDetailBasicInfoFragment from providers. The
 * constructor or create stores the providers, and each injectMembers call asks them for fresh
 * values and writes those values into the fragment's package-visible fields.
 */
package com.torsano.jalrevio.component.hiplay.fragment;

import com.torsano.jalrevio.api.ActivityApi;
import com.torsano.jalrevio.session.PrefsManager;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ActivityDetailBasicInfoFragment_MembersInjector implements MembersInjector<ActivityDetailBasicInfoFragment> {
  private final Provider<ActivityApi> activityApiProvider;
  private final Provider<PrefsManager> prefsManagerProvider;

  public ActivityDetailBasicInfoFragment_MembersInjector(Provider<ActivityApi> activityApiProvider, Provider<PrefsManager> prefsManagerProvider) {  
    // The asserts check for null only when Java assertions are enabled; otherwise a null provider
    // is stored and fails with NullPointerException on the first injectMembers call.
    assert activityApiProvider != null;
    this.activityApiProvider = activityApiProvider;  
    assert prefsManagerProvider != null;
    this.prefsManagerProvider = prefsManagerProvider;
  }

  public static MembersInjector<ActivityDetailBasicInfoFragment> create(Provider<ActivityApi> activityApiProvider, Provider<PrefsManager> prefsManagerProvider) {  
      return new ActivityDetailBasicInfoFragment_MembersInjector(activityApiProvider, prefsManagerProvider);
  }

  @Override
  public void injectMembers(ActivityDetailBasicInfoFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.activityApi = activityApiProvider.get();  
    // The PrefsManager value goes into the fragment field named locationStore.
    instance.locationStore = prefsManagerProvider.get();
  }
}
